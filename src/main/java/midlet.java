import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class midlet extends MIDlet {

    main mMain;

    protected void startApp() throws MIDletStateChangeException {
        if (mMain == null) {
            try {
                mMain = new main(this);
            } catch (Exception e) {
                throw new MIDletStateChangeException(e.toString());
            }
        }
        Display.getDisplay(this).setCurrent(mMain);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
