/*
 * Draws the two-entry start menu and turns keys and taps into a choice: the first entry starts a
 * game through GameScreen, and the second quits the MIDlet.
 */
package MelnoVio;

import javax.microedition.lcdui.Graphics;

/**
 * The start menu: Play and Exit, one below the other in the middle of the screen.
 */
final class MenuScreen {

    private static final String[] ENTRIES = { "Play", "Exit" };
    private static final int ENTRY_HEIGHT = 40;
    /**
     * Centres the two 40-pixel rows: 320 / 2 - 40 = 120, so Play covers y 120 to 159 and Exit
     * covers 160 to 199.
     */
    private static final int TOP = GameConfig.SCREEN_HEIGHT / 2 - ENTRY_HEIGHT;

    private final GameScreen gameScreen;
    private final ApplicationMidlet midlet;
    private int selected = 0;

    MenuScreen(GameScreen gameScreen, ApplicationMidlet midlet) {
        this.gameScreen = gameScreen;
        this.midlet = midlet;
    }

    void paint(Graphics g) {
        for (int i = 0; i < ENTRIES.length; i++) {
            if (i == selected) {
                g.setColor(0xF6EA2E);
                g.fillRect(0, TOP + i * ENTRY_HEIGHT, GameConfig.SCREEN_WIDTH, ENTRY_HEIGHT);
            }
            g.setColor(i == selected ? 0x191919 : 0xFFFFFF);
            g.drawString(ENTRIES[i], GameConfig.SCREEN_WIDTH / 2, TOP + i * ENTRY_HEIGHT + 10, Graphics.TOP | Graphics.HCENTER);
        }
    }

    void handleKey(int keyCode) {
        if (keyCode == -1 || keyCode == -2) {
            // With two entries, 1 - selected flips between 0 and 1, so either code moves to the
            // other entry.
            selected = 1 - selected;
        } else if (keyCode == -5) {
            choose(selected);
        } else if (keyCode == -7) {
            midlet.quit();
        }
    }

    void handlePointer(int x, int y) {
        if (y >= TOP && y < TOP + ENTRIES.length * ENTRY_HEIGHT) {
            // A tap selects and chooses at once, e.g. y = 170 gives (170 - 120) / 40 = 1, Exit;
            // taps outside the rows are ignored.
            selected = (y - TOP) / ENTRY_HEIGHT;
            choose(selected);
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
