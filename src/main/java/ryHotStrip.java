/**
 * Draws a horizontal strip of text links in an applet, each optionally preceded by a small
 * triangle, and opens documents when one is clicked. init reads colour, font, sound, layout and
 * per-entry link parameters (the last through getSettings) into parallel arrays indexed by entry.
 * The mouse handlers hit-test the cursor against the same left-to-right layout that paint uses,
 * and they update shared flags such as hovering, highlightedEntry and openingPending. paint
 * renders into an offscreen image a locked entry, a lit hovered entry, a message typed near the
 * cursor and two short lines that follow the cursor, then copies the image to the screen. Layout
 * and hit-testing compute positions separately, so the two formulas must stay in step.
 */
public class ryHotStrip extends java.applet.Applet
{
  /**
   * Each colour field is filled in init from a hex parameter, taking the matching default when
   * that parameter is absent.
   */
  java.awt.Color bgColor;
  java.awt.Color defaultBgColor = new java.awt.Color(0, 0, 0);
  java.awt.Color textColor;
  java.awt.Color defaultTextColor = new java.awt.Color(96, 96, 96);
  java.awt.Color lightColor;
  java.awt.Color defaultLightColor = new java.awt.Color(240, 240, 255);
  java.awt.Color lockColor;
  java.awt.Color defaultLockColor = new java.awt.Color(204, 0, 0);
  java.awt.Color lineColor;
  java.awt.Color defaultLineColor = new java.awt.Color(204, 0, 255);
  java.awt.Color typeColor;
  java.awt.Color defaultTypeColor = new java.awt.Color(0, 255, 0);


  String displayFontName;
  String typeFontName;
  /**
   * Parallel per-entry arrays, all sized to entryCount in init and filled by getSettings; slot i
   * holds the values of parameters numbered i+1.
   */
  String entryTexts[];
  String entryUrls[];
  /**
   * Optional extra links per entry (suffixes a, b and c); a click opens each one that resolved to
   * a URL, after the main link.
   */
  String entryUrlsA[], entryUrlsB[], entryUrlsC[];
  String entryTargets[], entryTargetsA[], entryTargetsB[], entryTargetsC[];
  String entryMessages[];
  String defaultTarget, hoverText;
  /**
   * Resolved forms of the link strings; a slot stays null when its URL cannot be built, and
   * mouseDown then skips it.
   */
  java.net.URL entryUrlObjs[], entryUrlObjsA[], entryUrlObjsB[],
               entryUrlObjsC[];
  int displayFontStyle, displayFontSize;
  int typeFontStyle, typeFontSize;
  int index;
  /**
   * arrowX1..3 and arrowY1..3 are the three vertices of the triangle drawn before each entry;
   * spacing is the gap in pixels added between entries.
   */
  int spacing, entryCount, arrowX2, arrowX1, arrowX3, arrowY2, arrowY1, arrowY3;
  /**
   * lineTopY and lineBottomY are the ascent top and descent bottom of the entry text, where the
   * two cursor-following lines are drawn.
   */
  int textBaseline, lineTopY, lineBottomY;
  int typeBaseline, typeX, hoverTextWidth;
  int width, height;
  // an index beyond any entry (90) means nothing is highlighted
  int highlightedEntry = 90;
  /**
   * highlightX is the summed width of all entries left of the one hit last, so adding 7 and
   * spacing*index gives that entry's left edge; runningX is the running total used while scanning.
   */
  int highlightX, runningX;
  int entryX, lineStartX, lineEndX, mouseX;
  int hoverEntry;
  /**
   * highlightActive lets the first paint loop draw the locked entry; the second paint loop clears
   * it each time it draws that entry.
   */
  boolean highlighted, justHighlighted, highlightActive;
  /**
   * openingPending is set by a click and makes mouseMove report the opened link until the cursor
   * moves onto another entry or re-enters the applet.
   */
  boolean mouseInside, hovering, openingPending, highlightFixed, locationTop;
  /**
   * hoverSoundPlayed limits the over sound to one play per hover; paint and mouseExit reset it
   * once hovering ends.
   */
  boolean hoverSoundPlayed, unlockOnExit;
  boolean typeMessage;
  boolean soundEnabled, overSoundEnabled, clickSoundEnabled;
  java.applet.AudioClip overSoundClip, clickSoundClip;
  /**
   * Every paint draws into offscreenGraphics, backed by offscreenImage, and copies the finished
   * image to the screen in one call.
   */
  java.awt.Graphics unusedGraphics, offscreenGraphics;
  java.awt.Image offscreenImage;
  java.util.StringTokenizer displayTokens;
  java.util.StringTokenizer typeTokens;
  java.awt.Font displayFont;
  java.awt.FontMetrics displayMetrics;
  java.awt.Font typeFont;
  java.awt.FontMetrics typeMetrics;
  boolean arrowsEnabled;


  // reads a hex RGB colour parameter, falling back to the given default
  private int readColorParam(String name, java.awt.Color defaultColor)
  {
    String tmp;
    int rgb = 0;

    tmp = getParameter(name);
    if (tmp == null) {
      rgb = defaultColor.getRGB();
    } else {
      // The value is plain hex without a prefix, so "FF0000" gives red; text that is not hex
      // throws NumberFormatException, which init does not catch.
      rgb = Integer.valueOf(tmp, 16).intValue();
    }
    return rgb;
  }

  public void init()
  {
    bgColor = new java.awt.Color(readColorParam("BgColor", defaultBgColor));
    textColor =
       new java.awt.Color(readColorParam("TextColor", defaultTextColor));
    lightColor =
       new java.awt.Color(readColorParam("LightColor", defaultLightColor));
    lockColor =
       new java.awt.Color(readColorParam("LockColor", defaultLockColor));
    lineColor =
       new java.awt.Color(readColorParam("LineColor", defaultLineColor));
    typeColor =
       new java.awt.Color(readColorParam("TypeColor", defaultTypeColor));
    // Font parameters take the form name,style,size, such as "Dialog,bold,12"; a missing part
    // throws NoSuchElementException and a non-numeric size throws NumberFormatException.
    String tmp = getParameter("DisplayFont");
    if (tmp == null)
    {
      tmp = "Dialog,bold,12";
    }
    displayTokens = new java.util.StringTokenizer(tmp, ",");
    displayFontName = displayTokens.nextToken();
    // A style word that matches none of the four tests leaves displayFontStyle at its previous
    // value, which is 0 (Font.PLAIN) on the first call.
    tmp = displayTokens.nextToken();
    if (tmp.equalsIgnoreCase("plain"))
    {
      displayFontStyle = java.awt.Font.PLAIN;
    }
    if (tmp.equalsIgnoreCase("bold"))
    {
      displayFontStyle = java.awt.Font.BOLD;
    }
    if (tmp.equalsIgnoreCase("italic"))
    {
      displayFontStyle = java.awt.Font.ITALIC;
    }
    if (tmp.equalsIgnoreCase("bolditalic"))
    {
      // BOLD is 1 and ITALIC is 2, distinct bits, so their sum 3 is the combined style.
      displayFontStyle = java.awt.Font.BOLD+java.awt.Font.ITALIC;
    }
    displayFontSize = Integer.parseInt(displayTokens.nextToken());
  // The typed-message font is parsed the same way, defaulting to Helvetica plain 9.
  tmp = getParameter("TypeFont");
  if (tmp == null)
  {
      tmp = "Helvetica,plain,9";
  }
  typeTokens = new java.util.StringTokenizer(tmp, ",");
  typeFontName = typeTokens.nextToken();
  tmp = typeTokens.nextToken();
  if (tmp.equalsIgnoreCase("plain"))
  {
    typeFontStyle = java.awt.Font.PLAIN;
  }
  if (tmp.equalsIgnoreCase("bold"))
  {
    typeFontStyle = java.awt.Font.BOLD;
  }
  if (tmp.equalsIgnoreCase("italic"))
  {
    typeFontStyle = java.awt.Font.ITALIC;
  }
  if (tmp.equalsIgnoreCase("bolditalic"))
  {
    typeFontStyle = java.awt.Font.BOLD+java.awt.Font.ITALIC;
  }
  typeFontSize = Integer.parseInt(typeTokens.nextToken());
    displayFont = new java.awt.Font(displayFontName,
                  displayFontStyle, displayFontSize);
    displayMetrics = getFontMetrics(displayFont);
    typeFont = new java.awt.Font(typeFontName, typeFontStyle, typeFontSize);
    typeMetrics = getFontMetrics(typeFont);
    // Width and height are read once here; the offscreen buffer and all layout use these values,
    // so a later resize is not followed.
    width = size().width;
    height = size().height;
    // Sound must equal yes in any case to enable clips; any other value leaves soundEnabled false.
    tmp = getParameter("Sound");
    if (tmp != null)
    {
      if (tmp.equalsIgnoreCase("yes"))
      {
        soundEnabled = true;
      }
      if (tmp.equalsIgnoreCase("no"))
      {
        soundEnabled = false;
      }
    } else
      soundEnabled = false;
    // Clips load relative to the code base only when sound is on, so both clip fields stay null
    // otherwise; each play call is guarded by the enabled flags.
    if (soundEnabled == true)
    {
      tmp = getParameter("OverSound");
      if (tmp != null)
      {
        overSoundClip = getAudioClip(getCodeBase(), tmp);
        overSoundEnabled = true;
      } else
        overSoundEnabled = false;
      tmp = getParameter("ClickSound");
      if (tmp != null)
      {
        clickSoundClip = getAudioClip(getCodeBase(), tmp);
        clickSoundEnabled = true;
      } else
        clickSoundEnabled = false;
    }
    tmp = getParameter("EntryCount");
    if (tmp != null)
    {
      entryCount = Integer.parseInt(tmp);
    } else
      entryCount = 1;
    tmp = getParameter("Spacing");
    if (tmp != null)
    {
      spacing = Integer.parseInt(tmp);
    } else
      spacing = 20;
    defaultTarget = getParameter("DefaultTarget");
    if (defaultTarget == null)
    {
      defaultTarget = "_top";
    }
    // The parameter is 1-based: HighlightedEntry 3 locks index 2 and turns on highlightActive.
    tmp = getParameter("HighlightedEntry");
    if (tmp != null)
    {
      highlightActive = true;
      highlightFixed = true;
      highlightedEntry = Integer.parseInt(tmp)-1;
    }
    tmp = getParameter("Location");
    if (tmp != null)
    {
      if (tmp.equalsIgnoreCase("top"))
      {
        locationTop = true;
      }
      if (tmp.equalsIgnoreCase("bottom"))
      {
        locationTop = false;
      }
    } else
      locationTop = false;
    // The buffer must exist before the first paint, which draws only into it.
    offscreenImage = createImage(width, height);
    offscreenGraphics = offscreenImage.getGraphics();
    // UnlockOnExit yes is read after HighlightedEntry, so it cancels any locked entry by resetting
    // the index to 90.
    tmp = getParameter("UnlockOnExit");
    if (tmp != null)
    {
      if (tmp.equalsIgnoreCase("yes"))
      {
        unlockOnExit = true;
        highlightActive = true;
        highlightedEntry = 90;
      }
      if (tmp.equalsIgnoreCase("no"))
      {
        unlockOnExit = false;
      }
    } else
      unlockOnExit = false;
    tmp = getParameter("TypeMessage");
    if (tmp != null)
    {
      if (tmp.equalsIgnoreCase("yes"))
      {
        typeMessage = true;
      }
      if (tmp.equalsIgnoreCase("no"))
      {
        typeMessage = false;
      }
    } else
      typeMessage = true;
    // The arrays are allocated after entryCount is known and before getSettings fills them; an
    // entryCount of 0 gives an empty strip, and a negative one throws NegativeArraySizeException.
    entryTexts = new String[entryCount];
    entryUrls = new String[entryCount];
    entryUrlsA = new String[entryCount];
    entryUrlsB = new String[entryCount];
    entryUrlsC = new String[entryCount];
    entryTargets = new String[entryCount];
    entryTargetsA = new String[entryCount];
    entryTargetsB = new String[entryCount];
    entryTargetsC = new String[entryCount];
    entryMessages = new String[entryCount];
    entryUrlObjs = new java.net.URL[entryCount];
    entryUrlObjsA = new java.net.URL[entryCount];
    entryUrlObjsB = new java.net.URL[entryCount];
    entryUrlObjsC = new java.net.URL[entryCount];
    tmp = getParameter("Arrows");
    if (tmp != null)
    {
      if (tmp.equalsIgnoreCase("yes"))
        arrowsEnabled = true;
      if (tmp.equalsIgnoreCase("no"))
        arrowsEnabled = false;
    } else
      arrowsEnabled = true;
    getSettings();
    setBackground(bgColor);
  }

  public void getSettings()
  {
    // Parameter names are 1-based, so index 0 reads Entry1, URL1, URL1a, Target1 and so on.
    for (index=0; index<entryCount; ++index)
    {
      entryTexts[index] = getParameter("Entry"+(index+1));
      if (entryTexts[index] == null)
      {
        entryTexts[index] = "";
      }
      entryUrls[index] = getParameter("URL"+(index+1));
      if (entryUrls[index] == null)
      {
        entryUrls[index] = "";
      }
      // The extra URLs get no default and may stay null.
      entryUrlsA[index] = getParameter("URL"+(index+1)+"a");
      entryUrlsB[index] = getParameter("URL"+(index+1)+"b");
      entryUrlsC[index] = getParameter("URL"+(index+1)+"c");
      entryTargets[index] = getParameter("Target"+(index+1));
      if (entryTargets[index] == null)
      {
        entryTargets[index] = defaultTarget;
      }
      entryTargetsA[index] = getParameter("Target"+(index+1)+"a");
      if (entryTargetsA[index] == null)
      {
        entryTargetsA[index] = defaultTarget;
      }
      entryTargetsB[index] = getParameter("Target"+(index+1)+"b");
      if (entryTargetsB[index] == null)
      {
        entryTargetsB[index] = defaultTarget;
      }
      entryTargetsC[index] = getParameter("Target"+(index+1)+"c");
      if (entryTargetsC[index] == null)
      {
        entryTargetsC[index] = defaultTarget;
      }
      // Without a MessageN the message becomes "Link to " followed by the raw URL string.
      entryMessages[index] = getParameter("Message"+(index+1));
      if (entryMessages[index] == null)
      {
        entryMessages[index] = "Link to "+entryUrls[index];
      }
      // A MalformedURLException leaves the slot null, so that link is never opened.
      try
      {
        entryUrlObjs[index] = new java.net.URL(getDocumentBase(),
                              entryUrls[index]);
      } catch (java.net.MalformedURLException e) {
    }
      try
      {
        entryUrlObjsA[index] = new java.net.URL(getDocumentBase(),
                              entryUrlsA[index]);
      } catch (java.net.MalformedURLException e) {
}
      try {
        entryUrlObjsB[index] = new java.net.URL(getDocumentBase(),
                              entryUrlsB[index]);
      } catch (java.net.MalformedURLException e) {
}
      try {
        entryUrlObjsC[index] = new java.net.URL(getDocumentBase(),
                              entryUrlsC[index]);
      } catch (java.net.MalformedURLException e) {
}
    }
  }

  public boolean mouseDown(java.awt.Event e, int x, int y)
  {
    // The left edge of entry i is 7 plus the widths of entries 0..i-1 plus spacing*i, and a hit
    // spans its text width inclusive; only x is tested. With spacing 20 and widths 30 and 40,
    // entry 1 spans 57 to 97 and entry 2 starts at 117.
    runningX = 0;
    highlighted = false;
    for (index=0; index<entryCount; ++index)
    {
      entryX = 7+runningX+(spacing*index);
      runningX +=
         displayMetrics.stringWidth(entryTexts[index]);
      if ((x >= entryX) && (x <= entryX+
            displayMetrics.stringWidth(entryTexts[index])))
      {

          if (highlighted == false)
          {
            justHighlighted = true;
            highlighted = true;
            highlightFixed = true;
            highlightActive = true;
          } else
          {
            justHighlighted = false;
            highlighted = true;
          }
          // runningX already includes this entry, so subtracting its width leaves the widths of
          // the earlier entries, as paint expects in highlightX.
          highlightedEntry = index;
          highlightX = runningX -
                       displayMetrics.stringWidth(entryTexts[highlightedEntry]);
          repaint();
          // The main link opens first, in its TargetN frame, which falls back to DefaultTarget.
          if (entryUrlObjs[highlightedEntry] != null)
          {
            getAppletContext().showDocument(entryUrlObjs[highlightedEntry],
                              entryTargets[highlightedEntry]);
          }
          if ((highlighted == true) &&
              (soundEnabled == true) && (clickSoundEnabled == true))
          {
            clickSoundClip.play();
          }
          // A fixed credit line replaces the status text after each click.
          showStatus("HotStrip v1.01 \u00a9 Sam Porter 1997 [sam.porter @ mail.example]");
          // The next mouseMove then reports the opened link until the cursor reaches another
          // entry.
          openingPending = true;
          // the optional extra documents of the clicked entry
          if (entryUrlObjsA[highlightedEntry] != null)
          {
            getAppletContext().showDocument(entryUrlObjsA[highlightedEntry],
                                            entryTargetsA[highlightedEntry]);
          }
          if (entryUrlObjsB[highlightedEntry] != null)
          {
            getAppletContext().showDocument(entryUrlObjsB[highlightedEntry],
                                            entryTargetsB[highlightedEntry]);
          }
          if (entryUrlObjsC[highlightedEntry] != null)
          {
            getAppletContext().showDocument(entryUrlObjsC[highlightedEntry],
                                            entryTargetsC[highlightedEntry]);
          }
          // Stopping at the first hit leaves index and runningX on that entry.
          break;
      } else {
          // Each entry passed before the hit, or every entry on a miss, clears highlighted and
          // repaints; highlightedEntry keeps its value, so a miss does not move the lock.
          justHighlighted = false;
          highlighted = false;
          repaint();
      }
    }
    return true;
  }

  public boolean mouseEnter(java.awt.Event e, int x, int y)
  {
    mouseInside = true;
     mouseX = x;
    if (openingPending == true)
    {
      openingPending = false;
    }
    // With UnlockOnExit, re-entry clears the lock and restores lockColor from its parameter,
    // undoing the textColor that mouseExit set.
    if (unlockOnExit == true)
    {
      highlighted = false;
      highlightActive = true;
      highlightedEntry = 90;
      repaint();
      lockColor =
          new java.awt.Color(readColorParam("LockColor", defaultLockColor));
    }
    // The over sound plays here only if a hover is still marked and has not sounded yet.
    if ((hovering == true) &&
        (hoverSoundPlayed == false))
    {
      if ((soundEnabled == true) &&
          (overSoundEnabled == true))
      {
        overSoundClip.play();
      }
      hoverSoundPlayed = true;
    }
    repaint();
    return true;
  }

  public boolean mouseExit(java.awt.Event e, int x, int y)
  {
    mouseInside = false;
    // Clearing hoverText and hovering removes the typed message and the lit entry on the next
    // paint.
    hoverText = null;
    hoverSoundPlayed = false;
    if (overSoundClip != null)
    {
      overSoundClip.stop();
    }
    hovering = false;
    // With UnlockOnExit the locked entry is drawn in textColor so it looks unlocked, and index 90
    // leaves no entry locked.
    if (unlockOnExit == true)
    {
      lockColor = textColor;
      highlightActive = true;
      highlightedEntry = 90;
    }
    showStatus("");
    repaint();
    return true;
  }

  public boolean mouseMove(java.awt.Event e, int x, int y)
  {
    // mouseX places the cursor lines and the typed message in paint.
    mouseX = x;
    repaint();
    runningX = 0;
    hovering = false;
    for (index=0; index<entryCount; ++index)
    {
      entryX = 7+runningX+(spacing*index);
      runningX +=
           displayMetrics.stringWidth(entryTexts[index]);
      if ((x >= entryX) && (x <= entryX +
            displayMetrics.stringWidth(entryTexts[index])))
      {
           hoverEntry = index;
           highlightX = runningX-
              displayMetrics.stringWidth(entryTexts[hoverEntry]);
           if (hovering == false)
           {
              hovering = true;
           }
           // Moving onto any entry other than the locked one ends the opening report.
           if (hoverEntry != highlightedEntry)
           {
              openingPending = false;
           }
           break;
      } else {
           hovering = false;
           repaint();
        }
    }
    repaint();
    // With TypeMessage no, the text goes to the browser status line instead of being drawn.
    if (typeMessage == false)
    {
      if (openingPending == true)
      {
         showStatus("Opening "+entryUrls[highlightedEntry]);
      } else
        if ((hovering == true) &&
            (hoverEntry != highlightedEntry))
        {
           showStatus(entryMessages[hoverEntry]);
        } else
          {
            showStatus("");
          }
    }
    if (typeMessage == true)
    {
      // Otherwise the text is stored in hoverText for paint, with its width in the type font kept
      // for clamping at the right edge.
      if (openingPending == true)
      {
        hoverText = "Opening "+entryUrls[highlightedEntry];
        hoverTextWidth =
          typeMetrics.stringWidth("Opening "+entryUrls[highlightedEntry]);
        repaint();
      } else
        if ((hovering == true) &&
            (hoverEntry != highlightedEntry))
        {
          hoverText = entryMessages[hoverEntry];
          hoverTextWidth = typeMetrics.stringWidth(entryMessages[hoverEntry]);
          repaint();
        } else
          {
            hoverText = null;
            showStatus("");
            repaint();
          }
    }
    return true;
  }

  public void start()
  {
    highlighted = true;
    // Each start re-locks the entry named by HighlightedEntry, if that parameter is given, after
    // stop cleared it.
    String tmp = getParameter("HighlightedEntry");
    if (tmp != null)
    {
      highlightedEntry = Integer.parseInt(tmp) - 1;
    }
    repaint();
  }

  public void stop()
  {
    highlighted = true;
    // While stopped, index 90 keeps any entry from being drawn locked.
    highlightedEntry = 90;
    repaint();
  }

  public void paint(java.awt.Graphics g)
  {
    // The font and its metrics are rebuilt on every paint from the parsed name, style and size.
    displayFont = new java.awt.Font(displayFontName,
                              displayFontStyle, displayFontSize);
    displayMetrics = getFontMetrics(displayFont);
    // By default the strip sits at the top: triangle base at y 7 with its apex at y 1, and the
    // baseline one line height plus 8 down.
    if (!locationTop)
    {
      arrowY1 = 7;
      arrowY2 = 7;
      arrowY3 = 1;
      textBaseline = 8+displayMetrics.getHeight();
      lineTopY = textBaseline-displayMetrics.getAscent();
      lineBottomY = textBaseline+displayMetrics.getDescent();
    }
    // With Location top the strip moves to the bottom edge, with the baseline 13 pixels above it
    // and the triangle pointing down, leaving room above for the typed message.
    if (locationTop)
    {
      textBaseline = height-13;
      arrowY1 = height-7;
      arrowY2 = height-7;
      arrowY3 = height-1;
      lineTopY = textBaseline-displayMetrics.getAscent();
      lineBottomY = textBaseline+displayMetrics.getDescent();
    }
    int arrowY[] = {arrowY1, arrowY2, arrowY3};
    // The cursor lines are 60 pixels wide, centred on the last mouse x.
    lineStartX = mouseX-30;
    lineEndX = mouseX+30;
    // The whole buffer is cleared to bgColor first, since update does not clear the screen.
    offscreenGraphics.setColor(bgColor);
    offscreenGraphics.fillRect(0, 0, width, height);
    offscreenGraphics.setFont(displayFont);
    offscreenGraphics.setColor(textColor);
    runningX = 0;
    // First pass: every entry is drawn in textColor, and the locked entry is overdrawn in
    // lockColor only while highlightActive is set.
    for (index=0; index<entryCount; ++index)
    {
      entryX = 7+runningX+(spacing*index);
      arrowX1 = 19+runningX+(spacing*index);
      arrowX2 = 7+runningX+(spacing*index);
      arrowX3 = 13+runningX+(spacing*index);
      int arrowX[] = {arrowX1, arrowX2, arrowX3};
      if (arrowsEnabled)
      {
          offscreenGraphics.fillPolygon(arrowX, arrowY, arrowX.length);
      }
      offscreenGraphics.drawString(entryTexts[index], entryX, textBaseline);
      if ((highlightActive == true) && (index == highlightedEntry))
      {
        offscreenGraphics.setColor(lockColor);
        offscreenGraphics.drawString(entryTexts[highlightedEntry],
        entryX, textBaseline);
        if (arrowsEnabled)
        {
            offscreenGraphics.fillPolygon(arrowX, arrowY, arrowX.length);
        }
        offscreenGraphics.setColor(textColor);
      }
      runningX += displayMetrics.stringWidth(entryTexts[index]);
    }


     // Second pass: the entry at highlightedEntry is overdrawn in lockColor whatever
     // highlightActive holds, which it then clears; index 90 matches no entry while entryCount is
     // 90 or less.
     runningX = 0;
     for (index=0; index<entryCount; ++index)
     {
        entryX = 7+runningX+(spacing*index);
        arrowX1 = 19+runningX+(spacing*index);
        arrowX2 = 7+runningX+(spacing*index);
        arrowX3 = 13+runningX+(spacing*index);
        int arrowX[]={arrowX1, arrowX2, arrowX3};
        if (arrowsEnabled)
        {
           offscreenGraphics.fillPolygon(arrowX, arrowY, arrowX.length);
        }
        offscreenGraphics.drawString(entryTexts[index], entryX, textBaseline);
        if (index == highlightedEntry)
        {
           offscreenGraphics.setColor(lockColor);
           offscreenGraphics.drawString(entryTexts[highlightedEntry], entryX,
             textBaseline);
           if (arrowsEnabled)
             {
                offscreenGraphics.fillPolygon(arrowX, arrowY, arrowX.length);
             }
            highlightActive = false;
            offscreenGraphics.setColor(textColor);
        }
        runningX += displayMetrics.stringWidth(entryTexts[index]);
      }
      // The hovered entry, unless it is the locked one, is overdrawn in lightColor; the highlightX
      // set in mouseMove makes its position match the layout.
      if ((hovering == true) && (hoverEntry != highlightedEntry))
      {
        entryX = 7+highlightX+(spacing*hoverEntry);
         arrowX1 = 19+highlightX+(spacing*hoverEntry);
         arrowX2 = 7+highlightX+(spacing*hoverEntry);
         arrowX3 = 13+highlightX+(spacing*hoverEntry);
        int arrowX[] = {arrowX1, arrowX2, arrowX3};
        offscreenGraphics.setColor(lightColor);
        if (arrowsEnabled)
        {
          offscreenGraphics.fillPolygon(arrowX, arrowY, arrowX.length);
        }
        offscreenGraphics.drawString(entryTexts[hoverEntry],
        entryX, textBaseline);
        // The over sound plays only on the first paint of a hover, and hoverSoundPlayed blocks
        // repeats until hovering ends.
        if ((soundEnabled == true) && (overSoundEnabled == true) &&
           !hoverSoundPlayed)
        {
          overSoundClip.play();
        }
        hoverSoundPlayed = true;
      }
      if (typeMessage == true)
      {
        // The message starts 6 pixels right of the cursor but moves flush to the right edge when
        // the space right of mouseX+3 is too narrow: width 400, mouseX 350 and text 80 give 47 <
        // 80, so typeX becomes 320.
        typeX = mouseX+6;
        if (width-(mouseX+3) < hoverTextWidth)
        {
          typeX = width - hoverTextWidth;
        }
        // The message goes about two line heights down by default, or above the strip when the
        // strip is at the bottom.
        if (!locationTop)
        {
          typeBaseline = 9+displayMetrics.getHeight()*2;
        }
        if (locationTop)
        {
          typeBaseline = height - 13 -
          displayMetrics.getAscent() - displayMetrics.getDescent()*2;
        }
        if (hoverText != null)
        {
          offscreenGraphics.setColor(typeColor);
          offscreenGraphics.setFont(typeFont);
          offscreenGraphics.drawString(hoverText, typeX, typeBaseline);
        }
      }
     // The two lines mark the top and bottom of the text band while the cursor is inside.
     if (mouseInside == true)
     {
        offscreenGraphics.setColor(lineColor);
        offscreenGraphics.drawLine(lineStartX, lineTopY, lineEndX, lineTopY);
        offscreenGraphics.drawLine(lineStartX, lineBottomY, lineEndX, lineBottomY);
     }
     if (hovering == false)
     {
        hoverSoundPlayed = false;
     }
      g.drawImage(offscreenImage, 0, 0, this);
  }


  public void update(java.awt.Graphics g)
  {
      // Component.update normally clears the area first; calling paint directly lets the buffered
      // frame replace the old one without flicker.
      paint(g);
  }

  public String getAppletInfo()
  {
    // Returns the fixed info string that applet viewers show.
    return "HotStrip v1.01 = \u00a9 Sam Porter 1997 [sam.porter@mail.example]";
  }
}
