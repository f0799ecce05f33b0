package jxEdit;

import Sight.Structures.Strings;

import jxEdit.Markers.HTMLTokenMarker;
import jxSight.msTextAreaPainter;
import jxSight.sStringFilter;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.SyntaxConstants;

/**
 * Text area with syntax colouring and marks: labelled regions of the text (see msTextAreaPainter).
 */
public class JEditTextArea extends RSyntaxTextArea {
  private msTextAreaPainter painter = new msTextAreaPainter(this);

  /** Colours the text by the marker's syntax; null colours nothing. */
  public void setTokenMarker(HTMLTokenMarker marker) {
    setSyntaxEditingStyle(marker == null ? SyntaxConstants.SYNTAX_STYLE_NONE : marker.getSyntaxStyle());
  }

  /** Shows or hides the end-of-line markers. */
  public void setEolMarkersPainted(boolean painted) {
    setEOLMarkersVisible(painted);
  }

  /** The painter that keeps and shows the marks. */
  public msTextAreaPainter getPainter() {
    return painter;
  }

  /** The text of the first region (in text order) marked with the label, or null. */
  public String getMarkedRegion(String label) {
    return painter.getHighLightedRegions().getMarkedRegion(getText(), new sStringFilter(label));
  }

  /** The texts of all regions marked with the label, in text order. */
  public Strings getMarkedRegions(String label) {
    return painter.getHighLightedRegions().getMarkedRegions(getText(), new sStringFilter(label));
  }

  public void unMarkAll() {
    painter.unMarkMatching(null);
  }

  /** Removes the marks whose labels pass the filter. */
  public void unMarkMatching(sStringFilter filter) {
    painter.unMarkMatching(filter);
  }
}
