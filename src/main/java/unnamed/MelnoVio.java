package unnamed;

import MelnoVio.GameScreen;

/**
 * The screen size and the game canvas, for the sprite classes. The MIDlet sets screen before it
 * builds the canvas.
 */
public final class MelnoVio {

    public static MelnoVio screen;
    public static GameScreen gameCanvas;

    public final int width;
    public final int height;

    public MelnoVio(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
