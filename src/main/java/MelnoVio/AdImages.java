/*
 * Asks AdService once, at construction, for a banner as wide as the screen and 50 pixels high,
 * retried after failures. The image that arrives serves both bands, and showAd hands the ad's link
 * to the platform, only logging a ConnectionNotFoundException.
 */
package MelnoVio;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdService;

/**
 * The banner ad shown in the top and bottom bands. It comes from the ad server; showAd opens its
 * link.
 */
public final class AdImages implements AdListener {

    public static Image topAdImage;
    public static Image bottomAdImage;

    private final ApplicationMidlet midlet;
    /**
     * Empty until the first ad arrives.
     */
    private String adUrl = "";

    AdImages(ApplicationMidlet midlet) {
        this.midlet = midlet;
        new AdService(midlet, GameConfig.adZoneId, GameConfig.SCREEN_WIDTH, 50, this, GameConfig.adServerUrl, "true").requestAd();
    }

    public void adsReceived(Vector adInfo) {
        topAdImage = (Image) adInfo.elementAt(0);
        // Both bands hold the same Image object.
        bottomAdImage = topAdImage;
        adUrl = (String) adInfo.elementAt(1);
    }

    public void adsReceivedError(int errorCode) {
    }

    void showAd() {
        try {
            midlet.platformRequest(adUrl);
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }
}
