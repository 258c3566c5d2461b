/*
 * Animates a three-segment figure (indexes 0, 1 and 2 as head, body and tail) with one static
 * sprite and one overlay sprite per segment, all shared by every instance. reset sets positions,
 * frames and visibility, paint draws segments and overlays at the stored positions, advance moves
 * the segments, and update reacts to the lives counter in the GameMap. startTimer schedules a
 * SpriteAnimatorTask given this instance. The six static sprites must be assigned before reset or
 * paint, and MelnoVio.screen before construction.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteAnimator {
	public static Sprite headSprite;
	public static Sprite bodySprite;
	public static Sprite tailSprite;
	public static Sprite headOverlay;
	public static Sprite bodyOverlay;
	public static Sprite tailOverlay;
	private int screenWidth = MelnoVio.screen.width;
	private int screenHeight = MelnoVio.screen.height;
	public int[] xPositions = new int[] { 0, 0, 0 };
	public int[] yPositions = new int[] { 0, 0, 0 };
	private GameMap game;
	private Timer timer;
	private int period;
	public int frame;
	public int overlayFrame;
	private int hitCounter;

	public SpriteAnimator(GameMap game) {
		this.game = game;
	}

	public final void reset() {
		this.frame = 1;
		this.overlayFrame = 0;
		this.hitCounter = 0;

		for (int i = 0; i < 3; ++i) {
			// Segments stack downward from index 2: with base 50 - hudOffset and palImage height
			// h, the tail sits at base, the body at base + h and the head at base + 2h.
			this.yPositions[i] = 50 - MelnoVio.gameCanvas.hudOffset
					+ (2 - i) * MelnoVio.gameCanvas.palImage.getHeight();
			this.xPositions[i] = this.screenWidth / 2;
		}

		headSprite.setVisible(true);
		bodySprite.setVisible(true);
		tailSprite.setVisible(true);
		headOverlay.setVisible(true);
		bodyOverlay.setVisible(true);
		tailOverlay.setVisible(true);
	}

	public final void paint(Graphics g) {
		headSprite.setFrame(this.frame);
		headSprite.setPosition(this.xPositions[0], this.yPositions[0]);
		headSprite.paint(g);
		bodySprite.setFrame(this.frame);
		bodySprite.setPosition(this.xPositions[1], this.yPositions[1]);
		bodySprite.paint(g);
		tailSprite.setFrame(this.frame);
		tailSprite.setPosition(this.xPositions[2], this.yPositions[2]);
		tailSprite.paint(g);
		// Overlays are painted after the segments so they draw on top, and only while collisions
		// are off.
		if (!this.game.collisionEnabled) {
			headOverlay.setFrame(this.overlayFrame);
			headOverlay.setPosition(this.xPositions[0], this.yPositions[0]);
			headOverlay.paint(g);
			bodyOverlay.setFrame(this.overlayFrame);
			bodyOverlay.setPosition(this.xPositions[1], this.yPositions[1]);
			bodyOverlay.paint(g);
			tailOverlay.setFrame(this.overlayFrame);
			tailOverlay.setPosition(this.xPositions[2], this.yPositions[2]);
			tailOverlay.paint(g);
		}

	}

	// Hides a lost segment and, after 100 ticks, turns collisions back on, which hides the overlays;
	// ends the game when no lives are left.
	public final void update() {
		if (this.game.lives == 2 && this.game.lives > 0) {
			tailSprite.setVisible(false);
			tailOverlay.setVisible(false);
			// The counter is not cleared when lives drop from 2 to 1, so ticks counted in the
			// first branch carry into the second.
			++this.hitCounter;
			if (this.hitCounter >= 100) {
				this.hitCounter = 0;
				this.game.collisionEnabled = true;
			}
		} else if (this.game.lives == 1 && this.game.lives > 0) {
			bodySprite.setVisible(false);
			bodyOverlay.setVisible(false);
			++this.hitCounter;
			if (this.hitCounter >= 100) {
				this.hitCounter = 0;
				this.game.collisionEnabled = true;
			}
		} else if (this.game.lives <= 0) {
			this.hitCounter = 0;
			this.game.canvas.gameOver();
		}

	}

	// Each segment takes the place of the one ahead; the head moves right.
	public final void advance() {
		// Moves only while gameStatus is 1 and the head's right edge is still inside the screen.
		if (MelnoVio.gameCanvas.gameStatus == 1
				&& this.xPositions[0] + headSprite.getWidth() < this.screenWidth) {
			// Runs from the tail down so each segment copies the x of the one ahead before that
			// one changes; counting upward would give every segment the head's new x.
			for (int i = 2; i >= 0; --i) {
				if (i > 0) {
					this.xPositions[i] = this.xPositions[i - 1];
				} else {
					// The head step is a 48th of newObjectImage's width, so a 480-pixel image
					// moves it 10 pixels per call.
					this.xPositions[0] += MelnoVio.gameCanvas.newObjectImage.getWidth() / 48;
				}
			}

			// Frame 2 marks a segment that has moved; reset puts back frame 1.
			this.frame = 2;
		}

	}

	public final void startTimer() {
		// Larger screens tick slightly faster.
		if (this.screenHeight > 320 && this.screenWidth > 240) {
			this.period = 50;
		} else {
			this.period = 60;
		}

		// The timer is made only once; later calls just recompute period, which does not change a
		// schedule already running.
		if (this.timer == null) {
			this.timer = new Timer();
			this.timer.schedule(new SpriteAnimatorTask(this), 10L,
					this.period);
		}

	}
}
