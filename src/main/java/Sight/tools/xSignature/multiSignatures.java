package Sight.tools.xSignature;

import Sight.Structures.Strings;
import Sight.tools.xCreator.Approacher;
import Sight.tools.xCreator.Extractors;
import Sight.tools.xCreator.Signatures.Location;
import Sight.tools.xCreator.Signatures.TextFragmentListener;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;

/**
 * Signatures of several fields: after approach() has cut the page, the text is split into the
 * groups that groups finds (the whole text when null), one record each, and the signatures are
 * searched in order through each group. Samples registered with addSample are what isValid() checks.
 */
public class multiSignatures extends Approacher implements Extractors, Serializable {
  public Signature groups;
  /** One signature per field. */
  public Signature[] signatures;
  /** Told about every frame (left border, item, right border) getIds finds, while set; with no editor (null). */
  public transient TextFragmentListener listen;
  /** For the user: a one-line verdict and the full account, both set by isValid(). */
  public String comment = "", description = "";
  /** Object[] {html, Strings[] marked items per field}. */
  private ArrayList samples = new ArrayList();

  /** Registers a sample text with the items marked in it for each field, for isValid(). */
  public void addSample(String html, Strings[] items) {
    samples.add(new Object[] {html, items});
  }

  /**
   * One value per field for each group (null where a field is not found): in the group, each
   * signature is searched after the previous one's right border.
   */
  public String[][] getIds(String text) throws Exception {
    int n = signatures == null ? 0 : signatures.length;
    Strings[] cols = new Strings[n];
    for (int i = 0; i < n; i++) cols[i] = new Strings();
    try {
      String[] parts = parts(approach(text));
      for (int g = 0; g < parts.length; g++)
        for (int i = 0, p = 0; i < n; i++) {
          Location l = signatures[i].find(parts[g], p);
          cols[i].add(l == null ? null : l.getItem());
          if (l == null) continue;
          p = l.getEnd();
          if (listen != null)
            listen.markupFrame(parts[g].substring(l.getStart(), l.getItemStart()), l.getItem(),
                               parts[g].substring(l.getItemEnd(), l.getEnd()), null);
        }
    }
    catch (ReturnEmptyResultException exc) {}
    String[][] r = new String[n][];
    for (int i = 0; i < n; i++) r[i] = cols[i].toStringArray();
    return r;
  }

  /**
   * The groups of text: each runs from its left border to its right border, but not past the
   * next group's left border. The whole text when groups is null.
   */
  private String[] parts(String text) throws Exception {
    if (groups == null) return new String[] {text};
    Strings r = new Strings();
    for (Location l = groups.find(text, 0), next; l != null; l = next) {
      next = groups.find(text, l.getItemStart());
      r.add(text.substring(l.getItemStart(), next == null ? l.getItemEnd() : Math.min(l.getItemEnd(), next.getStart())));
    }
    return r.toStringArray();
  }

  /**
   * True when the signatures find again every item marked in every registered sample. Sets
   * comment and description.
   */
  public boolean isValid() {
    StringWriter w = new StringWriter();
    PrintWriter p = new PrintWriter(w);
    dump(p);
    for (int i = 0; signatures != null && i < signatures.length; i++)
      p.println("Field " + (i + 1) + ": " + (signatures[i] == null ? "null" : signatures[i].toJava()));
    int all = 0, missed = 0;
    for (int k = 0; k < samples.size(); k++) {
      Object[] s = (Object[]) samples.get(k);
      Strings[] items = (Strings[]) s[1];
      String[][] ids = new String[0][];
      try {
        ids = getIds((String) s[0]);
      }
      catch (Exception exc) {
        p.println("Sample " + (k + 1) + ": " + exc.getMessage());
      }
      for (int i = 0; i < items.length; i++) {
        String[] found = i < ids.length ? ids[i] : new String[0];
        p.println("Sample " + (k + 1) + ", field " + (i + 1) + " finds: " + String.join(" | ", found));
        for (int j = 0; j < items[i].length; j++) {
          all++;
          if (!java.util.Arrays.asList(found).contains(items[i].at(j))) {
            missed++;
            p.println("   not found: " + items[i].at(j));
          }
        }
      }
    }
    comment = all == 0 ? "No items are marked." : (all - missed) + " of " + all + " marked items are found.";
    p.flush();
    description = w.toString();
    return all > 0 && missed == 0;
  }

  /** Writes the page cuts and checks in force. */
  public void dump(PrintWriter p) {
    p.println("Far start: " + far_start);
    p.println("Top: " + top);
    p.println("Bottom: " + bottom);
    list(p, "No result cases", zeroCases);
    list(p, "Error cases", errorCases);
    list(p, "Required texts", requiredStrings);
  }

  private static void list(PrintWriter p, String name, String[] a) {
    p.println(name + ": " + (a == null ? "none" : String.join(" | ", a)));
  }
}
