package jxSight;

import Sight.tools.xCreator.Signatures.TextFragmentListener;

/**
 * Selects marks by label. The pattern "+" matches every mark the program placed itself (a label
 * with "+"); any other pattern matches the label equal to it and the same label followed by "+",
 * so "\u00bb" matches "\u00bb" and "\u00bb+" but never "\u00bb\u00bb".
 */
public class sStringFilter implements TextFragmentListener {
  private String pattern;

  public sStringFilter(String pattern) {
    this.pattern = pattern;
  }

  /** Does the mark label pass this filter? */
  public boolean matches(String label) {
    if (label == null) return false;
    if (pattern.equals("+")) return label.indexOf('+') >= 0;
    return label.equals(pattern) || label.equals(pattern + "+");
  }

  /** Does nothing; a subclass shows the frame found, for example with jE.findSelect(open, toString()). */
  public void markupFrame(String open, String content, String close, msEditorPanel jE) {
  }

  /** The pattern, which also serves as a mark label. */
  public String toString() {
    return pattern;
  }
}
