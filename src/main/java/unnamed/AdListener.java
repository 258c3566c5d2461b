package unnamed;

import java.util.Vector;

/**
 * Receives the outcome of an AdService load.
 */
public interface AdListener {

    /**
     * Element 0 is the ad's Image and element 1 its link.
     */
    void adsReceived(Vector adInfo);

    /**
     * The HTTP status of a refused load, or -1 when the server could not be reached or sent no
     * image.
     */
    void adsReceivedError(int errorCode);
}
