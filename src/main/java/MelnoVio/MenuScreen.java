package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The start menu: Play and Exit, one below the other in the middle of the screen.
 */
final class MenuScreen {

    private static final String[] ENTRIES = { "Play", "Exit" };
    private static final int ENTRY_HEIGHT = 40;

    private final GameScreen gameScreen;
    private final ApplicationMidlet midlet;
    private int selected = 0;

    MenuScreen(GameScreen gameScreen, ApplicationMidlet midlet) {
        this.gameScreen = gameScreen;
        this.midlet = midlet;
    }

    private static int entryTop(int entry) {
        return GameConfig.SCREEN_HEIGHT / 2 - ENTRY_HEIGHT + entry * ENTRY_HEIGHT;
    }

    void paint(Graphics g) {
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
        for (int i = 0; i < ENTRIES.length; i++) {
            if (i == selected) {
                g.setColor(246, 234, 46);
                g.fillRect(0, entryTop(i), GameConfig.SCREEN_WIDTH, ENTRY_HEIGHT);
                g.setColor(25, 25, 25);
            } else {
                g.setColor(255, 255, 255);
            }
            g.drawString(ENTRIES[i], GameConfig.SCREEN_WIDTH / 2, entryTop(i) + ENTRY_HEIGHT / 2
                    - g.getFont().getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
        }
    }

    void handleKey(int keyCode) {
        switch (keyCode) {
        case -1:
            selected = (selected + ENTRIES.length - 1) % ENTRIES.length;
            break;
        case -2:
            selected = (selected + 1) % ENTRIES.length;
            break;
        case -5:
            choose(selected);
            break;
        case -7:
            midlet.quit();
            break;
        }
    }

    void handlePointer(int x, int y) {
        for (int i = 0; i < ENTRIES.length; i++) {
            if (y >= entryTop(i) && y < entryTop(i) + ENTRY_HEIGHT) {
                selected = i;
                choose(i);
            }
        }
    }

    private void choose(int entry) {
        if (entry == 0) {
            gameScreen.startGame();
        } else {
            midlet.quit();
        }
    }
}
