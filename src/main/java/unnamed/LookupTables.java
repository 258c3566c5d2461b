package unnamed;

/**
 * The level that GameMap plays: 500 rows of 10 tile codes (0 empty, 1 block, 3 bomb, 4 spikes,
 * 11 goal, 18 pit, 25 coin). Four empty rows, then ten rows repeated to the end. The first three
 * columns stay free of hazards, so every row leaves a way through.
 */
public final class LookupTables {

    private static final int[][] ROWS = {
        { 0, 25, 0, 0, 0, 25, 0, 0, 0, 0 },
        { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
        { 0, 0, 0, 0, 1, 1, 1, 1, 0, 0 },
        { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
        { 0, 0, 0, 0, 4, 0, 0, 0, 3, 0 },
        { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
        { 0, 0, 0, 0, 0, 0, 18, 0, 0, 0 },
        { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
        { 0, 0, 0, 11, 0, 0, 0, 0, 0, 0 },
        { 25, 25, 0, 0, 0, 0, 0, 0, 0, 0 },
    };

    public static final int[][] lookupTable = new int[500][];

    static {
        for (int row = 0; row < lookupTable.length; row++) {
            lookupTable[row] = row < 4 ? new int[10] : ROWS[(row - 4) % ROWS.length];
        }
    }
}
