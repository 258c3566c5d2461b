package unnamed;

/**
 * A third level, 500 rows of 10 tile codes; GameMap never selects it, so it is left empty.
 */
public final class TileMap {

    public static final int[][] tiles = new int[500][10];
}
