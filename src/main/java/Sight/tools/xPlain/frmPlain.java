package Sight.tools.xPlain;

import Sight.tools.xTable.column;
import Sight.tools.xTable.frmTables;

/**
 * Frame of the pre-formatted text analyser: the table analyser for the text inside &lt;pre&gt;.
 * Each line with text is a record and its white-space separated columns are the fields; lines
 * that begin every sample alike are headers. "Create robot" writes the robot that answers them.
 */
public class frmPlain extends frmTables {
  public frmPlain() {
    setTitle("Pre-formatted text analyser");
    element = "pre";
    what = "<pre> text";
    header = null;
  }

  /** Lines with text (tags removed). */
  protected column getRecords() {
    return new column("[^\\n]*\\S[^\\n]*", -1, true);
  }

  /** The n-th white-space separated column of a line (already text). */
  protected column getColumn(int n) {
    return new column("\\S+", n, false);
  }
}
