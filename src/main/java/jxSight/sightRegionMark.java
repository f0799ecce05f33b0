package jxSight;

/**
 * A marked region of a text: characters from..to-1, with its mark label ("1", "\u00bb", "E+", ...).
 */
public class sightRegionMark {
  public int from;
  public int to;
  public String label;
}
