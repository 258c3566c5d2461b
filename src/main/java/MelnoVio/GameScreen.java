/*
 * Runs the game's full-screen canvas. It scales every image to the configured screen size, tracks
 * a screen state (play, menu or controls) plus a numeric gameStatus, and paints the matching scene
 * with top and bottom ad bands and an exit icon. startGame reads the stored best score, resets
 * score, background and map, and starts one Timer that runs GameTask every tickPeriod
 * milliseconds. Key and pointer handlers set the moveLeft and moveRight flags, step through the
 * info and ready screens, open ads or quit. Menu and controls input goes to MenuScreen or
 * FullScreenAd. Images, score, state and gameStatus are static, so other classes read and change
 * them directly.
 */
package MelnoVio;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

import unnamed.FullScreenAd;
import unnamed.GameMap;
import unnamed.ScrollingBackground;
import unnamed.SpriteAnimator;

public final class GameScreen
  extends Canvas
{
  /**
   * Shared score font. drawOverlay switches it to large for the game-over figures and back to
   * medium on the next frame.
   */
  private static Font scoreFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
  private String storedMaxScore = "";
  private int screenHeight = GameConfig.SCREEN_HEIGHT;
  private int screenWidth = GameConfig.SCREEN_WIDTH;
  /**
   * Values for state. Play and controls both draw the game scene; controls also paints the
   * full-screen ad on top and sends input to it.
   */
  public static int statePlay = 1;
  private static int stateMenu = 2;
  public static int stateControls = 3;
  private Player music;
  public static int state;
  private int playIndex = 1;
  /**
   * Focus index across the ad bands: 0 is the top ad, playIndex (1) is the game, playIndex + 1 is
   * the bottom ad.
   */
  int selection = 1;
  private int minSelection;
  private int maxSelection;
  /**
   * Index 0 is the top ad band and index 1 the bottom one. The constructor overwrites both from
   * ApplicationMidlet.isAdOn.
   */
  private static boolean[] adVisible = { true, true };
  /**
   * False while the canvas size differs from the configured size; paint then shows a warning and
   * input is ignored.
   */
  private boolean orientationOk = true;
  private ScrollingBackground background;
  /**
   * Game phase codes handled here: 5 first info screen, 6 second info screen, 2 ready, 1 playing,
   * 0 paused, 7 explosion, 3 game over. Pointer presses are also ignored at 4.
   */
  public static int gameStatus = 5;
  private Image backgroundImage;
  private static Image readyImage;
  private static Image boomImage;
  private static Image gameOverImage;
  private static Image infoImage1;
  private static Image infoImage2;
  public static Image newObjectImage;
  private static Image explosionImage;
  public static Image shieldImage;
  public static Image obstacle1Image;
  public static Image obstacle2Image;
  public static Image obstacle3Image;
  public static Image staticImage;
  public static Image coinImage;
  public static Image speedImage;
  private static Image pauseImage;
  public static Image palImage;
  public static Image bgImage;
  /**
   * Pixels taken off the 50-pixel ad bands on screens 320 pixels tall or less. With 15 the bands
   * shrink to 35 pixels.
   */
  public static int hudOffset = 0;
  public static double score = 0.0D;
  public static double maxScore = 0.0D;
  private Timer gameTimer;
  ApplicationMidlet midlet;
  private MenuScreen menuScreen;
  public GameMap gameMap;
  private FullScreenAd fullScreenAd;
  /**
   * The shorter and longer screen dimensions, so object sizes do not depend on orientation.
   */
  private int shortSide = 0;
  private int longSide = 0;
  /**
   * Timer period in milliseconds, read once when the Timer is first scheduled.
   */
  public static int tickPeriod = 10;
  public static int level;
  private static Image highScoreImage;
  private static Image scoreLabelImage;
  private boolean moveLeft;
  private boolean moveRight;
  
  static
  {
    state = statePlay;
  }
  
  /**
   * Any size other than the exact configured one counts as a wrong orientation, including an
   * unrelated resize.
   */
  protected final void sizeChanged(int width, int height)
  {
    if ((width == GameConfig.SCREEN_WIDTH) && (height == GameConfig.SCREEN_HEIGHT)) {
      this.orientationOk = true;
    } else {
      this.orientationOk = false;
    }
  }
  
  public GameScreen(ApplicationMidlet midlet)
  {
    setFullScreenMode(true);
    // A screen exactly 320 pixels tall still gets the offset, because the test is inclusive.
    if (this.screenHeight <= 320) {
      hudOffset = 15;
    } else {
      hudOffset = 0;
    }
    if (this.screenWidth < this.screenHeight)
    {
      this.shortSide = this.screenWidth;
      this.longSide = this.screenHeight;
    }
    else
    {
      this.shortSide = this.screenHeight;
      this.longSide = this.screenWidth;
    }
    this.midlet = midlet;
    // Each image has its own try block, so one failed load leaves only that field null and the
    // others still load.
    try
    {
      bgImage = ImageScaler.scale(Image.createImage("/res/item/background/bg_1.png"), this.screenWidth, this.screenHeight);
    }
    catch (Exception ignored) {}
    try
    {
      infoImage1 = ImageScaler.scale(Image.createImage("/res/item/background/info1.png"), this.screenWidth, this.screenHeight);
    }
    catch (Exception ignored) {}
    try
    {
      infoImage2 = ImageScaler.scale(Image.createImage("/res/item/background/info2.png"), this.screenWidth, this.screenHeight);
    }
    catch (Exception ignored) {}
    try
    {
      readyImage = ImageScaler.scale(Image.createImage("/res/item/decorator/ready.png"), (int)(0.8333333333333334D * this.screenWidth), (int)(0.25D * this.screenHeight));
    }
    catch (Exception ignored) {}
    try
    {
      // Sized from the short and long sides, 0.2083333 and 0.15625, the same fractions as the
      // speed image and one obstacle-1 cell.
      boomImage = ImageScaler.scale(Image.createImage("/res/item/gameObjects/boom.png"), (int)(0.2083333D * this.shortSide), (int)(0.15625D * this.longSide));
    }
    catch (Exception ignored) {}
    try
    {
      gameOverImage = ImageScaler.scale(Image.createImage("/res/item/decorator/gameover.png"), (int)(0.8333333333333334D * this.screenWidth), (int)(0.25D * this.screenHeight));
    }
    catch (Exception ignored) {}
    try
    {
      pauseImage = ImageScaler.scale(Image.createImage("/res/item/decorator/pause.png"), (int)(0.8333333333333334D * this.screenWidth), (int)(0.25D * this.screenHeight));
    }
    catch (Exception ignored) {}
    try
    {
      explosionImage = ImageScaler.scale(Image.createImage("/res/item/gameObjects/boom.png"), (int)(0.3333333333333334D * this.screenWidth), (int)(0.15D * this.screenHeight));
    }
    catch (Exception ignored) {}
    try
    {
      ImageScaler.scale(Image.createImage("/res/add.png"), this.screenWidth, 50);
    }
    catch (Exception ignored) {}
    try
    {
      this.backgroundImage = ImageScaler.scale(Image.createImage("/res/background.png"), this.screenWidth, this.screenHeight);
    }
    catch (Exception ignored) {}
    try
    {
      ImageScaler.scale(Image.createImage("/res/item/gameObjects/tempimg.png"), (int)(0.1D * this.shortSide), (int)(0.003125D * this.longSide));
    }
    catch (Exception ignored) {}
    try
    {
      scoreLabelImage = ImageScaler.scale(Image.createImage("/res/item/decorator/score.png"), (int)(0.20833333333333334D * this.shortSide), (int)(0.078125D * this.longSide));
    }
    catch (Exception ignored) {}
    try
    {
      highScoreImage = ImageScaler.scale(Image.createImage("/res/item/decorator/high_score.png"), (int)(0.4166666666666667D * this.shortSide), (int)(0.078125D * this.longSide));
    }
    catch (Exception ignored) {}
    this.fullScreenAd = new FullScreenAd(this.midlet, this);
    this.fullScreenAd.loadImages(this.shortSide, this.longSide);
    loadNewObjectImage();
    
    loadPalImage();
    
    loadObstacle1Images();
    
    loadObstacle2Image();
    
    loadObstacle3Image();
    
    loadCoinImage();
    
    loadSpeedImage();
    
    loadMusic();
    
    loadShieldImage();
    this.menuScreen = new MenuScreen(this, midlet);
    
    this.background = new ScrollingBackground(this);
    this.gameMap = new GameMap(this, midlet);
    level = 1;
    this.gameMap.createSprites();
    this.background.createSprites();
    new Sprite(boomImage, boomImage.getWidth(), boomImage.getHeight());
    this.orientationOk = true;
    // Both bands follow the single isAdOn flag, so they are always both shown or both hidden.
    if (ApplicationMidlet.isAdOn)
    {
      adVisible[0] = true;
      adVisible[1] = true;
    }
    else
    {
      adVisible[0] = false;
      adVisible[1] = false;
    }
    // With ads on, selection ranges 0 to 2. With ads off, both limits equal playIndex, so the up
    // and down keys always land on the game.
    if (adVisible[0]) {
      this.minSelection = 0;
    } else {
      this.minSelection = 1;
    }
    if (adVisible[1]) {
      this.maxSelection = (this.playIndex + 1);
    } else {
      this.maxSelection = this.playIndex;
    }
  }
  
  final void startGame()
  {
    // Starts at the first info screen; activateSelection or a tap then moves it through 6 and 2
    // before play.
    gameStatus = 5;
    state = statePlay;
    this.storedMaxScore = Settings.get("MAXscore");
    // No stored value gives 0. A value that fails to parse leaves maxScore as it was, the best
    // score from this run.
    if (this.storedMaxScore.length() == 0) {
      maxScore = 0.0D;
    } else {
      try
      {
        maxScore = Double.parseDouble(this.storedMaxScore);
      }
      catch (Exception ignored) {}
    }
    score = 0.0D;
    this.moveLeft = false;
    this.moveRight = false;
    ScrollingBackground.computeScrollSpeed();
    this.background.resetPositions();
    this.background.startScrolling();
    this.gameMap.reset();
    // The Timer is created only on the first call, so later restarts reuse the running GameTask
    // instead of stacking a second one.
    if (this.gameTimer == null)
    {
      this.gameTimer = new Timer();
      this.gameTimer.schedule(new GameTask(this), 1L, tickPeriod);
    }
  }
  
  protected final void hideNotify()
  {
    super.hideNotify();
    // Pauses the game when the canvas is hidden; resuming needs a key or tap that sets status 1
    // again.
    gameStatus = 0;
  }
  
  private void loadPalImage()
  {
    try
    {
      // On a 240 by 320 screen: (int)(240 * 0.1666666) = 39 and height = 30. Tripling gives a
      // 117-pixel-wide strip.
      int width = (int)(this.shortSide * 0.1666666D);
      int height = (int)(this.longSide * 0.09375D);
      
      width *= 3;
      // After multiplying by 3 the width is already a multiple of 3, so this trim keeps that rule
      // if the factor changes.
      if (width % 3 != 0) {
        width -= width % 3;
      }
      palImage = ImageScaler.scale(Image.createImage("/res/item/gameObjects/pal1.png"), width, height);
    }
    catch (Exception ignored) {}
  }
  
  private void loadShieldImage()
  {
    try
    {
      int width = (int)(this.shortSide * 0.1666666D);
      int height = (int)(this.longSide * 0.09375D);
      
      width *= 3;
      if (width % 3 != 0) {
        width -= width % 3;
      }
      shieldImage = ImageScaler.scale(Image.createImage("/res/item/gameObjects/sheild.png"), width, height);
    }
    catch (Exception ignored) {}
  }
  
  private void loadSpeedImage()
  {
    try
    {
      speedImage = ImageScaler.scale(Image.createImage("/res/item/gameObjects/SpeedX.png"), (int)(0.2083333D * this.shortSide), (int)(0.15625D * this.longSide));
    }
    catch (Exception ignored) {}
  }
  
  private void loadCoinImage()
  {
    try
    {
      // On a 240 by 320 screen: (int)(240 * 0.08333333) = 19, shifted left by 3 (times 8) to a
      // 152-pixel strip, and height 20.
      int width = (int)(this.shortSide * 0.08333333D);
      int height = (int)(this.longSide * 0.0625D);
      
      width <<= 3;
      if (width % 8 != 0) {
        width -= width % 8;
      }
      coinImage = ImageScaler.scale(Image.createImage("/res/item/gameObjects/coin1.png"), width, height);
    }
    catch (Exception ignored) {}
  }
  
  private void loadObstacle1Images()
  {
    try
    {
      // On a 240 by 320 screen: 49 times 6 gives a 294-pixel strip, 50 pixels tall. The static
      // image shares this try, so an obstacle failure skips it too.
      int width = (int)(this.shortSide * 0.2083333D);
      int height = (int)(this.longSide * 0.15625D);
      
      width *= 6;
      if (width % 6 != 0) {
        width -= width % 6;
      }
      obstacle1Image = ImageScaler.scale(Image.createImage("/res/item/gameObjects/obst1.png"), width, height);
      staticImage = ImageScaler.scale(Image.createImage("/res/item/gameObjects/Static1.png"), (int)(0.1458333D * this.shortSide), (int)(0.109375D * this.longSide));
    }
    catch (Exception ignored) {}
  }
  
  private void loadObstacle2Image()
  {
    try
    {
      // On a 240 by 320 screen: 42 shifted left by 2 (times 4) gives 168 pixels wide, 42 tall.
      int width = (int)(this.shortSide * 0.175D);
      int height = (int)(this.longSide * 0.13125D);
      
      width <<= 2;
      if (width % 4 != 0) {
        width -= width % 4;
      }
      obstacle2Image = ImageScaler.scale(Image.createImage("/res/item/gameObjects/obst2.png"), width, height);
    }
    catch (Exception ignored) {}
  }
  
  private void loadObstacle3Image()
  {
    try
    {
      // On a 240 by 320 screen: 60 times 4 gives 240 pixels wide, 60 tall.
      int width = (int)(this.shortSide * 0.25D);
      int height = (int)(this.longSide * 0.1875D);
      
      width <<= 2;
      if (width % 4 != 0) {
        width -= width % 4;
      }
      obstacle3Image = ImageScaler.scale(Image.createImage("/res/item/gameObjects/obst3.png"), width, height);
    }
    catch (Exception ignored) {}
  }
  
  private void loadNewObjectImage()
  {
    try
    {
      // The height uses screenHeight rather than longSide. On 240 by 320: width 24 times 6 = 144
      // and height 40 times 5 = 200, so a 6 by 5 grid of 24 by 40 cells.
      int width = (int)(this.shortSide * 0.1D);
      int height = (int)(this.screenHeight * 0.125D);
      
      width *= 6;
      height *= 5;
      if (width % 6 != 0) {
        width -= width % 6;
      }
      if (height % 5 != 0) {
        height -= height % 5;
      }
      newObjectImage = ImageScaler.scale(Image.createImage("/res/item/gameObjects/new.png"), width, height);
    }
    catch (Exception ignored) {}
  }
  
  /**
   * Loads looping MIDI background music. Realize and prefetch run now so start has less to do
   * later. Any failure is printed, and music may stay null.
   */
  private void loadMusic()
  {
    try
    {
      this.music = Manager.createPlayer(getClass().getResourceAsStream("/sound/bgMusic.mid"), "audio/midi");
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    catch (MediaException e)
    {
      e.printStackTrace();
    }
    if (this.music == null) {
      return;
    }
    // A loop count of -1 repeats the track without end.
    this.music.setLoopCount(-1);
    try
    {
      this.music.realize();
    }
    catch (MediaException e)
    {
      e.printStackTrace();
    }
    try
    {
      this.music.prefetch();
      return;
    }
    catch (MediaException e)
    {
      e.printStackTrace();
      return;
    }
  }
  
  public final void playMusic()
  {
    try
    {
      // The null check covers a failed load in loadMusic; stopMusic guards the same way.
      if (this.music != null) {
        this.music.start();
      }
      return;
    }
   
	  catch (MediaException e)
	    {
      e.printStackTrace();
    }
  }
  
  public final void stopMusic()
  {
    try
    {
      if (this.music != null) {
        this.music.stop();
      }
      return;
    }
   
	  catch (MediaException e)
	    {
      e.printStackTrace();
    }
  }
  
public final void paint(Graphics graphics)
  {
    // Also forces status 0, so the game stays paused until the player resumes after the size is
    // restored.
    if (!this.orientationOk)
    {
      gameStatus = 0;
      int width = getWidth();
      int height = getHeight();
      graphics.setColor(25, 25, 25);
      graphics.fillRect(0, 0, width, height);
      graphics.setColor(255, 255, 255);
      graphics.drawString("screen orientation change",width/2, 20 + 35, Graphics.TOP | Graphics.HCENTER);
      graphics.drawString("is not supported", width/2, 20 + 55, Graphics.TOP | Graphics.HCENTER);
      graphics.drawString("Please switch back to", width/2, 20 + 75, Graphics.TOP | Graphics.HCENTER);
      graphics.drawString("previous screen orientation", width/2, 20 + 95, Graphics.TOP | Graphics.HCENTER);
      return;
    }
    graphics.setColor(25, 25, 25);
    graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
    graphics.drawImage(this.backgroundImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
    // Confines later drawing to the configured area, which may be smaller than the real canvas.
    graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
    graphics.setColor(255, 255, 255);
    if (state == statePlay) {
      drawOverlay(graphics);
    }else if (state == stateMenu) {
      this.menuScreen.paint(graphics);
    }else if (state == stateControls) {
      drawOverlay(graphics);
      this.fullScreenAd.paintAd(graphics);
    }
    if (ApplicationMidlet.isAdOn) {
      try
      {
        // The highlight bars are drawn before the ads, so the ad images cover all but a 2-pixel
        // strip at the band edge.
        if (this.selection == 0)
        {
          graphics.setColor(246, 234, 46);
          graphics.fillRect(0, 50 - hudOffset, AdImages.bottomAdImage.getWidth(), 2);
        }
        if (this.selection == this.playIndex + 1)
        {
          graphics.setColor(246, 234, 46);
          graphics.fillRect(0, this.screenHeight - 50 - 2 + hudOffset, AdImages.topAdImage.getWidth(), AdImages.topAdImage.getHeight());
        }
        if (adVisible[0]) {
          graphics.drawImage(AdImages.topAdImage, 0, 50 - hudOffset, Graphics.BOTTOM | Graphics.LEFT);
        }
        if (adVisible[1]) {
          graphics.drawImage(AdImages.bottomAdImage, 0, this.screenHeight - 50 + hudOffset, Graphics.TOP | Graphics.LEFT);
        }
      }
      catch (Exception ignored) {}
    }
    // The exit icon sits in the bottom-right corner; both pointer handlers use the same rectangle
    // to detect a tap on it.
    graphics.drawImage(ImageScaler.exitIcon, this.screenWidth - ImageScaler.exitIcon.getWidth(), this.screenHeight - ImageScaler.exitIcon.getHeight(), Graphics.TOP | Graphics.LEFT);
    graphics.setColor(25, 25, 25);
  }
  
  private void drawOverlay(Graphics graphics)
  {
    this.background.paint(graphics);
    graphics.setColor(25, 25, 25);
    this.gameMap.paintMap(graphics);
    // Resets the font each frame because the game-over branch leaves scoreFont set to the large
    // size.
    scoreFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    graphics.setFont(scoreFont);
    graphics.setColor(255, 255, 255);
    graphics.drawString("SCORE :" + (int)score, scoreFont.getHeight(), 50 - hudOffset, Graphics.TOP | Graphics.LEFT);
    if (gameStatus == 5) {
      graphics.drawImage(infoImage1, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
    }else if (gameStatus == 6) {
      graphics.drawImage(infoImage2, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
    }else if (gameStatus == 2) {
      // Uses gameOverImage's height for the offset. The ready image is scaled to the same size,
      // 0.8333 of the width by 0.25 of the height, so the position is the same.
      graphics.drawImage(readyImage, this.screenWidth / 2, this.screenHeight / 2 - gameOverImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
    }else if (gameStatus == 0)
    {
      // In the controls state a paused game draws no pause image, so the ad painted after it stays
      // unobstructed.
      if (state == statePlay)
      {
        graphics.drawImage(pauseImage, this.screenWidth / 2, this.screenHeight / 2 - pauseImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        return;
      }
    }else if (gameStatus == 7)
    {
      // Centres the explosion on the ball's head position, index 0 of the sprite arrays.
      graphics.drawImage(explosionImage, this.gameMap.ballSprites.xPositions[0], this.gameMap.ballSprites.yPositions[0], Graphics.HCENTER | Graphics.VCENTER);
    }
    else
    {
      if (gameStatus == 3)
      {
        int gameOverX = this.screenWidth / 2;
        int gameOverY = this.screenHeight / 2 - gameOverImage.getHeight() / 2;
        int scoreY = this.screenHeight / 2 + gameOverImage.getHeight() / 2;
        
        graphics.setColor(255, 255, 0);
        scoreFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
        graphics.setFont(scoreFont);
        graphics.drawImage(gameOverImage, gameOverX, gameOverY, Graphics.HCENTER | Graphics.VCENTER);
        graphics.drawImage(scoreLabelImage, 0, scoreY, Graphics.TOP | Graphics.LEFT);
        // The width is measured from the unrounded double text such as "123.0", but the integer is
        // drawn. The left edge is half that width.
        int textWidth = scoreFont.stringWidth("" + score);
        graphics.drawString("" + (int)score, textWidth / 2, scoreY + scoreLabelImage.getHeight(), Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(highScoreImage, this.screenWidth - highScoreImage.getWidth(), scoreY, Graphics.TOP | Graphics.LEFT);
        textWidth = scoreFont.stringWidth("" + maxScore);
        // HCENTER anchoring plus the half-width offset places the best score under the right-hand
        // label.
        graphics.drawString("" + (int)maxScore, this.screenWidth - highScoreImage.getWidth() / 2 - textWidth / 2, scoreY + highScoreImage.getHeight(), Graphics.TOP | Graphics.HCENTER);
      }
    }
  }
  
  public final void gameOver()
  {
    // Repeated calls while already over change nothing, so the vibration and save happen once per
    // game.
    if (gameStatus == 3) {
      return;
    }
    Display.getDisplay(this.midlet).vibrate(1000);
    gameStatus = 3;
    if (score > maxScore)
    {
      maxScore = score;
      // Saved as the double's text, e.g. "150.0", which startGame reads back with parseDouble.
      Settings.put("MAXscore", maxScore + "");
    }
  }
  
  static void showMenu()
  {
    state = stateMenu;
  }
  
  public final void redraw()
  {
    repaint();
    // serviceRepaints blocks until the pending paint finishes, so the screen is current when
    // redraw returns.
    serviceRepaints();
  }
  
  public final void moveBall()
  {
    if (this.moveLeft)
    {
      SpriteAnimator sprites = this.gameMap.ballSprites;
      // Moves only while playing and while the head x is above 0. The head may go a few pixels
      // negative on the last step.
      if ((gameStatus == 1) && (sprites.xPositions[0] > 0))
      {
        // Walks from index 2 down so each trailing slot copies its neighbour's old value before
        // that value is overwritten. With a 144-pixel new image the head moves 144 / 48 = 3
        // pixels.
        for (int i = 2; i >= 0; i--) {
          if (i > 0) {
            sprites.xPositions[i] = sprites.xPositions[(i - 1)];
          } else {
            sprites.xPositions[0] = (sprites.xPositions[0] - newObjectImage.getWidth() / 48);
          }
        }
        sprites.frame = 0;
      }
    }
  }
  
  public final void moveBallRight()
  {
    if (this.moveRight) {
      this.gameMap.ballSprites.advance();
    }
  }
  
  protected final void keyPressed(int keyCode)
  {
    if (!this.orientationOk) {
      return;
    }
    if (state == statePlay) {
      switch (keyCode)
      {
      // Codes -1 and -2 move the focus backward and forward with wraparound. Focus on an ad pauses
      // and mutes the game; focus back on the game sets status 1 and restarts music.
      case -1: 
        this.selection -= 1;
        if (this.selection < this.minSelection) {
          this.selection = this.maxSelection;
        }
        if (this.selection != this.playIndex)
        {
          gameStatus = 0;
          stopMusic();
        }
        if (this.selection == this.playIndex)
        {
          gameStatus = 1;
          playMusic();
        }
        break;
      case -2: 
        this.selection += 1;
        if (this.selection > this.maxSelection) {
          this.selection = this.minSelection;
        }
        if (this.selection != this.playIndex)
        {
          gameStatus = 0;
          stopMusic();
        }
        if (this.selection == this.playIndex)
        {
          gameStatus = 1;
          playMusic();
        }
        break;
      case -7: 
        exitGame();
        break;
      // -3 and -4 only set flags. Movement happens when moveBall and moveBallRight are called, and
      // keyReleased clears the flags.
      case -3: 
        this.moveLeft = true;
        
        break;
      case -4: 
        this.moveRight = true;
        
        break;
      case -5: 
        activateSelection();
      }
    } else if (state == stateMenu) {
      this.menuScreen.handleKey(keyCode);
    } else {
      // Any state other than play or menu, here the controls state, sends keys to the full-screen
      // ad.
      this.fullScreenAd.handleKey(keyCode);
    }
    redraw();
  }
  
  protected final void keyReleased(int keyCode)
  {
    // Key releases in any other status leave the flags untouched. Collapsing positions 0 and 1
    // onto 2 pulls the trailing copies back to one point.
    if ((this.orientationOk) && (gameStatus == 1))
    {
      this.moveLeft = false;
      this.moveRight = false;
      this.gameMap.ballSprites.frame = 1;
      for (int i = 0; i < 2; i++) {
        this.gameMap.ballSprites.xPositions[i] = this.gameMap.ballSprites.xPositions[2];
      }
    }
  }
  
  private void activateSelection()
  {
    // An ad is opened only when its band is visible. With ads off, an ad-band selection falls
    // through to the status steps below.
    if ((this.selection == 0) && (adVisible[0]))
    {
      gameStatus = 0;
      stopMusic();
      this.midlet.adManager.showAd();
      return;
    }
    if ((this.selection == this.playIndex + 1) && (adVisible[1]))
    {
      gameStatus = 0;
      stopMusic();
      this.midlet.adManager.showAd();
      return;
    }
    // Each press moves one step: 5 to 6 to 2. Any other status, including paused, ready and game
    // over, becomes playing.
    if (gameStatus == 5)
    {
      gameStatus = 6;
      return;
    }
    if (gameStatus == 6)
    {
      gameStatus = 2;
      return;
    }
    gameStatus = 1;
    playMusic();
  }
  
  private void exitGame()
  {
    gameStatus = 0;
    // Quits before stopping the music, so stopMusic runs only if quit returns.
    this.midlet.quit();
    stopMusic();
  }
  
  protected final void pointerDragged(int x, int y) {}
  
  protected final void pointerPressed(int x, int y)
  {
    if (!this.orientationOk) {
      return;
    }
    // Taps are ignored while ready, over, at status 4 or exploding. Inside play the checks run in
    // order: exit corner, bottom band, top band, info steps, then the left or right half.
    if ((state == statePlay) && (gameStatus != 2) && (gameStatus != 3) && (gameStatus != 4) && (gameStatus != 7))
    {
      if ((x > this.screenWidth - ImageScaler.exitIcon.getWidth()) && (y > this.screenHeight - ImageScaler.exitIcon.getHeight()))
      {
        gameStatus = 0;
        exitGame();
        stopMusic();
      }else if (y >= this.screenHeight - 50 + hudOffset) {
        System.out.println("Bottum ADS");
        this.selection = (this.playIndex + 1);
        activateSelection();
        stopMusic();
      }else if (y < 50 - hudOffset) {
        System.out.println("top ADS");
        this.selection = 0;
        activateSelection();
        stopMusic();
      }else if (gameStatus == 5) {
        gameStatus = 6;
      }else if (gameStatus == 6) {
        gameStatus = 2;
      }else if ((x < this.screenWidth / 2) && (y > 50 - hudOffset) && (y < this.screenHeight - 50 + hudOffset) && (gameStatus == 1))
      {
        this.selection = 1;
        this.moveLeft = true;
        
        playMusic();
      }
      else if ((x > this.screenWidth / 2) && (y > 50 - hudOffset) && (y < this.screenHeight - 50 + hudOffset) && (gameStatus == 1))
      {
        this.selection = 1;
        this.moveRight = true;
        
        playMusic();
      }
      else
      {
        this.selection = 1;
        activateSelection();
        playMusic();
      }
      redraw();
      return;
    }
    if (state == stateMenu) {
      this.menuScreen.handlePointer(x, y);
    }
  }
  
  protected final void pointerReleased(int x, int y)
  {
    if (!this.orientationOk) {
      return;
    }
    // The controls state sends releases to the full-screen ad, though presses in that state are
    // ignored.
    if ((state != statePlay) && (state != stateMenu))
    {
      this.fullScreenAd.handlePointer(x, y);
      return;
    }
    // Exit is checked on release in both play and menu states, whatever gameStatus is.
    if ((x > this.screenWidth - ImageScaler.exitIcon.getWidth()) && (y > this.screenHeight - ImageScaler.exitIcon.getHeight()))
    {
      gameStatus = 0;
      this.midlet.quit();
      stopMusic();
      return;
    }
    // Mirrors keyReleased: stops movement and collapses the trailing positions when a touch ends
    // during play.
    if (gameStatus == 1)
    {
      this.moveRight = false;
      this.moveLeft = false;
      this.gameMap.ballSprites.frame = 1;
      for (int i = 0; i < 2; i++) {
        this.gameMap.ballSprites.xPositions[i] = this.gameMap.ballSprites.xPositions[2];
      }
    }
  }
}
