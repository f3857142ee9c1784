// Stand-in for the applet viewer, the host program that current JDKs no longer ship.
// It does the host's part and no more: a window titled Tank whose inside is 800x550,
// the applet's code base (the folder that holds its class) and its audio clips,
// then init() and start(); closing the window calls stop() and destroy() and exits.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

public class AppletViewer extends Frame implements AppletStub, AppletContext {
  public final Applet applet;

  public AppletViewer(final Applet applet) {
    super("Tank");
    this.applet = applet;
    applet.setStub(this);
    applet.setPreferredSize(new Dimension(800, 550));
    add(applet);
    pack();             // displayable, laid out at 800x550: init() can make its back buffer
    applet.init();      // before the window shows, so before the first paint
    setVisible(true);
    applet.start();
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        applet.stop();
        applet.destroy();
        System.exit(0);
      }
    });
  }

  public static void main(String[] args) {
    new AppletViewer(new Tank());
  }

  // AppletStub
  public boolean isActive() { return true; }
  public URL getDocumentBase() { return getCodeBase(); }
  public URL getCodeBase() { return applet.getClass().getProtectionDomain().getCodeSource().getLocation(); }
  public String getParameter(String name) { return null; }
  public AppletContext getAppletContext() { return this; }
  public void appletResize(int width, int height) { }

  // AppletContext
  public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }
  public Image getImage(URL url) { return getToolkit().getImage(url); }
  public Applet getApplet(String name) { return null; }
  public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singleton(applet)); }
  public void showDocument(URL url) { }
  public void showDocument(URL url, String target) { }
  public void showStatus(String status) { }
  public void setStream(String key, InputStream stream) { }
  public InputStream getStream(String key) { return null; }
  public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
