package Sight.tools.xSignature;

import Sight.tools.xCreator.Sample;
import Sight.tools.xCreator.swing.generalSamplePanel;

import java.awt.BorderLayout;
import java.awt.Color;

import jxSight.msEditorPanel;

/**
 * A sample of the signature analyser: the page source, in which the user marks the fields and
 * the page-level marks with the editor's mark buttons.
 */
public class xSignatureSamplePanel extends generalSamplePanel {
  /** The marks offered. */
  static final String MARKS = "Field 1,Field 2,Field 3,Field 4,Field 5,Field 6,Field 7,Field 8,Field 9,"
      + "Far start,Start from,End after,Required text,No result,Error";
  BorderLayout borderLayout1 = new BorderLayout();
  msEditorPanel msHtml = new msEditorPanel();
  private String base;
  /** The region the last mark() made, {from, to}, or null. */
  private int[] last;

  public xSignatureSamplePanel() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    msHtml.specifyPossibleMarks(MARKS);
    this.add(msHtml, BorderLayout.CENTER);
  }

  public void setSample(Sample sample) {
    msHtml.jE.unMarkAll();
    msHtml.setText(sample.html);
    base = sample.base;
  }

  public Sample getSample() {
    Sample s = new Sample();
    s.html = msHtml.getText();
    s.base = base;
    s.selections = msHtml.jE.getPainter().getHighLightedRegions();
    return s;
  }

  public void mark(String how, Color front, Color back) {
    int a = msHtml.jE.getSelectionStart(), b = msHtml.jE.getSelectionEnd();
    if (a >= b) return;
    msHtml.jE.getPainter().mark(a, b, how);
    last = new int[] {a, b};
  }

  public void clearAll() {
    msHtml.jE.unMarkAll();
  }

  public void undo() {
    if (last != null) msHtml.jE.getPainter().unMark(last[0], last[1]);
    last = null;
  }
}
