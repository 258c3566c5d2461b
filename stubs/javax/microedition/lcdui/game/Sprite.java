/*
 * Stand-in for MIDP's Sprite, only the members that the game calls. It comes before MicroEmulator's
 * Sprite, which counts frames by rows, not columns, in a pixel-level collision and so throws.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite extends Layer {

    private final Image image;
    private final int columns;
    private int[] sequence;
    private int frame;

    public Sprite(Image image, int frameWidth, int frameHeight) {
        super(0, 0, frameWidth, frameHeight, true);
        this.image = image;
        this.columns = image.getWidth() / frameWidth;
        this.sequence = new int[columns * (image.getHeight() / frameHeight)];
        for (int i = 0; i < sequence.length; i++) {
            sequence[i] = i;
        }
    }

    public void setFrameSequence(int[] sequence) {
        // A null sequence is stored as is here, whereas MIDP's Sprite restores the default
        // sequence on null and checks every frame number.
        this.sequence = sequence;
        this.frame = 0;
    }

    public final void setFrame(int index) {
        // Any index is stored unchecked, unlike MIDP's Sprite, which throws
        // IndexOutOfBoundsException for an index outside the frame sequence.
        frame = index;
    }

    public final void nextFrame() {
        frame = (frame + 1) % sequence.length;
    }

    private int frameX() {
        return getWidth() * (sequence[frame] % columns);
    }

    private int frameY() {
        return getHeight() * (sequence[frame] / columns);
    }

    public final void paint(Graphics g) {
        if (isVisible()) {
            g.drawRegion(image, frameX(), frameY(), getWidth(), getHeight(), 0, getX(), getY(), Graphics.TOP | Graphics.LEFT);
        }
    }

    // At pixel level, only where both frames have an opaque pixel.
    public final boolean collidesWith(Sprite other, boolean pixelLevel) {
        if (!isVisible() || !other.isVisible()) {
            return false;
        }
        int left = Math.max(getX(), other.getX());
        int top = Math.max(getY(), other.getY());
        int width = Math.min(getX() + getWidth(), other.getX() + other.getWidth()) - left;
        int height = Math.min(getY() + getHeight(), other.getY() + other.getHeight()) - top;
        if (width <= 0 || height <= 0) {
            return false;
        }
        if (!pixelLevel) {
            return true;
        }
        int[] mine = new int[width * height];
        int[] theirs = new int[width * height];
        image.getRGB(mine, 0, width, frameX() + left - getX(), frameY() + top - getY(), width, height);
        other.image.getRGB(theirs, 0, width, other.frameX() + left - other.getX(), other.frameY() + top - other.getY(), width, height);
        for (int i = 0; i < mine.length; i++) {
            if ((mine[i] >>> 24) != 0 && (theirs[i] >>> 24) != 0) {
                return true;
            }
        }
        return false;
    }
}
