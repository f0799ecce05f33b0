package Sight.tools.xStalker;

import Sight.tools.xCreator.swing.generalSamplePanel;

import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JPanel;

import jxSight.msTextAreaPainter;

/**
 * The mark buttons of a Stalker sample: one for each mark of xStalkerSamplePanel.hmAutomatic,
 * each marking the selection in parent with its label, then Undo and Clear.
 */
public class markPanel extends JPanel {
  /** Mark names other than "Field N" and their labels. */
  static final String[] LABELS = {"Stop", "\u00ab\u00ab", "Far start", "\u00bb\u00bb", "Start from", "\u00bb",
      "End after", "\u00ab", "Required text", "\u00a7", "No result", "00", "Error", "E"};
  /** The sample panel the buttons mark. */
  public generalSamplePanel parent;
  GridLayout gridLayout1 = new GridLayout(0, 6, 2, 2);
  JButton bUndo = new JButton();
  JButton bClear = new JButton();

  public markPanel() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(gridLayout1);
    for (StringTokenizer st = new StringTokenizer(xStalkerSamplePanel.hmAutomatic, ","); st.hasMoreTokens(); ) {
      String name = st.nextToken().trim();
      final String label = labelOf(name);
      final JButton b = new JButton(name);
      b.setMargin(new Insets(1, 1, 1, 1));
      b.setBackground(msTextAreaPainter.colorOf(label));
      b.setToolTipText("Mark the selected text as " + name + " (" + label + ")");
      b.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          parent.mark(b, label);
        }
      });
      this.add(b, null);
    }
    bUndo.setText("Undo");
    bUndo.setMargin(new Insets(1, 1, 1, 1));
    bUndo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        parent.undo();
      }
    });
    bClear.setText("Clear marks");
    bClear.setMargin(new Insets(1, 1, 1, 1));
    bClear.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        parent.clearAll();
      }
    });
    this.add(bUndo, null);
    this.add(bClear, null);
  }

  /** The label of a mark name: "Field N" gives "N" (shared/GUIDE.md's table). */
  static String labelOf(String name) {
    if (name.startsWith("Field ")) return name.substring(6).trim();
    for (int i = 0; i < LABELS.length; i += 2)
      if (LABELS[i].equals(name)) return LABELS[i + 1];
    throw new IllegalArgumentException("Unknown mark: " + name);
  }
}
