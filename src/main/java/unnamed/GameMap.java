/*
 * Runs one level of a vertically scrolling tile map that the player's three-part sprite must get
 * through. reset copies the chosen level's 500×10 grid and starts a timer. paintMap draws the
 * visible rows and also collects coins and records hits against the player's head, body and tail
 * sprites. applyHits turns recorded hits into lost lives. scrollMap moves the rows upward.
 * GameScreen's static fields are the shared state: gameStatus 1 enables scrolling and hit tests,
 * and any hit sets it to 7. createSprites must run before paintMap, and reset must run before the
 * first paint so that map exists.
 */
package unnamed;

import MelnoVio.ApplicationMidlet;
import MelnoVio.GameConfig;
import MelnoVio.GameScreen;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class GameMap {

    private Sprite blockSprite;
    private int viewHeight = GameConfig.viewHeight;
    private SpriteSetup tileSprites;
    public SpriteAnimator ballSprites;
    private Timer timer;
    public GameScreen canvas;
    /**
     * Lives left; reset restores 3 and coin bonuses raise it back toward 3.
     */
    public int lives = 3;

    /**
     * Single-element arrays that give the map size, 10 columns by 500 rows. copyMap and the
     * end-of-map test read element 0.
     */
    private int[] mapColumns = {10};
    private int[] mapRows = {500};

    private int[][] map;

    private int drawRow;
    private int visibleRows;

    private int scrollOffset;
    /**
     * Index of the first map row drawn; scrollMap advances it by rowStep each time a full row has
     * scrolled off.
     */
    private int scrollRow = 0;
    private int pixelOffset;
    /**
     * Pixel y of the first drawn row. scrollMap lowers it by 5 per call, and paintMap stacks the
     * following rows below it.
     */
    private int mapY;
    private int rowStep;
    /**
     * Coins collected since the last life bonus; applyHits converts each 50 into one life.
     */
    private int coinCount;
    private int tickPeriod = 15;

    /**
     * Hit flags that paintMap sets and applyHits consumes and clears.
     */
    private boolean hitBlock;
    private boolean hitBomb;
    private boolean hitSpikes;
    private boolean hitPit;
    private boolean hitGoal;

    /**
     * While false, paintMap skips all hit tests; within this class only reset sets it back to
     * true.
     */
    public boolean collisionEnabled = true;

    public GameMap(GameScreen gameScreen, ApplicationMidlet midlet) {

        this.canvas = gameScreen;
        this.tileSprites = new SpriteSetup(this);
        this.ballSprites = new SpriteAnimator(this);
    }

    public void reset() {
        pixelOffset = 0;
        // The first row starts 50 pixels down, less GameScreen.hudOffset.
        mapY = 50 - GameScreen.hudOffset;
        collisionEnabled = true;

        lives = 3;
        scrollRow = 0;
        rowStep = 1;
        scrollOffset = 0;

        // GameScreen.level picks the map
        if (GameScreen.level == 1) {
            // Levels other than 1–3 leave map unchanged, which is still null if no earlier reset
            // copied one.
            copyMap(LookupTables.lookupTable);
        } else if (GameScreen.level == 2) {
            copyMap(LookupTable.table);
        } else if (GameScreen.level == 3) {
            copyMap(TileMap.tiles);
        }
        tileSprites.reset();
        ballSprites.reset();
        ballSprites.startTimer();

        // The guard keeps later resets from starting a second MapTask, so one timer runs across
        // all levels: first after 500 ms, then every 15 ms.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new MapTask(this), 500, tickPeriod);
        }
    }

    /**
     * Copies into a freshly allocated 500×10 array, so collected coins are zeroed only in this
     * copy and the shared level tables stay intact. A source with fewer than 500 rows or 10
     * columns throws ArrayIndexOutOfBoundsException.
     */
    private void copyMap(int[][] source) {

        map = new int[mapRows[0]][mapColumns[0]];

        for (int col = 0; col < mapColumns[0]; col++) {
            for (int row = 0; row < mapRows[0]; row++) {
                map[row][col] = source[row][col];
            }
        }
    }

    /**
     * The player and overlay sprites split their images into 3 equal-width frames. The tile sheet
     * is cut into 6 columns by 5 rows of frames, and those frame sizes also set the map's tile
     * width and row height.
     */
    public void createSprites() {

        SpriteAnimator.headSprite = new Sprite(GameScreen.palImage, GameScreen.palImage.getWidth() / 3, GameScreen.palImage.getHeight());
        SpriteAnimator.bodySprite = new Sprite(GameScreen.palImage, GameScreen.palImage.getWidth() / 3, GameScreen.palImage.getHeight());
        SpriteAnimator.tailSprite = new Sprite(GameScreen.palImage, GameScreen.palImage.getWidth() / 3, GameScreen.palImage.getHeight());

        SpriteAnimator.headOverlay = new Sprite(GameScreen.shieldImage, GameScreen.shieldImage.getWidth() / 3, GameScreen.shieldImage.getHeight());
        SpriteAnimator.bodyOverlay = new Sprite(GameScreen.shieldImage, GameScreen.shieldImage.getWidth() / 3, GameScreen.shieldImage.getHeight());
        SpriteAnimator.tailOverlay = new Sprite(GameScreen.shieldImage, GameScreen.shieldImage.getWidth() / 3, GameScreen.shieldImage.getHeight());

        this.tileSprites.createSprites();
        this.blockSprite = new Sprite(GameScreen.newObjectImage, GameScreen.newObjectImage.getWidth() / 6, GameScreen.newObjectImage.getHeight() / 5);
    }

    public void paintMap(Graphics g) {

        int x = 0;
        int rowY = mapY;

        int rowStart = scrollRow;
        drawRow = rowStart;

        // For example, with viewHeight 300 and a 200-pixel-high sheet (40-pixel rows), this gives
        // 300/40 = 7. The inclusive loop below then draws 8 rows, one more than fits, so a partly
        // scrolled row is still covered.
        int rowsOnScreen = viewHeight / (GameScreen.newObjectImage.getHeight() / 5);
        visibleRows = rowsOnScreen;

        for (int row = drawRow; row <= drawRow + visibleRows && row >= 0; row++) {

            // Always walks 10 columns, starting at x 0 and stepping one tile width each time.
            for (int col = 0; col < 10; col++) {

                // Each listed code draws a fixed frame of the block sheet. Codes 3, 25, 4, 11 and
                // 18 use SpriteSetup's own sprites, and 0 or any unlisted code draws nothing.
                if (map[row][col] == 1) {
                    blockSprite.setFrame(0);
                    blockSprite.setPosition(x, rowY);
                    blockSprite.paint(g);
                } else if (map[row][col] == 5) {
                    blockSprite.setFrame(3);
                    blockSprite.setPosition(x, rowY);
                    blockSprite.paint(g);
                } else if (map[row][col] == 6) {
                    blockSprite.setFrame(4);
                    blockSprite.setPosition(x, rowY);
                    blockSprite.paint(g);
                } else if (map[row][col] == 7) {
                    blockSprite.setFrame(5);
                    blockSprite.setPosition(x, rowY);
                    blockSprite.paint(g);
                } else if (map[row][col] == 8) {
                    blockSprite.setFrame(6);
                    blockSprite.setPosition(x, rowY);
                    blockSprite.paint(g);
                } else if (map[row][col] == 9) {
                    blockSprite.setFrame(7);
                    blockSprite.setPosition(x, rowY);
                    blockSprite.paint(g);
                } else if (map[row][col] == 12) {
                    blockSprite.setFrame(9);
                    blockSprite.setPosition(x, rowY);
                    blockSprite.paint(g);
                } else if (map[row][col] == 13) {
                    blockSprite.setFrame(10);
                    blockSprite.setPosition(x, rowY);
                    blockSprite.paint(g);
                } else if (map[row][col] == 14) {
                    blockSprite.setFrame(11);
                    blockSprite.setPosition(x, rowY);
                    blockSprite.paint(g);
                } else if (map[row][col] == 15) {
                    blockSprite.setFrame(12);
                    blockSprite.setPosition(x, rowY);
                    blockSprite.paint(g);
                } else if (map[row][col] == 16) {
                    blockSprite.setFrame(13);
                    blockSprite.setPosition(x, rowY);
                    blockSprite.paint(g);
                } else if (map[row][col] == 19) {
                    blockSprite.setFrame(15);
                    blockSprite.setPosition(x, rowY);
                    blockSprite.paint(g);
                } else if (map[row][col] == 20) {
                    blockSprite.setFrame(16);
                    blockSprite.setPosition(x, rowY);
                    blockSprite.paint(g);
                } else if (map[row][col] == 21) {
                    blockSprite.setFrame(17);
                    blockSprite.setPosition(x, rowY);
                    blockSprite.paint(g);
                } else if (map[row][col] == 22) {
                    blockSprite.setFrame(18);
                    blockSprite.setPosition(x, rowY);
                    blockSprite.paint(g);
                } else if (map[row][col] == 23) {
                    blockSprite.setFrame(19);
                    blockSprite.setPosition(x, rowY);
                    blockSprite.paint(g);
                } else if (map[row][col] == 26) {
                    blockSprite.setFrame(21);
                    blockSprite.setPosition(x, rowY);
                    blockSprite.paint(g);
                } else if (map[row][col] == 27) {
                    blockSprite.setFrame(22);
                    blockSprite.setPosition(x, rowY);
                    blockSprite.paint(g);
                } else if (map[row][col] == 28) {
                    blockSprite.setFrame(23);
                    blockSprite.setPosition(x, rowY);
                    blockSprite.paint(g);
                } else if (map[row][col] == 29) {
                    blockSprite.setFrame(24);
                    blockSprite.setPosition(x, rowY);
                    blockSprite.paint(g);
                } else if (map[row][col] == 30) {
                    blockSprite.setFrame(25);
                    blockSprite.setPosition(x, rowY);
                    blockSprite.paint(g);
                } else if (map[row][col] == 33) {
                    blockSprite.setFrame(27);
                    blockSprite.setPosition(x, rowY);
                    blockSprite.paint(g);
                } else if (map[row][col] == 34) {
                    blockSprite.setFrame(28);
                    blockSprite.setPosition(x, rowY);
                    blockSprite.paint(g);
                } else if (map[row][col] == 3) {
                    SpriteSetup.bombSprite.setFrame(0);
                    SpriteSetup.bombSprite.setPosition(x, rowY);
                    SpriteSetup.bombSprite.paint(g);
                } else if (map[row][col] == 25) {
                    // collectable: picked up when the head touches it
                    SpriteSetup.coinSprite.setPosition(x, rowY);
                    SpriteSetup.coinSprite.paint(g);
                    // A pixel-level test. Zeroing the cell means the coin is counted once, with 5
                    // points and one step toward the life bonus.
                    if (SpriteAnimator.headSprite.collidesWith(SpriteSetup.coinSprite, true)) {
                        map[row][col] = 0;
                        coinCount++;
                        GameScreen.score = GameScreen.score + 5;
                    }
                } else if (map[row][col] == 4) {
                    SpriteSetup.spikesSprite.setPosition(x, rowY);
                    SpriteSetup.spikesSprite.paint(g);
                } else if (map[row][col] == 11) {
                    SpriteSetup.goalSprite.setPosition(x, rowY);
                    SpriteSetup.goalSprite.paint(g);
                } else if (map[row][col] == 18) {
                    SpriteSetup.pitSprite.setPosition(x, rowY);
                    SpriteSetup.pitSprite.paint(g);
                }

                // These tests run after every cell and use each sprite's current position, which
                // is where it was last placed in this or an earlier paint.
                if (collisionEnabled) {
                    if (GameScreen.gameStatus == 1) {

                        // Block hits are checked first. A bomb hit comes next
                        // and takes precedence over spikes, pits and goal. Any hit sets status 7,
                        // which stops further checks until status is 1 again.
                        if (SpriteAnimator.headSprite.collidesWith(blockSprite, true) || SpriteAnimator.bodySprite.collidesWith(blockSprite, true) || SpriteAnimator.tailSprite.collidesWith(blockSprite, true)) {
                            hitBlock = true;
                            GameScreen.gameStatus = 7;
                        } else if (!SpriteAnimator.headSprite.collidesWith(SpriteSetup.bombSprite, true) && !SpriteAnimator.bodySprite.collidesWith(SpriteSetup.bombSprite, true) && !SpriteAnimator.tailSprite.collidesWith(SpriteSetup.bombSprite, true)) {
                            if (SpriteAnimator.headSprite.collidesWith(SpriteSetup.spikesSprite, true) || SpriteAnimator.bodySprite.collidesWith(SpriteSetup.spikesSprite, true) || SpriteAnimator.tailSprite.collidesWith(SpriteSetup.spikesSprite, true)) {
                                hitSpikes = true;
                                GameScreen.gameStatus = 7;
                            } else if (SpriteAnimator.headSprite.collidesWith(SpriteSetup.pitSprite, true) || SpriteAnimator.bodySprite.collidesWith(SpriteSetup.pitSprite, true) || SpriteAnimator.tailSprite.collidesWith(SpriteSetup.pitSprite, true)) {
                                hitPit = true;
                                GameScreen.gameStatus = 7;
                            } else if (SpriteAnimator.headSprite.collidesWith(SpriteSetup.goalSprite, true) || SpriteAnimator.bodySprite.collidesWith(SpriteSetup.goalSprite, true) || SpriteAnimator.tailSprite.collidesWith(SpriteSetup.goalSprite, true)) {
                                hitGoal = true;
                                GameScreen.gameStatus = 7;
                            }
                        } else {
                            hitBomb = true;
                            GameScreen.gameStatus = 7;
                        }
                    }
                }

                // Moves to the next column, one sheet-frame width to the right.
                x = x + GameScreen.newObjectImage.getWidth() / 6;
            }
            rowY = rowY + GameScreen.newObjectImage.getHeight() / 5;
            x = 0;

            // end of the map reached
            if (row >= mapRows[0] - visibleRows) {
                // If an ad is waiting, this switches to the controls state with status 0;
                // otherwise it sets status 4.
                if (FullScreenAd.currentAd != null) {
                    GameScreen.gameStatus = 0;
                    GameScreen.state = GameScreen.stateControls;
                } else {
                    GameScreen.gameStatus = 4;
                }
            }
        }
        // The player sprites are painted after all tiles, so they appear on top.
        ballSprites.paint(g);
    }

    /**
     * Each flag is handled on its own, and the goal is included: each costs one life, is cleared,
     * and turns collision off until the next reset. Any branch that leaves lives at 0 or below
     * calls canvas.gameOver.
     */
    public void applyHits() {
        if (hitBlock) {
            lives--;
            hitBlock = false;
            collisionEnabled = false;

            if (lives <= 0) {
                canvas.gameOver();
            }
        }
        if (hitBomb) {
            lives--;
            hitBomb = false;
            collisionEnabled = false;

            if (lives <= 0) {
                canvas.gameOver();
            }
        }
        if (hitSpikes) {
            lives--;
            hitSpikes = false;
            collisionEnabled = false;

            if (lives <= 0) {
                canvas.gameOver();
            }
        }
        if (hitPit) {
            lives--;
            hitPit = false;
            collisionEnabled = false;

            if (lives <= 0) {
                canvas.gameOver();
            }
        }
        if (hitGoal) {
            lives--;
            hitGoal = false;
            collisionEnabled = false;

            if (lives <= 0) {
                canvas.gameOver();
            }
        }
        // every 50 collectables restore one life, up to 3
        if (coinCount >= 50) {
            coinCount = 0;
            // At full lives the counter still resets, so for example 50 coins collected with 3
            // lives add nothing.
            if (lives < 3) {
                lives++;
            }
        }
    }

    /**
     * Runs only while gameStatus is 1. It moves the rows up 5 pixels per call and, once the first
     * row is fully above the top, advances scrollRow, sets mapY to 0 and adds a point. For
     * example, with 40-pixel rows, 8 calls from mapY 0 reach -40. With 42-pixel rows it reaches
     * -45 and the reset to 0 drops the extra 3 pixels.
     */
    public void scrollMap() {

        if (GameScreen.gameStatus == 1) {

            mapY -= 5;

            int rowHeight = GameScreen.newObjectImage.getHeight() / 5;

            if (mapY <= -rowHeight) {
                scrollRow += rowStep;

                mapY = 0;
                GameScreen.score = GameScreen.score + 1;
            }
        }
    }
}
