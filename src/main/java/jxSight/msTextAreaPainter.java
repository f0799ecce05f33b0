package jxSight;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

/**
 * Keeps the marks of a text area and shows each one as a highlight coloured by its label. The
 * highlights move with the text when it is edited.
 */
public class msTextAreaPainter {
  /** Labels in the order of their colours (see colorOf). */
  private static final String[] LABELS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "(", ")",
      "\u00a7", "\u00bb\u00bb", "\u00bb", "\u00ab", "\u00ab\u00ab", "E", "00", "A"};
  private JTextComponent area;
  /** highlight tag -> mark label */
  private Map marks = new LinkedHashMap();

  public msTextAreaPainter(JTextComponent area) {
    this.area = area;
  }

  /**
   * The colour of a label. Marks the program placed (label with "+") get a paler tone of the
   * colour of their base label.
   */
  public static Color colorOf(String label) {
    int plus = label.indexOf('+');
    String base = plus < 0 ? label : label.substring(0, plus);
    for (int i = 0; i < LABELS.length; i++)
      if (LABELS[i].equals(base))
        return Color.getHSBColor(i * 7 % LABELS.length / (float) LABELS.length,
            plus < 0 ? 0.45f : 0.25f, 1f);
    return Color.lightGray;
  }

  /** Marks characters from..to-1 with the label. */
  public void mark(int from, int to, String label) {
    try {
      Object tag = area.getHighlighter().addHighlight(from, to,
          new DefaultHighlighter.DefaultHighlightPainter(colorOf(label)));
      marks.put(tag, label);
    } catch (BadLocationException e) {
      throw new IllegalArgumentException("No such region: " + from + ".." + to);
    }
  }

  /** Is any character of from..to-1 marked? */
  public boolean isMarked(int from, int to) {
    msHighLightSet set = getHighLightedRegions();
    for (int i = 0; i < set.length(); i++)
      if (set.at(i).from < to && from < set.at(i).to) return true;
    return false;
  }

  /**
   * Removes the marks that share a character with from..to-1, or, when from equals to, those
   * that hold that position.
   */
  public void unMark(int from, int to) {
    for (Iterator i = marks.keySet().iterator(); i.hasNext();) {
      Highlighter.Highlight h = (Highlighter.Highlight) i.next();
      int a = h.getStartOffset(), b = h.getEndOffset();
      if (from == to ? a <= from && from <= b : a < to && from < b) {
        area.getHighlighter().removeHighlight(h);
        i.remove();
      }
    }
  }

  /** Removes the marks whose label passes the filter (all marks when the filter is null). */
  public void unMarkMatching(sStringFilter filter) {
    for (Iterator i = marks.entrySet().iterator(); i.hasNext();) {
      Map.Entry e = (Map.Entry) i.next();
      if (filter == null || filter.matches((String) e.getValue())) {
        area.getHighlighter().removeHighlight(e.getKey());
        i.remove();
      }
    }
  }

  /**
   * The marks as they stand in the current text, in text order. Marks whose text was deleted are
   * dropped.
   */
  public msHighLightSet getHighLightedRegions() {
    ArrayList list = new ArrayList();
    for (Iterator i = marks.entrySet().iterator(); i.hasNext();) {
      Map.Entry e = (Map.Entry) i.next();
      Highlighter.Highlight h = (Highlighter.Highlight) e.getKey();
      sightRegionMark m = new sightRegionMark();
      m.from = h.getStartOffset();
      m.to = h.getEndOffset();
      m.label = (String) e.getValue();
      if (m.from < m.to) list.add(m);
      else {
        area.getHighlighter().removeHighlight(h);
        i.remove();
      }
    }
    Collections.sort(list, new Comparator() {
      public int compare(Object a, Object b) {
        return ((sightRegionMark) a).from - ((sightRegionMark) b).from;
      }
    });
    msHighLightSet set = new msHighLightSet();
    for (int i = 0; i < list.size(); i++) set.add((sightRegionMark) list.get(i));
    return set;
  }
}
