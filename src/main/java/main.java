/*
 * Runs a side-scrolling runner game as a full-screen MIDP canvas that switches between splash,
 * menu, play, pause, game-over, help, about, mode and ad screens according to the state held in
 * GameScreen. The constructor opens the score store, loads images and a MIDI player, and builds a
 * game object that takes a reference back to this canvas. Key and pointer events and each paint
 * call are routed by GameScreen, and most screens are drawn and handled by that game object.
 * paint() sleeps and then calls repaint() again, so painting itself acts as the frame loop. The
 * best score is kept as a decimal string in a record store, and the ad screens can fetch a page
 * over HTTP, take two quoted links from it, load one as an image and open the other through the
 * platform.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Although the class implements Runnable, run() only asks for one repaint, and commandAction does
 * nothing; frame timing comes from paint().
 */
public final class main extends Canvas implements Runnable, CommandListener {

    /**
     * This is the owning MIDlet, used to find the Display, to open links with platformRequest and
     * to end the application with notifyDestroyed.
     */
    MIDlet mid;
    /**
     * rs stays null if openRecStore fails; the record methods catch every exception, so in that
     * case readRecords returns the cached score1.
     */
    private RecordStore rs = null;
    static final String WIN_REC_STORE1 = "Smart Thief";
    /**
     * check is set each time a jump starts and blocks the doubled jump until it is cleared again,
     * and nothing in this class clears it; soundOn gates Soundplay and is toggled from the pause
     * screen.
     */
    boolean press_left, press_right, soundOn = true, check = false;
    Image[] collect_bike;
    Image mTex_PowerCircle, bike_icon;
    Image[] Bike1;
    Image[] Bike2;
    Image Bike1_slip, Bike2_slip;
    Image Bike1_singal, Bike2_singal;
    Image[] mTex_Die_with_Bike, mTex_Die_with_Bike1, mTex_Die_with_Bike2;
    boolean powerCollect, bikeCollect;
    /**
     * These are the starting positions of the power and bike pickups, and reset() restores both
     * values.
     */
    float powerX = 850;
    float bikeX = 1250;
    int rd1, rd2;
    /**
     * This is the height in pixels of the ground strip; reset() divides it by TY to place the
     * player and the opponents on the ground.
     */
    int mTex_Base_W = 106, mTex_Base_H = 54;
    /**
     * Option 1 on the mode screen sets mode to false and option 2 sets it to true.
     */
    boolean mode = false;
    Image Star, menubg, road, aboutUs_btn[], play_btn[], help_btn[], mode_btn[], high_btn[], exit_btn[], night_btn[], day_btn[];
    Image[] _play, _menu, _pause, _replay, _soundon, _soundoff,
            _back;
    Image highscoretext;
    /**
     * GameScreen always holds one of these values, and paint, keyPressed and the pointer handlers
     * each branch on it.
     */
    static final int GameSplash = 1, GameMenu = 2, GamePlay = 3,
            GameStart = 4, GameLoading = 5, GameHightScore = 6, GameHelp4play = 7,
            GameHelp = 8, GameGoing2Over = 9, GamePause = 10, GameOver = 11, GameAbt = 12,
            GameADD1 = 13, GameADD2 = 14, GameMode = 15;

    /**
     * The valid range of mMenuSel depends on the screen: 1 to 6 on the menu, 1 to 3 on pause, and
     * 1 to 2 on game over, high score and mode. HandleMenu uses 0 to mean that no button is
     * pressed.
     */
    int GameScreen, splash_check, mScore, NewScore, mHScore, mMenuSel;
    /**
     * The constructor overwrites TX and TY with the canvas size. Jump is the vertical speed given
     * at the start of a jump, and the air boost uses twice that value.
     */
    float Bg1, Bg2, Bg3, BGSPEED = 0.04f, OPPDIFF = -0.18f, OPPD1 = 0.05f, Jump = -0.042F,
            TX = 240, TY = 320;
    /**
     * The constructor creates both arrays with ten entries in load(), and reset() repositions
     * every entry.
     */
    Bird[] moBird3;
    Building moAir = new Building();
    Opponent[] mOpponent;
    game mGame;
    Runner mPlayer = new Runner();
    Display dis;
    Image ImgFont, mTex_Run[], mTex_Slip[], mTex_Font[], mTex_BG[], mTexGameneeti, mTex_splash,
            mTex_sel, mTex_soff, mTex_helpscr, mTex_Bird3[], mTex_Kachra[],
            mTex_Opp[], mTex_Opp1[], mTex_Opp2[], mTex_Opp5[],
            mTex_Opp6[], mTex_Opp7[], mTex_Opp8[], mTex_Opp9[],
            mTex_Die[], mTex_Opp3, mTex_Opp4, mTex_Aboutus,
            mTex_gamepaused, mTex_gameover, mTex_Score, mTex_Pause;
    private int score1;
    public Player musicPlayer[];
    String ResMsg;
    String Redirect = null;
    /**
     * newCallbackId and ZONEID become query parameters of the ad request; outgoing and incomming
     * hold the first and second matching links taken from the reply.
     */
    String newCallbackId, ZONEID = "100", incomming, outgoing;
    Image mTexAdd2, mTexAdd1;
    String URL;
    Image download, skip, exit;
    /**
     * Adlink holds the value returned by the last platformRequest call.
     */
    boolean Adlink;

    public main(MIDlet midlet) throws IOException, RecordStoreNotOpenException {
        mid = midlet;
        setFullScreenMode(true);
        // The store has to be open before readRecords runs; otherwise readRecords catches the
        // failure and returns score1, which is still 0.
        openRecStore();
        mHScore = readRecords();

        GameScreen = GameSplash;
        // Screen positions elsewhere are fractions of TX and TY; for example, reset() divides
        // pixel heights by TY.
        TX = getWidth();
        TY = getHeight();
        // load() also creates mGame through LoadADImg, and every handler that forwards to mGame
        // relies on that.
        load();
        try {
            // A failure here is ignored and can leave musicPlayer null, so each later use of the
            // player sits inside a try block.
            loadSound();
        } catch (Exception e) {
        }
        dis = Display.getDisplay(mid);
    }

    /**
     * When the canvas is hidden, this stops the music and, if a run is in progress, moves it to
     * the pause screen.
     */
    protected void hideNotify() {
        try {
            musicPlayer[0].stop();
            if (GameScreen == GamePlay) {
                GameScreen = GamePause;
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Most images go through add(), which yields null for a missing file, while the direct
     * createImage calls below throw IOException out of the constructor. reset() later reads
     * mTex_Run[0], mTex_Opp[0] and both object arrays, so this has to run first.
     */
    void load() throws IOException {
        loadbird();
        loadHanuman();
        loadopponent();
        menubg = add("/menubg.jpg");

        highscoretext = add("/highscoretext.png");
        aboutUs_btn = new Image[2];
        play_btn = new Image[2];
        help_btn = new Image[2];
        mode_btn = new Image[2];
        high_btn = new Image[2];
        exit_btn = new Image[2];
        night_btn = new Image[2];
        day_btn = new Image[2];

        _play = new Image[2];
        _menu = new Image[2];
        _pause = new Image[2];
        _replay = new Image[2];
        _soundon = new Image[2];
        _soundoff = new Image[2];
        _back = new Image[2];

        _play[0] = add("/play-icon.png");
        _play[1] = add("/play-icon1.png");
        _menu[0] = add("/menu.png");
        _menu[1] = add("/menu1.png");
        _pause[0] = add("/pausede.png");
        _pause[1] = add("/pausese.png");
        _replay[0] = add("/replay.png");
        _replay[1] = add("/replay1.png");
        _soundon[0] = add("/soundon.png");
        _soundon[1] = add("/soundon1.png");
        _soundoff[0] = add("/soundoff.png");
        _soundoff[1] = add("/soundoff1.png");
        _back[0] = add("/back.png");
        _back[1] = add("/back1.png");

        aboutUs_btn[0] = add("/about.png");
        aboutUs_btn[1] = add("/about1.png");

        play_btn[0] = add("/continue.png");
        play_btn[1] = add("/continue1.png");

        help_btn[0] = add("/help.png");
        help_btn[1] = add("/help0.png");

        mode_btn[0] = add("/mode.png");
        mode_btn[1] = add("/mode1.png");

        high_btn[0] = add("/highscore.png");
        high_btn[1] = add("/highscore1.png");

        exit_btn[0] = add("/exit.png");
        exit_btn[1] = add("/exit0.png");

        night_btn[0] = add("/night.png");
        night_btn[1] = add("/night1.png");

        day_btn[0] = add("/day.png");
        day_btn[1] = add("/day1.png");

        road = add("/road.png");

        Star = add("/star.png");
        mTex_PowerCircle = add("/power.png");
        collect_bike = new Image[2];

        collect_bike[0] = add("/biceicon1.png");
        collect_bike[1] = add("/biceicon2.png");
        bike_icon = add("/bike_icon.png");

        Bike1 = new Image[4];
        Bike2 = new Image[4];

        for (int j = 0; j < 4; j++) {
            Bike1[j] = add("/Bike1 (" + (j + 1) + ").png");
            Bike2[j] = add("/Bike2 (" + (j + 1) + ").png");
        }
        Bike1_slip = add("/bike1-slip.png");
        Bike2_slip = add("/bike2-slip.png");
        mTex_Die_with_Bike1 = new Image[4];
        mTex_Die_with_Bike2 = new Image[4];

        // Bike1
        mTex_Die_with_Bike1[0] = add("/fail1.png");
        // Rotating one fail image by 90, 180 and 270 degrees gives four frames of a tumbling fall;
        // if fail1.png could not be loaded, add() returned null and this call throws.
        mTex_Die_with_Bike1[1] = Image.createImage(mTex_Die_with_Bike1[0], 0, 0, mTex_Die_with_Bike1[0].getWidth(),
                mTex_Die_with_Bike1[0].getHeight(), Sprite.TRANS_ROT90);
        mTex_Die_with_Bike1[2] = Image.createImage(mTex_Die_with_Bike1[0], 0, 0, mTex_Die_with_Bike1[0].getWidth(),
                mTex_Die_with_Bike1[0].getHeight(), Sprite.TRANS_ROT180);
        mTex_Die_with_Bike1[3] = Image.createImage(mTex_Die_with_Bike1[0], 0, 0, mTex_Die_with_Bike1[0].getWidth(),
                mTex_Die_with_Bike1[0].getHeight(), Sprite.TRANS_ROT270);

        // Bike2
        mTex_Die_with_Bike2[0] = add("/fail2.png");
        mTex_Die_with_Bike2[1] = Image.createImage(mTex_Die_with_Bike2[0], 0, 0, mTex_Die_with_Bike2[0].getWidth(),
                mTex_Die_with_Bike2[0].getHeight(), Sprite.TRANS_ROT90);
        mTex_Die_with_Bike2[2] = Image.createImage(mTex_Die_with_Bike2[0], 0, 0, mTex_Die_with_Bike2[0].getWidth(),
                mTex_Die_with_Bike2[0].getHeight(), Sprite.TRANS_ROT180);
        mTex_Die_with_Bike2[3] = Image.createImage(mTex_Die_with_Bike2[0], 0, 0, mTex_Die_with_Bike2[0].getWidth(),
                mTex_Die_with_Bike2[0].getHeight(), Sprite.TRANS_ROT270);

        // Unlike add(), these calls let a missing or corrupt file abort construction with an
        // exception.
        mTex_helpscr = Image.createImage("/help240x320.jpg");
        mTex_splash = Image.createImage("/splash.jpg");

        mTex_sel = Image.createImage("/selection.png");

        mTexGameneeti = Image.createImage("/gameneeti.jpg");
        ImgFont = Image.createImage("/font_strip.png");
        mTex_gamepaused = add("/gamepaused.png");
        mTex_gameover = add("/gameover.png");
        mTex_Aboutus = add("/aboutus.jpg");
        mTex_Score = add("/highscore-bord.png");

        mTex_BG = new Image[1];
        mTex_BG[0] = add("/bg.png");
        mTex_Pause = add("/pausede.png");
        moBird3 = new Bird[10];

        for (int i = 0; i < moBird3.length; i++) {
            moBird3[i] = new Bird();
        }
        mOpponent = new Opponent[10];
        for (int i = 0; i < mOpponent.length; i++) {
            mOpponent[i] = new Opponent();
        }
        mMenuSel = 1;
        // The game object and the ad button images are created only after every image above has
        // been loaded.
        LoadADImg();
    }

    /**
     * This cuts birdwhite.png into five equal frames laid side by side; for a strip 250 pixels
     * wide, each frame is 50 wide and starts at x 0, 50, 100, 150 and 200, and integer division
     * drops any leftover pixels. It then loads the four dust images, dust0 to dust3.
     */
    void loadbird() {
        mTex_Bird3 = new Image[5];
        Image b = add("/birdwhite.png");
        for (int i = 0; i < mTex_Bird3.length; i++) {
            mTex_Bird3[i] = Image.createImage(b, i * b.getWidth() / mTex_Bird3.length, 0, (b.getWidth() / mTex_Bird3.length), b.getHeight(), Sprite.TRANS_NONE);
        }

        mTex_Kachra = new Image[4];
        for (int i = 0; i < mTex_Kachra.length; i++) {
            mTex_Kachra[i] = add("/dust" + i + ".png");
        }
    }

    /**
     * The player is only created here; Soundplay realizes, prefetches, starts and loops it when
     * music is wanted.
     */
    void loadSound() throws IOException, MediaException {
        musicPlayer = new Player[1];
        musicPlayer[0] = Manager.createPlayer(getClass().getResourceAsStream("/bg2.mid"), "audio/midi");
    }

    /**
     * Each one-element array holds a single gear image, so every loop below runs once. mTex_Die
     * gets the fail image plus its three rotations, as the bike fail frames do.
     */
    void loadopponent() {
        mTex_Opp = new Image[1];
        mTex_Opp1 = new Image[1];
        mTex_Opp2 = new Image[1];
        mTex_Opp5 = new Image[1];
        mTex_Opp6 = new Image[1];
        mTex_Opp7 = new Image[1];
        mTex_Opp8 = new Image[1];
        mTex_Opp9 = new Image[1];
        mTex_Die = new Image[4];
        for (int i = 0; i < mTex_Opp.length; i++) {
            mTex_Opp[i] = add("/gear0.png");
        }

        for (int i = 0; i < mTex_Opp.length; i++) {
            mTex_Opp1[i] = add("/gear1.png");
        }
        for (int i = 0; i < mTex_Opp.length; i++) {
            mTex_Opp2[i] = add("/gear2.png");
        }
        mTex_Opp3 = add("/gear3.png");
        mTex_Opp4 = add("/gear4.png");
        for (int i = 0; i < mTex_Opp5.length; i++) {
            mTex_Opp5[i] = add("/gear5.png");
        }
        for (int i = 0; i < mTex_Opp5.length; i++) {
            mTex_Opp6[i] = add("/gear6.png");
        }
        for (int i = 0; i < mTex_Opp5.length; i++) {
            mTex_Opp7[i] = add("/gear7.png");
        }
        for (int i = 0; i < mTex_Opp5.length; i++) {
            mTex_Opp8[i] = add("/gear8.png");
        }
        for (int i = 0; i < mTex_Opp5.length; i++) {
            mTex_Opp9[i] = add("/gear9.png");
        }
        mTex_Die[0] = add("/fail.png");
        mTex_Die[1] = Image.createImage(mTex_Die[0], 0, 0, mTex_Die[0].getWidth(), mTex_Die[0].getHeight(), Sprite.TRANS_ROT90);
        mTex_Die[2] = Image.createImage(mTex_Die[0], 0, 0, mTex_Die[0].getWidth(), mTex_Die[0].getHeight(), Sprite.TRANS_ROT180);
        mTex_Die[3] = Image.createImage(mTex_Die[0], 0, 0, mTex_Die[0].getWidth(), mTex_Die[0].getHeight(), Sprite.TRANS_ROT270);

    }

    /**
     * This loads eleven run frames, player (1).png to player (11).png, and one slip frame.
     */
    void loadHanuman() {

        mTex_Run = new Image[11];
        for (int i = 0; i < mTex_Run.length; i++) {
            mTex_Run[i] = add("/player (" + (i + 1) + ").png");
        }
        mTex_Slip = new Image[1];
        for (int i = 0; i < mTex_Slip.length; i++) {
            mTex_Slip[i] = add("/Slip (1).png");
        }
    }

    /**
     * A missing or undecodable resource gives null here instead of an exception, so any caller
     * that dereferences the result has to cope with null.
     */
    Image add(String ID) {
        try {
            return Image.createImage(ID);
        } catch (Exception E) {
            return null;
        }
    }

    /**
     * This starts a fresh run: it clears the score and pickups, puts objects back at their start
     * positions and switches to GamePlay. The best score is reloaded from the store only when the
     * last run's score was above it, and NewScore starts at 1 when no best score exists yet.
     */
    void reset() {
        Bg1 = 0;
        Bg2 = 1;
        bikeCollect = false;
        powerCollect = false;
        powerX = 850f;
        bikeX = 1250f;
        if (mHScore < mScore) {
            mHScore = readRecords();
        }
        mScore = 0;
        NewScore = 0;
        if (mHScore == 0) {
            NewScore = NewScore + 1;
        }

        BGSPEED = -0.04f;
        GameScreen = GamePlay;
        // The player's vertical centre is one minus the ground height minus half the frame height,
        // as fractions of TY; with TY 320 and a frame 64 pixels high this gives 1 - 54/320 - 0.1 =
        // 0.73125.
        mPlayer.set(0.2F, 1f - (mTex_Base_H / TY) - (mTex_Run[0].getHeight() / TY) / 2, 0);
        moAir.set(1f, 0.2f, 0);
        for (int i = 0; i < moBird3.length; i++) {
            moBird3[i].set(10f, 0, 0, 0, 0);
        }
        // Opponents start at x = i + 3, from 3 to 12. Each one takes the parity of a different
        // decimal digit of the clock as its last argument; for a clock ending in 47, opponent 0
        // gets 1 because 7 is odd and opponent 1 gets 0 because 4 is even.
        long time = System.currentTimeMillis();
        for (int i = 0; i < mOpponent.length; i++) {
            mOpponent[i].set(i + 3, 1f - (mTex_Base_H / TY) - (mTex_Opp[0].getHeight() / TY) / 2, i,
                    (int) (time % 2));
            time /= 10;
        }
        // mGame must already exist here, or these assignments throw.
        mGame.cnt1 = 0;

        mGame.newScr = 10;
    }

    /**
     * A drag affects only active play and reaches the game as event code 1; a press uses 0 and a
     * release uses 2.
     */
    protected void pointerDragged(int x1, int y1) {
        switch (GameScreen) {
            case GamePlay:
                mGame.HandleGame(1, x1, y1);
                break;
        }
    }

    /**
     * GameHelp4play has no case here because the press on that screen already called reset(), so
     * the release that follows goes to HandleGame as play.
     */
    public void pointerReleased(int x1, int y1) {
        switch (GameScreen) {
            case GameSplash:
                GameScreen = GameMenu;
                break;
            case GamePlay:
                mGame.HandleGame(2, x1, y1);
                break;
            case GameHightScore:
                mGame.HandleHighScore(2, x1, y1);
                break;
            case GameHelp:
                mGame.HandleHelp(2, x1, y1);
                break;
            case GameMenu:
                HandleMenu(2, x1, y1);
                break;
            case GamePause:
                mGame.HandlePause(2, x1, y1);
                break;
            case GameOver:
                mGame.HandleGameover(2, x1, y1);
                break;
            case GameAbt:
                mGame.HandleAboutus(2, x1, y1);
                break;
            case GameADD1:
            case GameADD2:
                backHandleAd(2, x1, y1);
                break;
            case GameMode:
                mGame.HandleGameMode(2, x1, y1);
                break;

        }
    }

    /**
     * On the splash screen a press skips straight to the menu, and on the play-help screen any
     * press starts a run.
     */
    public void pointerPressed(int x1, int y1) {
        switch (GameScreen) {
            case GameSplash:
                GameScreen = GameMenu;
                break;
            case GamePlay:
                mGame.HandleGame(0, x1, y1);
                break;
            case GameHightScore:
                mGame.HandleHighScore(0, x1, y1);
                break;
            case GameHelp:
                mGame.HandleHelp(0, x1, y1);
                break;
            case GameHelp4play:
                reset();
                break;
            case GameMenu:
                HandleMenu(0, x1, y1);
                break;
            case GamePause:
                mGame.HandlePause(0, x1, y1);
                break;
            case GameOver:
                mGame.HandleGameover(0, x1, y1);
                break;
            case GameAbt:
                mGame.HandleAboutus(0, x1, y1);
                break;
            case GameADD1:
            case GameADD2:
                backHandleAd(0, x1, y1);
                break;
            case GameMode:
                mGame.HandleGameMode(0, x1, y1);
                break;

        }
    }

    /**
     * This requests a repaint and then blocks the calling thread for one second.
     */
    public void public_late() throws InterruptedException {
        repaint();
        Thread.sleep(1000);
    }

    public void handle_menu(int pointer, int x1, int y1) throws IOException {
    }

    /**
     * The bounds are strict, so a point on an edge misses; with x 0 and dx 10, only x1 values 1 to
     * 9 hit.
     */
    public boolean check_touch(int x1, int y1, int x, int y, int dx, int dy) {
        if (x1 > x && x1 < x + dx) {
            if (y1 > y && y1 < y + dy) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * The game action is computed but discarded. During play, releasing any key turns Onair state
     * 2, which comes from pressing down on the ground, back to 0; state 3 stays as it is.
     */
    protected void keyReleased(int key) {
        getGameAction(key);
        switch (GameScreen) {
            case GameSplash:
                GameScreen = GameMenu;
                break;
            case GamePlay:
                if (mPlayer.Onair == 2) {
                    mPlayer.Onair = 0;
                }
                break;
        }

    }

    // Handles user Key Pressd.......
    protected void keyPressed(int key) {
        // The raw key checks below run before the game-action switch, so key -7 still goes through
        // the switch as well if it maps to a game action.
        int gameKey = getGameAction(key);
        if (GameScreen == GameHelp4play) {
            if (key != -7) {
                reset();
            }
        }
        if (key == -7) {
            if (GameScreen == GameADD1 || GameScreen == GameADD2) {
                HandleAD(key, gameKey, 0);
            } else {
                // These ifs run in order against the updated GameScreen, so once a screen has been
                // sent to the menu, the later GameAbt and GameMode checks no longer match. From
                // play, key -7 stops the music and pauses the game.
                if (GameScreen == GamePause || GameScreen == GameOver
                        || GameScreen == GameHightScore || GameScreen == GameAbt
                        || GameScreen == GameMode) {
                    soundstop(0);
                    GameScreen = GameMenu;
                }
                if (GameScreen == GameAbt) {
                    GameScreen = GameMenu;
                }
                if (GameScreen == GameHelp) {
                    GameScreen = GameMenu;
                }
                if (GameScreen == GamePlay) {
                    soundstop(0);
                    GameScreen = GamePause;
                }
                if (GameScreen == GameHelp4play) {
                    reset();
                }
                if (GameScreen == GameMode) {
                    GameScreen = GameMenu;
                }
            }
        }
        if (key == -6) {
            if (GameScreen == GameADD1 || GameScreen == GameADD2) {
                HandleAD(key, gameKey, 0);
            }
        }
        // Up-type keys lower the selection on every screen, but only the screens listed below wrap
        // it; on the menu, for example, going up from 1 gives 0, which wraps to 6.
        switch (gameKey) {
            case Canvas.LEFT:
            case Canvas.UP:
            case Canvas.KEY_NUM2:
                mMenuSel--;
                if (GameScreen == GameOver || GameScreen == GameHightScore) {
                    if (mMenuSel < 1) {
                        mMenuSel = 2;
                    }
                }
                if (GameScreen == GamePause) {
                    if (mMenuSel < 1) {
                        mMenuSel = 3;
                    }
                }
                if (GameScreen == GameMenu) {
                    if (mMenuSel < 1) {
                        mMenuSel = 6;
                    }
                }
                if (GameScreen == GameMode) {
                    if (mMenuSel < 1) {
                        mMenuSel = 2;
                    }
                }

                // A jump from the ground sets Onair to 1 with speed Jump. The doubled speed can
                // apply only while already airborne and with check cleared, and because the first
                // branch sets check, the same key press never triggers both.
                if (GameScreen == GamePlay) {
                    if (mPlayer.Onair == 0) {
                        mPlayer.Onair = 1;
                        mPlayer.vy = Jump;
                        check = true;
                    }
                    if (mPlayer.Onair == 1 && !check) {
                        mPlayer.vy = Jump * 2;
                        check = true;
                    }
                }
                break;
            case Canvas.RIGHT:
            case Canvas.DOWN:
            case Canvas.KEY_NUM6:
                // During play, down-type keys set Onair to 2 on the ground and to 3 in the air,
                // and leave the menu selection alone.
                if (GameScreen == GamePlay) {
                    if (mPlayer.Onair == 0) {
                        mPlayer.Onair = 2;
                    } else {
                        mPlayer.Onair = 3;
                    }
                } else {
                    mMenuSel++;
                    if (GameScreen == GameHightScore || GameScreen == GameOver) {
                        if (mMenuSel > 2) {
                            mMenuSel = 1;
                        }
                    }
                    if (GameScreen == GamePause) {
                        if (mMenuSel > 3) {
                            mMenuSel = 1;
                        }
                    }
                    if (GameScreen == GameMenu) {
                        if (mMenuSel > 6) {
                            mMenuSel = 1;
                        }
                    }
                    if (GameScreen == GameMode) {
                        if (mMenuSel > 2) {
                            mMenuSel = 1;
                        }
                    }
                }

                break;
            case Canvas.FIRE:
            case Canvas.KEY_NUM5:

                // FIRE activates the current selection, and its meaning depends on the screen; for
                // example, option 3 leaves the high-score screen for the menu but toggles sound on
                // the pause screen.
                switch (mMenuSel) {
                    case 1:
                        switch (GameScreen) {
                            case GameMenu:
                                GameScreen = GameHelp4play;
                                break;
                            case GamePause:
                                GameScreen = GamePlay;
                                break;
                            case GameOver:
                                // reset() already sets GamePlay, so the assignment after it does
                                // not change the state.
                                reset();
                                GameScreen = GamePlay;
                                break;
                            case GameMode:
                                mode = false;
                                break;
                        }
                        break;
                    case 2:
                        switch (GameScreen) {
                            case GameMenu:
                                GameScreen = GameAbt;
                                break;
                            case GameHightScore:
                                GameScreen = GameHelp;
                                break;
                            case GamePause:
                            case GameOver:
                                GameScreen = GameMenu;
                                break;
                            case GameMode:
                                mode = true;
                                break;
                        }
                        break;
                    case 3:
                        switch (GameScreen) {
                            case GameMenu:
                                GameScreen = GameHelp;
                                break;
                            case GamePause:
                                soundOn = !soundOn;
                                break;
                            case GameHightScore:
                                GameScreen = GameMenu;
                                break;
                        }
                        break;
                    case 4:
                        switch (GameScreen) {
                            case GameMenu:
                                GameScreen = GameHightScore;
                                break;
                        }
                        break;
                    case 5:
                        switch (GameScreen) {
                            case GameMenu:
                                GameScreen = GameMode;  // day night
                                break;
                        }
                        break;
                    case 6:
                        switch (GameScreen) {
                            case GameMenu:
                                GameScreen = GameADD2;
                                break;
                        }
                        break;

                }
                // The selection goes back to 1 on every screen except pause, so toggling sound
                // keeps the cursor on the sound option.
                if (GameScreen != GamePause) {
                    mMenuSel = 1;
                }
                break;
        }

    }

    /**
     * The font strip holds eleven equal cells, and each digit's character code minus 48 picks its
     * cell. With a strip 110 pixels wide, 305 draws source cells at x 30, 0 and 50 to screen
     * positions x, x + 10 and x + 20.
     */
    void Draw_number(Graphics g, int str, int x, int y) {
        String strs = "" + str;
        for (int i = 0; i < strs.length(); i++) {
            int k = strs.charAt(i);
            g.drawRegion(ImgFont, (k - 48) * ImgFont.getWidth() / 11, 0, ImgFont.getWidth() / 11, ImgFont.getHeight(), 0,
                    x + i * ImgFont.getWidth() / 11, y, 0);
        }
    }

    //paint method to render graphics 
    public void paint(Graphics g) {
        // Each frame clears the screen, draws the current screen, sleeps 50 ms on the splash
        // screen or 25 ms otherwise, and then calls repaint(), so painting never stops while the
        // canvas is shown.
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        switch (GameScreen) {
            case GameSplash:
                drawSplash(g);
                break;
            case GameMenu:
                mGame.DrawMenu(g);
                break;
            case GamePlay:
            case GameGoing2Over:
                mGame.DrawGamePlay(g);
                break;
            case GamePause:
            case GameLoading:
            case GameOver:
                mGame.DrawGameoverVPause(g);
                break;
            case GameHightScore:
                mGame.DrawHighScore(g);
                break;
            case GameHelp:
            case GameHelp4play:
                mGame.DrawHelp(g);
                break;
            case GameAbt:
                mGame.DrawAbtus(g);
                break;
            case GameADD1:
            case GameADD2:
                GameAD(g);
                break;
            case GameMode:
                mGame.DrawMode(g);
                break;
        }
        try {
            if (GameScreen == GameSplash) {
                Thread.sleep(50);
                try {
                    // The game object is built again on every splash frame, and a failed build
                    // keeps the previous one.
                    mGame = new game(this);
                } catch (IOException ex) {
                }

                // The splash lasts a little over 50 frames, at least about 2.5 seconds at 50 ms
                // each, and then the first ad screen appears; drawSplash adds the splash image
                // after frame 30.
                splash_check++;
                if (splash_check > 50) {
                    GameScreen = GameADD1;
                }
            } else {
                Thread.sleep(25);
            }
        } catch (InterruptedException d) {
        }
        repaint();
    }

    /**
     * This only asks for the first repaint; from then on paint() keeps the frames going.
     */
    public void run() {
        try {
            Thread.sleep(0);
            repaint();
        } catch (InterruptedException e) {
        }
    }

    /**
     * The logo is drawn centred on every splash frame, and the splash image is drawn over it once
     * more than 30 frames have passed.
     */
    public void drawSplash(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(mTexGameneeti, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

        if (splash_check > 30) {
            g.drawImage(mTex_splash, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public void move_up() {
        switch (GameScreen) {
            case GamePlay: {
            }
        }
    }

    public void move_down() {
        switch (GameScreen) {
            case GamePlay: {
            }

        }
    }

    /**
     * On a press (event 0) this picks which of the six menu buttons lies under the pointer, by
     * testing boxes of half the selection image's size around fixed points, and later matches win.
     * On a release (event 2) it acts only if the pointer is still over the button chosen at press
     * time, then clears the selection, so sliding off a button cancels it. It always returns true.
     */
    boolean HandleMenu(int event, int x, int y) {
        if (event == 0) {
            mMenuSel = 0;
            if (mGame.CircRectsOverlap(165.0F, 50.0F, (mTex_sel.getWidth()) / 2, mTex_sel.getHeight() / 2, x, y, 2.0F)) {
                mMenuSel = 1;
            }

            if (mGame.CircRectsOverlap(130.0F, 120.0F, (mTex_sel.getWidth()) / 2, mTex_sel.getHeight() / 2, x, y, 2.0F)) {
                mMenuSel = 2;
            }
            if (mGame.CircRectsOverlap(200.0F, 120.0F, (mTex_sel.getWidth()) / 2, mTex_sel.getHeight() / 2, x, y, 2.0F)) {
                mMenuSel = 3;
            }
            if (mGame.CircRectsOverlap(130.0F, 190.0F, (mTex_sel.getWidth()) / 2, mTex_sel.getHeight() / 2, x, y, 2.0F)) {
                mMenuSel = 4;
            }
            if (mGame.CircRectsOverlap(200.0F, 190.0F, (mTex_sel.getWidth()) / 2, mTex_sel.getHeight() / 2, x, y, 2.0F)) {
                mMenuSel = 5;
            }
            if (mGame.CircRectsOverlap(165.0F, 260.0F, (mTex_sel.getWidth()) / 2, mTex_sel.getHeight() / 2, x, y, 2.0F)) {
                mMenuSel = 6;
            }
        }
        if (event == 2) {
            switch (mMenuSel) {
                case 1:
                    if (mGame.CircRectsOverlap(165.0F, 50.0F, (mTex_sel.getWidth()) / 2, mTex_sel.getHeight() / 2, x, y, 2.0F)) {
                        GameScreen = GameHelp4play;
                    }
                    break;
                case 2:
                    if (mGame.CircRectsOverlap(130.0F, 120.0F, (mTex_sel.getWidth()) / 2, mTex_sel.getHeight() / 2, x, y, 2.0F)) {
                        GameScreen = GameAbt;
                    }
                    break;
                case 3:
                    if (mGame.CircRectsOverlap(200.0F, 120.0F, (mTex_sel.getWidth()) / 2, mTex_sel.getHeight() / 2, x, y, 2.0F)) {
                        GameScreen = GameHelp;
                    }
                    break;
                case 4:
                    if (mGame.CircRectsOverlap(130.0F, 190.0F, (mTex_sel.getWidth()) / 2, mTex_sel.getHeight() / 2, x, y, 2.0F)) {
                        GameScreen = GameHightScore;
                    }
                    break;
                case 5:
                    if (mGame.CircRectsOverlap(200.0F, 190.0F, (mTex_sel.getWidth()) / 2, mTex_sel.getHeight() / 2, x, y, 2.0F)) {
                        GameScreen = GameMode;
                    }
                    break;
                case 6:
                    if (mGame.CircRectsOverlap(165.0F, 260.0F, (mTex_sel.getWidth()) / 2, mTex_sel.getHeight() / 2, x, y, 2.0F)) {
                        GameScreen = GameADD2;
                    }

                    break;
            }
            mMenuSel = 0;

        }
        return true;
    }

    /**
     * The argument is replaced with 0, so only the single music player is ever used, and once
     * started it loops without end because of the loop count -1.
     */
    public void Soundplay(int i) {
        i = 0;
        try {
            if (soundOn) {
                if (i == 0) {
                    musicPlayer[i].realize();
                    musicPlayer[i].prefetch();
                }
                musicPlayer[i].start();
                if (i == 0) {
                    musicPlayer[i].setLoopCount(-1);
                }
            }
        } catch (Exception e) {
            System.out.println(soundOn + "~~~~~~~*********~~~~~~~~" + i);
        }
    }

    /**
     * The argument is ignored, as in Soundplay, and a missing player is silently skipped.
     */
    public void soundstop(int i) {
        i = 0;
        try {
            musicPlayer[i].stop();

        } catch (Exception e) {
        }
    }

    /**
     * This reads records with ids 1 up to the record count, growing the buffer when a record is
     * larger, and parses each one as a decimal int; the last value parsed wins and is cached in
     * score1. If any step throws, the value cached so far is returned, which is 0 before any
     * successful read.
     */
    public int readRecords() {
        try {
            byte[] recData = new byte[5];
            int len;
            for (int i = 1; i <= rs.getNumRecords(); i++) {
                if (rs.getRecordSize(i) > recData.length) {
                    recData = new byte[rs.getRecordSize(i)];
                }
                len = rs.getRecord(i, recData, 0);
                int highscore = Integer.parseInt(new String(recData, 0, len));
                score1 = highscore;
            }
        } catch (Exception e) {
        }
        return score1;
    }

    /**
     * The string argument is not used. A new best score replaces the whole store, so it holds
     * exactly one record afterwards, and the steps have to run in order: close and delete, reopen
     * so that rs points at the new store, then write.
     */
    public void WinnerScore(String str) {
        if (mScore > readRecords()) {
            deleteRecStore();
            openRecStore();
            writeRecord(mScore + "");
        }
    }

    public void openRecStore() {
        try {
            rs = RecordStore.openRecordStore(WIN_REC_STORE1, true);
        } catch (Exception e) {
        }
    }

    /**
     * listRecordStores returns null when the MIDlet owns no record stores, and then nothing is
     * closed or deleted.
     */
    public void deleteRecStore() {
        if (RecordStore.listRecordStores() != null) {
            try {
                rs.closeRecordStore();
                RecordStore.deleteRecordStore(WIN_REC_STORE1);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The score is stored as the bytes of its decimal text, and readRecords parses it back the
     * same way.
     */
    public void writeRecord(String str) {
        byte[] rec = str.getBytes();
        try {
            rs.addRecord(rec, 0, rec.length);
        } catch (Exception e) {
        }
    }

    public void commandAction(Command c, Displayable d) {
    }

    //This method is used for reading data from the ad server.  
    public void ADNetworkLoad() {
        newCallbackId = Long.toString(System.currentTimeMillis(), 16);
        if (newCallbackId.length() > 6) {
            newCallbackId = newCallbackId.substring(newCallbackId.length() - 6);
        }
        URL = "http://ads.example/openx-server/www/delivery/afr.php?zoneid=" + ZONEID + "&n=" + newCallbackId;
        try {
            String string = getDataFromUrl(URL);

            String[] parts = split(string, "'");
            int k = 0;

            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("http://www.ads.example/openx-server/www/")) {
                    if (k == 0) {
                        outgoing = parts[i];
                    }
                    if (k == 1) {
                        incomming = parts[i];
                    }
                    k++;
                }
            }
            mTexAdd2 = loadImage(incomming);
        } catch (Exception ex) {
        }
    }

    /**
     * A first pass counts the delimiters to size the array, and a second pass stores the text that
     * follows each delimiter up to the next one. Text before the first delimiter is dropped:
     * "a'b'c" gives ["b", "c"]. Quoted values therefore alternate with the text between them,
     * which is why the ad loader filters the parts by prefix. The search and the skip both advance
     * by one character, matching the single quote used here.
     */
    public String[] split(String str, String delimiter) {
        int delimiterCount = 0;
        String tmpStr = str;
        int index;
        while ((index = tmpStr.indexOf(delimiter)) != -1) {
            tmpStr = tmpStr.substring(index + delimiter.length());
            delimiterCount++;
        }

        String[] splittedList = new String[delimiterCount];

        index = 0;
        int counter = 0;
        tmpStr = str;
        while ((index = tmpStr.indexOf(delimiter)) != -1) {
            int nextIndex = tmpStr.indexOf(delimiter, index + 1);

            if (nextIndex != -1) {
                splittedList[counter++] = tmpStr.substring(index
                        + delimiter.length(), nextIndex);
                tmpStr = tmpStr.substring(nextIndex);
            } else {
                splittedList[counter++] = tmpStr.substring(index
                        + delimiter.length());
                tmpStr = tmpStr.substring(index + 1);
            }
        }
        return splittedList;
    }

    //This method is used to load an image from the ad server.
    public Image loadImage(String url) throws IOException {
        HttpConnection hpc = null;
        DataInputStream dis = null;
        try {
            hpc = (HttpConnection) Connector.open(url);
            dis = new DataInputStream(hpc.openInputStream());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = dis.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            byte[] data = out.toByteArray();
            return Image.createImage(data, 0, data.length);
        } finally {
            if (hpc != null) {
                hpc.close();
            }
            if (dis != null) {
                dis.close();
            }
        }
    }

    //This method is used for reading data from the ad server.
    public String getDataFromUrl(String url) throws IOException {
        StringBuffer b = new StringBuffer();
        InputStream is = null;
        HttpConnection c = null;

        long len = 0;
        int ch = 0;
        try {
            c = (HttpConnection) Connector.open(url);
            is = c.openInputStream();
            len = c.getLength();
            // Any status other than 200 becomes an IOException for the caller.
            int rc = c.getResponseCode();
            if (rc != HttpConnection.HTTP_OK) {
                throw new IOException("HTTP response code: " + rc);
            }

            // With a known length, up to that many bytes are read; otherwise the stream is read to
            // its end. Each byte becomes one char, so multibyte text is not decoded.
            if (len != -1) {
                for (int i = 0; i < len; i++) {
                    if ((ch = is.read()) != -1) {
                        b.append((char) ch);
                    }
                }
            } else {
                while ((ch = is.read()) != -1) {
                    len = is.available();
                    b.append((char) ch);
                }
            }
        } finally {
            if (is != null) {
                is.close();
            }
            if (c != null) {
                c.close();
            }
        }
        return b.toString();
    }

    //This method opens the advertised link on the platform.
    public void adlink() {
        // The link from the ad page is opened only when its image loaded; otherwise a fixed link
        // is opened, and any platform error is ignored.
        try {
            if (mTexAdd2 != null) {
                Adlink = mid.platformRequest(outgoing);
            } else {
                Adlink = mid.platformRequest("http://store.ovi.com/content/395839");
            }
        } catch (Exception e) {
        }
    }

    //This method creates the game object and loads the advertisement images.
    public void LoadADImg() {
        // A failed constructor leaves mGame null, and every handler that forwards to it would then
        // throw.
        try {
            mGame = new game(this);
        } catch (Exception E) {
        }
        download = add("/downloadAD.png");
        skip = add("/skipAD.png");
        mTexAdd1 = add("/add0.jpg");
        exit = add("/ExitAD.png");
    }

    //This method is used for drawing advertisement image.
    public void GameAD(Graphics g) {
        // The loaded ad image is drawn if there is one, and the bundled one otherwise. The
        // download button goes at the bottom left, and the skip button (first ad screen) or exit
        // button (second ad screen) at the bottom right. The exit button is placed using the skip
        // image's size, which matches the area that backHandleAd tests.
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, (int) TX, (int) TY);
        if (mTexAdd2 != null) {
            drawImgInt(g, mTexAdd2, (int) TX / 2, (int) TY / 2);
        } else {
            drawImgInt(g, mTexAdd1, (int) TX / 2, (int) TY / 2);
        }
        DrawImg(g, download, 0, (int) TY - download.getHeight());
        if (GameScreen == GameADD1) {
            DrawImg(g, skip, ((int) TX - skip.getWidth()), ((int) TY - skip.getHeight()));
        }
        if (GameScreen == GameADD2) {
            DrawImg(g, exit, ((int) TX - skip.getWidth()), ((int) TY - skip.getHeight()));
        }
    }

    void drawImgInt(Graphics gl, Image img, int x, int y) {
        // The image is anchored at its centre.
        gl.drawImage(img, x, y, Graphics.HCENTER | Graphics.VCENTER);
    }

    void DrawImg(Graphics gl, Image img, int x, int y) {
        // Anchor 0 draws the image from its top-left corner.
        gl.drawImage(img, x, y, 0);
    }

    //This method is used to handle advertisement pointer.
    public void backHandleAd(int event, int x, int y) {
        // Only releases count. The download button is tested first, then the bottom-right button,
        // which goes to the menu from the first ad screen or ends the application from the second.
        // A release anywhere else on the screen opens the ad link.
        if (event == 2) {
            if (check_touch(x, y, 0, (int) TY - download.getHeight(), download.getWidth(),
                    download.getHeight())) {
                adlink();
            } else if (check_touch(x, y, (int) TX - skip.getWidth(), (int) TY - skip.getHeight(),
                    skip.getWidth(), skip.getHeight())) {
                if (GameScreen == GameADD1) {
                    GameScreen = GameMenu;
                }
                if (GameScreen == GameADD2) {
                    mid.notifyDestroyed();
                }

            } else if (check_touch(x, y, 0, 0, (int) TX, (int) TY)) {
                adlink();
            }
        }
    }

    //This method is used to handle advertisement key.
    public void HandleAD(int key, int gameKey, int Type) {
        // Key -6 opens the ad link. Key -7 leaves the ad, going to the menu from the first ad
        // screen or ending the application from the second. gameKey and Type are not used.
        if (key == -6) {
            adlink();
        }
        if (key == -7) {
            if (GameScreen == GameADD1) {
                GameScreen = GameMenu;
            }
            if (GameScreen == GameADD2) {
                mid.notifyDestroyed();
            }

        }
    }
}
