/*
 * Swing window where the user collects page samples, marks the wanted items in them, computes
 * Stalker landmarks from the marks and generates a robot from them. Samples are tabs of jSamples
 * and fields are pnField panels in jFields. Find landmarks feeds every sample to a
 * stalkerSignatureFinder on a worker thread, stores the result in sig and shows it through
 * demonstrateSignatures. Test reapplies sig to the current samples, and Create robot passes the
 * frame to rMaker, which reads sig and jFields, so both items stay disabled until an analysis
 * finishes. The Try landmark tab applies a typed signature pair without touching sig.
 */
package Sight.tools.xStalker;

import Sight.Structures.Strings;
import Sight.io.GUI.Layouts.vertFlowLayout;
import Sight.tools.xCreator.Extractors;
import Sight.tools.xCreator.Field;
import Sight.tools.xCreator.Sample;
import Sight.tools.xCreator.frmResponseAnalysisFrame;
import Sight.tools.xCreator.javaEditors.multiEdit;
import Sight.tools.xCreator.swing.generalSamplePanel;
import Sight.tools.xCreator.swing.pnField;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import jxSight.msEditorPanel;

public class frmStalker extends frmResponseAnalysisFrame {
  JPanel contentPane;
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jMainPanel = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JTabbedPane jTabs = new JTabbedPane();
  JTabbedPane jSamples = new JTabbedPane();
  JLabel jLeftMargin = new JLabel();
  /**
   * Column of pnField panels, one per extracted field; demonstrateSignatures and setFields cast
   * its children to pnField, and rMaker reads it through getPanelContainingFields.
   */
  JPanel jFields = new JPanel();
  JPanel pnFields = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JScrollPane spFields = new JScrollPane();
  vertFlowLayout verticalFlowLayout2 = new vertFlowLayout();
  JMenuBar menu = new JMenuBar();
  JMenu mnFields = new JMenu();
  JMenuItem mnExtraField = new JMenuItem();
  JMenu mnSamples = new JMenu();
  JMenuItem mnAddSample = new JMenuItem();
  JMenu mnAnalyse = new JMenu();
  JMenuItem mnFindSignatures = new JMenuItem();
  JMenuItem mnGenerateJava = new JMenuItem();

  //Construct the frame
  public frmStalker() {
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try  {
      // A failure while building the components is only printed, so the frame can still open
      // partly built.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit() throws Exception  {
    // Components declared after this method already exist here, because field initializers run
    // before the constructor body calls jbInit.
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(borderLayout1);
    this.setJMenuBar(menu);
    this.setSize(new Dimension(690, 470));
    this.setTitle("Stalker algorithm");
    msSignatures.jE.setEolMarkersPainted(false);
msSignatures.jE.setTokenMarker(null);
    jMainPanel.setLayout(borderLayout2);
    jLeftMargin.setPreferredSize(new Dimension(10, 0));
    jFields.setLayout(verticalFlowLayout2);
    pnFields.setLayout(gridLayout1);
    mnFields.setText("Fields");
    mnExtraField.setText("Add extra field");
    mnExtraField.addActionListener(new frmStalker_mnExtraField_actionAdapter(this));
    spFields.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    // A fixed 4000-pixel preferred height makes the view taller than the window, so field panels
    // below the visible area can be scrolled to.
    jFields.setPreferredSize(new Dimension(100, 4000));
    mnSamples.setText("Samples");
    mnAddSample.setText("Add sample");
    mnAddSample.addActionListener(new frmStalker_mnAddSample_actionAdapter(this));
    mnAnalyse.setText("Generate");
    mnFindSignatures.setText("Find landmarks now");
    mnFindSignatures.addActionListener(new frmStalker_mnFindSignatures_actionAdapter(this));
    // Robot generation reads sig, which stays null until Analyse succeeds; Analyse enables this
    // item and the test item together.
    mnGenerateJava.setEnabled(false);
    mnGenerateJava.setText("Create robot using found landmarks");
    mnGenerateJava.addActionListener(new frmStalker_mnGenerateJava_actionAdapter(this));
    msSignatures.setMarkControlsVisible(false);
    msSignatures.setText("Mark fields in response and choose \"Find signatures\" from menu.");
    msSignatures.setFont(new Font("Monospaced", Font.PLAIN, 12));
    jHelp.setLineWrap(true);
    jHelp.setWrapStyleWord(true);
    jHelp.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jHelp.setText("1. Mark informative items you want to get in the shown response. If you do not see or cannot select items in the 'View' tab, mark in 'Html' tab. Use different colors to mark different items.\n" +
    "2. Generate landmarks (Generate->Find signatures now).\n" +
    "3. Verify the list of found items. If it is correct, generate a robot.\n" +
    "4. For the long documents, it is possible to set the end of labelled section by setting the 'Stop' mark. ");
    mnClearFields.setText("Clear fields");
    mnClearFields.addActionListener(new frmStalker_mnClearFields_actionAdapter(this));
    jLabel1.setText("Left signature:");
    pnTest.setLayout(gridBagLayout1);
    jLabel2.setText("Right signature");
    jTrySignatures.setText("Try");
    jTrySignatures.addActionListener(new frmStalker_jTrySignatures_actionAdapter(this));
    pnResult.setLayout(borderLayout3);
    mnTestLandMarks.setEnabled(false);
    mnTestLandMarks.setText("Test the computed landmarks with the current sample set");
    mnTestLandMarks.addActionListener(new frmStalker_mnTestLandMarks_actionAdapter(this));
    mnRemoveSamples.setText("Remove all samples");
    mnRemoveSamples.addActionListener(new frmStalker_mnRemoveSamples_actionAdapter(this));
    mnRemoveCurrent.setText("Remove the current sample");
    mnRemoveCurrent.addActionListener(new frmStalker_mnRemoveCurrent_actionAdapter(this));
    contentPane.add(jMainPanel, BorderLayout.NORTH);
    contentPane.add(jTabs, BorderLayout.CENTER);
    // The tab order matters: Samples is index 0 and Fields is index 1, the index Analyse selects
    // when it finishes.
    jTabs.add(jSamples, "Samples");
    jTabs.add(pnFields, "Fields");
    pnFields.add(spFields, null);
    jTabs.add(msSignatures, "Signatures");
    jTabs.add(pnHelp, "Help");
    jTabs.add(pnTest, "Try landmark");
    pnHelp.getViewport().add(jHelp, null);
    spFields.getViewport().add(jFields, null);
    contentPane.add(jLeftMargin, BorderLayout.WEST);
    menu.add(mnAnalyse);
    menu.add(mnSamples);
    menu.add(mnFields);
    mnFields.add(mnClearFields);
    mnFields.add(mnExtraField);
    mnSamples.add(mnAddSample);
    mnSamples.add(mnRemoveSamples);
    mnSamples.add(mnRemoveCurrent);
    mnAnalyse.add(mnFindSignatures);
    mnAnalyse.add(mnTestLandMarks);
    mnAnalyse.add(mnGenerateJava);
    pnTest.add(jLabel1,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    pnTest.add(jsLeft,       new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    pnTest.add(jLabel2,     new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    pnTest.add(jsRight,      new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 601, 0));
    pnTest.add(jPanel1, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
    jPanel1.add(jTrySignatures, null);
    pnTest.add(jScrollPane1,   new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
    jScrollPane1.getViewport().add(pnResult, null);
    pnResult.add(jTextArea1, BorderLayout.CENTER);
  }
  /**
   * The landmarks from the last successful analysis, null until then; only Analyse assigns it, and
   * rMaker reads it as m.sig when writing the robot's constructor.
   */
  stalkerSignatures sig = null;
  msEditorPanel msSignatures = new msEditorPanel();
  JScrollPane pnHelp = new JScrollPane();
  JTextArea jHelp = new JTextArea();
  JMenuItem mnClearFields = new JMenuItem();
  JPanel pnTest = new JPanel();
  JLabel jLabel1 = new JLabel();
  JTextField jsLeft = new JTextField();
  JLabel jLabel2 = new JLabel();
  JTextField jsRight = new JTextField();
  JPanel jPanel1 = new JPanel();
  JButton jTrySignatures = new JButton();
  JScrollPane jScrollPane1 = new JScrollPane();
  JPanel pnResult = new JPanel();
  JTextArea jTextArea1 = new JTextArea();
  BorderLayout borderLayout3 = new BorderLayout();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JMenuItem mnTestLandMarks = new JMenuItem();
  JMenuItem mnRemoveSamples = new JMenuItem();
  JMenuItem mnRemoveCurrent = new JMenuItem();

  /**
   * The work runs on a separate thread so the menu returns at once; the frame and sig are then
   * changed on the event thread. Any failure is only printed, and the Generate and Test items
   * then stay as they were.
   */
  void Analyse(ActionEvent e) {
    (new Thread() {
      public void run() {
        try {
          fillFirstFields();
          stalkerSignatureFinder sb = new stalkerSignatureFinder();
          // Every tab of jSamples must be an xStalkerSamplePanel. All samples go into one finder
          // before its fields and signatures are asked for, so the landmarks reflect every sample.
          for (int i = 0; i < jSamples.getComponentCount(); i++) {
            xStalkerSamplePanel pnSample = (xStalkerSamplePanel) jSamples.getComponentAt(i);
            Sample sample = pnSample.getSample();
            sb.mind(sample);
          }
          final Collection fields = sb.getFields();
          final Extractors extr = sb.getSignatures();
          // The results are handed to the event thread because the frame's components and menu
          // states are changed there; the locals are final so the Runnable can read them.
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              try {
                setFields(fields);
                // The cast holds because stalkerSignatureFinder.getSignatures returns a
                // stalkerSignatures.
                sig = (stalkerSignatures) extr;
                demonstrateSignatures(sig);
                JOptionPane.showMessageDialog(null, "Signatures are computed. Use menu Generate|Create robot using found landmarks to create the robot.", "Sight", JOptionPane.INFORMATION_MESSAGE);
                jTabs.setSelectedIndex(1);
                mnGenerateJava.setEnabled(true);
                mnTestLandMarks.setEnabled(true);
              }
              catch (Exception exc) {
                exc.printStackTrace();
              }
            }
          });
        }
        catch (Exception exc) {
          exc.printStackTrace();
        }

      }
    }).start();
  }

  /**
   * Shows sig's dump in the Signatures tab, applies sig to every sample and gathers each field's
   * values into jFields. sample.f_ids is indexed by field, then by group, and column c of every
   * sample is appended to samples[c]. For example, with two signatures and a sample whose page
   * yields three groups, f_ids is 2 by 3 and samples[0] gains three values from that sample. A
   * sample that throws is printed and skipped, so the other samples still update.
   */
  void demonstrateSignatures(stalkerSignatures sig) throws Exception {
    StringWriter si = new StringWriter(1000);
    sig.dump(new PrintWriter(si));
    msSignatures.setText(si.toString());
    int len;
    // With no signatures each group comes back whole as a single value, so one column is still
    // needed.
    if (sig.signatures == null)
      len = 1;
    else
      len = sig.signatures.length;
    Strings[] samples = new Strings[len];
    for (int i = 0; i < samples.length; i++)
      samples[i] = new Strings();
    for (int i = 0; i < jSamples.getComponentCount(); i++) {
      xStalkerSamplePanel pnSample = (xStalkerSamplePanel) jSamples.getComponentAt(i);
      Sample sample = pnSample.getSample();
      try {
        sample.f_ids = sig.getIds(sample.html);
        // The c < f_ids.length test covers a sample that yields no groups, whose f_ids is then an
        // empty array.
        for (int c = 0; c < samples.length && c < sample.f_ids.length; c++)
          for (int r = 0; r < sample.f_ids[c].length; r++) samples[c].add(sample.f_ids[c][r]);
        pnSample.updateSample(sample, sig);
      }
      catch(Exception exc) {
        if (exc != null)
          System.out.println(exc.getMessage());
        exc.printStackTrace();
      }
    }
    // With fewer panels than columns, every panel is replaced by a fresh Field numbered from 0, so
    // earlier edits are dropped; otherwise panels past the last column are left as they are.
    if (jFields.getComponentCount() < samples.length) {
      jFields.removeAll();
      for (int i = 0; i < samples.length; i++) {
        Field f = new Field();
        f.recNum = i;
        f.sampleValues = samples[i].toStringArray();
        pnField p = new pnField();
        p.setField(f);
        jFields.add(p);
      }
    }
    else
    for (int i = 0; i < samples.length; i++) {
      // jFields must hold only pnField panels for this cast to succeed. The panel's field keeps
      // what the user set in it (name, type, comment, report level); only its values change.
      pnField p = (pnField)jFields.getComponent(i);
      Field f = p.getField();
      f.recNum = i;
      f.sampleValues = samples[i].toStringArray();
      p.setField(f);
    }
  }

  void jAddSample_actionPerformed(ActionEvent e) {
    // The sample is page source that the user pastes.
    String html = generalSamplePanel.pasteSource(this);
    if (html != null) addHtmlResponse(html, null);
  }

  /**
   * The base may be null, as it is for pasted samples. The tab title counts the current tabs, so
   * after one of three tabs is removed, the next added tab is named "Sample 3" again.
   */
  public void addHtmlResponse(String html, String base) {
    xStalkerSamplePanel p = new xStalkerSamplePanel();
    Sample sample = new Sample();
    sample.html = html;
    sample.base = base;
    p.setSample(sample);
    jSamples.addTab("Sample " + (jSamples.getComponentCount() + 1), p);
  }

  void addField(Field field) {
    pnField p = new pnField();
    p.setField(field);
    jFields.add(p);
  }

  /**
   * When the count matches, the existing panels are reused in order and each gets the new Field
   * outright; otherwise the column is rebuilt from the collection, so an empty collection removes
   * every panel.
   */
  public void setFields(Collection fields)  {
    if (jFields.getComponentCount() == fields.size()) {
      int i = 0;
      for (Iterator iter = fields.iterator(); iter.hasNext(); i++) {
        pnField p = (pnField)jFields.getComponent(i);
        p.setField((Field)iter.next());
      }
    }
    else {
      jFields.removeAll();
      for (Iterator iter = fields.iterator(); iter.hasNext(); ) {
        Field f = (Field) iter.next();
        addField(f);
      }
    }
  }

  /**
   * Each adapter class of this kind only forwards its event to the frame method with the matching
   * name.
   */
  class frmStalker_mnExtraField_actionAdapter implements java.awt.event.ActionListener {
    frmStalker adaptee;

    frmStalker_mnExtraField_actionAdapter(frmStalker adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.mnExtraField_actionPerformed(e);
    }
  }

  void mnExtraField_actionPerformed(ActionEvent e) {
    try {
      addField(new Field());
    }
    catch(Exception exc) {
      if (exc != null)
        System.out.println(exc.getMessage());
      exc.printStackTrace();
    }
  }

  class frmStalker_mnAddSample_actionAdapter implements java.awt.event.ActionListener {
    frmStalker adaptee;

    frmStalker_mnAddSample_actionAdapter(frmStalker adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.mnAddSample_actionPerformed(e);
    }
  }

  void mnAddSample_actionPerformed(ActionEvent e) {
    jAddSample_actionPerformed(e);
  }

  class frmStalker_mnFindSignatures_actionAdapter implements java.awt.event.ActionListener {
    frmStalker adaptee;

    frmStalker_mnFindSignatures_actionAdapter(frmStalker adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.mnFindSignatures_actionPerformed(e);
    }
  }

  void mnFindSignatures_actionPerformed(ActionEvent e) {
    // Emptying jFields first makes setFields build new panels from the finder's fields instead of
    // reusing the old ones.
    jFields.removeAll();
    Analyse(e);
  }

  class frmStalker_mnGenerateJava_actionAdapter implements java.awt.event.ActionListener {
    frmStalker adaptee;

    frmStalker_mnGenerateJava_actionAdapter(frmStalker adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.mnGenerateJava_actionPerformed(e);
    }
  }

  void mnGenerateJava_actionPerformed(ActionEvent e) {
    rMaker r = new rMaker();
    // rMaker reads sig and jFields from this frame; the generated source is then opened in an
    // editor together with the current form.
    String java = r.create_robot(this);
    multiEdit.launch_form(getForm(), java);
  }

  class frmStalker_mnClearFields_actionAdapter implements java.awt.event.ActionListener {
    frmStalker adaptee;

    frmStalker_mnClearFields_actionAdapter(frmStalker adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.mnClearFields_actionPerformed(e);
    }
  }

  void mnClearFields_actionPerformed(ActionEvent e) {
    // Only the field panels go, while sig and the samples stay, so Test can rebuild the panels
    // from sig.
    jFields.removeAll();
  }

  class frmStalker_jTrySignatures_actionAdapter implements java.awt.event.ActionListener {
    frmStalker adaptee;

    frmStalker_jTrySignatures_actionAdapter(frmStalker adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.jTrySignatures_actionPerformed(e);
    }
  }

  /**
   * The local sig hides the field, so a try never changes the landmarks used by Generate or Test.
   * The typed left and right strings become the group signature and signatures is null, so each
   * group found in a sample becomes one value of a single field.
   */
  void jTrySignatures_actionPerformed(ActionEvent e) {
    stalkerSignatures sig = new stalkerSignatures();
    sig.groups = new Signature(jsLeft.getText(), jsRight.getText());
    sig.signatures = null;
    try {
      demonstrateSignatures(sig);
      jTabs.setSelectedComponent(jSamples);
    }
    catch(Exception exc) {
      exc.printStackTrace();
    }
  }

  public void addSample(CharSequence text, String base) {
    // Entry point for text supplied from outside the frame; it is passed on as a String.
    addHtmlResponse(text.toString(), base);
  }

  class frmStalker_mnRemoveSamples_actionAdapter implements java.awt.event.ActionListener {
    frmStalker adaptee;

    frmStalker_mnRemoveSamples_actionAdapter(frmStalker adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.mnRemoveSamples_actionPerformed(e);
    }
  }

  void mnRemoveSamples_actionPerformed(ActionEvent e) {
    // Only the sample tabs are removed; sig and the field panels stay.
    jSamples.removeAll();
  }

  class frmStalker_mnRemoveCurrent_actionAdapter implements java.awt.event.ActionListener {
    frmStalker adaptee;

    frmStalker_mnRemoveCurrent_actionAdapter(frmStalker adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.mnRemoveCurrent_actionPerformed(e);
    }
  }

  void mnRemoveCurrent_actionPerformed(ActionEvent e) {
    try {
      jSamples.remove(jSamples.getSelectedComponent());
    }
    catch(Exception e1) {

    }
  }

  class frmStalker_mnTestLandMarks_actionAdapter implements java.awt.event.ActionListener {
    frmStalker adaptee;

    frmStalker_mnTestLandMarks_actionAdapter(frmStalker adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.mnTestLandMarks_actionPerformed(e);
    }
  }

  /**
   * Reapplies the stored landmarks to the samples present now, such as ones added after the
   * analysis, without computing new landmarks. The item is enabled only after Analyse has set sig.
   */
  void mnTestLandMarks_actionPerformed(ActionEvent e) {
    try {
      demonstrateSignatures(sig);
    }
    catch(Exception exc) {
      exc.printStackTrace();
    }
  }

}
