/*
 * Runs the MIDlet inside MicroEmulator's headless emulator and drives it by setting its public
 * fields and calling its input handlers directly. start sends HTTP to a port with no listener,
 * launches the emulator, keeps the canvas in m and reads the device's key codes. Each input helper
 * hands its work to on(), which runs it on the display's serial queue and blocks until it is done,
 * rethrowing any failure on the test thread. Emulator log messages collect in log, where tests
 * look for platform requests and notifyDestroyed. All tests share one MIDlet and one record store,
 * so each one resets GameScreen, and test07 relies on the best score that test04 stored.
 */
import static org.junit.Assert.*;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.log.Logger;

/**
 * Starts the real MIDlet in MicroEmulator's headless emulator (240x320, memory record stores) and
 * drives its canvas on the emulator's event thread, as the window does. Runs in name order: the
 * last test ends the MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

    /**
     * Synchronized because the emulator's threads append while tests read it; platformGot also
     * holds its lock while iterating, as a synchronized list requires.
     */
    static final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Assigned by startMidlet once the canvas is current; it is null before that.
     */
    static main m;
    /**
     * Key codes depend on the device, so start reads them from the canvas with getKeyCode instead
     * of using constants.
     */
    static int UP, DOWN, FIRE;

    @BeforeClass
    public static void start() throws Exception {
        // Nothing is started on this port, so ad requests find no server and the game keeps its
        // own ad image, as test02 checks.
        proxyTo(freePort());
        startMidlet();
        // These reads need m, so they can only run after startMidlet has returned.
        UP = m.getKeyCode(Canvas.UP);
        DOWN = m.getKeyCode(Canvas.DOWN);
        FIRE = m.getKeyCode(Canvas.FIRE);
    }

    static int freePort() throws IOException {
        // Port 0 lets the system choose a free port; the socket is closed on return, which
        // releases the port for the caller.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    /** Sends the game's fixed http:// URLs to a port of this machine: the ad server, or nothing. */
    static void proxyTo(int port) {
        // Must be set before startMidlet, because startApp begins the ad fetch on its own thread
        // as soon as the MIDlet starts.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    static void startMidlet() throws Exception {
        Logger.addAppender(e -> log.add(e.getMessage()));
        // The MIDlet runs on a 240x320 device with record stores held in memory. Loading it with
        // the system class loader makes its main class the same one the test sees, which the cast
        // to main below needs.
        Headless.main(new String[] {"--resizableDevice", "240", "320", "--rms", "memory", "--appclassloader", "system", "midlet"});
        // Headless.main can return before startApp has set the canvas as current, so the test
        // polls for it.
        await("the canvas", () -> MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent() instanceof main);
        m = (main) MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
    }

    static void await(String what, BooleanSupplier cond) throws InterruptedException {
        // Polls every 5 ms for up to 10 s. The condition is checked before the deadline, so if it
        // is already true the wait ends at once.
        for (long end = System.currentTimeMillis() + 10000; !cond.getAsBoolean(); Thread.sleep(5)) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
        }
    }

    /**
     * Unlike Runnable, Step may throw checked exceptions, which on() passes on to the test.
     */
    interface Step {
        void run() throws Exception;
    }

    /** Runs a step on the emulator's event thread, between two painted frames, and waits for it. */
    static void on(Step s) throws Exception {
        // One-element arrays act as mutable holders that the lambda can write and the waiting
        // thread can read.
        final Throwable[] err = new Throwable[1];
        final boolean[] done = new boolean[1];
        // The step runs on the display's event thread rather than the test thread, so its changes
        // do not race with the game's own input and paint handling.
        Display.getDisplay(m.mid).callSerially(() -> {
            try {
                s.run();
            } catch (Throwable t) {
                err[0] = t;
            }
            synchronized (done) {
                done[0] = true;
                done.notify();
            }
        });
        synchronized (done) {
            // The flag is checked in a loop, so a notify that arrives before wait, or a spurious
            // wakeup, cannot leave the test waiting or returning too early.
            while (!done[0]) {
                done.wait();
            }
        }
        // Errors such as a failed assertEquals inside a step are rethrown unchanged, so JUnit
        // reports their message; other exceptions are wrapped in an AssertionError.
        if (err[0] instanceof Error) {
            throw (Error) err[0];
        }
        if (err[0] != null) {
            throw new AssertionError(err[0]);
        }
    }

    /**
     * Press and release happen in one step, so no frame runs between them, and both land on the
     * same point; test03 shows the menu opens a screen only on such a matching release.
     */
    static void tap(int x, int y) throws Exception {
        on(() -> {
            m.pointerPressed(x, y);
            m.pointerReleased(x, y);
        });
    }

    static void key(int code) throws Exception {
        on(() -> {
            m.keyPressed(code);
            m.keyReleased(code);
        });
    }

    /**
     * Sets GameScreen directly, bypassing any transition the game would normally run.
     */
    static void screen(int s) throws Exception {
        on(() -> m.GameScreen = s);
    }

    static void frames(int n) throws Exception {
        // The target is fixed before waiting; for example, with count 40 and n 5, the wait ends
        // once count reaches 45.
        int c = m.mGame.count + n;
        await(n + " frames", () -> m.mGame.count >= c);
    }

    /** On screen s, a tap at (x, y) and the right soft key each lead back to the menu. */
    static void backToMenu(int s, int x, int y) throws Exception {
        screen(s);
        tap(x, y);
        assertEquals(main.GameMenu, m.GameScreen);
        // The first action leaves screen s, so it is entered again before the soft key is checked.
        screen(s);
        key(-7);
        assertEquals(main.GameMenu, m.GameScreen);
    }

    /** Menu, Play, a tap on the how-to-play screen; the gears are then parked far away. */
    static void play() throws Exception {
        screen(main.GameMenu);
        // On the menu, (165, 50) is the Play button, which leads first to the how-to-play screen;
        // a tap there then starts the run.
        tap(165, 50);
        assertEquals(main.GameHelp4play, m.GameScreen);
        tap(60, 200);
        assertEquals(main.GamePlay, m.GameScreen);
        // The gears are moved in a single step on the event thread, so no frame runs while only
        // some of them have been moved.
        on(() -> {
            for (Opponent o : m.mOpponent) {
                o.x = 100;
            }
        });
    }

    /** Puts a gear on the runner and waits for the game over screen. */
    static void die() throws Exception {
        // A gear placed exactly on the runner with no power pickup ends the run, as test20 checks
        // in detail.
        on(() -> m.mOpponent[0].set(m.mPlayer.x, m.mPlayer.y, 0, 0));
        // The run first passes through GameGoing2Over, where test20 shows vy set to -0.07, and
        // only then reaches GameOver.
        await("the death bounce", () -> m.GameScreen == main.GameGoing2Over);
        await("game over", () -> m.GameScreen == main.GameOver);
    }

    @Test
    public void test01StartShowsTheSplashThenTheFirstAdAndATapSkipsTheSplash() throws Exception {
        await("the first ad screen", () -> m.GameScreen == main.GameADD1);
        // A splash_check above 50 shows the splash ran up to that count before the ad screen
        // replaced it.
        assertTrue(m.splash_check > 50);
        // Switching the screen and clearing the count in one step means no frame can advance the
        // splash before the tap arrives.
        on(() -> {
            m.GameScreen = main.GameSplash;
            m.splash_check = 0;
        });
        tap(10, 10);
        assertEquals(main.GameMenu, m.GameScreen);
        screen(main.GameSplash);
        // A FIRE release on its own, with no press before it, is enough to skip the splash.
        on(() -> m.keyReleased(FIRE));
        assertEquals(main.GameMenu, m.GameScreen);
    }

    /** Waits for the platform's report that it was asked to open the url, and checks it was asked once. */
    static void awaitPlatformRequest(String url) throws InterruptedException {
        // After the first match, the 200 ms sleep gives a duplicate request time to be logged so
        // that the count of exactly one means something. The log is then cleared so a later wait
        // for the same URL, as in AdTest, does not match old lines.
        await(url, () -> platformGot(url) > 0);
        Thread.sleep(200);
        assertEquals(1, platformGot(url));
        log.clear();
    }

    static int platformGot(String url) {
        int n = 0;
        synchronized (log) {
            for (String line : log) {
                // endsWith is used because the emulator's message carries text before this fixed
                // phrase.
                n += line.endsWith("MIDlet requests that the device handle the following URL: " + url) ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void test02FirstAdWithNoAdServerKeepsItsOwnImageAndSkipsToTheMenu() throws Exception {
        screen(main.GameADD1);
        // No server answered on the proxy port, so no ad image was served.
        assertNull(m.mTexAdd2);
        tap(40, 300);
        // With no served ad, the tap at (40, 300) opens the game's own store link; AdTest shows
        // that the same tap opens the served click link instead.
        awaitPlatformRequest("http://store.ovi.com/content/395839");
        backToMenu(main.GameADD1, 200, 300);
    }

    @Test
    public void test03MenuOpensEachScreenByTouchAndByKeys() throws Exception {
        // Each row holds a button's x, y and the screen it opens; mMenuSel numbers the buttons
        // from 1 in this order.
        int[][] buttons = {{165, 50, main.GameHelp4play}, {130, 120, main.GameAbt}, {200, 120, main.GameHelp},
            {130, 190, main.GameHightScore}, {200, 190, main.GameMode}, {165, 260, main.GameADD2}};
        for (int i = 0; i < buttons.length; i++) {
            int[] b = buttons[i];
            screen(main.GameMenu);
            on(() -> m.pointerPressed(b[0], b[1]));
            // A press only selects a button; the screen opens on the release.
            assertEquals(i + 1, m.mMenuSel);
            on(() -> m.pointerReleased(b[0], b[1]));
            assertEquals(b[2], m.GameScreen);
        }
        screen(main.GameMenu);
        on(() -> m.pointerPressed(130, 120));
        // The press lands on About and the release on Help, so the two do not match.
        on(() -> m.pointerReleased(200, 120));
        assertEquals("a release off the pressed button opens nothing", main.GameMenu, m.GameScreen);

        on(() -> m.mMenuSel = 1);
        // Selection wraps around: UP from 1 goes to 6 and DOWN from 6 goes back to 1. One more
        // DOWN selects 2, so FIRE opens About.
        key(UP);
        assertEquals(6, m.mMenuSel);
        key(DOWN);
        assertEquals(1, m.mMenuSel);
        key(DOWN);
        key(FIRE);
        assertEquals(main.GameAbt, m.GameScreen);
    }

    @Test
    public void test04RunScoresJumpsSlidesAndEndsOnAGear() throws Exception {
        play();
        int score = m.mScore;
        frames(5);
        assertTrue(m.mScore > score);

        on(() -> {
            // Touches in the left half, such as (60, 200), jump, and touches in the right half,
            // such as (180, 200), slide.
            m.pointerPressed(60, 200);
            assertEquals(1, m.mPlayer.Onair);
            assertEquals(m.Jump, m.mPlayer.vy, 0);
        });
        // check becomes false only after a frame in the air; test21 shows that a second jump is
        // refused before then.
        await("a frame in the air", () -> !m.check);
        on(() -> {
            m.pointerPressed(60, 200);
            // The second jump sets vy to 2 * Jump instead of adding Jump; test21 shows each frame
            // then adds 0.01.
            assertEquals("the second tap jumps again", 2 * m.Jump, m.mPlayer.vy, 0);
        });
        await("the landing", () -> m.mPlayer.Onair == 0);

        on(() -> m.pointerPressed(180, 200));
        frames(3);
        // Onair is 1 in the air, 2 while sliding and 0 on the ground; releasing the touch or the
        // DOWN key ends the slide.
        assertEquals("the runner slides while the touch is held", 2, m.mPlayer.Onair);
        on(() -> m.pointerReleased(180, 200));
        assertEquals(0, m.mPlayer.Onair);
        on(() -> m.keyPressed(DOWN));
        assertEquals(2, m.mPlayer.Onair);
        on(() -> m.keyReleased(DOWN));
        assertEquals(0, m.mPlayer.Onair);
        key(UP);
        assertEquals(1, m.mPlayer.Onair);

        die();
        assertTrue(m.mHScore > 0);
        // The record store starts empty in memory, so this first finished run sets the best score
        // to its own score.
        assertEquals(m.mScore, m.mHScore);
        on(() -> assertEquals("the best score is in the record store", m.mHScore, m.readRecords()));
    }

    @Test
    public void test05PauseResumesGoesToTheMenuAndSwitchesTheSound() throws Exception {
        play();
        // (216, 299) is the pause button during a run and the back button on the high score, about
        // and mode screens.
        tap(216, 299);
        assertEquals(main.GamePause, m.GameScreen);
        // On the pause screen, (170, 176) toggles the sound, (72, 176) resumes the run and (122,
        // 176) opens the menu.
        tap(170, 176);
        assertFalse(m.soundOn);
        tap(170, 176);
        assertTrue(m.soundOn);
        tap(72, 176);
        assertEquals(main.GamePlay, m.GameScreen);
        // The right soft key pauses a run as well.
        key(-7);
        assertEquals(main.GamePause, m.GameScreen);
        tap(122, 176);
        assertEquals(main.GameMenu, m.GameScreen);
    }

    @Test
    public void test06GameOverReplaysOrGoesToTheMenu() throws Exception {
        play();
        die();
        // On game over, (87, 176) replays and (154, 176) opens the menu; a score under 10 shows
        // the new run started from zero.
        tap(87, 176);
        await("a new run", () -> m.GameScreen == main.GamePlay);
        assertTrue(m.mScore < 10);
        die();
        tap(154, 176);
        assertEquals(main.GameMenu, m.GameScreen);
    }

    @Test
    public void test07HighScoreShowsTheStoredBestAndGoesBack() throws Exception {
        // The memory record store lasts as long as the emulator, so the score written by test04 is
        // still there.
        on(() -> assertTrue(m.readRecords() > 0));
        backToMenu(main.GameHightScore, 216, 299);
    }

    @Test
    public void test08HelpGoesBackOnAnyTapOrTheSoftKey() throws Exception {
        backToMenu(main.GameHelp, 20, 20);
    }

    @Test
    public void test09AboutGoesBack() throws Exception {
        backToMenu(main.GameAbt, 216, 299);
    }

    @Test
    public void test10ModeChoosesDayOrNightForTheNextRun() throws Exception {
        screen(main.GameMode);
        // On the mode screen, (170, 180) sets mode true and (170, 110) sets it false; the next
        // run's sky pixel then reads 0x87CEEB or black respectively.
        tap(170, 180);
        assertTrue(m.mode);
        tap(216, 299);
        assertEquals(main.GameMenu, m.GameScreen);
        play();
        assertEquals(0x87CEEB, playPixel(230, 60));
        screen(main.GameMode);
        tap(170, 110);
        assertFalse(m.mode);
        play();
        assertEquals(0x000000, playPixel(230, 60));
    }

    /** Draws one frame of the run off screen and reads a pixel of it. */
    static int playPixel(int x, int y) throws Exception {
        Image img = Image.createImage(240, 320);
        int[] rgb = new int[1];
        on(() -> {
            // The frame is drawn with BCount 0 and every bird at x 10, so the pixel that is read
            // does not depend on where the run had placed them.
            m.mGame.BCount = 0;
            for (Bird b : m.moBird3) {
                b.x = 10;
            }
            m.mGame.DrawGamePlay(img.getGraphics());
            // The screen leaves GamePlay in the same step, so the run does not go on after the
            // sample.
            m.GameScreen = main.GameMenu;
        });
        img.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The mask drops the alpha byte, so the result compares with a plain 0xRRGGBB value.
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void test11HiddenCanvasPausesTheRun() throws Exception {
        play();
        Display d = Display.getDisplay(m.mid);
        // Showing a Form hides the canvas, and the game reacts by switching to its pause screen.
        d.setCurrent(new Form("call"));
        await("the pause screen", () -> m.GameScreen == main.GamePause);
        d.setCurrent(m);
        // Waiting until the canvas is shown again means later tests drive a visible canvas.
        await("the canvas", () -> m.isShown());
        screen(main.GameMenu);
    }

    @Test
    public void test12MusicPlaysDuringARunUnlessTheSoundIsOff() throws Exception {
        Player music = m.musicPlayer[0];
        play();
        // The music is known to be playing when its media time advances past t.
        long t = music.getMediaTime();
        await("the music", () -> music.getMediaTime() > t);
        tap(216, 299);
        tap(170, 176);
        assertFalse(m.soundOn);
        tap(72, 176);
        // Taken right after resuming with the sound off; ten frames later the media time must not
        // have moved.
        long stopped = music.getMediaTime();
        frames(10);
        assertEquals("no music with the sound off", stopped, music.getMediaTime());
        tap(216, 299);
        tap(170, 176);
        tap(72, 176);
        await("the music again", () -> music.getMediaTime() > stopped);
        screen(main.GameMenu);
        // This runs on the test thread, not through on(), and stops player 0 so no music carries
        // into later tests.
        m.soundstop(0);
    }

    @Test
    public void test20CollisionsEndTheRunUnlessThePowerIsOn() throws Exception {
        play();
        on(() -> {
            Opponent gear = m.mOpponent[0];
            gear.set(m.mPlayer.x, m.mPlayer.y, 0, 0);
            m.powerCollect = true;
            m.mGame.gameLogic();
            // With powerCollect true, a gear on the runner leaves the run going.
            assertEquals("the power pickup shields", main.GamePlay, m.GameScreen);

            m.powerCollect = false;
            // Moving the runner 0.3 up is enough for the gear to miss.
            m.mPlayer.y -= 0.3f;
            m.mGame.gameLogic();
            assertEquals("a jump clears a gear", main.GamePlay, m.GameScreen);
            m.mPlayer.y += 0.3f;
            gear.set(m.mPlayer.x, m.mPlayer.y, 0, 0);
            m.mGame.gameLogic();
            assertEquals("a gear ends the run", main.GameGoing2Over, m.GameScreen);
            assertEquals(-0.07f, m.mPlayer.vy, 0);
            gear.set(m.mPlayer.x, m.mPlayer.y, 0, 0);
            m.mGame.gameLogic();
            // A second gameLogic with the gear still touching only adds the frame's 0.01 to vy,
            // giving -0.07 + 0.01 = -0.06, so the kick happens only once.
            assertEquals("one kick, on the hit", -0.06f, m.mPlayer.vy, 0.0001f);

            m.GameScreen = main.GamePlay;
            // A gear with OppId 2, placed OPPDIFF + 0.01 above the runner, still ends the run.
            gear.set(m.mPlayer.x, m.mPlayer.y - m.OPPDIFF - 0.01f, 0, 2);
            m.mGame.gameLogic();
            assertEquals("the upper gear of a pair", main.GameGoing2Over, m.GameScreen);
            assertEquals(-0.07f, m.mPlayer.vy, 0);
            m.GameScreen = main.GameMenu;
        });
    }

    @Test
    public void test21JumpAndLandingRules() throws Exception {
        play();
        on(() -> {
            m.keyPressed(UP);
            assertEquals("a key jump from the ground, the first of the run", m.Jump, m.mPlayer.vy, 0);
            m.mGame.gameLogic();
            // After landing, the runner sits a little above 0.9 with vy zero and Onair 0.
            float ground = m.mPlayer.y = 0.9f;
            m.mGame.gameLogic();
            assertEquals("landing", 0, m.mPlayer.Onair);
            assertTrue(m.mPlayer.y < ground);
            assertEquals(0, m.mPlayer.vy, 0);
            m.keyPressed(UP);
            assertEquals("a key jump after one with no second jump", m.Jump, m.mPlayer.vy, 0);
            m.mGame.gameLogic();
            m.keyPressed(UP);
            assertEquals("UP in the air jumps again", 2 * m.Jump, m.mPlayer.vy, 0);
            m.mGame.gameLogic();
            m.pointerPressed(60, 200);
            // The tap does nothing, so vy is just the frame's gravity added: 2 * Jump + 0.01.
            assertEquals("only one second jump", 2 * m.Jump + 0.01f, m.mPlayer.vy, 0.0001f);

            m.mPlayer.y = ground;
            // Onair 3 stands for a slide in the air; landing clears it to 0.
            m.mPlayer.Onair = 3;
            m.mGame.gameLogic();
            assertEquals("landing ends a slide in the air", 0, m.mPlayer.Onair);
            m.pointerPressed(60, 200);
            // Two taps in one step count as one jump, because a second jump needs a frame to pass
            // first.
            m.pointerPressed(60, 200);
            assertEquals("no second jump before a frame", m.Jump, m.mPlayer.vy, 0);
            // The pause button opens the pause screen but leaves the runner's jump state as it
            // was.
            m.pointerPressed(216, 299);
            m.pointerReleased(216, 299);
            assertEquals("a tap on pause leaves the jump", 1, m.mPlayer.Onair);
            m.GameScreen = main.GamePlay;
            m.mPlayer.y = ground;
            m.mPlayer.Onair = 2;
            m.mGame.gameLogic();
            assertEquals("a held slide stays", 2, m.mPlayer.Onair);
            m.GameScreen = main.GameMenu;
        });
    }

    @Test
    public void test22PickupsGivePowerAndBike() throws Exception {
        play();
        on(() -> {
            m.mPlayer.vy = 0;
            m.mPlayer.Onair = 1;
            // Positions are divided by TY and multiplied by TX to move between game units and
            // pixels; here the pickup sits 20 px to the left of the runner.
            m.mPlayer.y = 90 / m.TY;
            m.powerX = m.mPlayer.x * m.TX - 20;
            m.mGame.gameLogic();
            assertTrue(m.powerCollect);
            // Once collected, the power pickup is moved to x 850, far right of the 240-pixel
            // screen.
            assertEquals(850f, m.powerX, 0);

            m.mPlayer.vy = 0;
            m.mPlayer.y = 110 / m.TY;
            m.bikeX = m.mPlayer.x * m.TX - 20;
            int offered = m.mGame.Bike_No;
            m.mGame.gameLogic();
            assertTrue(m.bikeCollect);
            assertEquals("the bike ridden is the one offered", offered, m.mGame.Draw_Bike_No);
            // Bike_No alternates between 0 and 1: the bike that was offered becomes the one drawn,
            // and the other is offered next.
            assertEquals(1 - offered, m.mGame.Bike_No);
            m.GameScreen = main.GameMenu;
        });
    }

    @Test
    public void test23RecordStoreKeepsTheBestScore() throws Exception {
        on(() -> {
            // Adding 100 to the stored best makes sure this score is higher, so WinnerScore writes
            // it.
            int best = m.readRecords() + 100;
            m.mScore = best;
            m.WinnerScore("");
            assertEquals(best, m.readRecords());
            m.mScore = 1;
            m.WinnerScore("");
            assertEquals("a lower score is not written", best, m.readRecords());
        });
    }

    @Test
    public void test99ExitAdEndsTheMidlet() throws Exception {
        screen(main.GameMenu);
        // (165, 260) opens the exit ad, and (200, 300) on that screen ends the MIDlet, which the
        // emulator reports in its log.
        tap(165, 260);
        assertEquals(main.GameADD2, m.GameScreen);
        tap(200, 300);
        await("notifyDestroyed", () -> log.contains("notifyDestroyed"));
    }
}
