/**
 * A small test host, as ../shared/JOBS.md describes it: it hands the applet its parameters and a
 * document base, records each showDocument, the last status text and the clips it hands out, and
 * shows the applet before it calls init() and start(), in the order of IcedTea-Web.
 */
public class TestHost implements java.applet.AppletStub, java.applet.AppletContext
{
  /**
   * The preferred size, the snapshot image and the default range of count all use these bounds.
   */
  static final int WIDTH = 400, HEIGHT = 50;

  static class Clip implements java.applet.AudioClip
  {
    final java.net.URL url;
    int plays, stops;

    Clip(java.net.URL url)
    {
      this.url = url;
    }

    public void play()
    {
      plays++;
    }

    public void loop()
    {
    }

    public void stop()
    {
      stops++;
    }
  }

  final java.util.Map<String, String> params = new java.util.HashMap<String, String>();
  final java.util.List<String> shown = new java.util.ArrayList<String>();
  final java.util.List<Clip> clips = new java.util.ArrayList<Clip>();
  final ryHotStrip applet = new ryHotStrip();
  final java.net.URL base;
  java.awt.Frame frame;
  String status;

  /** A host for a strip with the given parameter names and values. */
  TestHost(String... namesAndValues) throws Exception
  {
    // Names and values alternate, so the array must have even length. A later pair with the same
    // name replaces an earlier one.
    for (int i = 0; i < namesAndValues.length; i += 2)
    {
      params.put(namesAndValues[i], namesAndValues[i+1]);
    }
    base = new java.net.URL("file:/site/index.html");
    // getParameter and getAppletContext on the applet go through this stub, so it is set before
    // show() calls init().
    applet.setStub(this);
    frame = new java.awt.Frame();
  }

  /** Shows the applet, then calls init() and start(). */
  TestHost show() throws Exception
  {
    onEventThread(() ->
    {
      // The preferred size makes pack() give the applet 400x50, the size of the snapshot image.
      applet.setPreferredSize(new java.awt.Dimension(WIDTH, HEIGHT));
      frame.add(applet);
      frame.pack();
      frame.setVisible(true);
      applet.init();
      applet.start();
    });
    return this;
  }

  void onEventThread(Runnable r) throws Exception
  {
    try
    {
      // invokeAndWait wraps whatever the runnable throws. A RuntimeException is unwrapped so a
      // test can expect it by type, such as NumberFormatException out of init(); any other cause
      // stays wrapped.
      java.awt.EventQueue.invokeAndWait(r);
    } catch (java.lang.reflect.InvocationTargetException e) {
      if (e.getCause() instanceof RuntimeException)
      {
        throw (RuntimeException) e.getCause();
      }
      throw e;
    }
  }

  /** Sends a mouse event (MOUSE_MOVED, MOUSE_PRESSED, ...) to the applet as the toolkit does. */
  void mouse(int id, int x, int y) throws Exception
  {
    onEventThread(() -> applet.dispatchEvent(new java.awt.event.MouseEvent(applet, id,
        System.currentTimeMillis(), 0, x, y, 1, false, java.awt.event.MouseEvent.BUTTON1)));
  }

  /** What paint draws, read back from a BufferedImage. */
  java.awt.image.BufferedImage snapshot() throws Exception
  {
    java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(WIDTH, HEIGHT,
        java.awt.image.BufferedImage.TYPE_INT_RGB);
    onEventThread(() ->
    {
      java.awt.Graphics g = img.getGraphics();
      // paint draws straight into the image, so the result does not depend on the screen. Pixels
      // it leaves untouched stay black.
      applet.paint(g);
      g.dispose();
    });
    return img;
  }

  /** The pixels of one colour in columns x0 to x1 and rows y0 to y1, ends excluded. */
  static int count(java.awt.image.BufferedImage img, java.awt.Color c, int x0, int x1, int y0,
                   int y1)
  {
    int n = 0;
    // Both ends are clamped to the image, so an empty or reversed range counts 0.
    for (int x = Math.max(x0, 0); x < Math.min(x1, img.getWidth()); x++)
    {
      for (int y = Math.max(y0, 0); y < Math.min(y1, img.getHeight()); y++)
      {
        // Alpha is masked off on both sides, so only RGB is compared.
        if ((img.getRGB(x, y) & 0xFFFFFF) == (c.getRGB() & 0xFFFFFF))
        {
          n++;
        }
      }
    }
    return n;
  }

  static int count(java.awt.image.BufferedImage img, java.awt.Color c)
  {
    return count(img, c, 0, WIDTH, 0, HEIGHT);
  }

  /** The pixels of one colour cut to their bounding box, a line of '#' and '.' for each row. */
  static String shape(java.awt.image.BufferedImage img, java.awt.Color c)
  {
    StringBuilder s = new StringBuilder();
    // The bounds start inverted, so with no pixel of the colour the loops below never run and the
    // result is "".
    int x0 = WIDTH, x1 = -1, y0 = HEIGHT, y1 = -1;
    for (int x = 0; x < img.getWidth(); x++)
    {
      for (int y = 0; y < img.getHeight(); y++)
      {
        if (count(img, c, x, x+1, y, y+1) == 1)
        {
          x0 = Math.min(x0, x);
          x1 = Math.max(x1, x);
          y0 = Math.min(y0, y);
          y1 = Math.max(y1, y);
        }
      }
    }
    for (int y = y0; y <= y1; y++)
    {
      for (int x = x0; x <= x1; x++)
      {
        s.append(count(img, c, x, x+1, y, y+1) == 1 ? '#' : '.');
      }
      s.append('\n');
    }
    return s.toString();
  }

  /** The shape of a text as the applet's type font draws it, to compare with what was typed. */
  static String shape(String text, java.awt.Font font)
  {
    java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(WIDTH, HEIGHT,
        java.awt.image.BufferedImage.TYPE_INT_RGB);
    java.awt.Graphics g = img.getGraphics();
    g.setFont(font);
    g.setColor(java.awt.Color.WHITE);
    // Where the text lands does not matter, since shape cuts it to its bounding box.
    g.drawString(text, 2, HEIGHT/2);
    g.dispose();
    return shape(img, java.awt.Color.WHITE);
  }

  /** The left edge of entry i (from 0): 7px, the widths of earlier entries, Spacing per gap. */
  int left(java.awt.Font font, int i)
  {
    // Spacing defaults to 20. With widths 30 and 40, entry 2 starts at 7+30+40+2*20 = 117.
    int x = 7+Integer.parseInt(params.getOrDefault("Spacing", "20"))*i;
    for (int j = 0; j < i; j++)
    {
      x += width(font, j);
    }
    return x;
  }

  int width(java.awt.Font font, int i)
  {
    // Parameters number entries from 1, so i=0 reads Entry1.
    return applet.getFontMetrics(font).stringWidth(params.get("Entry"+(i+1)));
  }

  void close()
  {
    frame.dispose();
  }

  public boolean isActive()
  {
    return true;
  }

  public java.net.URL getDocumentBase()
  {
    return base;
  }

  public java.net.URL getCodeBase()
  {
    try
    {
      // This resolves to file:/site/, the directory of the document base.
      return new java.net.URL(base, ".");
    } catch (java.net.MalformedURLException e) {
      throw new IllegalStateException(e);
    }
  }

  public String getParameter(String name)
  {
    return params.get(name);
  }

  public java.applet.AppletContext getAppletContext()
  {
    return this;
  }

  public void appletResize(int width, int height)
  {
  }

  public java.applet.AudioClip getAudioClip(java.net.URL url)
  {
    Clip c = new Clip(url);
    clips.add(c);
    return c;
  }

  public java.awt.Image getImage(java.net.URL url)
  {
    return null;
  }

  public java.applet.Applet getApplet(String name)
  {
    return null;
  }

  public java.util.Enumeration<java.applet.Applet> getApplets()
  {
    return java.util.Collections.enumeration(java.util.Collections.singletonList(applet));
  }

  public void showDocument(java.net.URL url)
  {
    // It is recorded with target "_self", so it can be told apart from a two-argument call.
    showDocument(url, "_self");
  }

  public void showDocument(java.net.URL url, String target)
  {
    shown.add(url+" "+target);
  }

  public void showStatus(String status)
  {
    this.status = status;
  }

  public void setStream(String key, java.io.InputStream stream)
  {
  }

  public java.io.InputStream getStream(String key)
  {
    return null;
  }

  public java.util.Iterator<String> getStreamKeys()
  {
    return java.util.Collections.emptyIterator();
  }
}
