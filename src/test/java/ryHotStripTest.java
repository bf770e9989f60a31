/*
 * Drives a ryHotStrip through TestHost on a page of three entries and checks what it draws, the
 * documents it opens, the status text and the clips it plays. Each test builds its host with
 * show(), which appends its own parameters to a fixed page, sends mouse events or lifecycle calls
 * on the event thread, then reads pixels back through snapshot(). The colours are unlike each
 * other, so counting pixels of one colour shows which role drew them. After each test the host's
 * frame is disposed.
 */
import static java.awt.event.MouseEvent.MOUSE_ENTERED;
import static java.awt.event.MouseEvent.MOUSE_EXITED;
import static java.awt.event.MouseEvent.MOUSE_MOVED;
import static java.awt.event.MouseEvent.MOUSE_PRESSED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** One test for each job of ../shared/JOBS.md, then the branches and error paths they rest on. */
public class ryHotStripTest
{
  /**
   * Each colour matches the hex value show() passes for the same role, so pixel counts can tell
   * the roles apart.
   */
  static final java.awt.Color BG = new java.awt.Color(0x000040);
  static final java.awt.Color TEXT = new java.awt.Color(0xFFFF00);
  static final java.awt.Color LIGHT = new java.awt.Color(0x00FFFF);
  static final java.awt.Color LOCK = new java.awt.Color(0xFF0000);
  static final java.awt.Color LINE = new java.awt.Color(0xFF00FF);
  static final java.awt.Color TYPE = new java.awt.Color(0x00FF00);
  /**
   * The entries are measured in this font unless a test passes its own DisplayFont; TYPE_FONT is
   * used for typed messages.
   */
  static final java.awt.Font DISPLAY = new java.awt.Font("Dialog", java.awt.Font.BOLD, 12);
  static final java.awt.Font TYPE_FONT = new java.awt.Font("Helvetica", java.awt.Font.PLAIN, 9);
  static final int H = TestHost.HEIGHT;

  /**
   * Set by show() and read by the helpers, so a test must call show() before using them.
   */
  TestHost host;

  /** A page of three entries in the colours above, with the given parameters added. */
  TestHost show(String... more) throws Exception
  {
    // Entries 2 and 3 have no Message, so the tests expect a default message built from the URL.
    String[] page = {"BgColor", "000040", "TextColor", "FFFF00", "LightColor", "00FFFF",
      "LockColor", "FF0000", "LineColor", "FF00FF", "TypeColor", "00FF00", "EntryCount", "3",
      "Entry1", "Home", "URL1", "index.html", "Message1", "The start",
      "Entry2", "News", "URL2", "news.html", "Entry3", "Contact", "URL3", "contact.html"};
    // More goes after page, and TestHost puts pairs into its map in order, so a repeated name
    // replaces the page's value, as LineColor does below.
    String[] all = java.util.Arrays.copyOf(page, page.length+more.length);
    System.arraycopy(more, 0, all, page.length, more.length);
    host = new TestHost(all);
    return host.show();
  }

  int middle(int i)
  {
    // With the default Spacing 20, entry 1's middle is 7+20+width(Home)+width(News)/2.
    return host.left(DISPLAY, i)+host.width(DISPLAY, i)/2;
  }

  /** The pixels of a colour in entry i's box: its arrow and its text. */
  int inEntry(java.awt.image.BufferedImage img, java.awt.Color c, int i)
  {
    int x = host.left(DISPLAY, i);
    // The +1 takes in the column at x+width, since count excludes its end.
    return TestHost.count(img, c, x, x+host.width(DISPLAY, i)+1, 0, H);
  }

  @org.junit.After
  public void close()
  {
    // Host stays null only if no host was built.
    if (host != null)
    {
      host.close();
    }
  }

  @org.junit.Test
  public void drawsEachEntryWithItsArrowInTextColorOnBgColor() throws Exception
  {
    // Matches the DisplayFont parameter, so left and width measure as the applet draws.
    java.awt.Font font = new java.awt.Font("Dialog", java.awt.Font.PLAIN, 14);
    show("DisplayFont", "Dialog,plain,14", "Spacing", "15");
    java.awt.image.BufferedImage img = host.snapshot();
    for (int i = 0; i < 3; i++)
    {
      int x = host.left(font, i);
      // The arrow is looked for in the 13 columns from the entry's left edge and rows 0 to 7, the
      // text below row 8.
      assertTrue("arrow "+i, TestHost.count(img, TEXT, x, x+13, 0, 8) > 0);
      assertTrue("text "+i, TestHost.count(img, TEXT, x, x+host.width(font, i)+1, 8, H) > 0);
      assertEquals("gap after "+i, 0, TestHost.count(img, TEXT, x+host.width(font, i)+1,
                                                     host.left(font, i+1), 8, H));
    }
    // left(font,3)-15 undoes the last Spacing gap, giving left(2)+width(2), the right end of the
    // last entry.
    assertEquals("right of the last entry", 0,
                 TestHost.count(img, TEXT, host.left(font, 3)-15, TestHost.WIDTH, 0, H));
    assertEquals(BG.getRGB(), img.getRGB(TestHost.WIDTH-1, H-1));
    // With no HighlightedEntry, no lock colour is drawn.
    assertEquals(0, TestHost.count(img, LOCK));
  }

  @org.junit.Test
  public void locationTopFlipsTheLayoutAndArrowsNoDropsTheArrows() throws Exception
  {
    java.awt.image.BufferedImage img = show("Location", "top").snapshot();
    // Text is expected in the bottom 7 rows and not in rows 0 to 18 (H/2-6 is 19, excluded).
    assertTrue(TestHost.count(img, TEXT, 0, TestHost.WIDTH, H-7, H) > 0);
    assertEquals(0, TestHost.count(img, TEXT, 0, TestHost.WIDTH, 0, H/2-6));
    // Closed here because @After only closes the last host.
    host.close();
    img = show("Arrows", "no").snapshot();
    assertEquals(0, TestHost.count(img, TEXT, 0, TestHost.WIDTH, 0, 8));
    assertTrue(TestHost.count(img, TEXT, 0, TestHost.WIDTH, 8, H) > 0);
  }

  @org.junit.Test(expected = NumberFormatException.class)
  public void aColourThatIsNotHexThrowsOutOfInit() throws Exception
  {
    // The NumberFormatException is thrown inside init(); onEventThread rethrows a RuntimeException
    // cause, so the test sees it directly.
    show("LineColor", "purple");
  }

  @org.junit.Test
  public void hoverLightsTheEntryTypesItsMessageDrawsTheLinesAndPlaysOnce() throws Exception
  {
    show("Sound", "yes", "OverSound", "over.au");
    host.mouse(MOUSE_ENTERED, middle(1), 20);
    host.mouse(MOUSE_MOVED, middle(1), 20);
    java.awt.image.BufferedImage img = host.snapshot();
    assertTrue(inEntry(img, LIGHT, 1) > 0);
    assertEquals(0, inEntry(img, TEXT, 1));
    // Shapes are cut to their bounding box, so only the glyphs are compared and not where they
    // sit.
    assertEquals(TestHost.shape("Link to news.html", TYPE_FONT), TestHost.shape(img, TYPE));
    assertEquals(2*61, TestHost.count(img, LINE, middle(1)-30, middle(1)+31, 0, H));
    assertEquals(2*61, TestHost.count(img, LINE));
    // Moving within the same entry must not play the clip again; snapshot waits for the event to
    // be handled.
    host.mouse(MOUSE_MOVED, middle(1)+1, 20);
    host.snapshot();
    assertEquals("file:/site/over.au", host.clips.get(0).url.toString());
    assertEquals(1, host.clips.get(0).plays);
    host.mouse(MOUSE_MOVED, middle(0), 20);
    img = host.snapshot();
    assertTrue(inEntry(img, LIGHT, 0) > 0);
    assertEquals(TestHost.shape("The start", TYPE_FONT), TestHost.shape(img, TYPE));
  }

  @org.junit.Test
  public void typeMessageNoShowsTheMessageInTheStatusBar() throws Exception
  {
    show("TypeMessage", "no");
    host.mouse(MOUSE_MOVED, middle(1), 20);
    assertEquals("Link to news.html", host.status);
    assertEquals(0, TestHost.count(host.snapshot(), TYPE));
    // Column 398 lies beside every entry, so the status is expected to be empty.
    host.mouse(MOUSE_MOVED, TestHost.WIDTH-2, 20);
    assertEquals("", host.status);
  }

  @org.junit.Test
  public void theLockedEntryIsNeitherLitNorTyped() throws Exception
  {
    // HighlightedEntry counts from 1, so it is entry index 1 here.
    show("HighlightedEntry", "2");
    host.mouse(MOUSE_MOVED, middle(1), 20);
    java.awt.image.BufferedImage img = host.snapshot();
    assertTrue(inEntry(img, LOCK, 1) > 0);
    assertEquals(0, TestHost.count(img, LIGHT));
    assertEquals(0, TestHost.count(img, TYPE));
  }

  @org.junit.Test
  public void clickLocksTheEntryAndOpensItsDocumentsInTheirTargets() throws Exception
  {
    // Entry 2 has URL2a and Target2a, so one click opens two documents; URL2 has no target and
    // goes to DefaultTarget.
    show("DefaultTarget", "main", "URL2a", "archive.html", "Target2a", "_blank", "Target1", "left",
         "Sound", "yes", "ClickSound", "click.au");
    host.mouse(MOUSE_PRESSED, middle(1), 20);
    assertEquals(java.util.Arrays.asList("file:/site/news.html main",
                                         "file:/site/archive.html _blank"), host.shown);
    assertEquals("file:/site/click.au", host.clips.get(0).url.toString());
    assertEquals(1, host.clips.get(0).plays);
    // After a click the status holds a fixed text, not the entry's message.
    assertEquals("HotStrip v1.01 \u00a9 Sam Porter 1997 [sam.porter @ mail.example]", host.status);
    host.mouse(MOUSE_MOVED, middle(1), 20);
    java.awt.image.BufferedImage img = host.snapshot();
    assertTrue(inEntry(img, LOCK, 1) > 0);
    assertEquals(0, inEntry(img, TEXT, 1));
    assertEquals(TestHost.shape("Opening news.html", TYPE_FONT), TestHost.shape(img, TYPE));
    host.mouse(MOUSE_MOVED, middle(0), 20);
    assertEquals(TestHost.shape("The start", TYPE_FONT), TestHost.shape(host.snapshot(), TYPE));
    host.mouse(MOUSE_PRESSED, middle(0), 20);
    // Index 2 because the first click added two documents; Target1 overrides DefaultTarget.
    assertEquals("file:/site/index.html left", host.shown.get(2));
  }

  @org.junit.Test
  public void aClickBesideEveryEntryOpensNothing() throws Exception
  {
    show();
    host.mouse(MOUSE_PRESSED, TestHost.WIDTH-2, 20);
    assertEquals(0, host.shown.size());
    assertEquals(0, TestHost.count(host.snapshot(), LOCK));
  }

  @org.junit.Test
  public void leavingClearsTheMessageTheStatusTheSoundAndTheLines() throws Exception
  {
    show("Sound", "yes", "OverSound", "over.au");
    host.mouse(MOUSE_ENTERED, middle(0), 20);
    // The click locks entry 0, which must stay locked after leaving, unlike with UnlockOnExit.
    host.mouse(MOUSE_PRESSED, middle(0), 20);
    host.mouse(MOUSE_MOVED, middle(1), 20);
    assertTrue(TestHost.count(host.snapshot(), TYPE) > 0);
    host.mouse(MOUSE_EXITED, middle(1), 20);
    java.awt.image.BufferedImage img = host.snapshot();
    assertEquals("", host.status);
    // Leaving stops the over clip once.
    assertEquals(1, host.clips.get(0).stops);
    assertEquals(0, TestHost.count(img, TYPE));
    assertEquals(0, TestHost.count(img, LINE));
    assertTrue(inEntry(img, LOCK, 0) > 0);
  }

  @org.junit.Test
  public void unlockOnExitDropsTheLockUntilTheNextClick() throws Exception
  {
    show("UnlockOnExit", "yes");
    host.mouse(MOUSE_ENTERED, middle(0), 20);
    host.mouse(MOUSE_PRESSED, middle(0), 20);
    assertTrue(inEntry(host.snapshot(), LOCK, 0) > 0);
    host.mouse(MOUSE_EXITED, middle(0), 20);
    assertEquals(0, TestHost.count(host.snapshot(), LOCK));
    host.mouse(MOUSE_ENTERED, middle(2), 20);
    // Entering again does not bring the lock back; only the click on entry 2 does.
    assertEquals(0, TestHost.count(host.snapshot(), LOCK));
    host.mouse(MOUSE_PRESSED, middle(2), 20);
    assertTrue(inEntry(host.snapshot(), LOCK, 2) > 0);
  }

  @org.junit.Test
  public void stopDropsTheHighlightAndStartBringsItBack() throws Exception
  {
    show("HighlightedEntry", "3");
    assertTrue(inEntry(host.snapshot(), LOCK, 2) > 0);
    // Called on the event thread, as for events.
    host.onEventThread(host.applet::stop);
    assertEquals(0, TestHost.count(host.snapshot(), LOCK));
    host.onEventThread(host.applet::start);
    assertTrue(inEntry(host.snapshot(), LOCK, 2) > 0);
  }
}
