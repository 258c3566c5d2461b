/*
 * Scrolls two stacked copies of the background image upward. resetPositions puts copy 0 at y 0 and
 * copy 1 one image height below it. A timer runs ScrollTask every 25 ms, and while gameStatus is
 * 1, scroll moves both copies up by scrollSpeed. Once copy 0 is a full view height above the top,
 * both are restacked. computeScrollSpeed, createSprites and resetPositions must run before paint
 * or scroll.
 */
package unnamed;

import MelnoVio.GameConfig;
import MelnoVio.GameScreen;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class ScrollingBackground {

    private Sprite[] sprites;
    private int spriteCount = 2;

    private Timer timer;

    private int[] xPositions;
    private int[] yPositions;

    private final int wrapHeight = GameConfig.viewHeight;
    private static int scrollPeriod = 25;
    private static int scrollSpeed;

    public ScrollingBackground(GameScreen parent) {

    }

    public static void computeScrollSpeed() {
        // Ties background speed to the tile sheet height, for example 200 / 50 = 4 pixels per
        // tick. A sheet under 50 pixels high gives 0, and the background stays still.
        scrollSpeed = GameScreen.newObjectImage.getHeight() / 50;
    }

    public void createSprites() {
        sprites = new Sprite[spriteCount];

        for (int i = 0; i < spriteCount; i++) {
            sprites[i] = new Sprite(GameScreen.bgImage, GameScreen.bgImage.getWidth(), GameScreen.bgImage.getHeight());
        }
    }

    public void resetPositions() {
        // Sets the count back to 2 before the position arrays are sized from it.
        spriteCount = 2;

        xPositions = new int[spriteCount];
        yPositions = new int[spriteCount];

        int yOffset = 0;

        for (int i = 0; i < spriteCount; i++) {
            yPositions[i] = yOffset;
            yOffset = yOffset + GameScreen.bgImage.getHeight();
            xPositions[i] = 0;
        }
    }

    public void paint(Graphics g) {
        sprites[0].setFrame(0);
        sprites[0].setPosition(xPositions[0], yPositions[0]);
        sprites[0].paint(g);

        sprites[1].setFrame(0);
        sprites[1].setPosition(xPositions[1], yPositions[1]);
        sprites[1].paint(g);
    }

    /**
     * Only one timer is ever created; later calls do nothing once it exists.
     */
    public void startScrolling() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new ScrollTask(this), 1, scrollPeriod);
        }
    }

    void scroll() {
        if (GameScreen.gameStatus == 1) {
            for (int i = 0; i < spriteCount; i++) {
                yPositions[i] = yPositions[i] - scrollSpeed;

                // once the first tile has left the view, stack the tiles again from the top
                if (yPositions[0] <= -wrapHeight) {
                    int yOffset = 0;
                    for (int j = 0; j < spriteCount; j++) {
                        yPositions[j] = yOffset;
                        yOffset = yOffset + GameScreen.bgImage.getHeight();
                        xPositions[j] = 0;
                    }
                    break;
                }
            }
        }
    }
}
