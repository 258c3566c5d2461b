package unnamed;

// A third level; GameMap never selects it.
public final class TileMap {

    public static final int[][] tiles = new int[500][10];
}
