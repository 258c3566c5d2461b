package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The ad server's client. A load asks the server for an ad of the zone and size over HTTP; the
 * answer is the ad's image, with its link in the X-Ad-Link header. The listener gets [Image, link],
 * or the error, after which the load is tried again after a pause when retry is "true". One load
 * runs at a time.
 */
public final class AdService {

    private static final long RETRY_DELAY = 5000;

    private final String requestUrl;
    private final AdListener listener;
    private final boolean retry;
    private volatile boolean loading;

    public AdService(MIDlet midlet, String zoneId, int width, int height, AdListener listener, String serverUrl, String retry) {
        this.requestUrl = serverUrl + "?zone=" + zoneId + "&width=" + width + "&height=" + height;
        this.listener = listener;
        this.retry = "true".equals(retry);
    }

    public synchronized void requestAd() {
        if (!loading) {
            loading = true;
            new AdLoadThread(this).start();
        }
    }

    static void loadAds(AdService owner) {
        int errorCode = -1;
        Vector ad = null;
        HttpConnection connection = null;
        try {
            connection = (HttpConnection) Connector.open(owner.requestUrl);
            if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
                errorCode = connection.getResponseCode();
            } else {
                InputStream in = connection.openInputStream();
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0;) {
                    data.write(buffer, 0, n);
                }
                in.close();
                byte[] image = data.toByteArray();
                ad = new Vector();
                ad.addElement(Image.createImage(image, 0, image.length));
                ad.addElement(connection.getHeaderField("X-Ad-Link"));
            }
        } catch (Exception e) {
            ad = null;
        } finally {
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception ignored) {
            }
        }
        if (ad != null) {
            owner.loading = false;
            owner.listener.adsReceived(ad);
            return;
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
