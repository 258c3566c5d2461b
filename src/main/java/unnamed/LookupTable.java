package unnamed;

// A second level, for GameScreen.level 2.
public final class LookupTable {

    public static final int[][] table = new int[500][10];
}
