/*
 * Builds the level's shared static sprites (coin, bomb, spikes, goal and pit) from the canvas
 * images and runs a repeating SpriteSetupTask. createSprites must run before reset, since reset
 * rewinds the frames of sprites it assumes exist and then starts the timer. Each animated sprite
 * is cut from a horizontal image strip into equal-width frames, and its frame sequence lists those
 * frames in order.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.game.Sprite;

public final class SpriteSetup {
	public static Sprite spikesSprite;
	public static Sprite goalSprite;
	public static Sprite pitSprite;
	public static Sprite coinSprite;
	public static Sprite bombSprite;
	/**
	 * Screen size is read once at construction, so MelnoVio.screen must be set first.
	 */
	private int screenWidth = MelnoVio.screen.width;
	private int screenHeight = MelnoVio.screen.height;
	private GameMap game;
	private Timer timer;
	private int period;
	private int[] sixFrames = { 0, 1, 2, 3, 4, 5 };
	private int[] eightFrames = { 0, 1, 2, 3, 4, 5, 6, 7 };
	private int[] fourFrames = { 0, 1, 2, 3 };
	private int[] altFourFrames = { 0, 1, 2, 3 };

	public SpriteSetup(GameMap game) {
		this.game = game;
	}

	public final void createSprites() {
		// The coin strip holds 8 frames, so a 256-pixel-wide image gives 32-pixel frames, matching
		// the 8 entries of eightFrames.
		coinSprite = new Sprite(MelnoVio.gameCanvas.coinImage,
				MelnoVio.gameCanvas.coinImage.getWidth() / 8,
				MelnoVio.gameCanvas.coinImage.getHeight());
		coinSprite.setFrameSequence(this.eightFrames);
		// The whole image is a single frame, so no frame sequence is set.
		bombSprite = new Sprite(MelnoVio.gameCanvas.staticImage,
				MelnoVio.gameCanvas.staticImage.getWidth(),
				MelnoVio.gameCanvas.staticImage.getHeight());
		new Sprite(MelnoVio.gameCanvas.speedImage,
				MelnoVio.gameCanvas.speedImage.getWidth(),
				MelnoVio.gameCanvas.speedImage.getHeight());
		// Six frames to a strip, matching sixFrames.
		spikesSprite = new Sprite(MelnoVio.gameCanvas.obstacle1Image,
				MelnoVio.gameCanvas.obstacle1Image.getWidth() / 6,
				MelnoVio.gameCanvas.obstacle1Image.getHeight());
		spikesSprite.setFrameSequence(this.sixFrames);
		// The goal and pit strips each hold four frames, each with its own four-entry sequence.
		goalSprite = new Sprite(MelnoVio.gameCanvas.obstacle3Image,
				MelnoVio.gameCanvas.obstacle3Image.getWidth() / 4,
				MelnoVio.gameCanvas.obstacle3Image.getHeight());
		goalSprite.setFrameSequence(this.fourFrames);
		pitSprite = new Sprite(MelnoVio.gameCanvas.obstacle2Image,
				MelnoVio.gameCanvas.obstacle2Image.getWidth() / 4,
				MelnoVio.gameCanvas.obstacle2Image.getHeight());
		pitSprite.setFrameSequence(this.altFourFrames);
	}

	public final void reset() {
		coinSprite.setFrame(0);
		spikesSprite.setFrame(0);
		goalSprite.setFrame(0);
		pitSprite.setFrame(0);
		// Safe to repeat only because startTimer makes its timer once; further resets add no new
		// task.
		startTimer();
	}

	public final void startTimer() {
		// Larger screens tick slightly faster.
		if (this.screenHeight > 320 && this.screenWidth > 240) {
			this.period = 50;
		} else {
			this.period = 60;
		}

		if (this.timer == null) {
			this.timer = new Timer();
			this.timer.schedule(new SpriteSetupTask(), 10L,
					this.period);
		}
	}
}
