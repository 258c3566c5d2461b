package MelnoVio;

import static MelnoVio.Emulator.await;
import static MelnoVio.Emulator.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.app.ui.Message;

import adserver.AdServer;
import unnamed.FullScreenAd;

/**
 * The ads, from the ad server stand-in on this machine, which starts only after the game.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdsTest {

    private static final int MENU = 2;

    private static int port;
    private static AdServer server;
    private static GameScreen screen;
    private static final List<String> requests = new Vector<String>();

    @BeforeClass
    public static void startTheMidlet() throws Exception {
        port = Emulator.freePort();
        GameConfig.adServerUrl = "http://localhost:" + port + "/ad";
        Message.addListener((level, title, text, throwable) -> requests.add(text));
        screen = Emulator.start();
    }

    @AfterClass
    public static void stopTheServer() {
        server.stop();
    }

    private static String lastLink() {
        String text = requests.get(requests.size() - 1);
        return text.substring(text.indexOf("http"));
    }

    @Test
    public void test1FailedLoadIsTriedAgainUntilTheServerAnswers() throws Exception {
        Thread.sleep(1000);
        assertNull(AdImages.topAdImage);
        server = new AdServer(port);
        await("the banner", 8000, () -> AdImages.topAdImage != null);
        assertSame(AdImages.topAdImage, AdImages.bottomAdImage);
        assertEquals(240, AdImages.topAdImage.getWidth());
        await("a full-screen ad held", 12000, () -> FullScreenAd.currentAd != null);
    }

    @Test
    public void test2FireOnABandPausesAndOpensTheBannerLink() throws Exception {
        Emulator.playFromMenu();
        press(-1);
        press(-5);
        await("the link", 2000, () -> requests.size() == 1);
        assertEquals(0, GameScreen.gameStatus);
        assertTrue(lastLink(), lastLink().startsWith("http://localhost:" + port + "/click?zone=melnovio&ad="));
    }

    @Test
    public void test3HeldAdShowsAtTheEndOfTheMapAndFireOnClickOpensItsLink() throws Exception {
        press(-2);
        await("resumed", 1000, () -> GameScreen.gameStatus == 1);
        Emulator.skipToTheEndOfTheMap(screen.ballController);
        await("the full-screen ad", 2000, () -> GameScreen.state == GameScreen.stateControls);
        press(-5);
        await("the link", 2000, () -> requests.size() == 2);
        assertTrue(lastLink().startsWith("http://localhost:" + port + "/click?zone=melnovio&ad="));
        await("the run over", 5000, () -> GameScreen.state == MENU);
    }

    @Test
    public void test4UpDownSwitchToCloseWhichGoesBackToTheGame() throws Exception {
        Emulator.playFromMenu();
        await("the next ad held", 12000, () -> FullScreenAd.currentAd != null);
        Emulator.skipToTheEndOfTheMap(screen.ballController);
        await("the full-screen ad", 2000, () -> GameScreen.state == GameScreen.stateControls);
        press(-1);
        press(-5);
        await("back in the game", 1000, () -> GameScreen.state != GameScreen.stateControls);
        assertNull(FullScreenAd.currentAd);
        assertEquals(2, requests.size());
        await("the run over", 5000, () -> GameScreen.state == MENU);
    }
}
