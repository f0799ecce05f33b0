package Sight.tools.xCreator.swing;

import Sight.tools.xCreator.Sample;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A tab of an analyser that shows one sample response and lets the user mark it.
 */
public abstract class generalSamplePanel extends JPanel {
  /** Shows the sample. */
  public abstract void setSample(Sample sample);

  /** The sample shown, with the regions marked in it. */
  public abstract Sample getSample() throws Exception;

  /** Marks the selection with the label how, in the colours given. */
  public abstract void mark(String how, Color front, Color back);

  /** Marks the selection with the label how, in the colours of the button src. */
  public void mark(AbstractButton src, String how) {
    mark(how, src.getForeground(), src.getBackground());
  }

  /** Removes all marks. */
  public abstract void clearAll();

  /** Removes the last mark. */
  public abstract void undo();

  /**
   * Turns the items found, one array a field, into rows, one a record: ids[field][record]
   * gives [record][field]. A shorter field array leaves its cells null.
   */
  public String[][] turn(String[][] ids) {
    if (ids == null) return new String[0][];
    int n = 0;
    for (int i = 0; i < ids.length; i++) n = Math.max(n, ids[i] == null ? 0 : ids[i].length);
    String[][] r = new String[n][ids.length];
    for (int i = 0; i < ids.length; i++)
      for (int j = 0; ids[i] != null && j < ids[i].length; j++) r[j][i] = ids[i][j];
    return r;
  }

  /**
   * Asks the user to paste the source of a page.
   * @return the text pasted, or null when cancelled or empty
   */
  public static String pasteSource(Component parent) {
    JTextArea text = new JTextArea();
    JScrollPane sp = new JScrollPane(text);
    sp.setPreferredSize(new Dimension(560, 320));
    int r = JOptionPane.showConfirmDialog(parent, new Object[] {"Paste the page source (HTML) of the sample:", sp},
                                          "Add sample", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
    return r == JOptionPane.OK_OPTION && text.getText().trim().length() > 0 ? text.getText() : null;
  }
}
