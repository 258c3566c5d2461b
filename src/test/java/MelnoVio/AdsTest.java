/*
 * Runs the game against AdServer on a free port, in test-name order, each test building on the
 * state the previous one left. Each emulator message is recorded, and its text from "http" on is
 * taken as a link the game opened.
 */
package MelnoVio;

import static MelnoVio.Emulator.*;
import static org.junit.Assert.*;

import java.util.List;
import java.util.Vector;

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

    private static int port;
    private static GameScreen screen;
    private static final List<String> requests = new Vector<String>();

    @BeforeClass
    public static void startTheMidlet() throws Exception {
        port = freePort();
        GameConfig.adServerUrl = "http://localhost:" + port + "/ad";
        // Every message the emulator shows lands here, so the list size counts the links opened so
        // far.
        Message.addListener((level, title, text, throwable) -> requests.add(text));
        screen = start();
    }

    private static String lastLink() {
        String text = requests.get(requests.size() - 1);
        return text.substring(text.indexOf("http"));
    }

    @Test
    public void test1FailedLoadIsTriedAgainUntilTheServerAnswers() throws Exception {
        // No server listens yet, so the first load has failed and no banner exists.
        Thread.sleep(1000);
        assertNull(AdImages.topAdImage);
        new AdServer(port);
        // The retried load finds the server within eight seconds; the banner is the screen's width
        // and is shared by both bands.
        await("the banner", 8000, () -> AdImages.topAdImage != null);
        assertSame(AdImages.topAdImage, AdImages.bottomAdImage);
        assertEquals(240, AdImages.topAdImage.getWidth());
        await("a full-screen ad held", 12000, () -> FullScreenAd.currentAd != null);
    }

    @Test
    public void test2FireOnABandPausesAndOpensTheBannerLink() throws Exception {
        playFromMenu();
        // From play, -1 then -5 opens the banner link: one message, the game left at status 0, and
        // a click link for zone melnovio on the same port.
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
        set(screen.gameMap, "scrollRow", LAST_SCREEN);
        // Jumping scrollRow to the last screen ends the map, which shows the held ad in
        // stateControls; a tap at (25, 100) then -5 opens a second link.
        await("the full-screen ad", 2000, () -> GameScreen.state == GameScreen.stateControls);
        tap(25, 100);
        press(-5);
        await("the link", 2000, () -> requests.size() == 2);
        assertTrue(lastLink().startsWith("http://localhost:" + port + "/click?zone=melnovio&ad="));
        await("the run over", 5000, () -> GameScreen.state == MENU);
    }

    @Test
    public void test4UpDownSwitchToCloseWhichGoesBackToTheGame() throws Exception {
        endTheMapWithTheNextAd();
        press(-1);
        // Here -1 then -5 closes the ad without a new link, clears the held ad and returns to the
        // game.
        press(-5);
        await("back in the game", 1000, () -> GameScreen.state != GameScreen.stateControls);
        assertNull(FullScreenAd.currentAd);
        assertEquals(2, requests.size());
        await("the run over", 5000, () -> GameScreen.state == MENU);
    }

    @Test
    public void test5TapOnTheClickButtonOpensTheLink() throws Exception {
        endTheMapWithTheNextAd();
        // A tap at (215, 275) alone opens the link, the third message.
        tap(215, 275);
        await("the link", 2000, () -> requests.size() == 3);
    }

    private static void endTheMapWithTheNextAd() throws Exception {
        playFromMenu();
        // Waits until an ad is held again, because the previous one was already shown.
        await("the next ad held", 12000, () -> FullScreenAd.currentAd != null);
        set(screen.gameMap, "scrollRow", LAST_SCREEN);
        await("the full-screen ad", 2000, () -> GameScreen.state == GameScreen.stateControls);
    }
}
