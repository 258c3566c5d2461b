package unnamed;

/**
 * A second level, 500 rows of 10 tile codes; GameMap never selects it, so it is left empty.
 */
public final class LookupTable {

    public static final int[][] table = new int[500][10];
}
