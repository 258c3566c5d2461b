/*
 * Runs AdService.retryLoad for its service on a separate thread and discards any exception it
 * throws.
 */
package unnamed;

final class AdRetryThread extends Thread {

    private final AdService owner;

    AdRetryThread(AdService service) {
        owner = service;
    }

    public void run() {
        try {
            AdService.retryLoad(owner);
        } catch (Exception ignored) {
        }
    }
}
