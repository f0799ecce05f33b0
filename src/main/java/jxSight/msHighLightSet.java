package jxSight;

import Sight.Structures.Strings;

import java.util.ArrayList;

/**
 * A list of marked regions (sightRegionMark), and the texts they mark.
 */
public class msHighLightSet {
  private ArrayList marks = new ArrayList();

  public void add(sightRegionMark mark) {
    marks.add(mark);
  }

  public int length() {
    return marks.size();
  }

  public sightRegionMark at(int i) {
    return (sightRegionMark) marks.get(i);
  }

  /** The texts, cut from text, of all regions whose label passes the filter, in list order. */
  public Strings getMarkedRegions(String text, sStringFilter filter) {
    Strings r = new Strings();
    for (int i = 0; i < length(); i++) {
      String s = cut(text, at(i), filter);
      if (s != null) r.add(s);
    }
    return r;
  }

  /** The text of the first region whose label passes the filter, or null when there is none. */
  public String getMarkedRegion(String text, sStringFilter filter) {
    for (int i = 0; i < length(); i++) {
      String s = cut(text, at(i), filter);
      if (s != null) return s;
    }
    return null;
  }

  private static String cut(String text, sightRegionMark m, sStringFilter filter) {
    int to = Math.min(m.to, text.length());
    if (!filter.matches(m.label) || m.from < 0 || m.from >= to) return null;
    return text.substring(m.from, to);
  }
}
