package Sight.tools.xCreator.Signatures;

import jxSight.msEditorPanel;

/**
 * Told about each text frame (opening part, content, closing part) an extractor finds, so that it
 * can show the frame in an editor.
 */
public interface TextFragmentListener {
  public void markupFrame(String open, String content, String close, msEditorPanel jE);
}
