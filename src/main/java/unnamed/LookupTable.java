package unnamed;

// A second level; GameMap never selects it.
public final class LookupTable {

    public static final int[][] table = new int[500][10];
}
