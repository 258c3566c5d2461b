package MelnoVio;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

// The MIDlet. It builds the game canvas once, on the first start, and opens at the menu.
public final class ApplicationMidlet extends MIDlet {

    public static boolean isAdOn = true;

    AdImages adManager;
    private GameScreen gameScreen;

    protected void startApp() {
        if (gameScreen == null) {
            // SpriteSetup and SpriteAnimator read the screen size while the canvas is built.
            unnamed.MelnoVio.screen = new unnamed.MelnoVio(GameConfig.SCREEN_WIDTH, GameConfig.SCREEN_HEIGHT);
            if (isAdOn) {
                adManager = new AdImages(this);
            }
            gameScreen = new GameScreen(this);
            unnamed.MelnoVio.gameCanvas = gameScreen;
            GameScreen.showMenu();
        }
        Display.getDisplay(this).setCurrent(gameScreen);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        if (gameScreen != null) {
            gameScreen.stopMusic();
        }
    }

    public void quit() {
        destroyApp(true);
        notifyDestroyed();
    }
}
