package unnamed;

import java.util.TimerTask;

// Steps the animated tiles (coin, spikes, goal, pit) to their next frame.
final class SpriteSetupTask extends TimerTask {

    SpriteSetupTask(SpriteSetup owner, SpriteSetup setup) {
    }

    public void run() {
        SpriteSetup.eightFrameSprite.nextFrame();
        SpriteSetup.sixFrameSprite.nextFrame();
        SpriteSetup.fourFrameSprite.nextFrame();
        SpriteSetup.altFourFrameSprite.nextFrame();
    }
}
