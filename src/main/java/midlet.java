import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class midlet extends MIDlet implements Runnable {

    main mMain;

    protected void startApp() throws MIDletStateChangeException {
        if (mMain == null) {
            try {
                mMain = new main(this);
            } catch (Exception e) {
                throw new MIDletStateChangeException(e.toString());
            }
            new Thread(this).start();
        }
        Display.getDisplay(this).setCurrent(mMain);
    }

    // The ad is fetched on a thread of its own, so that the network does not hold up the screen.
    public void run() {
        mMain.ADNetworkLoad();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
