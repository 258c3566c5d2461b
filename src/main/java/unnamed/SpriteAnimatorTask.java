/*
 * Timer tick that calls the SpriteAnimator's update once per run.
 */
package unnamed;

import java.util.TimerTask;

final class SpriteAnimatorTask extends TimerTask {

    private final SpriteAnimator animator;

    SpriteAnimatorTask(SpriteAnimator animator) {
        this.animator = animator;
    }

    public void run() {
        animator.update();
    }
}
