/*
 * Starts the ad server stub as a separate java process on an unused port and waits until it
 * accepts connections. It then points the JVM's HTTP proxy at that port and starts the MIDlet, so
 * the game's fetch reaches the stub. The test waits for the served banner to load and for the
 * first ad screen. Both a tap and key code -6 must each produce exactly one platform request for
 * the zone's click link. The stub process is destroyed in finally, even when an assertion fails.
 */
import static org.junit.Assert.*;

import java.net.Socket;

import org.junit.Test;

/** The first ad screen with the ad server's stand-in (stubs/AdServer.java) up, in a JVM of its own. */
public class AdTest {

    @Test
    public void servedAdIsShownAndDownloadOpensItsLink() throws Exception {
        int port = GameTest.freePort();
        // The JVM running the test launches the source file directly, so the path is relative to
        // the working directory, which must be the project root.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/AdServer.java",
                String.valueOf(port)).inheritIO().start();
        try {
            // Starting the process returns before the server has bound its port, so the test polls
            // with plain connection attempts until one is accepted.
            GameTest.await("the ad server", () -> {
                try (Socket s = new Socket("127.0.0.1", port)) {
                    return true;
                } catch (Exception e) {
                    return false;
                }
            });
            GameTest.proxyTo(port);
            GameTest.startMidlet();
            GameTest.await("the served ad", () -> GameTest.m.mTexAdd2 != null);
            // The served image differs from the game's fallback, which test02 shows leaves
            // mTexAdd2 null when no server answers.
            assertEquals(220, GameTest.m.mTexAdd2.getWidth());
            GameTest.await("the first ad screen", () -> GameTest.m.GameScreen == main.GameADD1);
            String link = "http://www.ads.example/openx-server/www/delivery/ck.php?zoneid=" + GameTest.m.ZONEID;
            GameTest.tap(40, 300);
            GameTest.awaitPlatformRequest(link);
            GameTest.key(-6);
            GameTest.awaitPlatformRequest(link);
        } finally {
            server.destroy();
        }
    }
}
