package MelnoVio;

// Screen size and ad settings.
public final class GameConfig {

    public static final int SCREEN_WIDTH = 240;
    public static final int SCREEN_HEIGHT = 320;

    // The height that the map and the background fill.
    public static final int viewHeight = SCREEN_HEIGHT;

    public static final String adZoneId = "melnovio";

    // The ad server: the stand-in in stubs/.
    public static String adServerUrl = "http://localhost:8086/ad";
}
