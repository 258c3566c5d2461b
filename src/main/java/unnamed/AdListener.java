package unnamed;

import java.util.Vector;

public interface AdListener {

    // Element 0 is the ad's Image, element 1 its link.
    void adsReceived(Vector adInfo);

    // The HTTP status of a refused load, or -1.
    void adsReceivedError(int errorCode);
}
