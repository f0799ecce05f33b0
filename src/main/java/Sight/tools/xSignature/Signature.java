package Sight.tools.xSignature;

import Sight.Stalker.Landmark;
import Sight.tools.xCreator.Signatures.Location;
import Sight.tools.xCreator.Signatures.SignatureNotSetException;

import java.io.Serializable;

/**
 * A left and a right border: the item is the text between the first left border found from a
 * position and the first right border after it (an empty right border: the end of the text).
 */
public class Signature implements Serializable {
  public String left, right;

  public Signature() {
  }

  public Signature(String left, String right) {
    this.left = left;
    this.right = right;
  }

  /** The first item found from position from, or null. */
  public Location find(String text, int from) throws SignatureNotSetException {
    if (left == null || right == null) throw new SignatureNotSetException("Signature borders are not set");
    if (text == null || from > text.length()) return null;
    int a = text.indexOf(left, Math.max(from, 0));
    if (a < 0) return null;
    int s = a + left.length();
    int b = right.length() == 0 ? text.length() : text.indexOf(right, s);
    if (b < 0) return null;
    return new location(text.substring(s, b), a, s, b, b + right.length());
  }

  /** The constructor call that makes this signature again, for generated robot source. */
  public String toJava() {
    return "new Signature(" + Landmark.javaString(left) + ", " + Landmark.javaString(right) + ")";
  }

  private static class location implements Location {
    String item;
    int start, itemStart, itemEnd, end;
    location(String item, int start, int itemStart, int itemEnd, int end) {
      this.item = item; this.start = start; this.itemStart = itemStart; this.itemEnd = itemEnd; this.end = end;
    }
    public String getItem() { return item; }
    public int getStart() { return start; }
    public int getEnd() { return end; }
    public int getItemStart() { return itemStart; }
    public int getItemEnd() { return itemEnd; }
  }
}
