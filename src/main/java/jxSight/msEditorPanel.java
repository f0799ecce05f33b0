package jxSight;

import Sight.Structures.Strings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import jxEdit.JEditTextArea;
import jxEdit.Markers.HTMLTokenMarker;

import org.fife.ui.rtextarea.RTextScrollPane;

/**
 * Read-only HTML editor with a tool bar of mark buttons: each button marks the selected text with
 * its label, "Unmark" removes the marks under the selection. A middle-button click marks the
 * selection with the mark last chosen; the right-button menu also offers Unmark.
 */
public class msEditorPanel extends JPanel {
  /** Mark names and their labels; "Field N" has the label "N". */
  private static final String[] NAMES = {"Left border", "(", "Right border", ")",
      "Required text", "\u00a7", "Far start", "\u00bb\u00bb", "Start from", "\u00bb",
      "End after", "\u00ab", "Stop", "\u00ab\u00ab", "Error", "E", "No result", "00", "anchor", "A"};

  public JEditTextArea jE = new JEditTextArea();
  BorderLayout borderLayout1 = new BorderLayout();
  JToolBar toolBar = new JToolBar();
  JPanel pnMarks = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout(FlowLayout.LEFT, 2, 0);
  JButton bUnmark = new JButton();
  JMenuItem miUnmark = new JMenuItem();
  /** The label of the mark last chosen on the tool bar, or null. */
  String lastLabel;
  RTextScrollPane spEditor = new RTextScrollPane(jE);
  HTMLTokenMarker hTMLTokenMarker1 = new HTMLTokenMarker();

  public msEditorPanel() {
    try {
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    jE.setEditable(false);
    jE.setTokenMarker(hTMLTokenMarker1);
    jE.setEolMarkersPainted(true);
    toolBar.setFloatable(false);
    pnMarks.setLayout(flowLayout1);
    bUnmark.setText("Unmark");
    bUnmark.setToolTipText("Remove the marks under the selection");
    bUnmark.setMargin(new Insets(1, 4, 1, 4));
    bUnmark.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        bUnmark_actionPerformed(e);
      }
    });
    pnMarks.add(bUnmark);
    miUnmark.setText("Unmark");
    miUnmark.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        bUnmark_actionPerformed(e);
      }
    });
    jE.getPopupMenu().addSeparator();
    jE.getPopupMenu().add(miUnmark);
    jE.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        jE_mousePressed(e);
      }
    });
    toolBar.add(pnMarks);
    this.add(toolBar, BorderLayout.NORTH);
    this.add(spEditor, BorderLayout.CENTER);
  }

  /** The label of a mark name (shared/GUIDE.md's table). */
  static String labelOf(String name) {
    name = name.trim();
    if (name.startsWith("Field ")) return name.substring(6).trim();
    for (int i = 0; i < NAMES.length; i += 2)
      if (NAMES[i].equalsIgnoreCase(name)) return NAMES[i + 1];
    throw new IllegalArgumentException("Unknown mark: " + name);
  }

  /**
   * Puts one mark button per name into the tool bar, in the given order, replacing the buttons
   * there before.
   * @param names comma separated mark names, such as "Field 1,Start from,Error"
   */
  public void specifyPossibleMarks(String names) {
    pnMarks.removeAll();
    StringTokenizer st = new StringTokenizer(names, ",");
    while (st.hasMoreTokens()) {
      String name = st.nextToken().trim();
      final String label = labelOf(name);
      JButton b = new JButton(label);
      b.setToolTipText(name);
      b.setMargin(new Insets(1, 4, 1, 4));
      b.setBackground(msTextAreaPainter.colorOf(label));
      b.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          lastLabel = label;
          mark(label);
        }
      });
      pnMarks.add(b);
    }
    pnMarks.add(bUnmark);
    pnMarks.revalidate();
  }

  /** Marks the selected text with the label; without a selection it only beeps. */
  void mark(String label) {
    int from = jE.getSelectionStart(), to = jE.getSelectionEnd();
    if (from == to) {
      Toolkit.getDefaultToolkit().beep();
      return;
    }
    jE.getPainter().mark(from, to, label);
    jE.setCaretPosition(to);
  }

  /** Middle button: marks the selection with the mark last chosen on the tool bar. */
  void jE_mousePressed(MouseEvent e) {
    if (SwingUtilities.isMiddleMouseButton(e) && lastLabel != null) mark(lastLabel);
  }

  void bUnmark_actionPerformed(ActionEvent e) {
    jE.getPainter().unMark(jE.getSelectionStart(), jE.getSelectionEnd());
  }

  /** Marks every occurrence of the text with the label. */
  public void findSelect(String text, String label) {
    findSelect(text, label, Insert.OVERLAP);
  }

  /**
   * Marks every occurrence of the text with the label; with Insert.NO_OVERRIDE an occurrence
   * that overlaps a mark already there stays unmarked. A null or empty text marks nothing.
   */
  public void findSelect(String text, String label, int mode) {
    if (text == null || text.length() == 0) return;
    String all = jE.getText();
    msTextAreaPainter p = jE.getPainter();
    for (int i = all.indexOf(text); i >= 0; i = all.indexOf(text, i + text.length()))
      if (mode != Insert.NO_OVERRIDE || !p.isMarked(i, i + text.length()))
        p.mark(i, i + text.length(), label);
  }

  /** Marks every occurrence of each of the texts with the label (see findSelect(String,String,int)). */
  public void findSelect(Strings texts, String label, int mode) {
    for (int i = 0; texts != null && i < texts.length; i++)
      findSelect(texts.at(i), label, mode);
  }

  public void setMarkControlsVisible(boolean visible) {
    pnMarks.setVisible(visible);
  }

  public void setToolBarVisible(boolean visible) {
    toolBar.setVisible(visible);
  }

  /** Shows the text from its start. */
  public void setText(String text) {
    jE.setText(text);
    jE.setCaretPosition(0);
  }

  public String getText() {
    return jE.getText();
  }

  /** Puts the clipboard text in place of the selection, also when the editor is read-only. */
  public void paste() {
    try {
      String s = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
      jE.replaceRange(s, jE.getSelectionStart(), jE.getSelectionEnd());
    } catch(Exception e) {
      Toolkit.getDefaultToolkit().beep();
    }
  }

  /** The font of the editor too. */
  public void setFont(Font font) {
    super.setFont(font);
    if (jE != null) jE.setFont(font);
  }
}
