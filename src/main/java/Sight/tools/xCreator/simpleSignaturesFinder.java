package Sight.tools.xCreator;

import Sight.Structures.Strings;
import Sight.tools.xSignature.Signature;
import Sight.tools.xSignature.multiSignatures;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

import jxSight.msHighLightSet;
import jxSight.sStringFilter;
import jxSight.sightRegionMark;

/**
 * Learns simple signatures from marked samples: mind() collects the items marked "1".."9" and
 * the page-level marks; close() learns the group that encloses one record and, within it, the
 * left and right context that all items of each marked field share.
 */
public class simpleSignaturesFinder {
  /** Longest context looked at on either side of an item. */
  static final int CONTEXT = 40;
  /** Texts marked Start from, End after and Far start (the first sample marking one wins). */
  public String e_from, e_to, e_far;
  /** Texts marked Error, No result and Required text in any sample, each once. */
  public Strings e_errors = new Strings(), e_zero = new Strings(), e_required = new Strings();
  /** Object[] {html, ArrayList of int[] {field, from, to}} for each sample. */
  private ArrayList samples = new ArrayList();
  /** Which fields (0 = Field 1) are marked. */
  private boolean[] marked = new boolean[9];
  private multiSignatures result;

  public void mind(Sample sample) {
    if (sample == null || sample.html == null) return;
    String h = sample.html;
    msHighLightSet s = sample.selections == null ? new msHighLightSet() : sample.selections;
    if (e_from == null) e_from = s.getMarkedRegion(h, new sStringFilter("\u00bb"));
    if (e_to == null) e_to = s.getMarkedRegion(h, new sStringFilter("\u00ab"));
    if (e_far == null) e_far = s.getMarkedRegion(h, new sStringFilter("\u00bb\u00bb"));
    addNew(e_errors, s.getMarkedRegions(h, new sStringFilter("E")));
    addNew(e_zero, s.getMarkedRegions(h, new sStringFilter("00")));
    addNew(e_required, s.getMarkedRegions(h, new sStringFilter("\u00a7")));
    ArrayList items = new ArrayList();
    for (int i = 0; i < s.length(); i++) {
      sightRegionMark m = s.at(i);
      if (m.label == null || !m.label.matches("[1-9]") || m.from < 0 || m.to > h.length() || m.from >= m.to) continue;
      items.add(new int[] {m.label.charAt(0) - '1', m.from, m.to});
      marked[m.label.charAt(0) - '1'] = true;
    }
    samples.add(new Object[] {h, items});
  }

  private static void addNew(Strings to, Strings from) {
    for (int i = 0; i < from.length; i++)
      if (!java.util.Arrays.asList(to.toStringArray()).contains(from.at(i))) to.add(from.at(i));
  }

  /** The marked fields in order, numbered (recNum) from 0, each with the items marked for it. */
  public Collection getFields() {
    ArrayList r = new ArrayList();
    Strings[] v = values(-1);
    for (int i = 0; i < v.length; i++) {
      Field f = new Field();
      f.recNum = i;
      f.sampleValues = v[i].toStringArray();
      r.add(f);
    }
    return r;
  }

  /** The items of each marked field, in one sample (k) or in all (k = -1). */
  private Strings[] values(int k) {
    ArrayList r = new ArrayList();
    for (int f = 0; f < marked.length; f++) {
      if (!marked[f]) continue;
      Strings v = new Strings();
      for (int j = 0; j < samples.size(); j++) {
        if (k >= 0 && j != k) continue;
        Object[] s = (Object[]) samples.get(j);
        ArrayList items = (ArrayList) s[1];
        for (int i = 0; i < items.size(); i++) {
          int[] x = (int[]) items.get(i);
          if (x[0] == f) v.add(((String) s[0]).substring(x[1], x[2]));
        }
      }
      r.add(v);
    }
    return (Strings[]) r.toArray(new Strings[r.size()]);
  }

  /** The signatures learnt (see close()), one per marked field, with the samples to check them on. */
  public Extractors getSignatures() {
    close();
    return result;
  }

  /**
   * Learns. A record is a run of items, in text order, whose field numbers rise. The group border
   * is the longest text found before every record and never within one, so that the page cut at
   * it gives each record a part of its own. In its part, each marked field gets the left and right
   * context all its items share, each context bounded by the neighbouring items (a left one by the
   * previous item's right border) and by the part, as multiSignatures.getIds searches them.
   */
  public void close() {
    result = new multiSignatures();
    result.top = e_from;
    result.bottom = e_to;
    result.far_start = e_far;
    result.errorCases = e_errors.toStringArray();
    result.zeroCases = e_zero.toStringArray();
    result.requiredStrings = e_required.toStringArray();
    ArrayList recs = new ArrayList();
    for (int j = 0; j < samples.size(); j++) {
      Object[] s = (Object[]) samples.get(j);
      ArrayList items = new ArrayList((ArrayList) s[1]), r = null;
      Collections.sort(items, new Comparator() {
        public int compare(Object a, Object b) { return ((int[]) a)[1] - ((int[]) b)[1]; }
      });
      for (int i = 0; i < items.size(); i++) {
        int[] x = (int[]) items.get(i);
        if (r == null || x[0] <= ((int[]) r.get(r.size() - 1))[0]) recs.add(new Object[] {s[0], r = new ArrayList()});
        r.add(x);
      }
    }
    String g = groupBorder(recs);
    result.groups = g == null ? null : new Signature(g, "");
    ArrayList sigs = new ArrayList();
    int[] rb = new int[marked.length];
    for (int f = 0; f < marked.length; f++) {
      if (!marked[f]) continue;
      String L = null, R = null;
      for (int k = 0; k < recs.size(); k++) {
        String h = (String) ((Object[]) recs.get(k))[0];
        ArrayList items = (ArrayList) ((Object[]) recs.get(k))[1];
        int a = g == null ? 0 : h.lastIndexOf(g, ((int[]) items.get(0))[1] - g.length()) + g.length();
        int b = g == null || h.indexOf(g, a) < 0 ? h.length() : h.indexOf(g, a);
        for (int i = 0; i < items.size(); i++) {
          int[] x = (int[]) items.get(i), p = i > 0 ? (int[]) items.get(i - 1) : null;
          if (x[0] != f) continue;
          int from = p == null ? a : p[2] + rb[p[0]], to = i + 1 < items.size() ? ((int[]) items.get(i + 1))[1] : b;
          String l = h.substring(Math.max(from, x[1] - CONTEXT), x[1]);
          String r = h.substring(x[2], Math.min(to, x[2] + CONTEXT));
          if (L == null) { L = l; R = r; continue; }
          int n = 0;
          while (n < L.length() && n < l.length() && L.charAt(L.length() - 1 - n) == l.charAt(l.length() - 1 - n)) n++;
          L = L.substring(L.length() - n);
          n = 0;
          while (n < R.length() && n < r.length() && R.charAt(n) == r.charAt(n)) n++;
          R = R.substring(0, n);
        }
      }
      rb[f] = R.length();
      sigs.add(new Signature(L, R));
    }
    result.signatures = (Signature[]) sigs.toArray(new Signature[sigs.size()]);
    for (int j = 0; j < samples.size(); j++)
      result.addSample((String) ((Object[]) samples.get(j))[0], values(j));
  }

  /**
   * The group border: the longest text of the context before the first record that every record
   * follows within its context, with no further occurrence before the record's end; or null.
   */
  private static String groupBorder(ArrayList recs) {
    if (recs.isEmpty()) return null;
    Object[] r0 = (Object[]) recs.get(0);
    int s0 = ((int[]) ((ArrayList) r0[1]).get(0))[1];
    String c = ((String) r0[0]).substring(Math.max(0, s0 - CONTEXT), s0);
    for (int n = c.length(); n > 0; n--)
      for (int i = 0; i + n <= c.length(); i++) {
        String g = c.substring(i, i + n);
        boolean ok = true;
        for (int k = 0; k < recs.size() && ok; k++) {
          String h = (String) ((Object[]) recs.get(k))[0];
          ArrayList items = (ArrayList) ((Object[]) recs.get(k))[1];
          int s = ((int[]) items.get(0))[1], a = h.lastIndexOf(g, s - n), b = h.indexOf(g, a + 1);
          ok = a >= Math.max(0, s - CONTEXT) && (b < 0 || b >= ((int[]) items.get(items.size() - 1))[2]);
        }
        if (ok) return g;
      }
    return null;
  }
}
