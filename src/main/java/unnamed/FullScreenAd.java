/*
 * Shows a full-screen ad over the game and lets the player either open its link or close it. When
 * ads are on, the constructor creates an AdService with this object as its listener and starts an
 * AdRefreshTask that calls refreshAd every ten seconds. adsReceived stores an ad in a pending slot
 * and promotes it into the static currentAd, which paintAd draws. openLink and closeAd clear
 * currentAd, which lets a later refresh request another ad. loadImages must run before paintAd or
 * handlePointer, because they read the icons and screen size that it sets.
 */
package unnamed;

import MelnoVio.ApplicationMidlet;
import MelnoVio.GameConfig;
import MelnoVio.GameScreen;
import MelnoVio.ImageScaler;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FullScreenAd implements AdListener {


    private AdService adService;
    /**
     * The ad on screen, or null for none. GameMap reads it at the end of the map to choose the
     * next state.
     */
    public static Image currentAd = null;
    /**
     * A second ad held in reserve. adsReceived moves it into currentAd as soon as currentAd is
     * null.
     */
    private static Image pendingAd = null;
    private static Image clickIcon;
    private static Image closeIcon;
    private static Image clickIconPressed;
    private static Image closeIconPressed;


    private String pendingUrl = "";
    private String adUrl = "";

    private ApplicationMidlet midlet;
    /**
     * The selected button: 1 is the link button and any other value is the close button. Keys -1
     * and -2 toggle it between 1 and 2.
     */
    private int buttonState = 1;
    private int screenWidth;
    private int screenHeight;

    public FullScreenAd(ApplicationMidlet midlet, GameScreen gameScreen) {
        this.midlet = midlet;

        if (midlet.isAdOn) {
            this.adService = new AdService(this.midlet, GameConfig.adZoneId, screenWidth, screenHeight, this, GameConfig.adServerUrl, "true");
            new Thread(new AdRefreshTask(this)).start();
        }
    }

    public void refreshAd() {
        // Requests an ad only while at least one of the two slots is empty, so at most two ads are
        // held at once.
        if (currentAd == null || pendingAd == null) {
            adService.requestAd();
        }
    }

    public void loadImages(int screenWidth, int screenHeight) {
        if (midlet.isAdOn) {
            this.screenHeight = screenHeight;
            this.screenWidth = screenWidth;

            try {
                clickIcon = ImageScaler.scale(Image.createImage("/res/FullAdIcon/click.png"), 50, 50);
                closeIcon = ImageScaler.scale(Image.createImage("/res/FullAdIcon/close.png"), 50, 50);
                clickIconPressed = ImageScaler.scale(Image.createImage("/res/FullAdIcon/click1.png"), 50, 50);
                closeIconPressed = ImageScaler.scale(Image.createImage("/res/FullAdIcon/close1.png"), 50, 50);

            } catch (Exception e) {
                System.out.println("Full Screen Ad Image Load Error");
            }
        }
    }

    public void paintAd(Graphics g) {
        GameScreen.gameStatus = 0;

        g.drawImage(currentAd, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

        if (buttonState == 1) {
            // Each icon straddles an edge of the ad by half its height. For example, with screen
            // height 320, ad height 200 and icon height 50, the link icon's top is at
            // (320+200-50)/2 = 235, so it spans 235..285 across the ad's bottom at 260. The close
            // icon's bottom is at (320-200+50)/2 = 85, so it spans 35..85 across the ad's top at
            // 60. The two branches only swap which icon uses its pressed image.
            g.drawImage(clickIcon, screenWidth, (screenHeight + currentAd.getHeight() - clickIcon.getHeight()) / 2, Graphics.TOP | Graphics.RIGHT);
            g.drawImage(closeIconPressed, 0, (screenHeight - currentAd.getHeight() + clickIcon.getHeight()) / 2, Graphics.BOTTOM | Graphics.LEFT);
        } else {
            g.drawImage(clickIconPressed, screenWidth, (screenHeight + currentAd.getHeight() - clickIcon.getHeight()) / 2, Graphics.TOP | Graphics.RIGHT);
            g.drawImage(closeIcon, 0, (screenHeight - currentAd.getHeight() + clickIcon.getHeight()) / 2, Graphics.BOTTOM | Graphics.LEFT);
        }
    }

    public void handleKey(int keyCode) {

        switch (keyCode) {
            // soft keys are ignored
            case -7:
                break;

            case -6:
                break;

            // fire key activates the selected button
            case -5:
                // Fire acts on the selected button: state 1 opens the link, and any other value
                // closes the ad.
                if (buttonState == 1) {
                    openLink();
                } else {
                    closeAd();
                }
                break;

            // up/down switch the selected button
            case -1:
                buttonState = buttonState == 1 ? 2 : 1;
                break;

            case -2:
                buttonState = buttonState == 1 ? 2 : 1;
                break;
        }
    }

    public void handlePointer(int x, int y) {

        // Matches the drawn link icon's box: x within one icon width of the right edge, and y
        // strictly between the icon's top and its top plus one icon height. Edge pixels do not
        // count.
        if ((x < screenWidth)
                && (x > screenWidth - clickIcon.getWidth())
                && (y > (screenHeight + currentAd.getHeight() - clickIcon.getHeight()) / 2)
                && (y < (screenHeight + currentAd.getHeight() + clickIcon.getHeight()) / 2)) {
            openLink();
        }

        // Matches the drawn close icon's box, from its bottom minus one icon height up to its
        // bottom. This test runs even if the link test above already fired.
        if ((x < closeIconPressed.getWidth())
                && (x > 0)
                && (y > (screenHeight - currentAd.getHeight() - clickIcon.getHeight()) / 2)
                && (y < (screenHeight - currentAd.getHeight() + clickIcon.getHeight()) / 2)) {
            closeAd();
        }
    }

    private void openLink() {
        try {
            GameScreen.state = GameScreen.statePlay;
            GameScreen.gameStatus = 0;
            // If platformRequest throws, the next line is skipped and currentAd stays set, but the
            // game state has already switched to play.
            midlet.platformRequest(adUrl);
            currentAd = null;
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static void closeAd() {
        GameScreen.state = GameScreen.statePlay;
        // Resumes with status 1. GameMap.scrollMap and its collision checks act only on status 1,
        // while openLink leaves status 0.
        GameScreen.gameStatus = 1;
        currentAd = null;
    }

    /**
     * Expects element 0 to be an Image and element 1 to be the link String. A new ad is kept only
     * if the pending slot is empty; otherwise it is dropped. The pending ad is then promoted when
     * nothing is on screen, so with both slots empty an incoming ad goes straight to currentAd.
     */
    public void adsReceived(Vector adInfo) {
        if (pendingAd == null) {
            pendingAd = (Image) adInfo.elementAt(0);
            pendingUrl = (String) adInfo.elementAt(1);
        }

        if (pendingAd != null && currentAd == null) {
            currentAd = pendingAd;
            adUrl = pendingUrl;

            pendingAd = null;
            pendingUrl = "";
        }
    }

    /**
     * Errors are ignored; the next AdRefreshTask poll requests again while a slot is empty.
     */
    public void adsReceivedError(int errorCode) {
    }
}
