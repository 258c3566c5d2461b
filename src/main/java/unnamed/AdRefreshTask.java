/*
 * Polls the full-screen ad forever: it calls refreshAd, then sleeps ten seconds, and swallows
 * exceptions so the loop never ends.
 */
package unnamed;

final class AdRefreshTask implements Runnable {
    private final FullScreenAd fullScreenAd;

    AdRefreshTask(FullScreenAd fullScreenAd) {
        this.fullScreenAd = fullScreenAd;
    }

    public void run() {

        while (true) {
            try {
                fullScreenAd.refreshAd();
                Thread.sleep(10000);
            } catch (Exception ignored) {
            }
        }

    }
}
