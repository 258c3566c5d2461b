package unnamed;

// A third level, for GameScreen.level 3.
public final class TileMap {

    public static final int[][] tiles = new int[500][10];
}
