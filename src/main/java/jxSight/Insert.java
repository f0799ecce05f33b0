package jxSight;

/**
 * Modes of msEditorPanel.findSelect.
 */
public class Insert {
  /** Every occurrence is marked, over existing marks too. */
  public static final int OVERLAP = 0;
  /** An occurrence that overlaps an existing mark is left unmarked. */
  public static final int NO_OVERRIDE = 1;
}
