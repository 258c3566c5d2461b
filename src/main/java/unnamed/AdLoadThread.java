/*
 * Runs AdService.loadAds for its service on a separate thread and discards any exception it
 * throws.
 */
package unnamed;

final class AdLoadThread extends Thread {

    private final AdService owner;

    AdLoadThread(AdService service) {
        owner = service;
    }

    public void run() {
        try {
            AdService.loadAds(owner);
        } catch (Exception ignored) {
        }
    }
}
