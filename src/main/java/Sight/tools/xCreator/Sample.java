package Sight.tools.xCreator;

import Sight.Structures.Strings;

import jxSight.msHighLightSet;

/**
 * A sample response and what the user marked in it: the marked regions (selections), and the
 * texts of the page-level marks. f_ids holds the items the signatures found (one array a field).
 */
public class Sample {
  public String html, base;
  public String[][] f_ids, f_anchors;
  public msHighLightSet selections = new msHighLightSet();
  /** Texts marked anchor, Error, No result and Required text. */
  public Strings e_anchors = new Strings(), e_errors = new Strings(), e_zero = new Strings(), e_required = new Strings();
  /** Texts marked Start from, End after and Far start, or null. */
  public String e_from, e_to, e_far;
}
