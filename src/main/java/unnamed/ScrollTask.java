/*
 * Timer tick that advances a ScrollingBackground by one scroll call.
 */
package unnamed;

import java.util.TimerTask;

final class ScrollTask extends TimerTask {

    private final ScrollingBackground background;

    ScrollTask(ScrollingBackground background) {
        this.background = background;
    }

    public void run() {
        background.scroll();
    }
}
