package MelnoVio;

import java.util.TimerTask;

/**
 * The game's tick, every GameScreen.tickPeriod ms: steers the player while a key or touch is held,
 * moves on the statuses that wait for time rather than input, and redraws.
 */
final class GameTask extends TimerTask {

    private static final int READY_TICKS = 150;
    private static final int HIT_TICKS = 50;
    private static final int GAME_OVER_TICKS = 300;

    private final GameScreen gameScreen;
    private int lastStatus = -1;
    private int ticks;

    GameTask(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }

    public void run() {
        int status = GameScreen.gameStatus;
        if (status == 4 && GameScreen.state == GameScreen.statePlay) {
            // At the end of the map every paint sets 4 again: the run ends once, then counts as
            // game over until the menu.
            if (lastStatus != 3) {
                gameScreen.gameOver();
            }
            status = 3;
        }
        if (status != lastStatus) {
            lastStatus = status;
            ticks = 0;
        }
        ticks++;
        gameScreen.moveBall();
        gameScreen.moveBallRight();
        if (GameScreen.state == GameScreen.statePlay) {
            if (status == 2 && ticks >= READY_TICKS) {
                GameScreen.gameStatus = 1;
                gameScreen.playMusic();
            } else if (status == 7 && ticks >= HIT_TICKS) {
                GameScreen.gameStatus = 1;
            } else if (status == 3 && ticks >= GAME_OVER_TICKS) {
                GameScreen.showMenu();
            }
        }
        gameScreen.redraw();
    }
}
