package jxEdit.Markers;

import org.fife.ui.rsyntaxtextarea.SyntaxConstants;

/**
 * Selects HTML colouring for a jxEdit.JEditTextArea (see JEditTextArea.setTokenMarker).
 */
public class HTMLTokenMarker {
  /** The syntax style of the text area that this marker selects. */
  public String getSyntaxStyle() {
    return SyntaxConstants.SYNTAX_STYLE_HTML;
  }
}
