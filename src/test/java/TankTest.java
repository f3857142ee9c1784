/*
 * Drives the Tank applet from outside through a full session: each test builds the host window,
 * sends keys through postEvent on the AWT event thread, then checks the game's fields or pixels
 * read back from its offscreen image. Waits are measured on the game's own clock: frames() and
 * waitFor() poll elapsedTime against frameTime, so they follow how fast frames really run. Any
 * change to game state goes through paused(), which stops and joins the game thread first so the
 * edit never lands in the middle of a frame. Throwables from any thread collect in errors, and
 * close() fails the test unless that list is still empty after shutdown.
 */
import static org.junit.Assert.*;

import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Each test runs the game as its host does: a Tank in the stand-in applet viewer's Frame,
// init(), start() and the game's own thread; keys go to keyDown/keyUp on the AWT event thread.
public class TankTest {
  Tank tank;
  AppletViewer host;
  /**
   * Filled from any thread by the handler set in catchErrors(); close() requires it to be empty.
   */
  final List<Throwable> errors = new ArrayList<>();

  @Before public void catchErrors() {
    // Set before host() starts the game thread, so throws from that thread and from paint on the
    // event thread reach the test instead of only being printed.
    Thread.setDefaultUncaughtExceptionHandler((t, e) -> errors.add(e));
  }

  @After public void close() throws Exception {
    // Null when a test failed before host() ran; stopping first ends the game thread before its
    // window goes away.
    if (tank != null) tank.stop();
    if (host != null) EventQueue.invokeAndWait(() -> host.dispose());
    // Comparing against an empty list makes a failure print every collected throwable.
    assertEquals("errors in the game thread or in paint", new ArrayList<Throwable>(), errors);
  }

  void host() throws Exception {
    tank = new Tank();
    // The constructor calls init() and start(), so building it inside invokeAndWait runs them on
    // the event thread and returns only once the window exists.
    EventQueue.invokeAndWait(() -> host = new AppletViewer(tank));
    // A color9 pixel near the bottom-left corner marks the title page, which proves paint has
    // drawn it at least once.
    waitFor("the title page", () -> rgb(20, 540) == rgb(tank.color9));
    frames(2); // paint can show the title page before the game thread has run its launch script once
  }

  // the title page, then space: the battle runs
  void play() throws Exception {
    host();
    press(' ');
    frames(3);
  }

  void waitFor(String what, BooleanSupplier done) throws InterruptedException {
    // A 30 s ceiling; polling every 2 ms keeps waits short without a busy spin.
    long end = System.currentTimeMillis() + 30000;
    while (!done.getAsBoolean()) {
      if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
      Thread.sleep(2);
    }
  }

  void frames(int n) throws InterruptedException {
    // The target lies n - 0.5 frame times ahead: for n = 2 and a frameTime of 0.05, elapsedTime
    // must grow by 0.075, and the half-frame slack absorbs rounding in the game's clock.
    float end = tank.elapsedTime + (n - 0.5f) * tank.frameTime;
    waitFor(n + " frames", () -> tank.elapsedTime >= end);
  }

  // a key as AWT hands it on to a Java 1.0 applet: postEvent, handleEvent, keyDown / keyUp
  void key(int id, int key) throws Exception {
    // invokeAndWait returns only after the event is handled, so an assertion right after press()
    // already sees its effect.
    EventQueue.invokeAndWait(() -> tank.postEvent(new Event(tank, System.currentTimeMillis(), id, 0, 0, key, 0)));
  }

  /**
   * Characters go as KEY_PRESS; AWT 1.0 action keys such as Event.UP and Event.F1 have codes of
   * 1000 and up and need KEY_ACTION instead.
   */
  void press(int key) throws Exception { key(key < 1000 ? Event.KEY_PRESS : Event.KEY_ACTION, key); }
  void release(int key) throws Exception { key(key < 1000 ? Event.KEY_RELEASE : Event.KEY_ACTION_RELEASE, key); }

  void hold(int key, int n) throws Exception {
    press(key);
    frames(n);
    release(key);
  }

  // stops the game thread, changes the game's state, then lets the game go on
  void paused(Runnable change) throws Exception {
    // Read before stop() so this thread can still be joined whatever stop() does to runner.
    Thread game = tank.runner;
    tank.stop();
    // Joining ensures the last frame has finished before change touches any field.
    game.join();
    change.run();
    // start() makes a new game thread, which tank.runner then refers to.
    tank.start();
  }

  // every enemy tank far away at the other end of the field
  void clearField() {
    for (int i = 0; i < tank.enemyCount; i++) {
      // Spaced 800 apart from x = -4000, so enemy 2 sits at -2400, all at z 14000, far from the
      // player's start.
      tank.enemyX[i] = -4000 + 800 * i;
      tank.enemyZ[i] = 14000;
    }
    // Clearing shells too removes any already flying toward the player.
    for (int i = 0; i < tank.maxShells; i++) tank.shellActive[i] = 0;
  }

  // an enemy shell 90 m in front of the player, flying straight at it: it passes the HQ's turrets'
  // hit test before it reaches the player where the game starts him
  void shellAtPlayer() {
    tank.shellActive[0] = 1;
    tank.shellFireTime[0] = tank.elapsedTime;
    tank.shellX[0] = tank.playerX;
    tank.shellY[0] = tank.playerY;
    tank.shellZ[0] = tank.playerZ + 90;
    tank.shellVelX[0] = 0;
    tank.shellVelY[0] = 0;
    // Moving along -z at muzzle speed carries the shell from playerZ + 90 back onto the player.
    tank.shellVelZ[0] = -tank.muzzleVelocity;
  }

  int shells() {
    int n = 0;
    // Any positive shellActive value counts as a shell in flight.
    for (int s : tank.shellActive) if (s > 0) n++;
    return n;
  }

  /**
   * Alpha is masked off so colours compare equal to the pixels returned by getRGB on the back
   * buffer.
   */
  int rgb(Color c) { return c.getRGB() & 0xffffff; }

  int rgb(int x, int y) {
    // Reads the game's back buffer, not the screen, so the checks do not depend on the window
    // being visible on top.
    return ((BufferedImage) tank.offscreenImg).getRGB(x, y) & 0xffffff;
  }

  // how many pixels of this colour paint left in the box
  int count(Color c, int x0, int y0, int x1, int y1) {
    int n = 0;
    for (int y = y0; y < y1; y++)
      for (int x = x0; x < x1; x++)
        if (rgb(x, y) == rgb(c)) n++;
    return n;
  }

  boolean drew(Color c, int x0, int y0, int x1, int y1) { return count(c, x0, y0, x1, y1) > 0; }

  @Test public void titlePage() throws Exception {
    host();
    assertEquals(0, tank.gameState);
    assertEquals(0, tank.menuChoice);
    waitFor("the title background", () -> rgb(20, 20) == rgb(tank.color0));
    // Fewer than all 240x130 pixels of the box in background colour means something was drawn over
    // it.
    waitFor("3D", () -> count(tank.color0, 160, 40, 400, 170) < 240 * 130);
    waitFor("Tank", () -> count(tank.color9, 390, 240, 740, 330) < 350 * 90);
    waitFor("Press 'space bar' to start the game", () -> drew(Color.red, 145, 430, 670, 455));
    waitFor("the demo tank", () -> drew(tank.color12, 30, 280, 280, 350));
  }

  @Test public void helpPage() throws Exception {
    host();
    press(Event.F1);
    // Checked straight after the key because key() waits until the event is handled.
    assertEquals(1, tank.menuChoice);
    waitFor("the help page", () -> rgb(20, 540) == rgb(tank.color0));
    waitFor("the key list", () -> drew(Color.orange, 50, 140, 400, 380));
    waitFor("the copyright", () -> drew(Color.blue, 80, 515, 600, 535));
    press(Event.F2);
    assertEquals(0, tank.menuChoice);
    waitFor("the title page", () -> rgb(20, 540) == rgb(tank.color9));
  }

  @Test public void spaceStartsTheBattle() throws Exception {
    host();
    press(' ');
    assertEquals(1, tank.gameState);
    frames(3);
    // Starts at index 1, so enemy 0 is not checked here.
    for (int i = 1; i < tank.enemyCount; i++) assertEquals(1, tank.enemyActive[i]);
    for (int i = 0; i < tank.baseCount; i++) assertEquals(1, tank.baseState[i]);
    // The ten turrets start with these fixed types in this order.
    assertArrayEquals(new int[] {1, 2, 1, 2, 1, 1, 1, 2, 3, 2}, tank.turretType);
    assertEquals(5, tank.tanksLeft);
    assertEquals(5, tank.armor);
    // Each part of the screen is found by sampling fixed points or boxes of the 800x550 image.
    waitFor("the battle scene", () -> rgb(400, 100) == rgb(tank.color8));
    waitFor("desert", () -> rgb(400, 350) == rgb(tank.color7));
    waitFor("HUD", () -> rgb(150, 440) == rgb(Color.yellow));
    waitFor("fine-control dot", () -> rgb(240, 535) == rgb(Color.green));
    waitFor("own tank and spare tanks", () -> drew(tank.color15, 0, 450, 260, 510));
    waitFor("gun sight", () -> drew(Color.red, 368, 258, 432, 292));
    waitFor("sight inset", () -> drew(Color.black, 290, 495, 510, 545));
    waitFor("map", () -> drew(Color.red, 540, 430, 660, 549));
    waitFor("score", () -> drew(Color.red, 700, 470, 770, 495));
  }

  @Test public void drive() throws Exception {
    play();
    // With the enemies far away and no shells flying, nothing but the keys moves the player.
    paused(this::clearField);
    hold(Event.DOWN, 20);
    assertTrue("reversing", tank.speed < 0);
    assertTrue("the arena edge stops the tank", tank.playerZ > 0);

    hold(Event.UP, 40);
    // driveInput falls back to 0 once the key is released.
    assertEquals(0, tank.driveInput);
    assertTrue(tank.speed > 0);
    assertTrue("forward along the heading", tank.playerZ > 20);
    // The heading starts along +z, so driving forward leaves x near 0.
    assertEquals(0, tank.playerX, 0.1f);

    hold(Event.LEFT, 10);
    assertEquals(0, tank.steerInput);
    // Elements 6 and 8 act as the heading's x and z parts; a left turn swings element 6 negative.
    assertTrue("turned left", tank.rotationMatrix[6] < -0.1f);
    hold(Event.RIGHT, 20);
    assertTrue("turned right", tank.rotationMatrix[6] > 0.1f);
    // The heading must keep unit length after both turns.
    assertEquals(1, Math.hypot(tank.rotationMatrix[6], tank.rotationMatrix[8]), 0.01);
  }

  @Test public void aim() throws Exception {
    play();
    hold('h', 10);
    assertEquals(0, tank.turretInput);
    assertTrue("turret right", tank.aimAngle > 5);
    hold('d', 20);
    assertTrue("turret left", tank.aimAngle < -5);

    // Starting 0.1 from each limit and holding for 5 frames shows elevation stops at exactly 15
    // and at 0.
    paused(() -> tank.elevation = 14.9f);
    hold('t', 5);
    assertEquals("gun up to its limit", 15, tank.elevation, 0);
    paused(() -> tank.elevation = 0.1f);
    hold('v', 5);
    assertEquals("gun down to its limit", 0, tank.elevation, 0);

    press('r');
    assertEquals(1, tank.fineControl);
    press('h');
    // Read while the key is still held; with fine control on, the input step is 1.
    assertEquals("fine control: small steps", 1, tank.turretInput);
    release('h');
    waitFor("the red dot", () -> rgb(240, 535) == rgb(Color.red));
    // Back-dating fineControlTime by 19 s and then 21 s brackets the 20 s limit without waiting it
    // out.
    paused(() -> tank.fineControlTime = tank.elapsedTime - 19);
    frames(2);
    assertEquals(1, tank.fineControl);
    paused(() -> tank.fineControlTime = tank.elapsedTime - 21);
    frames(2);
    assertEquals("fine control off after 20 s", 0, tank.fineControl);
    waitFor("the green dot", () -> rgb(240, 535) == rgb(Color.green));
  }

  @Test public void fire() throws Exception {
    play();
    paused(this::clearField);
    waitFor("the gun to load", () -> tank.elapsedTime - tank.lastFireTime > tank.reloadThreshold);
    press('f');
    frames(2);
    assertEquals(1, shells());
    // color15 inside the sight shows the reticle while the gun reloads.
    waitFor("the reloading reticle", () -> drew(tank.color15, 368, 258, 432, 292));
    int s = 0;
    while (tank.shellActive[s] <= 0) s++;
    assertEquals(tank.lastFireTime, tank.shellFireTime[s], 0);
    // the shell left the gun tip along the gun
    float dx = tank.shellX[s] - tank.muzzleX, dz = tank.shellZ[s] - tank.muzzleZ;
    // The cross product of the shell's offset from the muzzle with the gun direction is zero when
    // they are parallel; the tolerance is 1% of the distance plus 0.01.
    assertEquals(0, dx * tank.gunDirZ - dz * tank.gunDirX, 0.01f * Math.hypot(dx, dz) + 0.01f);
    press('f');
    frames(2);
    assertEquals("reloading", 1, shells());
    assertEquals(0, tank.fireInput);

    // an enemy tank with two armour points 60 m in front of the gun
    waitFor("the shell to land", () -> shells() == 0);
    paused(() -> {
      tank.enemyActive[1] = 2;
      // Placed 60 units along the gun direction so the next shot flies straight at it.
      tank.enemyX[1] = tank.muzzleX + 60 * tank.gunDirX;
      tank.enemyZ[1] = tank.muzzleZ + 60 * tank.gunDirZ;
      tank.score = 0;
      tank.displayedScore = 0;
    });
    waitFor("the gun to load", () -> tank.elapsedTime - tank.lastFireTime > tank.reloadThreshold);
    press('f');
    waitFor("the hit", () -> tank.score > 0);
    assertEquals(1, tank.enemyActive[1]);
    assertEquals(100, tank.score);
    List<Integer> shown = new ArrayList<>();
    // Records each distinct shown value; more than two, such as 0, something in between and 100,
    // shows the display counts up instead of jumping.
    waitFor("the shown score", () -> {
      if (!shown.contains(tank.displayedScore)) shown.add(tank.displayedScore);
      return tank.displayedScore == 100;
    });
    assertTrue("counted up: " + shown, shown.size() > 2);
  }

  @Test public void enemiesFightBack() throws Exception {
    play();
    paused(() -> {
      clearField();
      // One enemy straight ahead at z 300 with the rest far away, so it is the one that fires.
      tank.enemyX[1] = 0;
      tank.enemyZ[1] = 300;
    });
    waitFor("an enemy shell", () -> shells() > 0);

    paused(() -> {
      clearField();
      // One spare and armour 2: the first hit leaves armour 1, the second uses the spare and
      // refills armour to 5, a third at armour 1 ends the game.
      tank.tanksLeft = 1;
      tank.armor = 2;
      shellAtPlayer();
    });
    waitFor("the hit", () -> tank.armor == 1);
    assertEquals("the hidden HQ turrets take no hits", 0, tank.score);
    // Turrets 7 to 9 keep their types, so the shell passed them.
    assertArrayEquals(new int[] {2, 3, 2}, java.util.Arrays.copyOfRange(tank.turretType, 7, 10));
    paused(this::shellAtPlayer);
    waitFor("the spare tank", () -> tank.armor == 5);
    assertEquals(0, tank.tanksLeft);
    assertEquals(1, tank.gameState);

    paused(() -> {
      tank.armor = 1;
      shellAtPlayer();
    });
    waitFor("game over", () -> tank.gameState < 0);
    assertEquals(1, tank.gameOverFlag);
    // Either colour in the band counts as the message.
    waitFor("Sorry!  Game Over.", () -> drew(Color.red, 40, 90, 760, 150) || drew(Color.yellow, 40, 90, 760, 150));
  }

  @Test public void win() throws Exception {
    play();
    paused(() -> {
      for (int i = 0; i < tank.enemyCount; i++) {
        // Every enemy marked dead as of now, turrets gone and bases 1 and 2 down, leaving only the
        // HQ.
        tank.enemyActive[i] = -1;
        tank.enemyDeathTime[i] = tank.elapsedTime;
      }
      for (int i = 0; i < tank.turretCount; i++) tank.turretType[i] = 0;
      tank.baseState[1] = 0;
      tank.baseState[2] = 0;
      // Moves the player near the HQ so it can fall.
      tank.playerZ = 11000;
      tank.score = 0;
    });
    waitFor("the headquarters to fall", () -> tank.baseState[0] < 0);
    // The HQ alone is worth 10000 points.
    assertEquals(10000, tank.score);
    waitFor("the end of the game", () -> tank.gameState < 0);
    assertEquals(0, tank.gameOverFlag);
    waitFor("Congratulation!", () -> drew(tank.color13, 145, 310, 700, 335) || drew(tank.color113, 145, 310, 700, 335));
  }

  @Test public void playAgain() throws Exception {
    play();
    frames(50); // the delay counts from game over, not from the start
    paused(() -> {
      tank.tanksLeft = 0;
      tank.armor = 0;
      tank.score = 700;
      // Heading turned to +x and enemy 5's matrix changed, so the reset after game over can be
      // seen putting them back.
      tank.rotationMatrix[6] = 1;
      tank.rotationMatrix[8] = 0;
      tank.enemyMatrix[5][6] = 1;
      tank.enemyMatrix[5][8] = 0;
    });
    waitFor("game over", () -> tank.gameState < 0);
    press(' ');
    // Space within 50 frames of gameOverTime is ignored.
    assertTrue("space waits out the delay", tank.gameState < 0);
    waitFor("its delay", () -> tank.elapsedTime - tank.gameOverTime > 50 * tank.frameTime);
    press(' ');
    assertEquals(0, tank.gameState);
    // The restart puts enemy 5's matrix back to -1 along z.
    assertEquals(-1, tank.enemyMatrix[5][8], 0);
    waitFor("the title page", () -> rgb(20, 540) == rgb(tank.color9));
    frames(2);
    assertEquals(0, tank.score);
    assertEquals(5, tank.armor);
    assertEquals(5, tank.tanksLeft);
    assertEquals("the demo tank's view", 1, tank.rotationMatrix[8], 0);
    press(' ');
    assertEquals(1, tank.gameState);
  }

  /**
   * Counts play() calls; loop() and stop() do nothing.
   */
  static class Clip implements AudioClip {
    int plays;
    public void play() { plays++; }
    public void loop() { }
    public void stop() { }
  }

  @Test public void sound() throws Exception {
    host();
    Clip idle = new Clip(), fire = new Clip(), hit = new Clip();
    // Swapped in after host(), so only sound calls made from then on reach the counters.
    tank.idleSound = idle;
    tank.fireSound = fire;
    tank.hitSound = hit;
    waitFor("the idle clip", () -> idle.plays > 0);
    press(' ');
    paused(this::clearField);
    // Only UP is held here; the test waits for the clip the game holds in fireSound.
    press(Event.UP);
    waitFor("the fire clip", () -> fire.plays > 0);
    release(Event.UP);
    assertEquals(0, hit.plays);
    frames(3);
    paused(this::shellAtPlayer);
    waitFor("the hit clip", () -> hit.plays > 0);
  }

  @Test public void lifecycle() throws Exception {
    host();
    Thread game = tank.runner;
    tank.stop();
    // Joins for at most 5 s so a thread that never ends fails the next assertion instead of
    // hanging.
    game.join(5000);
    assertFalse(game.isAlive());
    float stopped = tank.elapsedTime;
    Thread.sleep(200);
    // The clock stays frozen while no game thread runs.
    assertEquals(stopped, tank.elapsedTime, 0);
    tank.start();
    assertTrue(tank.runner.isAlive());
    frames(2);
    game = tank.runner;
    tank.stop();
    game.join();
    EventQueue.invokeAndWait(() -> {
      // Red drawn on offscreen after destroy() must not reach the image rgb() reads, so the two
      // are no longer linked.
      tank.destroy();
      tank.offscreen.setColor(Color.red);
      tank.offscreen.fillRect(0, 0, 10, 10);
    });
    assertNotEquals("the back buffer is freed", rgb(Color.red), rgb(5, 5));
  }
}
