package Sight.tools.xTable;

import Sight.Stalker.Landmark;
import Sight.tools.xCreator.Signatures.Location;
import Sight.tools.xForm.formParser;
import Sight.tools.xStalker.Signature;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A signature that finds items by a regular expression (its group 1, or the whole match). A
 * column (n >= 0) answers the n-th item of a record, wherever the search starts; n < 0 answers
 * the first item from the position given, so that stalkerSignatures splits a text into records
 * with it. The table and the pre-formatted text analysers write their robots with it.
 */
public class column extends Signature {
  public String regex;
  public int n;
  /** Items are answered as text: tags removed, entities decoded, white space joined and trimmed. */
  public boolean text;
  private transient Pattern pattern;

  public column(String regex, int n, boolean text) {
    // stalkerSignatures scans the groups once for each landmark: one, which find does not read
    super(new Landmark("", ""));
    this.regex = regex;
    this.n = n;
    this.text = text;
  }

  public Location find(String s, int from, Landmark unused) {
    if (s == null || from > s.length()) return null;
    if (pattern == null) pattern = Pattern.compile(regex);
    Matcher m = pattern.matcher(s);
    if (n < 0) {
      if (!m.find(Math.max(from, 0))) return null;
    }
    else for (int i = 0; i <= n; i++)
      if (!m.find()) return null;
    int g = m.groupCount() > 0 ? 1 : 0;
    final int[] at = {m.start(), m.start(g), m.end(g), m.end()};
    final String item = text ? text(m.group(g)) : m.group(g);
    return new Location() {
      public String getItem() { return item; }
      public int getStart() { return at[0]; }
      public int getItemStart() { return at[1]; }
      public int getItemEnd() { return at[2]; }
      public int getEnd() { return at[3]; }
    };
  }

  public String toJava() {
    return "new column(" + Landmark.javaString(regex) + ", " + n + ", " + text + ")";
  }

  /** The text of html: tags removed, entities decoded, white space joined and trimmed. */
  public static String text(String html) {
    return formParser.decode(html.replaceAll("<[^>]*>", "")).replace('\u00a0', ' ').replaceAll("\\s+", " ").trim();
  }
}
