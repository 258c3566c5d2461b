/*
 * Plays one run in the emulator in test-name order, each test starting from the state the previous
 * one left, from the menu through play, game over, pausing and extra lives to quitting.
 */
package MelnoVio;

import static MelnoVio.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

import unnamed.GameMap;
import unnamed.SpriteAnimator;
import unnamed.SpriteSetup;

/**
 * One run of the game in the emulator, step by step, in the order a player meets them.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

    private static GameScreen screen;
    private static GameMap map;
    /**
     * Read right after start, before any input.
     */
    private static int stateAtStart;

    @BeforeClass
    public static void startTheMidlet() throws Exception {
        GameConfig.adServerUrl = "http://localhost:" + freePort() + "/ad";
        screen = start();
        stateAtStart = GameScreen.state;
        map = screen.gameMap;
    }

    private static int headX() {
        // Element 0 of the ball sprites' x positions is taken as the head.
        return map.ballSprites.xPositions[0];
    }

    private static int musicState() {
        return ((Player) field(screen, "music")).getState();
    }

    private static void assertStopped() throws InterruptedException {
        // The first sleep lets movement already under way finish; the head must then stay put for
        // 100 ms.
        Thread.sleep(50);
        int stopped = headX();
        Thread.sleep(100);
        assertEquals(stopped, headX());
    }

    @Test
    public void test01StartOpensTheMenu() {
        assertSame(screen, display().getCurrent());
        assertEquals(240, screen.getWidth());
        assertEquals(MENU, stateAtStart);
    }

    @Test
    public void test02PlayLeadsThroughTheIntroIntoPlay() throws Exception {
        // Fire in the menu enters play at status 5, fire again gives 6, and any tap gives 2, the
        // ready banner; GameTask turns 2 into 1 after READY_TICKS and starts the music.
        press(-5);
        await("info 1", 1000, () -> GameScreen.state == GameScreen.statePlay && GameScreen.gameStatus == 5);
        press(-5);
        await("info 2", 1000, () -> GameScreen.gameStatus == 6);
        tap(120, 160);
        await("the ready banner", 1000, () -> GameScreen.gameStatus == 2);
        await("play by itself", 5000, () -> GameScreen.gameStatus == 1);
        assertEquals(Player.STARTED, musicState());
    }

    @Test
    public void test03CoinAddsFiveAndGoes() throws Exception {
        // Row 4 holds coins in columns 1 and 5; the player starts over column 5.
        int[][] tiles = (int[][]) field(map, "map");
        await("the coin under the player taken", 2000, () -> tiles[4][5] == 0);
        assertEquals(25, tiles[4][1]);
        // The score equals rows scrolled plus 5 for the one coin, e.g. scrollRow 9 with score 14.
        await("score = rows passed + 5", 1000, () -> GameScreen.score - (Integer) field(map, "scrollRow") == 5);
    }

    @Test
    public void test04HazardCostsALife() throws Exception {
        // The blocks of row 6 stand in the player's way.
        await("the hit", 3000, () -> GameScreen.gameStatus == 7);
        // A hit sets status 7, takes one of three lives, turns collisions off and hides a tail
        // segment; GameTask returns to status 1 after HIT_TICKS.
        await("a life gone", 1000, () -> map.lives == 2);
        assertFalse(map.collisionEnabled);
        await("a segment gone", 1000, () -> !SpriteAnimator.tailSprite.isVisible());
        await("play after the explosion", 2000, () -> GameScreen.gameStatus == 1);
    }

    @Test
    public void test05PlayScrollsAnimatesAndSteers() throws Exception {
        double score = GameScreen.score;
        int[] background = (int[]) field(field(screen, "background"), "yPositions");
        int backgroundY = background[0];
        Object coinFrame = field(SpriteSetup.coinSprite, "frame");
        // Score, background position and coin frame must each change within a second.
        await("rows passed", 1000, () -> GameScreen.score >= score + 3);
        await("the background scrolling", 1000, () -> background[0] != backgroundY);
        await("the coins turning", 1000, () -> !coinFrame.equals(field(SpriteSetup.coinSprite, "frame")));
        // Set one pixel short of fully above the view, 1 - 320 = -319; scrolling must wrap it so
        // the two positions stack at 0 and one image height.
        background[0] = 1 - GameConfig.viewHeight;
        await("the background stacked again", 3000, () -> background[0] == 0 && background[1] == GameScreen.bgImage.getHeight());

        int start = headX();
        // Pressed and released separately, unlike press, so the key stays held while the head
        // moves at least 30 pixels.
        display().keyPressed(-3);
        await("steering left", 1000, () -> headX() <= start - 30);
        display().keyReleased(-3);
        assertStopped();
        int left = headX();
        // A touch held at x 200 steers right.
        display().pointerPressed(200, 160);
        await("steering right", 1000, () -> headX() >= left + 30);
        display().pointerReleased(200, 160);
        assertStopped();
    }

    @Test
    public void test06ShieldWearsOffAndHitsCountAgain() throws Exception {
        // Collisions come back within eight seconds after the hit, and the next hit takes lives to
        // 1.
        await("collisions back on", 8000, () -> map.collisionEnabled);
        await("the next hit", 5000, () -> map.lives == 1);
    }

    @Test
    public void test07GameOverKeepsTheHighScoreAndTheMenuComesBack() throws Exception {
        await("game over", 15000, () -> GameScreen.gameStatus == 3);
        assertTrue(GameScreen.score > 0);
        // The first game over makes the score the high score and stores it under MAXscore as the
        // double's text, e.g. 57.0.
        assertEquals(GameScreen.score, GameScreen.maxScore, 0);
        assertEquals(GameScreen.score + "", Settings.get("MAXscore"));
        await("the menu", 5000, () -> GameScreen.state == MENU);

        press(-5);
        // A new run restores three lives and a zero score but keeps the stored high score.
        await("a fresh run", 1000, () -> GameScreen.gameStatus == 5 && map.lives == 3);
        assertEquals(0, GameScreen.score, 0);
        assertEquals(Settings.get("MAXscore"), GameScreen.maxScore + "");
    }

    @Test
    public void test08UpDownAndHidingPauseAndResume() throws Exception {
        press(-5);
        press(-5);
        await("play", 5000, () -> GameScreen.gameStatus == 1);
        press(-1);
        await("paused", 1000, () -> GameScreen.gameStatus == 0);
        // Pausing returns the music to PREFETCHED and freezes the score for 300 ms.
        assertEquals(Player.PREFETCHED, musicState());
        double score = GameScreen.score;
        Thread.sleep(300);
        assertEquals(score, GameScreen.score, 0);

        press(-2);
        await("resumed", 1000, () -> GameScreen.gameStatus == 1);
        assertEquals(Player.STARTED, musicState());

        // Showing another Displayable pauses the game; fire resumes it.
        display().setCurrent(new Form("other"));
        await("paused by hiding", 1000, () -> GameScreen.gameStatus == 0);
        display().setCurrent(screen);
        press(-5);
        await("resumed", 1000, () -> GameScreen.gameStatus == 1);
    }

    @Test
    public void test09FiftyCoinsGiveBackALifeUpToThree() throws Exception {
        // Paused, so no hit changes lives while the coin count is forced.
        press(-1);
        await("paused", 1000, () -> GameScreen.gameStatus == 0);
        map.lives = 2;
        set(map, "coinCount", 50);
        // 50 coins become one life and reset the count; at three lives the count is still spent
        // but no fourth life is given.
        await("a life back", 1000, () -> map.lives == 3 && field(map, "coinCount").equals(0));
        set(map, "coinCount", 50);
        await("the count spent", 1000, () -> field(map, "coinCount").equals(0));
        assertEquals(3, map.lives);
        press(-2);
        await("resumed", 1000, () -> GameScreen.gameStatus == 1);
    }

    @Test
    public void test11HighScoreIsKeptOnlyWhenBeatenAndGameOverCountsOnce() throws Exception {
        double highScore = GameScreen.maxScore;
        // Status 1 lets gameOver count; a score below the high score sets status 3 and leaves the
        // stored value alone.
        GameScreen.gameStatus = 1;
        GameScreen.score = highScore - 1;
        screen.gameOver();
        assertEquals(3, GameScreen.gameStatus);
        assertEquals(highScore + "", Settings.get("MAXscore"));

        GameScreen.score = highScore + 100;
        // A second gameOver in status 3 keeps nothing, not even a higher score.
        screen.gameOver();
        assertEquals(highScore, GameScreen.maxScore, 0);
        assertEquals(highScore + "", Settings.get("MAXscore"));
        await("the menu", 5000, () -> GameScreen.state == MENU);
    }

    @Test
    public void test12OtherScreenSizeBlocksInput() throws Exception {
        DeviceDisplayImpl device = (DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay();
        // A 320 by 240 display makes the game ignore fire; back at 240 by 320, fire starts a run
        // again.
        device.setDisplayRectangle(new Rectangle(0, 0, 320, 240));
        display().sizeChanged();
        press(-5);
        Thread.sleep(300);
        assertEquals(MENU, GameScreen.state);

        device.setDisplayRectangle(new Rectangle(0, 0, 240, 320));
        display().sizeChanged();
        press(-5);
        await("a run", 1000, () -> GameScreen.state == GameScreen.statePlay);
    }

    @Test
    public void test13ExitIconQuits() throws Exception {
        Object midlet = MIDletBridge.getCurrentMIDlet();
        // The exit icon sits in the bottom-right corner; a tap there quits.
        tap(235, 315);
        await("the MIDlet gone", 2000, () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
