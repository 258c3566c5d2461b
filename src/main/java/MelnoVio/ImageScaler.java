package MelnoVio;

import javax.microedition.lcdui.Image;

// Resizes images and holds the exit icon.
public final class ImageScaler {

    public static Image exitIcon;

    static {
        try {
            exitIcon = Image.createImage("/res/exit.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // A new image of the given size, sampled from the nearest source pixel, alpha kept.
    public static Image scale(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = sourcePixels[(y * sourceHeight / height) * sourceWidth + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }
}
