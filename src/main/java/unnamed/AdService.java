/*
 * Fetches one ad image and its link over HTTP on a thread that requestAd starts, and hands them to
 * the AdListener. The loading flag lets only one load chain run at a time. With retry on, each
 * failure reports the error and starts another attempt, so loads repeat until one succeeds.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The ad server's client: asks for an ad of the zone and size over HTTP; the answer is its image,
 * with its link in the X-Ad-Link header. After an error the load is tried again when retry is "true".
 */
public final class AdService {

    private static final long RETRY_DELAY = 5000;

    private final String requestUrl;
    private final AdListener listener;
    private final boolean retry;
    private volatile boolean loading;

    public AdService(MIDlet midlet, String zoneId, int width, int height, AdListener listener, String serverUrl, String retry) {
        // For zone melnovio at 240 by 50, this appends ?zone=melnovio&width=240&height=50 to the
        // server URL.
        this.requestUrl = serverUrl + "?zone=" + zoneId + "&width=" + width + "&height=" + height;
        this.listener = listener;
        this.retry = "true".equals(retry);
    }

    public synchronized void requestAd() {
        if (!loading) {
            // Set here and cleared only on success or on a failure without retry, so calls made
            // during a load or its retries start nothing.
            loading = true;
            new AdLoadThread(this).start();
        }
    }

    static void loadAds(AdService owner) {
        int errorCode = -1;
        try {
            HttpConnection connection = (HttpConnection) Connector.open(owner.requestUrl);
            try {
                errorCode = connection.getResponseCode();
                if (errorCode == HttpConnection.HTTP_OK) {
                    Vector ad = new Vector();
                    ad.addElement(Image.createImage(connection.openInputStream()));
                    ad.addElement(connection.getHeaderField("X-Ad-Link"));
                    // Cleared before the callback, so the listener may request the next ad from
                    // within it.
                    owner.loading = false;
                    owner.listener.adsReceived(ad);
                    return;
                }
            } finally {
                connection.close();
            }
        } catch (Exception e) {
            // Any exception, including one after a 200 status such as an image that cannot be
            // decoded, is reported as -1.
            errorCode = -1;
        }
        System.out.println("Ad load failed: " + errorCode);
        owner.listener.adsReceivedError(errorCode);
        if (owner.retry) {
            new AdRetryThread(owner).start();
        } else {
            owner.loading = false;
        }
    }

    static void retryLoad(AdService owner) throws InterruptedException {
        Thread.sleep(RETRY_DELAY);
        loadAds(owner);
    }
}
