package Sight.Stalker;

import java.io.Serializable;

/**
 * A pair of borders that finds an item: the text between the first left border found from a
 * position (passing over skip more left borders) and the first right border after it. An empty
 * left border starts the item at that position (and finds no empty item); an empty right border
 * ends it at the end of the text.
 */
public class Landmark implements Serializable {
  public String left, right;
  /** How many further left borders are passed over before the item starts. */
  public int skip;
  private String found;

  public Landmark(String left, String right) {
    this.left = left == null ? "" : left;
    this.right = right == null ? "" : right;
  }

  public Landmark(String left, String right, int skip) {
    this(left, right);
    this.skip = skip;
  }

  /**
   * Answers where the item found from position from starts, or -1 when the borders are not found.
   * getFoundValue() then gives the item.
   */
  public int find(String text, int from) {
    found = null;
    if (from < 0) from = 0;
    int a = left.length() == 0 ? from : text.indexOf(left, from);
    for (int i = 0; i < skip && a >= 0; i++) a = text.indexOf(left, a + left.length());
    if (a < 0) return -1;
    a += left.length();
    int b = right.length() == 0 ? text.length() : text.indexOf(right, a);
    // without a left border an empty item is not found, so a repeated search moves on
    if (b < a || (b == a && left.length() == 0)) return -1;
    found = text.substring(a, b);
    return a;
  }

  /** The item of the last successful find, or null. */
  public String getFoundValue() {
    return found;
  }

  /** The constructor call that makes this landmark again, for generated robot source. */
  public String toJava() {
    return "new Landmark(" + javaString(left) + ", " + javaString(right) + (skip > 0 ? ", " + skip : "") + ")";
  }

  /** s as a Java string literal (quoted, escaped, non-ASCII as unicode escapes). */
  public static String javaString(String s) {
    if (s == null) return "null";
    StringBuffer b = new StringBuffer("\"");
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '"': b.append("\\\""); break;
        case '\\': b.append("\\\\"); break;
        case '\n': b.append("\\n"); break;
        case '\r': b.append("\\r"); break;
        case '\t': b.append("\\t"); break;
        default:
          if (c < 32 || c > 126) b.append(String.format("\\u%04x", (int) c));
          else b.append(c);
      }
    }
    return b.append('"').toString();
  }
}
