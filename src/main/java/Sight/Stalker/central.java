package Sight.Stalker;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Learns landmarks from marked items. mindItem collects the items marked in the samples; close()
 * learns the group landmarks that enclose one record each and, inside the groups, the landmarks
 * of every field. A record is a run of items of different fields; it ends where a field repeats.
 * Where one landmark does not find all items, further landmarks (alternatives) are added; they are
 * tried in order, as xStalker.Signature does.
 */
public class central {
  /** Longest context looked at on either side of an item. */
  static final int CONTEXT = 100;
  /** html -> ArrayList of int[] {field, from, to}. */
  private LinkedHashMap docs = new LinkedHashMap();
  /** html -> ArrayList of the record Cases in that text. */
  private HashMap records = new HashMap();
  private Landmark[] group = new Landmark[0];
  private Landmark[][] land;

  /** An item to learn from: the text, the item at s..e, and the position p a search starts at. */
  private static class Case {
    String text;
    int s, e, p;
    Case(String text, int s, int e, int p) {
      this.text = text; this.s = s; this.e = e; this.p = p;
    }
  }

  /** Adds the item from..to of html, marked as field number field (0 = Field 1). */
  public void mindItem(int field, int from, int to, String html) {
    if (field < 0 || from < 0 || to <= from || to > html.length()) return;
    ArrayList l = (ArrayList) docs.get(html);
    if (l == null) docs.put(html, l = new ArrayList());
    for (int i = 0; i < l.size(); i++) {
      int[] x = (int[]) l.get(i);
      if (x[0] == field && x[1] == from && x[2] == to) return;
    }
    l.add(new int[] {field, from, to});
  }

  /**
   * Learns the group and field landmarks. Throws when nothing is marked, or when the items have
   * nothing in common (no landmark is shared by two of them).
   */
  public void close() throws Exception {
    land = null;
    if (docs.isEmpty()) throw new Exception("No items are marked.");
    ArrayList recs = new ArrayList(), recItems = new ArrayList();
    int fields = 0;
    for (Iterator d = docs.entrySet().iterator(); d.hasNext(); ) {
      Map.Entry en = (Map.Entry) d.next();
      String html = (String) en.getKey();
      ArrayList l = (ArrayList) en.getValue(), docRecs = new ArrayList(), cur = null;
      Collections.sort(l, new Comparator() {
        public int compare(Object a, Object b) { return ((int[]) a)[1] - ((int[]) b)[1]; }
      });
      BitSet seen = new BitSet();
      Case r = null;
      for (int i = 0; i < l.size(); i++) {
        int[] x = (int[]) l.get(i);
        fields = Math.max(fields, x[0] + 1);
        if (cur == null || seen.get(x[0])) {
          seen.clear();
          recItems.add(cur = new ArrayList());
          recs.add(r = new Case(html, x[1], x[2], 0));
          docRecs.add(r);
        }
        seen.set(x[0]);
        cur.add(x);
        r.s = Math.min(r.s, x[1]);
        r.e = Math.max(r.e, x[2]);
      }
      records.put(html, docRecs);
    }
    group = learn(recs, true);

    ArrayList[] cases = new ArrayList[fields];
    for (int f = 0; f < fields; f++) cases[f] = new ArrayList();
    for (int i = 0; i < recs.size(); i++) {
      Case r = (Case) recs.get(i);
      int[] g = enclosing(groups(group, r.text), r);
      if (g == null) continue;
      String gt = r.text.substring(g[0], g[1]);
      ArrayList its = (ArrayList) recItems.get(i);
      Collections.sort(its, new Comparator() {
        public int compare(Object a, Object b) { return ((int[]) a)[0] - ((int[]) b)[0]; }
      });
      int p = 0;
      for (int k = 0; k < its.size(); k++) {
        int[] x = (int[]) its.get(k);
        cases[x[0]].add(new Case(gt, x[1] - g[0], x[2] - g[0], p));
        p = x[2] - g[0];
      }
    }
    Landmark[][] m = new Landmark[fields][];
    for (int f = 0; f < fields; f++) m[f] = learn(cases[f], false);
    land = m;
  }

  /** The landmarks of each field (index 0 = Field 1), or null before a successful close(). */
  public Landmark[][] getLand() {
    return land;
  }

  /** The landmarks that enclose one record each (alternatives in order); empty when not learnt. */
  public Landmark[] getGroup() {
    return group;
  }

  /**
   * Greedy cover: the first case not yet found starts a cluster, every other case joins it when
   * one landmark still finds them all, and the landmark is appended to the list.
   */
  private Landmark[] learn(ArrayList cases, boolean groups) throws Exception {
    ArrayList list = new ArrayList(), done = new ArrayList(), rest = new ArrayList(cases);
    boolean shared = cases.size() < 2;
    while (!rest.isEmpty()) {
      ArrayList cluster = new ArrayList();
      Landmark best = null;
      for (Iterator i = rest.iterator(); i.hasNext(); ) {
        Case c = (Case) i.next();
        cluster.add(c);
        Landmark l = induce(cluster, list, done, groups);
        if (l == null) cluster.remove(c);
        else best = l;
      }
      Case first = (Case) rest.get(0);
      if (best == null)
        throw new Exception("No landmark finds \"" + first.text.substring(first.s, first.e) + "\"");
      shared |= cluster.size() > 1;
      list.add(best);
      done.addAll(cluster);
      rest.removeAll(cluster);
      for (Iterator i = rest.iterator(); i.hasNext(); ) {
        ArrayList one = new ArrayList(done);
        one.add(i.next());
        if (ok(list, one, groups)) i.remove();
      }
    }
    if (!shared) throw new Exception("The marked items have nothing in common.");
    return (Landmark[]) list.toArray(new Landmark[list.size()]);
  }

  /**
   * The landmark of a cluster: the shortest left and then the shortest right part of the contexts
   * the cluster shares that, appended to list, finds every case of done and cluster; then widened
   * to whole tags where that still holds. A group's right border is first sought among the runs of
   * whole tags that follow the first record, as the marked items may end before the cells all
   * records share. null when none does.
   */
  private Landmark induce(ArrayList cluster, ArrayList list, ArrayList done, boolean groups) {
    String L = null, R = null, R0 = null;
    for (int i = 0; i < cluster.size(); i++) {
      Case c = (Case) cluster.get(i);
      String l = c.text.substring(Math.max(0, c.s - CONTEXT), c.s);
      String r = c.text.substring(c.e, Math.min(c.text.length(), c.e + CONTEXT));
      if (L == null) { L = l; R = R0 = r; continue; }
      int n = 0;
      while (n < L.length() && n < l.length()
             && L.charAt(L.length() - 1 - n) == l.charAt(l.length() - 1 - n)) n++;
      L = L.substring(L.length() - n);
      n = 0;
      while (n < R.length() && n < r.length() && R.charAt(n) == r.charAt(n)) n++;
      R = R.substring(0, n);
    }
    ArrayList check = new ArrayList(done);
    check.addAll(cluster);
    Landmark lm = null;
    ArrayList rights = groups ? tagRuns(R0) : new ArrayList();
    rights.add(R);
    for (int k = 0; k < rights.size() && lm == null; k++)
      // a group needs a left border, or its search would not move on
      for (int i = groups ? 1 : 0; i <= L.length() && lm == null; i++)
        lm = attempt(list, check, L.substring(L.length() - i), (String) rights.get(k), groups);
    if (lm == null) return null;
    for (int i = 0; lm.right.equals(R) && i < R.length(); i++) {
      Landmark t = attempt(list, check, lm.left, R.substring(0, i), groups);
      if (t != null) { lm = t; break; }
    }
    // a group's left border is widened to the longest whole-tag context all records share, so
    // that groups start at the same place in every record
    int a = groups ? L.indexOf('<') : L.lastIndexOf('<', L.length() - lm.left.length());
    if (a >= 0 && !lm.left.startsWith("<")) {
      Landmark t = attempt(list, check, L.substring(a), lm.right, groups);
      if (t != null) lm = t;
    }
    int b = R.indexOf('>', lm.right.length() - 1);
    if (lm.right.length() > 0 && b >= 0 && !lm.right.endsWith(">")) {
      Landmark t = attempt(list, check, lm.left, R.substring(0, b + 1), groups);
      if (t != null) lm = t;
    }
    return lm;
  }

  /**
   * A field's left border of whole tags is passed over as often as a case of the cluster needs,
   * so that it holds no text of the cells in between.
   */
  private Landmark attempt(ArrayList list, ArrayList check, String left, String right, boolean groups) {
    Landmark c = new Landmark(left, right);
    if (!groups && left.matches("(<[^<>]*>)+")) {
      Case k = (Case) check.get(check.size() - 1);
      for (int a = k.text.indexOf(left, k.p); a >= 0 && a + left.length() < k.s; a = k.text.indexOf(left, a + left.length()))
        c.skip++;
    }
    ArrayList l = new ArrayList(list);
    l.add(c);
    return ok(l, check, groups) ? c : null;
  }

  /**
   * Fields: the landmarks, tried in order from the case's search position and then from 0, find
   * each case's item. Groups: each record is enclosed by exactly one group, near it, that encloses
   * no other record.
   */
  private boolean ok(ArrayList list, ArrayList check, boolean groups) {
    Landmark[] l = (Landmark[]) list.toArray(new Landmark[list.size()]);
    HashMap found = new HashMap();
    for (int i = 0; i < check.size(); i++) {
      Case c = (Case) check.get(i);
      if (groups) {
        ArrayList gs = (ArrayList) found.get(c.text);
        if (gs == null) found.put(c.text, gs = groups(l, c.text));
        int[] g = enclosing(gs, c);
        if (g == null || g[0] < c.s - CONTEXT || g[1] > c.e + CONTEXT) return false;
        ArrayList rs = (ArrayList) records.get(c.text);
        for (int k = 0; k < rs.size(); k++) {
          Case o = (Case) rs.get(k);
          if (o != c && g[0] <= o.s && o.e <= g[1]) return false;
        }
        continue;
      }
      int a = -1, k = 0;
      for (int pass = 0; pass < 2 && a < 0; pass++)
        for (k = 0; k < l.length; k++)
          if ((a = l[k].find(c.text, pass == 0 ? c.p : 0)) >= 0) break;
      if (a != c.s || l[k].getFoundValue().length() != c.e - c.s) return false;
    }
    return true;
  }

  /** The runs of whole tags in s with nothing between them, by start and then by length. */
  private static ArrayList tagRuns(String s) {
    ArrayList r = new ArrayList();
    Matcher m = Pattern.compile("(<[^<>]*>)+").matcher(s);
    while (m.find())
      for (int j = m.start(); j >= 0 && j < m.end(); j = s.indexOf('<', j + 1))
        for (int e = s.indexOf('>', j) + 1; e > 0 && e <= m.end(); e = s.indexOf('>', e) + 1)
          r.add(s.substring(j, e));
    return r;
  }

  /** The groups {start, end} the landmarks find in text, scanned as stalkerSignatures does. */
  private static ArrayList groups(Landmark[] l, String text) {
    ArrayList r = new ArrayList();
    for (int k = 0; k < l.length; k++) {
      int p = 0;
      for (;;) {
        int a = l[k].find(text, p);
        if (a < 0) break;
        int b = a + l[k].getFoundValue().length();
        r.add(new int[] {a, b});
        if (b <= p) break;
        p = b;
      }
    }
    return r;
  }

  /** The only group that encloses the case, or null when none or several do. */
  private static int[] enclosing(ArrayList gs, Case c) {
    int[] r = null;
    for (int i = 0; i < gs.size(); i++) {
      int[] g = (int[]) gs.get(i);
      if (g[0] <= c.s && c.e <= g[1]) {
        if (r != null) return null;
        r = g;
      }
    }
    return r;
  }
}
