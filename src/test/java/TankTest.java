import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;

// Each test runs the game as its host does: a Tank in the stand-in applet viewer's Frame,
// init(), start() and the game's own thread; keys go through the AWT event queue to keyDown/keyUp.
public class TankTest {
  Tank tank;
  AppletViewer host;

  Tank host() throws Exception {
    tank = new Tank();
    EventQueue.invokeAndWait(() -> host = new AppletViewer(tank));
    return tank;
  }

  @After public void close() throws Exception {
    if (tank != null) tank.stop();
    if (host != null) EventQueue.invokeAndWait(() -> host.dispose());
  }

  void waitFor(String what, BooleanSupplier done) throws InterruptedException {
    long end = System.currentTimeMillis() + 20000;
    while (!done.getAsBoolean()) {
      if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
      Thread.sleep(20);
    }
  }

  void key(int id, int code, char c) {
    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
        new KeyEvent(tank, id, System.currentTimeMillis(), 0, code, c));
  }

  void press(int code, char c) throws Exception {
    key(KeyEvent.KEY_PRESSED, code, c);
    EventQueue.invokeAndWait(() -> { });
  }

  int pixel(int x, int y) {
    return ((BufferedImage) tank.offscreenImg).getRGB(x, y) & 0xffffff;
  }

  @Test public void titlePageThenSpaceStartsTheBattle() throws Exception {
    host();
    waitFor("the title page", () -> pixel(20, 540) == (tank.color9.getRGB() & 0xffffff));
    assertEquals(0, tank.gameState);
    assertEquals(0, tank.ammoCount);

    press(KeyEvent.VK_SPACE, ' ');
    assertEquals(1, tank.gameState);
    float started = tank.elapsedTime;
    waitFor("the game clock", () -> tank.elapsedTime > started + 1);
    for (int i = 1; i < tank.enemyCount; i++) assertEquals(1, tank.enemyActive[i]);
    for (int i = 0; i < tank.baseCount; i++) assertEquals(1, tank.targetState[i]);
    assertArrayEquals(new int[] {1, 2, 1, 2, 1, 1, 1, 2, 3, 2}, tank.shellKind);
    assertEquals(5, tank.enemyCount2);
    assertEquals(5, tank.ammo);
  }
}
