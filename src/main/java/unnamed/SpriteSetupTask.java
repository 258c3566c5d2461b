package unnamed;

import java.util.TimerTask;

// Steps the animated tiles (coin, spikes, goal, pit) to their next frame.
final class SpriteSetupTask extends TimerTask {

    public void run() {
        SpriteSetup.coinSprite.nextFrame();
        SpriteSetup.spikesSprite.nextFrame();
        SpriteSetup.goalSprite.nextFrame();
        SpriteSetup.pitSprite.nextFrame();
    }
}
