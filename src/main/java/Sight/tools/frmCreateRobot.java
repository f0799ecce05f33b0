/*
 * Builds the window in which a user turns a web form into a generated robot. A page is pasted or
 * read, its HTML is parsed into Form objects, and each Form is shown as a tab. getForm then merges
 * the selected tab with the name, package, folder, cache and retry settings of the General tab.
 * Submitting a form runs on a worker thread, and each server reply becomes a response tab that the
 * user can mark. getpreScan gathers those marks into the preScan carried by every Form. Generators
 * and analysers opened from the menus get this frame as their form provider, and each button or
 * menu item reaches its handler through one small adapter class declared after the frame.
 */
package Sight.tools;

import Sight.Agents.Agent;
import Sight.Agents.Redirectors.preScan;
import Sight.Agents.ServerResponse;
import Sight.Agents.util.Pind;
import Sight.Generators.Form;
import Sight.Generators.formProvider;
import Sight.Structures.Strings;
import Sight.io.GUI.Layouts.vertFlowLayout;
import Sight.io.GUI.ThreadIconListener;
import Sight.io.GUI.ThreadInfoLabel;
import Sight.io.GUI.fileControl.JFile;
import Sight.tools.xCreator.Components.frmSelectGenerator;
import Sight.tools.xCreator.Options;
import Sight.tools.xCreator.formCollection;
import Sight.tools.xCreator.frmResponseAnalysisFrame;
import Sight.tools.xCreator.javaEditors.multiEdit;
import Sight.tools.xForm.fControls.Control;
import Sight.tools.xForm.formParser;
import Sight.tools.xForm.pntDirectReadingForm;
import Sight.tools.xForm.pntForm;
import Sight.tools.xPlain.frmPlain;
import Sight.tools.xSignature.frmSignatures;
import Sight.tools.xStalker.frmStalker;
import Sight.tools.xTable.frmTables;
import Sight.tools.xWeka.frmWeka;
import Sight.tools.xWrapper.frmWrapper;
import Sight.tools.xXML.frmXML;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jxEdit.JEditTextArea;

import jxSight.msEditorPanel;

/**
 * Frame that acts as form provider and form collection for the generators; collaborators read the
 * current form, with all General-tab settings applied, through getForm and can push extra forms in
 * through addForm.
 */
public class frmCreateRobot extends JFrame implements formProvider, formCollection
{
    /**
     * Maps the full text of a response to its ServerResponse, keyed by content, so a second
     * response with identical text replaces the first. Deleting a response tab does not remove its
     * entry. jAnalyse_actionPerformed looks up the html pane's text here, so editing that text
     * after it was stored makes the lookup miss.
     */
    Map  responses = new TreeMap();
    JPanel contentPane;
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel pnCentral = new JPanel();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel3 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    JTabbedPane jTabs = new JTabbedPane();
    BorderLayout borderLayout4 = new BorderLayout();
    JPanel pnHTML = new JPanel();
    /**
     * The 'Forms (html)' pane; its whole current text is the key used when it is analysed.
     */
    msEditorPanel jHTML = new msEditorPanel();
    BorderLayout borderLayout5 = new BorderLayout();
    JMenuBar mnuMainMenu = new JMenuBar();
    JMenu mnuAnalyse = new JMenu();
    JMenuItem mnFormFromClipboard = new JMenuItem();
    JMenuItem mnFormFromHTMLPane = new JMenuItem();

    /**Construct the frame*/
    public frmCreateRobot()
    {
		// Enabling window events makes AWT deliver them to processWindowEvent even though no
		// WindowListener is registered.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try
		{
		    // Instance field initializers have already run here, so every component jbInit touches
		    // exists, even those whose fields are declared further down. jbInit must precede the
		    // Options lines, because they overwrite the folder and package defaults it sets.
		    jbInit();

		    //Load the default output folder and package
		    Options op = Options.load();
			// Saved options replace the defaultPolygon folder and the 'pkg' package that jbInit
			// put in these fields.
			jGenerateTo.setFileName(op.getJavaFolder());
			jPackage.setText(op.getPackageName());

			// Routes thread status (an icon and two messages) to jTila; finalize unregisters it by
			// passing null.
			Pind.setThreadIconListener(new iconListener());
	    }
	    catch(Exception e)
	    {
			// Any setup failure, including one in Options.load, is only printed; the frame is
			// still built and keeps whatever defaults were set before the failure.
			e.printStackTrace();
	    }
    }
  //Component initialization
  private void jbInit() throws Exception
  {
    // Runs once, from the constructor: sets labels and defaults, wires each button and menu item
    // to its adapter, then nests the panels and fills the menus.
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(borderLayout1);
    this.setJMenuBar(mnuMainMenu);
    this.setSize(new Dimension(729, 483));
    this.setTitle("Automatic analysis of the web form");
    pnCentral.setLayout(borderLayout2);
    jPanel2.setLayout(borderLayout3);
    jPanel3.setLayout(borderLayout4);
    pnHTML.setLayout(borderLayout5);
    mnuAnalyse.setText("Input");
    mnFormFromClipboard.setText("Get from Clipboard");
    mnFormFromClipboard.addActionListener(new frmCreateRobot_mnFormFromClipboard_actionAdapter(this));
    mnFormFromHTMLPane.setText("Get from html pane");
    mnFormFromHTMLPane.addActionListener(new frmCreateRobot_mnFormFromHTMLPane_actionAdapter(this));
    pnForm.setLayout(borderLayout8);
    bSubmitForm.setMargin(new Insets(1, 14, 1, 14));
    bSubmitForm.setText("Submit");
    bSubmitForm.addActionListener(new frmCreateRobot_bSubmitForm_actionAdapter(this));
    mnFormFromURL.setText("Read from URL");
    mnFormFromURL.addActionListener(new frmCreateRobot_mnFormFromURL_actionAdapter(this));
    // Mark controls are hidden on the html pane; marks matter only on the response tabs that
    // getpreScan reads.
    jHTML.setMarkControlsVisible(false);
    jHTML.setText("<content of the page, containig the form, will be displayed here.>");
    mRemoveAllForms.setText("Remove all forms");
    mRemoveAllForms.addActionListener(new frmCreateRobot_mRemoveAllForms_actionAdapter(this));
    mnJustURL.setText("No form, just read URL");
    mnJustURL.addActionListener(new frmCreateRobot_mnJustURL_actionAdapter(this));
    bPaste.setBackground(new Color(250, 230, 98));
    bPaste.setFont(new Font("SansSerif", Font.PLAIN, 10));
    bPaste.setPreferredSize(new Dimension(41, 16));
    bPaste.setMargin(new Insets(0, 0, 0, 0));
    bPaste.setText("PASTE");
    bPaste.addActionListener(new frmCreateRobot_bPaste_actionAdapter(this));
    pnURL.setLayout(borderLayout6);
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    borderLayout6.setHgap(5);
    bGo.setFont(new Font("SansSerif", Font.PLAIN, 12));
    bGo.setMargin(new Insets(2, 2, 2, 2));
    bGo.setText("Read and analyse");
    bGo.addActionListener(new frmCreateRobot_bGo_actionAdapter(this));
    jPanel6.setLayout(borderLayout7);
    jLabel2.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jLabel2.setText("  Form url");
    jURL.setText("http://www.ncbi.nlm.nih.gov/genome/sts/epcr.cgi");
    pnGeneral.setLayout(verticalFlowLayout1);
    jGenerateTo.setFileName(Options.defaultPolygon);
    jGenerateTo.setText("Generate to folder");
    jGenerateTo.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    // The retry and cache fields start from the static default agent; getForm later compares the
    // user's values against the same agent and writes only those that differ.
    this.setWaitingTimeSeries(anAgent.getWaitingTimeSeries());
    this.setCacheExpirationTime(anAgent.getCacheExpirationTime());
    mnHelp.setText("Help");
    mnAbout.setText("About Sight");
    mnAbout.addActionListener(new frmCreateRobot_mnAbout_actionAdapter(this));
    mnCurrentForm.setActionCommand("Form");
    mnCurrentForm.setText("Current form");
    mnForm.setText("Submit");
    mnForm.addActionListener(new frmCreateRobot_mnForm_actionAdapter(this));
    mnWrapper.setToolTipText("Create java skeleton for a user-written specialised robot");
    mnWrapper.setText("Create template for a user-written module");
    mnWrapper.addActionListener(new frmCreateRobot_mnResultDataStructureOnly_actionAdapter(this));
    mnJava.setText("Define only request section");
    mnJava.addActionListener(new frmCreateRobot_mnJava_actionAdapter(this));
    jLabel3.setText("Package");
    jPackage.setText("pkg");
    jLabel4.setText("One line description");
    mnCopyPrepared.setText("KV8.1, potassium channel");
    mnSampleProtein.setText("Protein sequence");
    mnSampleProtein.addActionListener(new frmCreateRobot_mnSampleProtein_actionAdapter(this));
    mnSampleNA.setText("RNA sequence");
    mnSampleNA.addActionListener(new frmCreateRobot_mnSampleNA_actionAdapter(this));
    jMenuItem1.setText("NP_055194, NCBI protein accession");
    jMenuItem1.addActionListener(new frmCreateRobot_jMenuItem1_actionAdapter(this));
    jMenuItem2.setText("AC018608, DNA clone id");
    jMenuItem2.addActionListener(new frmCreateRobot_jMenuItem2_actionAdapter(this));
    jMenuItem4.setText("NT_033200, NCBI contig");
    jMenuItem4.addActionListener(new frmCreateRobot_jMenuItem4_actionAdapter(this));
    jMenuItem5.setText("NM_014379, NCBI rna accession");
    jMenuItem5.addActionListener(new frmCreateRobot_jMenuItem5_actionAdapter(this));
    pnServerResponses.setLayout(borderLayout9);
    jLabel5.setText("To activate Auto continue, mark left and right borders in the server response below");
    jPanel4.setLayout(borderLayout10);
    mnServerResponses.setText("Responses");
    mnAddResponse.setText("Add empty");
    mnAddResponse.addActionListener(new frmCreateRobot_mnAddResponse_actionAdapter(this));
    mnDeleteCurrent.setText("Delete current");
    mnDeleteCurrent.addActionListener(new frmCreateRobot_mnDeleteCurrent_actionAdapter(this));
    mnDeleteAll.setText("Delete all");
    mnDeleteAll.addActionListener(new frmCreateRobot_mnDeleteAll_actionAdapter(this));
    pnFormControls.setLayout(borderLayout11);
    borderLayout11.setHgap(10);
    bCancel.addActionListener(new frmCreateRobot_bCancel_actionAdapter(this));
    bCancel.setText("Cancel");
    // Cancel and Wake stay disabled until bSubmitForm_actionPerformed starts a worker thread.
    bCancel.setEnabled(false);
    bCancel.setMargin(new Insets(1, 4, 1, 4));
    jTila.setToolTipText("Current status of the running thread");
    jTila.setText("Not connected");
    bWake.setEnabled(false);
    bWake.setMargin(new Insets(1, 4, 1, 4));
    bWake.setText("Wake");
    bWake.addActionListener(new frmCreateRobot_bWake_actionAdapter(this));
    mnManualStart.setText("Manual start");
    mnsTable.setText("Table based analyser");
    mnsTable.addActionListener(new frmCreateRobot_mnsTable_actionAdapter(this));
    mnsPre.setText("Pre-formatted text analyser");
    mnsPre.addActionListener(new frmCreateRobot_mnsPre_actionAdapter(this));
    mnsSig.setText("Signature based analyser");
    mnsSig.addActionListener(new frmCreateRobot_mnsSig_actionAdapter(this));
    mnsXML.setText("XML based analyser (experimental)");
    mnsXML.addActionListener(new frmCreateRobot_mnsXML_actionAdapter(this));
    mnSampleDNA.setText("DNA sequence (with promoter)");
    mnSampleDNA.addActionListener(new frmCreateRobot_mnSampleDNA_actionAdapter(this));
    prCache.setLayout(gridBagLayout1);
    jLabel6.setText("days by default");
    jLabel7.setText("Keep server responses in the cache for");
    b10Y.setToolTipText("Keep for very long time");
    b10Y.setMargin(new Insets(2, 4, 2, 4));
    b10Y.setText("for 1000 years");
    b10Y.addActionListener(new frmCreateRobot_b10Y_actionAdapter(this));
    jLabel8.setText("Pauses between subsequent attempts to retry, minutes.");
    jRobotName.setText("new_agent");
    jLabel1.setText("Name for the new robot:");
    jPanel1.setLayout(gridBagLayout2);
    jPanel8.setBorder(BorderFactory.createRaisedBevelBorder());
    jPanel8.setMinimumSize(new Dimension(14, 3));
    jPanel8.setPreferredSize(new Dimension(14, 3));
    jRetry.setToolTipText("If the server fails, the robot waits for the current value from the list and retries again. The robot fails after the end of this list is reached. Plese specify comma delimited list.");
    mnSpecCases.setText("Special robots");
    mnClose.setText("Close agent generator");
    mnClose.addActionListener(new frmCreateRobot_mnClose_actionAdapter(this));
    cbGeneralize.setText("Long responses expected, use generalizer.");
    jMenuItem6.addActionListener(new frmCreateRobot_jMenuItem6_actionAdapter(this));
    jMenuItem6.setText("AL139159, DNA clone id");
    jMenuItem7.addActionListener(new frmCreateRobot_jMenuItem7_actionAdapter(this));
    jMenuItem7.setText("NP_000060, NCBI protein accession");
    mnSampleProtein1.addActionListener(new frmCreateRobot_mnSampleProtein1_actionAdapter(this));
    mnSampleProtein1.setText("Protein sequence");
    mnSampleNA1.addActionListener(new frmCreateRobot_mnSampleNA1_actionAdapter(this));
    mnSampleNA1.setText("RNA sequence");
    jMenuItem8.addActionListener(new frmCreateRobot_jMenuItem8_actionAdapter(this));
    jMenuItem8.setText("NM_000069, NCBI rna accession");
    jMenuItem9.addActionListener(new frmCreateRobot_jMenuItem9_actionAdapter(this));
    jMenuItem9.setText("NT_029862, NCBI contig");
    mnCopyPrepared1.setText("CACNA1S, calcium channel");
    jMenu1.setText("Prepared examples");
    mnsStalker.setText("Stalker algorithm based analyser");
    mnsStalker.addActionListener(new frmCreateRobot_mnsStalker_actionAdapter(this));
    mnWeka.setText("Create WEKA text classifier");
    mnWeka.addActionListener(new frmCreateRobot_mnWeka_actionAdapter(this));
    mnExternal.setToolTipText("Create robot that calls the native application, installed in this computer.");
    mnExternal.setText("Integrate external application");
    mnExternal.addActionListener(new frmCreateRobot_mnExternal_actionAdapter(this));
    // Nesting is contentPane, pnCentral, jPanel2, jPanel3, jTabs; the four tabs are added below in
    // the order General, Forms, Forms (html), Server responses.
    contentPane.add(pnCentral, BorderLayout.CENTER);
    pnCentral.add(jPanel2, java.awt.BorderLayout.CENTER);
    jPanel2.add(jPanel3, java.awt.BorderLayout.CENTER);
    jPanel3.add(jTabs, java.awt.BorderLayout.CENTER);
    pnHTML.add(jHTML, java.awt.BorderLayout.CENTER);
    pnForm.add(pnFormControls, java.awt.BorderLayout.SOUTH);
    pnFormControls.add(jPanel5, java.awt.BorderLayout.EAST);
    jPanel5.add(bSubmitForm, null);
    jPanel5.add(bWake, null);
    jPanel5.add(bCancel, null);
    pnFormControls.add(jTila, java.awt.BorderLayout.CENTER);
    pnForm.add(pnForms, java.awt.BorderLayout.CENTER);
    mnuMainMenu.add(mnuAnalyse);
    mnuMainMenu.add(mnCurrentForm);
    mnuMainMenu.add(mnSpecCases);
    mnuMainMenu.add(mnServerResponses);
    mnuMainMenu.add(jMenu1);
    mnuMainMenu.add(mnHelp);
    mnuAnalyse.add(mnFormFromClipboard);
    mnuAnalyse.add(mnFormFromHTMLPane);
    mnuAnalyse.add(mnFormFromURL);
    // The cache row is label, cache field, days label and the long-keep button; only the field has
    // horizontal weight, so it takes the spare width.
    prCache.add(jLabel7,            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 4));
    prCache.add(jCache,            new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
    prCache.add(jLabel6,            new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 4));
    prCache.add(b10Y,           new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    prCache.add(jPanel7, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    pnGeneral.add(jPanel1, null);
    pnGeneral.add(pnURL, null);
    pnURL.add(jLabel2, java.awt.BorderLayout.WEST);
    pnURL.add(jScrollPane1, java.awt.BorderLayout.CENTER);
    pnURL.add(jPanel6, java.awt.BorderLayout.EAST);
    jPanel6.add(bPaste, java.awt.BorderLayout.NORTH);
    jPanel6.add(bGo, java.awt.BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jURL, null);
    pnGeneral.add(jGenerateTo, null);
    pnGeneral.add(jLabel4, null);
    pnGeneral.add(jDescription, null);
    pnGeneral.add(jPanel8, null);
    pnGeneral.add(prCache, null);
    pnGeneral.add(jLabel8, null);
    pnGeneral.add(jRetry, null);
    pnGeneral.add(jPanel9, null);
    jPanel9.add(cbGeneralize, null);
    jTabs.add(pnGeneral, "General");
    jTabs.add(pnForm, "Forms");
    jTabs.add(pnHTML, "Forms (html)");
    jTabs.add(pnServerResponses, "Server responses");
    pnServerResponses.add(jPanel4, java.awt.BorderLayout.NORTH);
    jPanel4.add(jLabel5, java.awt.BorderLayout.CENTER);
    pnServerResponses.add(pnResponseTabs, java.awt.BorderLayout.CENTER);
    mnHelp.add(mnClose);
    mnHelp.add(mnAbout);
    mnCurrentForm.add(mnForm);
    mnCurrentForm.add(mRemoveAllForms);
    mnCopyPrepared.add(mnSampleProtein);
    mnCopyPrepared.add(mnSampleNA);
    mnCopyPrepared.add(mnSampleDNA);
    mnCopyPrepared.add(jMenuItem1);
    mnCopyPrepared.add(jMenuItem5);
    mnCopyPrepared.add(jMenuItem2);
    mnCopyPrepared.add(jMenuItem4);
    mnServerResponses.add(mnAddResponse);
    mnServerResponses.add(mnDeleteCurrent);
    mnServerResponses.add(mnDeleteAll);
    mnManualStart.add(mnsStalker);
    mnManualStart.add(mnsTable);
    mnManualStart.add(mnsPre);
    mnManualStart.add(mnsSig);
    mnManualStart.add(mnsXML);
    // jRobotName and jPackage both carry weight 1.0, so they share the name row's extra width
    // equally.
    jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(jRobotName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
    jPanel1.add(jLabel3, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    jPanel1.add(jPackage, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    mnSpecCases.add(mnJustURL);
    mnSpecCases.addSeparator();
    mnSpecCases.add(mnExternal);
    mnSpecCases.add(mnWeka);
    mnSpecCases.add(mnWrapper);
    mnSpecCases.add(mnJava);
    mnSpecCases.addSeparator();
    mnSpecCases.add(mnManualStart);
    mnCopyPrepared1.add(mnSampleProtein1);
    mnCopyPrepared1.add(mnSampleNA1);
    mnCopyPrepared1.add(jMenuItem7);
    mnCopyPrepared1.add(jMenuItem8);
    mnCopyPrepared1.add(jMenuItem6);
    mnCopyPrepared1.add(jMenuItem9);
    jMenu1.add(mnCopyPrepared);
    jMenu1.add(mnCopyPrepared1);
  }
  //Overridden so we can exit when window is closed
  protected void processWindowEvent(WindowEvent e) {
    // super runs first so the frame's own close handling is done before closeWindow decides
    // whether to exit.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      closeWindow();
    }
  }

  public void closeWindow() {
    // A null teamFrame.frame means there is no parent window to return to, so closing this frame
    // ends the JVM; otherwise the parent is shown again if hidden and the process keeps running.
    if (teamFrame.frame==null)   {
      System.exit(0);
    }
    else   {
      if (!teamFrame.frame.isVisible())   {
       teamFrame.frame.setVisible(true);
      }
    }
  }
  void jAnalyse_actionPerformed(ActionEvent e) {

      //Process HTML
      String html = jHTML.getText();
      // The pane text must match a stored key exactly. On a miss, null goes on to
      // addHtmlContainingForms, whose catch reports that no forms could be read.
      ServerResponse response = (ServerResponse)responses.get(html);
      if(response==null) System.out.println("Unable to get "+html);

      addHtmlContainingForms(response);
  }
  /**
   * Wraps the form in a pntForm tab titled with the header and a 1-based index taken from the
   * current tab count: with two tabs present, header 'Form' gives 'Form 3'. Titles can repeat
   * after tabs are removed.
   */
  public void addForm(Form form,String header) {
      pntForm jForm = new pntForm();
      jForm.setForm(form);
      pnForms.add( jForm, header+" "+(pnForms.getComponentCount()+1));
  }
  void jPasteAnalyse_actionPerformed(ActionEvent e) {
      // Clipboard text goes into the html pane. The whole pane text is then stored with a null URL
      // so the lookup in jAnalyse_actionPerformed finds it. With a null URL,
      // addHtmlContainingForms keeps the masterURL left by any earlier response.
      jHTML.paste();
      String content = jHTML.getText();
      this.responses.put(content, new ServerResponse(null, content));
      jAnalyse_actionPerformed(null);
  }
    /**
     * This URL is used to resolve relative form actions and is added to each parsed form as
     * connect:master. addHtmlContainingForms sets it from the URL the response was read from.
     */
    public String masterURL = null;
  /**
   * Holds pnFormControls at the bottom and the pnForms tab set in the centre.
   */
  JPanel pnForm = new JPanel();
  BorderLayout borderLayout8 = new BorderLayout();
  JPanel pnFormControls = new JPanel();
  JButton bSubmitForm = new JButton();
  JMenuItem mnFormFromURL = new JMenuItem();
  /**
   * One tab per candidate form; the selected tab is the one getForm reads.
   */
  JTabbedPane pnForms = new JTabbedPane();
  JMenuItem mRemoveAllForms = new JMenuItem();
  JMenuItem mnJustURL = new JMenuItem();
  JPanel pnGeneral = new JPanel();
  JButton bPaste = new JButton();
  JPanel pnURL = new JPanel();
  JScrollPane jScrollPane1 = new JScrollPane();
  BorderLayout borderLayout7 = new BorderLayout();
  BorderLayout borderLayout6 = new BorderLayout();
  JButton bGo = new JButton();
  JPanel jPanel6 = new JPanel();
  JLabel jLabel2 = new JLabel();
  JTextField jURL = new JTextField();
  vertFlowLayout verticalFlowLayout1 = new vertFlowLayout();
  /**
   * Output directory chooser; only directories can be chosen, and getForm appends a separator when
   * one is missing.
   */
  JFile jGenerateTo = new JFile();
  JMenu mnHelp = new JMenu();
  JMenuItem mnAbout = new JMenuItem();
  JMenu mnCurrentForm = new JMenu();
  JMenuItem mnForm = new JMenuItem();
  JMenuItem mnWrapper = new JMenuItem();
  JMenuItem mnJava = new JMenuItem();
  JLabel jLabel3 = new JLabel();
  JTextField jPackage = new JTextField();
  JTextField jDescription = new JTextField();
  JLabel jLabel4 = new JLabel();
  JMenu mnCopyPrepared = new JMenu();
  JMenuItem mnSampleProtein = new JMenuItem();
  JMenuItem mnSampleNA = new JMenuItem();
  JMenuItem jMenuItem1 = new JMenuItem();
  JMenuItem jMenuItem2 = new JMenuItem();
  JMenuItem jMenuItem4 = new JMenuItem();
  JMenuItem jMenuItem5 = new JMenuItem();
  JPanel pnServerResponses = new JPanel();
  BorderLayout borderLayout9 = new BorderLayout();
  JLabel jLabel5 = new JLabel();
  JPanel jPanel4 = new JPanel();
  BorderLayout borderLayout10 = new BorderLayout();
  /**
   * One msEditorPanel per server response; getpreScan reads every tab here in order.
   */
  JTabbedPane pnResponseTabs = new JTabbedPane();
  JMenu mnServerResponses = new JMenu();
  JMenuItem mnAddResponse = new JMenuItem();
  JMenuItem mnDeleteCurrent = new JMenuItem();
  JMenuItem mnDeleteAll = new JMenuItem();
  void bGo_actionPerformed(ActionEvent e)
  {
      // getForm reads the fields (and may show a dialog) and a tab is added: Swing work, so it
      // runs on the event thread.
      SwingUtilities.invokeLater(new Runnable()
          {
              public void run() {
              // The result already carries the name, folder, package, cache, retry and preScan
              // settings, and is shown in an extra tab titled 'New form:'.
              Form form = frmCreateRobot.this.getForm();
              if(form==null) {
                  return;
              }
              pntForm jForm = new pntForm();
              jForm.setForm(form);
              pnForms.add( jForm, "New form:");
              }
          });
  }
  /**
   * Clears the field first, so the pasted clipboard text replaces the old URL rather than joining
   * it.
   */
  void bPaste_actionPerformed(ActionEvent e) {
      jURL.setText("");
      jURL.paste();
  }
    void bSubmitForm_actionPerformed(ActionEvent e)
    {
      try
      {
		// The status label is set before the form is assembled, so it already reads
		// 'Connecting...' while getForm's dialogs are shown.
		jTila.setText("Connecting...");
		jTila.setText2(jURL.getText());

		// getForm may show dialogs for an invalid cache time or retry list before any request
		// starts.
		Form form= this.getForm();
		if(form==null) return;
		final frmCreateRobot host = this;
		// While a submission runs, only Wake and Cancel are active; the finally block below
		// restores the buttons on every path.
		bSubmitForm.setEnabled(false);
		bWake.setEnabled(true);
		bCancel.setEnabled(true);
		// The HTTP exchange runs on its own thread so the event thread stays free to repaint and
		// to handle Wake and Cancel.
		new Thread()
			{
				public void run() {
					try
					{
						agHTTP http = new agHTTP(null,host);
						// Rebuilt from the response tabs as they stand when the worker starts.
						form.preScan = getpreScan();
						http.submit(form);

						//Display server response
						addServerResponse(http.getServerResponse());
						//Since it is there, display it
						Sight.io.GUI.frmHTMLBrowser br = new Sight.io.GUI.frmHTMLBrowser();
						// The reply becomes a response tab and a responses entry, and also opens
						// in a browser window whose base is the response URL, so relative links
						// resolve.
						br.setContentText(http.getServerResponse().data);
						br.setBase(http.getServerResponse().url);
						br.setVisible(true);
					}
					catch (reactionFailedException exc)
					{
						// The exception carries the HTTP request and, when a connection was made,
						// the server's reply; the message includes whichever of them is available.
						String msg=
							"Attempt to get results from the server failed."+
							"\nThe error message was:"+
							"\n"+exc.getMessage()+
							"\n"+
							"\n(HTTP request):  "+exc.getHTTPRequest();
						String msg2;
						if(exc.server_response!=null) {
							msg2 =
								"\nServer response:"+exc.server_response;
						}
						else {
							msg2 =
								"\nServer response is not available: connection failed.";
						}
						Messages.Show(msg+msg2);
					}
					finally
					{
						// Runs after success, after a reported failure and after any other
						// exception, so the buttons never stay in the running state.
						bSubmitForm.setEnabled(true);
						bWake.setEnabled(false);
						bCancel.setEnabled(false);
					}
				}
			}.start();
      }
      catch (Exception exc)
      {
	// Catches only failures while the form is prepared; errors inside the worker thread are
	// handled there.
	if(exc != null) System.out.println(exc.getMessage());
	exc.printStackTrace();
      }
    }
    void bJava_actionPerformed(ActionEvent e)
    {
	// The co-writer builds the Java text from this frame. getForm is then called again for the
	// editor, so its validation dialogs can appear at this step too.
	String java = new frmCreateRobot_Co_Writer().create_robot(this);
	multiEdit.launch_form(this.getForm(),java);
    }

  public Form getForm()
  {
      // The selected tab in pnForms supplies the form. With no tab selected, a blank Form is
      // created, so this method never returns null.
      pntForm f = (pntForm)pnForms.getSelectedComponent();
      Form rf;
      if(f==null) rf = new Form();else
      rf = f.getForm();

      rf.agentName = jRobotName.getText().trim();
      rf.outputFolder = jGenerateTo.getFileName();
      rf.Package = jPackage.getText().trim();
      rf.Description = jDescription.getText().trim();
      // A separator is appended so file names can be joined directly: 'out' becomes 'out/', while
      // 'out\' and 'out/' are left as they are.
      if(!(rf.outputFolder.endsWith("\\")||rf.outputFolder.endsWith("/"))) rf.outputFolder+="/";
      rf.preScan = getpreScan();
      // Written only when it differs from the default agent. With an invalid entry,
      // getCacheExpirationTime shows its dialog and returns the default, which compares equal, so
      // nothing is written.
      if(getCacheExpirationTime()!=anAgent.getCacheExpirationTime()) rf.CacheExpirationTime = Integer.toString(this.getCacheExpirationTime());
      // Arrays.equals compares element by element, so typing '1,5,10' when the default already
      // holds 1, 5 and 10 writes nothing; spacing in the field does not matter.
      if(!Arrays.equals(anAgent.getWaitingTimeSeries(),this.getWaitingTimeSeries())) rf.WaitingTimeSeries = this.getWaitingTimeSeriesString();
      // The generalizer check box is stored as a Boolean object on the form.
      rf.Generalize = new Boolean(cbGeneralize.isSelected());

      return rf;
  }
    void mnFormFromURL_actionPerformed(ActionEvent e) {
	// 'Read from URL' performs the same submission as the Submit button.
	this.bSubmitForm_actionPerformed(e);
    }

    void mnJavaFragment_actionPerformed(ActionEvent e) {
	this.bJava_actionPerformed(e);
    }

    void mRemoveAllForms_actionPerformed(ActionEvent e) {
        // Removes every form tab; the next addForm numbering restarts at 1.
        this.pnForms.removeAll();
    }
    /** Creates a form that just allows to read one URL.
     */

    void mnJustURL_actionPerformed(ActionEvent e)
    {
	// Builds a one-parameter form by hand instead of parsing HTML. It holds the user-supplied
	// url:identifier control, then fixed connect controls for connect:master, connect:action
	// (get), url:prefix and an empty url:suffix.
	Form args = new Form();
	Control url = new Control("Parameter","url:identifier","");
	url.isParameter = true;
	args.Add(url);
	args.Add(new Control("connect","connect:master","http://www.ncbi.nlm.nih.gov/entrez/"));
	args.Add(new Control("connect","connect:action","get"));
	args.Add(new Control("connect","url:prefix","http://www.ncbi.nlm.nih.gov/entrez/viewer.fcgi?txt=on&val="));
	args.Add(new Control("connect","url:suffix",""));
	// This tab uses pntDirectReadingForm instead of pntForm, and the Forms tab is brought to the
	// front so the new tab is visible.
	pntForm  jForm = new pntDirectReadingForm();
	jForm.setForm(args);
	pnForms.add( jForm, "Direct reading from url.");
	this.jTabs.setSelectedComponent(pnForm);
    }

    void mnAbout_actionPerformed(ActionEvent e) {
	About.Show();
    }

    void mnResultDataStructureOnly_actionPerformed(ActionEvent e) {
	// The wrapper generator gets this frame as form provider, so it reads the current form through
	// getForm; frmSelectGenerator.Show presents it.
	frmWrapper frame = new frmWrapper();
	frame.setFormProvider(this);
	frmSelectGenerator.Show(frame);
    }

    void mnJava_actionPerformed(ActionEvent e) {
	bJava_actionPerformed(e);
    }

    /**
     * Same action as mnResultDataStructureOnly_actionPerformed.
     */
    void jmnResultDataStructureOnly_actionPerformed(ActionEvent e) {
	frmWrapper frame = new frmWrapper();
	frame.setFormProvider(this);
	frmSelectGenerator.Show(frame);
    }

    public void setClipboard(String seq)
    {
	// StringSelection implements ClipboardOwner, so it serves as both contents and owner; the text
	// replaces whatever the system clipboard held.
	StringSelection sse = new StringSelection(seq);
	Clipboard cl = this.getToolkit().getSystemClipboard();
	cl.setContents(sse,sse);
    }

    void mnSampleProtein_actionPerformed(ActionEvent e) {
	// Copies a fixed sample sequence to the clipboard so it can be pasted into a form field.
	setClipboard("MPSSGRALLDSPLDSGSLTSLDSSVFCSEGEGEPLALGDCFTVNVGGSRFVLSQQALSCFPHTRLGKLAVVVASYRRPGALAAVPSPLELCDDANPVDNEYFFDRSSQAFRYVLHYYRTGRLHVMEQLCALSFLQEIQYWGIDELSIDSCCRDRYFRRKELSETLDFKKDTEDQESQHESEQDFSQGPCPTVRQKLWNILEKPGSSTAARIFGVISIIFVVVSIINMALMSAELSWLDLQLLEILEYVCISWFTGEFVLRFLCVRDRCRFLRKVPNIIDLLAILPFYITLLVESLSGSQTTQELENVGRIVQVLRLLRALRMLKLGRHSTGLRSLGMTITQCYEEVGLLLLFLSVGISIFSTVEYFAEQSIPDTTFTSVPCAWWWATTSMTTVGYGDIRPDTTTGKIVAFMCILSGILVLALPIAIINDRFSACYFTLKLKEAAVRQREALKKLTKNIATDSYISVNLRDVYARSIMEMLRLKGRERASTRSSGGDDFWF");

    }

    /**
     * Each prepared-example identifier item copies the identifier shown in its own label.
     */
    void jMenuItem1_actionPerformed(ActionEvent e) {
	setClipboard("NP_055194");
    }

    void jMenuItem2_actionPerformed(ActionEvent e) {
	setClipboard("AC018608");
    }

    void jMenuItem4_actionPerformed(ActionEvent e) {
	setClipboard("NT_033200");
    }

    void jMenuItem5_actionPerformed(ActionEvent e) {
	setClipboard("NM_014379");
    }
    void mnSampleNA_actionPerformed(ActionEvent e) {
	setClipboard("GGTGACAACGTTTGGAAGGGCCAGGGCGACCGGCAGTGTGCACAGGGACTGTGTCGGGCTTGGACCTCACCTGATCCTCTCTCTTAGCGCGACCCTTCCTCTGCTCCCTGTCTCCTCTTTCTGCCACTTGTGCGCTGCTTCCGCGCACTCCCGGCTCCCTAGCGGCAGGAGGAGGAAGGCGCACAGCGGGTGGAGAGGGTGCGCCAAGGAGAGGTAACCCCTTCGGGAGCCCGGGGAATCCCGGCCGCCACCAGGGGCCGTGCCACCGCCCTCGCGGGACCAAAGCTTCCGGCGTGTCCCCAACTTTGTGGCGCCCTCAGGCCGCGGCGACTGGGTTAGAGATGCCTTCCAGCGGCAGAGCGCTGCTGGACTCGCCGCTGGACAGCGGCTCCCTGACCTCCCTGGACTCTAGTGTCTTCTGCAGCGAGGGTGAAGGGGAGCCCTTGGCGCTCGGGGACTGCTTCACGGTCAACGTGGGCGGCAGCCGCTTCGTGCTCTCGCAGCAGGCGCTGTCCTGCTTCCCGCACACGCGCCTTGGCAAGCTGGCCGTGGTGGTGGCTTCCTACCGCCGCCCCGGGGCCCTGGCCGCCGTGCCCAGCCCTCTGGAGCTTTGCGACGATGCCAACCCCGTGGACAACGAGTACTTCTTCGACCGCAGCTCGCAGGCGTTCCGATATGTCCTGCACTACTACCGCACCGGCCGCCTGCATGTCATGGAGCAGCTGTGCGCGCTCTCCTTCCTGCAGGAGATCCAGTACTGGGGCATCGATGAGCTCAGCATCGATTCCTGCTGCAGGGACAGATACTTCAGAAGGAAAGAGCTGAGTGAAACTTTAGACTTCAAGAAGGACACAGAAGACCAGGAAAGTCAACATGAGAGTGAACAGGACTTCTCCCAAGGACCTTGTCCCACTGTTCGCCAGAAGCTCTGGAATATCCTGGAGAAACCTGGATCTTCCACAGCTGCCCGTATCTTTGGCGTCATCTCCATTATCTTCGTGGTGGTGTCCATCATTAACATGGCCCTGATGTCAGCTGAGTTAAGCTGGCTGGACCTGCAGCTGCTGGAAATCCTGGAGTATGTGTGCATTAGCTGGTTCACCGGGGAGTTTGTCCTCCGCTTCCTGTGTGTGCGGGACAGGTGTCGCTTCCTAAGAAAGGTGCCAAACATCATAGACCTCCTTGCCATCTTGCCCTTCTACATCACTCTTCTGGTAGAGAGCCTAAGTGGGAGCCAGACCACGCAGGAGCTGGAGAACGTGGGGCGCATTGTCCAGGTGTTGAGGCTGCTCAGGGCTCTGCGCATGCTAAAGCTGGGCAGACATTCCACAGGATTACGCTCCCTTGGGATGACAATCACCCAGTGTTACGAAGAAGTCGGCCTACTGCTCCTATTTCTATCCGTGGGAATCTCTATATTTTCAACTGTAGAATACTTTGCTGAGCAAAGCATTCCTGACACAACCTTCACAAGTGTCCCTTGTGCATGGTGGTGGGCCACCACCTCTATGACTACTGTGGGATATGGGGACATTAGACCAGACACCACCACAGGCAAAATCGTGGCCTTCATGTGTATATTATCGGGAATTCTTGTCTTGGCCTTGCCTATTGCTATTATTAACGATCGCTTCTCTGCTTGCTACTTCACCTTGAAACTCAAGGAAGCAGCTGTTAGACAGCGTGAAGCCCTAAAGAAGCTTACCAAGAATATAGCCACTGACTCATATATCAGTGTTAACTTGAGAGATGTCTATGCCCGGAGTATCATGGAGATGCTGCGACTGAAAGGCAGAGAAAGAGCAAGTACTAGGAGCAGCGGGGGAGATGATTTCTGGTTTTGAATTAATTTTCAATTTATTTACAAAAGCTATGTACAATTAACTAAAATGATAAAGCAGTGATGTGGATTTCTGTATTCTGATGATGAGTCTCTTCAGAGTACTGCTCATCTTAATTAATTTTTGCTGATATATTGCTTCATCTACTAGAATATTTCACATCACCTATAACAACTGCACAGTGTTCTGACACATTTGAGTGTCCAAAATAGCCAATTAACACAACCAAATACAACTGGGCCAATATAAACATGTTTGAATTGTCAAATATAAAATAATGTTATTGCAATACATACAAAAAAGTTAAAGATTTTATGTATCACTAACATTAGAAGTTTTTTGCACCACTAATTTTTTAAAAATGGAAGGTAAACTGCATAGCCCAGAGAAAGATAAGTAAATATTTAAGAACATATTGAACAACTTTGCTATTTAAAGATATTATCCAAGTACATAAATTACTCCGTTCTCTATCAGTTAAAGCTATTGAATATAATACTTAGCTTTACAAGAGAAAACCCATATTTGATGGGCAGAGATTATATCCCTATCTTCTTTTTCATGTAAACCACTGGTCACAAATGAACTGATCTCTGTATCCCATTATTACTATAAGAGGTGGGAATCCCAAAACTGCTTAGATTGCAGTACATGAGTTTACACAAAGACTTCAACAATTGCACATCTTCATTCTCCCAACTGAGTGTAGTATGTGGAGCATAAAACAGCATATTCTTAGTATTTCATGAATATCAGATGGTCTTTAAATGTCTCTTTATGGATGTATTGTTCACATTATGGCTTTAAAATAATGAATATGTAAAAGTGAGGTAGTGAACATCCTAAATTTCTACACTGGAATTACTAAATAATCTTATTTCATAAAATGGGAAATATATGTTAAATGACATCACTGGATGAACTTGAAGATCTTTTACTTGTTAACAAAAAAATACTATGGACAGCTTTCTGATTGTTGGGGTAAATAGCAAATGTTCAAACTTTGCAGGCATTTTGACATTCATCATAACAACACAATTCCTAGACATTGTATTATATAATTAAAGCCAAAACCTCTAAAGCTAAAAAAAAAAAAAAAAA");
    }

    /**
     * Adds a markable tab offering the seven listed mark kinds, selects it, and stores the
     * response in responses under its text. The tab title is the tab count before adding, so the
     * first tab is '0'; after deletions a title can repeat an existing one. Returns the panel so
     * callers can reach its editor.
     */
    public msEditorPanel addServerResponse(ServerResponse response) {
	msEditorPanel pnHTMLResponse = new msEditorPanel();
	pnHTMLResponse.specifyPossibleMarks("Left border,Right border,Required text,Far start,Start from,Error,No result");
	pnHTMLResponse.setText(response.data);
	pnResponseTabs.addTab(""+pnResponseTabs.getComponentCount(),pnHTMLResponse);
	pnResponseTabs.setSelectedComponent(pnHTMLResponse);
	this.responses.put(response.data,response);
	return pnHTMLResponse;
    }

    void mnDeleteCurrent_actionPerformed(ActionEvent e) {
	// Only the tab goes; its responses entry stays.
	Component tab = this.pnResponseTabs.getSelectedComponent();
	if(tab!=null) this.pnResponseTabs.remove(tab);
    }

    void mnDeleteAll_actionPerformed(ActionEvent e) {
	// After this, getpreScan finds no tabs and collects no marks.
	pnResponseTabs.removeAll();
    }

    void mnAddResponse_actionPerformed(ActionEvent e) {
	// Starts from an empty response with a null URL and makes its editor editable, so the user can
	// type or paste a response and then mark it.
	JEditTextArea jE =
	    addServerResponse(new ServerResponse(null,"")).jE;
	jE.setEditable(true);
    }

    /**
     * Reads marks from every response tab in tab order. Single-valued fields take the first
     * non-null region: if tabs 0 and 1 both mark '(', the left border comes from tab 0. Required,
     * error and no-result strings are collected from all tabs, so two tabs with one '§' mark each
     * give two required strings.
     */
    public preScan getpreScan() {
	Strings required = new Strings();
	Strings errors = new Strings();
	Strings zeroCases = new Strings();
	preScan scan = new preScan();

	for(int i=0;i<this.pnResponseTabs.getComponentCount();i++) {
	    // The cast holds because addServerResponse is the only code shown that adds tabs to
	    // pnResponseTabs.
	    msEditorPanel pnHTMLResponse =
		(msEditorPanel)pnResponseTabs.getComponent(i);
	    //right now, take only the first occurence
	    if(scan.left==null) scan.left = pnHTMLResponse.jE.getMarkedRegion("(");
	    if(scan.right==null) scan.right = pnHTMLResponse.jE.getMarkedRegion(")");
	    if(scan.from==null) scan.from = pnHTMLResponse.jE.getMarkedRegion("\u00bb");
	    // Single '»' and double '»»' are separate mark names, feeding from and far_from
	    // respectively.
	    if(scan.far_from==null) scan.far_from = pnHTMLResponse.jE.getMarkedRegion("\u00bb\u00bb");
	    required.add(pnHTMLResponse.jE.getMarkedRegions("\u00a7"));
	    errors.add(pnHTMLResponse.jE.getMarkedRegions("E"));
	    zeroCases.add(pnHTMLResponse.jE.getMarkedRegions("00"));
	}
	// Converted only after the loop, so the arrays hold marks from every tab.
	scan.zeroCases = zeroCases.toStringArray();
	scan.errorCases = errors.toStringArray();
	scan.requiredStrings = required.toStringArray();
	return scan;
    }

    BorderLayout borderLayout11 = new BorderLayout();
    JPanel jPanel5 = new JPanel();
    JButton bCancel = new JButton();
    /**
     * Status label for the running thread; Cancel and Wake act on that thread through it.
     */
    ThreadInfoLabel jTila = new ThreadInfoLabel();
    JButton bWake = new JButton();
    JMenu mnManualStart = new JMenu();
    JMenuItem mnsTable = new JMenuItem();
    JMenuItem mnsPre = new JMenuItem();
    JMenuItem mnsSig = new JMenuItem();
    JMenuItem mnsXML = new JMenuItem();
    JMenuItem mnSampleDNA = new JMenuItem();
    /**
     * Cache time in days, read and validated by getCacheExpirationTime.
     */
    JTextField jCache = new JTextField();
    JPanel prCache = new JPanel();
    JLabel jLabel6 = new JLabel();
    JLabel jLabel7 = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JButton b10Y = new JButton();
    JLabel jLabel8 = new JLabel();
    /**
     * Pause list read by getWaitingTimeSeries; numbers may be separated by commas, spaces or tabs.
     */
    JTextField jRetry = new JTextField();
    JPanel jPanel1 = new JPanel();
    JTextField jRobotName = new JTextField();
    JLabel jLabel1 = new JLabel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JPanel jPanel7 = new JPanel();
    JPanel jPanel8 = new JPanel();

    /**
     * The buttons are reset at once instead of waiting for the worker's finally block, then the
     * running thread is told to stop through the status label.
     */
    void bCancel_actionPerformed(ActionEvent e) {
	bSubmitForm.setEnabled(true);
	bWake.setEnabled(false);
	bCancel.setEnabled(false);
	jTila.Terminate();
    }

    void bWake_actionPerformed(ActionEvent e) {
	// Passes an interrupt to the running thread via the status label, and leaves the buttons as
	// they are.
	jTila.Interrupt();
    }
    /**
     * Routes thread-status callbacks to jTila: every call updates the same label, and
     * getThreadLabel returns it whichever thread asks.
     */
    class iconListener extends ThreadIconListener {
        public void Net(String message_a,int icon,String message_b)
        {
            jTila.setIcon(icon);
            jTila.setText(message_a);
            jTila.setText2(message_b);
        }
        public ThreadInfoLabel getThreadLabel(Thread t)   {
            return jTila;
        }
    }
    protected void finalize()throws Throwable {
        // Clears the listener registered in the constructor so status callbacks stop pointing at
        // this frame's label.
        Pind.setThreadIconListener(null);
        super.finalize();
    }
    /** Parses the given server response and adds forms found in it to the interface.
     */
    public void addHtmlContainingForms(ServerResponse response)
    {
	try
	{
		// A response without a URL keeps the previous masterURL, so forms from pasted text are
		// resolved against the page read last, or left unresolved if none was read.
		if(response.url!=null) masterURL = response.url;
		//Do the parsing job
		Form[] forms = formParser.parse(response.data);

		//Create new tabs
		for(int i=0;i<forms.length;i++)
		{
		    // Each parsed form gets the master page as connect:master, its action made absolute,
		    // and the response cookies.
		    Form args = forms[i];
		    if(masterURL!=null) {
			URL master = null;
			args.Add(new Control("connect","connect:master",masterURL));
			String formURL = (String)args.get("connect:url");
			try{master = new URL(masterURL);}
			catch(Exception exc) {exc.printStackTrace(); master=null;}
			try {
			    if(master!=null) {
				if(!formURL.toLowerCase().startsWith("http://")) {
				    formURL = new URL(master,formURL).toExternalForm();
				    args.set("connect:url",formURL);
				}
			    }
			}
			catch(MalformedURLException exc) {args.set("connect:url",formURL);}
		    }
		    //Add cookies
		    for(int k=0;k<response.cookies.length;k++) {
			// set is called once per cookie, in response order; how repeated keys combine is
			// decided by Form.
			args.set("connect:cookie",response.cookies[k]);
		    }
		    addForm(args,"Form");
		}
	    // Brings the Forms tab to the front so the new form tabs are visible.
	    jTabs.setSelectedComponent(this.pnForm);
	}
	catch(Exception exc)
	{
	    // Any failure ends here, including a null response; form tabs added before the failure
	    // stay in place.
	    String msg = "";
	    if(exc!=null) msg="\n"+exc.getMessage();
	    exc.printStackTrace();
	    Messages.Show("No forms could be read from this page."+msg);
	}
    }
    /** For defining extra forms, if necessary
     */
    public void addForm(Form form) {
	// Forms pushed in by collaborators are titled 'Extra form N'.
	this.addForm(form,"Extra form");
    }

    void mnsTable_actionPerformed(ActionEvent e) {
	// Each manual-start item opens its analyser frame through launch.
	launch(new frmTables());
    }

    void mnsPre_actionPerformed(ActionEvent e) {
	launch(new frmPlain());
    }

    void mnsSig_actionPerformed(ActionEvent e) {
	launch(new frmSignatures());
    }

    void mnsXML_actionPerformed(ActionEvent e) {
	launch(new frmXML());
    }

    void launch(frmResponseAnalysisFrame frame)
    {
	// Gives the analyser this frame as form provider, sets its size to 640x480 and centres it. The
	// size is set before the clamp, so on a smaller screen only the position changes: on 600x400
	// it is placed at 0,0 and stays 640x480; on 1024x768 it lands at 192,144.
	frame.setFormProvider(this);
	frame.validate();
	//Center the window
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	Dimension frameSize  = new Dimension(640,480);
	frame.setSize(frameSize);
	if (frameSize.height > screenSize.height) { frameSize.height = screenSize.height;}
	if (frameSize.width  > screenSize.width)  { frameSize.width = screenSize.width;}
	frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	frame.setVisible(true);
    }

    void mnSampleDNA_actionPerformed(ActionEvent e) {
	// dna sequence with promoter
	setClipboard("GGTGACAACGTTTGGGAAGGGCCAGGGCGACCGGCAGTGTGCACAGGGACTGTGTCGGGCTTGGACCTCACCTGATCCTCTCTCTTAGCGCGACCCTTCCTCTGCTCCCTGTCTCCTCTTTCTGCCACTTGTGCGCTGCTTCCGCGCACTCCCGGCTCCCTAGCGGCAGGAGGAGGAAGGCGCACAGCGGGTGGAGAGGGTGCGCCAAGGAGAGGTAACCCCTTCGGGAGCCCGGGGAATCCCGGCCGCCACCAGGGGCCGTGCCACCGCCCTCGCGGGACCAAAGCTTCCGGCGTGTCCCCAACTTTGTGGCGCCCTCAGGCCGCGGCGACTGGGTTAGAGATGCCTTCCAGCGGCAGAGCGCTGCTGGACTCGCCGCTGGACAGCGGCTCCCTGACCTCCCTGGACTCTAGTGTCTTCTGCAGCGAGGGTGAAGGGGAGCCCTTGGCGCTCGGGGACTGCTTCACGGTCAACGTGGGCGGCAGCCGCTTCGTGCTCTCGCAGCAGGCGCTGTCCTGCTTCCCGCACACGCGCCTTGGCAAGCTGGCCGTGGTGGTGGCTTCCTACCGCCGCCCCGGGGCCCTGGCCGCCGTGCCCAGCCCTCTGGAGCTTTGCGACGATGCCAACCCCGTGGACAACGAGTACTTCTTCGACCGCAGCTCGCAGGCGTTCCGATATGTCCTGCACTACTACCGCACCGGCCGCCTGCATGTCATGGAGCAGCTGTGCGCGCTCTCCTTCCTGCAGGAGATCCAGTACTGGGGCATCGATGAGCTCAGCATCGATTCCTGCTGCAGGGACAGATACTTCAGAAGGAAAGAGCTGAGTGAAACTTTAGACTTCAAGAAGGACACAGAAGACCAGGAAAGTCAACATGAGAGTGAACAGGACTTCTCCCAAGGACCTTGTCCCACTGTTCGCCAGAAGCTCTGGAATATCCTGGAGAAACCTGGATCTTCCACAGCTGCCCGTATCTTTGGCGTCATCTCCATTATCTTCGTGGTGGTGTCCATCATTAACATGGCCCTGATGTCAGCTGAGTTAAGCTGGCTGGACCTGCAGCTGCTGGAAATCCTGGAGTATGTGTGCATTAGCTGGTTCACCGGGGAGTTTGTCCTCCGCTTCCTGTGTGTGCGGGACAGGTGTCGCTTCCTAAGAAAGGTGCCAAACATCATAGACCTCCTTGCCATCTTGCCCTTCTACATCACTCTTCTGGTAGAGAGCCTAAGTGGGAGCCAGACCACGCAGGAGCTGGAGAACGTGGGGCGCATTGTCCAGGTGTTGAGGCTGCTCAGGGCTCTGCGCATGCTAAAGCTGGGCAGACATTCCACAGGATTACGCTCCCTTGGGATGACAATCACCCAGTGTTACGAAGAAGTCGGCCTACTGCTCCTATTTCTATCCGTGGGAATCTCTATATTTTCAACTGTAGAATACTTTGCTGAGCAAAGCATTCCTGACACAACCTTCACAAGTGTCCCTTGTGCATGGTGGTGGGCCACCACCTCTATGACTACTGTGGGATATGGGGACATTAGACCAGACACCACCACAGGCAAAATCGTGGCCTTCATGTGTATATTATCGGGAATTCTTGTCTTGGCCTTGCCTATTGCTATTATTAACGATCGCTTCTCTGCTTGCTACTTCACCTTGAAACTCAAGGAAGCAGCTGTTAGACAGCGTGAAGCCCTAAAGAAGCTTACCAAGAATATAGCCACTGACTCATATATCAGTGTTAACTTGAGAGATGTCTATGCCCGGAGTATCATGGAGATGCTGCGACTGAAAGGCAGAGAAAGAGCAAGTACTAGGAGCAGCGGGGGAGATGATTTCTGGTTTTGAATTAATTTTCAATTTATTTACAAAAGCTATGTACAATTAACTAAAATGATAAAGCAGTGATGTGGATTTCTGTATTCTGATGATGAGTCTCTTCAGAGTACTGCTCATCTTAATTAATTTTTGCTGATATATTGCTTCATCTACTAGAATATTTCACATCACCTATAACAACTGCACAGTGTTCTGACACATTTGAGTGTCCAAAATAGCCAATTAACACAACCAAATACAACTGGGCCAATATAAACATGTTTGAATTGTCAAATATAAAATAATGTTATTGCAATACATACAAAAAAGTTAAAGATTTTATGTATCACTAACATTAGAAGTTTTTTGCACCACTAATTTTTTAAAAATGGAAGGTAAACTGCATAGCCCAGAGAAAGATAAGTAAATATTTAAGAACATATTGAACAACTTTGCTATTTAAAGATATTATCCAAGTACATAAATTACTCCGTTCTCTATCAGTTAAAGCTATTGAATATAATACTTAGCTTTACAAGAGAAAACCCATATTTGATGGGCAGAGATTATATCCCTATCTTCTTTTTCATGTAAACCACTGGTCACAAATGAACTGATCTCTGTATCCCATTATTACTATAAGAGGTGGGAATCCCAAAACTGCTTAGATTGCAGTACATGAGTCTACACAAAGACTTCAACAATTGCACATCTTCATTCTCCCAACTGAGTGTAGTATGTGGAGCATAAAACAGCATATTTCTTAGTATTTCATGAATATCAGATGGTCTTTAAATGTCTCTTTATGGATGTATTGTTCACATTATGGCTTTAAAATAATGAATATGTAAAAGTGAGGTAGTGAACATCCTAAATTTCTACACTGGAATTACTAAATAATCTTATTTCATAAAATGGGAAATATATGTTAAATGACATCACTGGATGAACTTGAAGATCTTTTACTTGTTAACAAAAAAATACTATGGACAGCTTTCTGATTGTTGGGGTAAATAGCAAATGTTCAAACTTTGCAGGCATTTTGACATTCATCATAACAACACAATTCCTAGACATTGTATTATATAATTAAAGCCAGAACCTCTAAAGCTA");
    }

    void b10Y_actionPerformed(ActionEvent e) {
	// 400000 days, far above the 3-day minimum that getCacheExpirationTime accepts.
	jCache.setText("400000");
    }
    public void setCacheExpirationTime(int cacheExpirationTime) {
	jCache.setText(Integer.toString(cacheExpirationTime));
    }
    /**
     * Reads whole days. Non-numbers and values below 3 both throw and are caught, so '2' or 'abc'
     * show the dialog and return the default agent's time; there is no upper bound.
     */
    public int getCacheExpirationTime() {
	try
	{
	    int cet = Integer.parseInt(this.jCache.getText());
	    if(cet<3) throw new Exception();
	    return cet;
	}
	catch(Exception exc)
	{
	    JOptionPane.showMessageDialog(this,"Invalid cache expiration time: "+jCache.getText()+" days.\n"+
							   "The valid interval is [3.. infinity[\n"+
							   "The default value will be used.");
	    return anAgent.getCacheExpirationTime();
	}
    }
    public String getWaitingTimeSeriesString() {
	// Parsing and rewriting the field first normalises it: '1,2 3' is stored back as '1, 2, 3' and
	// that text is returned. On a parse error the dialog appears and the field is refilled with
	// the default series.
	setWaitingTimeSeries(getWaitingTimeSeries());
	return jRetry.getText().trim();
    }
    public int[] getWaitingTimeSeries() {
	try {
	    // Commas, spaces and tabs all separate numbers, and a run of them counts as one: '5,
	    // 10,,30' gives 5, 10 and 30. An empty field gives a zero-length array.
	    StringTokenizer st = new StringTokenizer(jRetry.getText(), " ,\t");
	    int[] series = new int[st.countTokens()];
	    for(int i=0;i<series.length;i++) {
		series[i]=Integer.parseInt(st.nextToken());
	    }
	    // The parsed series goes through a fresh Agent's setter before it is returned; any
	    // exception from that setter takes the same path as a parse error.
	    new Agent().setWaitingTimeSeries(series);
	    return series;
	}
	catch (Exception exc) {
	    JOptionPane.showMessageDialog(this,"Invalid waiting time series");
	    return anAgent.getWaitingTimeSeries();
	}
    }
    public void setWaitingTimeSeries(int[] wts) {
	StringBuffer b = new StringBuffer();
	// An empty array (no retries) gives an empty field.
	if(wts.length>0) b.append(wts[0]);
	// Each later value is preceded by ', ', so 5, 10 and 30 are written as '5, 10, 30'.
	if(wts.length>1) {
	    for(int i=1;i<wts.length;i++) {
		b.append(", ");
		b.append(wts[i]);
	    }
	}
	jRetry.setText(b.toString());
    }

    /** this agent that contains system-defined values, except defined by user   */
    public static Agent anAgent = new Agent();
    JMenu mnSpecCases = new JMenu();

    JMenuItem mnClose = new JMenuItem();
    JPanel jPanel9 = new JPanel();
    /**
     * Its state is copied into Form.Generalize by getForm.
     */
    JCheckBox cbGeneralize = new JCheckBox();
    JMenuItem jMenuItem6 = new JMenuItem();
    JMenuItem jMenuItem7 = new JMenuItem();
    JMenuItem mnSampleProtein1 = new JMenuItem();
    JMenuItem mnSampleNA1 = new JMenuItem();
    JMenuItem jMenuItem8 = new JMenuItem();
    JMenuItem jMenuItem9 = new JMenuItem();
    JMenu mnCopyPrepared1 = new JMenu();
    JMenu jMenu1 = new JMenu();
    JMenuItem mnsStalker = new JMenuItem();
    JMenuItem mnWeka = new JMenuItem();
    JMenuItem mnExternal = new JMenuItem();

    void mnClose_actionPerformed(ActionEvent e) {
	// Same decision as closing the window: exit the JVM, or show the parent frame again.
	closeWindow();
    }

    void jMenuItem6_actionPerformed(ActionEvent e) {
	setClipboard("AL139159");
    }

    void jMenuItem7_actionPerformed(ActionEvent e) {
	setClipboard("NP_000060");
    }

    void mnSampleProtein1_actionPerformed(ActionEvent e) {
	setClipboard("MEPSSPQDEGLRKKQPKKPVPEILPRPPRALFCLTLENPLRKACISIVEWKPFETIILLTIFANCVALAVYLPMPEDDNNSLNLGLEKLEYFFLIVFSIEAAMKIIAYGFLFHQDAYLRSGWNVLDFTIVFLGVFTVILEQVNVIQSHTAPMSSKGAGLDVKALRAFRVLRPLRLVSGVPSLQVVLNSIFKAMLPLFHIALLVLFMVIIYAIIGLELFKGKMHKTCYFIGTDIVATVENEEPSPCARTGSGRRCTINGSECRGGCPGPNHGITHFDNFGFSMLTVYQCITMEGWTDVLYWVNDAIGNEWPWIYFVTLILLGSFFILNLVLGVLSGEFTKEREKAKSRGTFQKLREKQQLDEDLRGYMSWITQGEVMDVEDFREGKLSLDEGGSDTESLYEIAGLNKIIQFIRHWRQWNRIFRWKCHDIVKSKVFYWLVILIVALNTLSIASEHHNQPHWLTRLQDIANRVLLSLFTTEMLMKMYGLGLRQYFMSIFNRFDCFVVCSGILEILLVESGAMTPLGISVLRCIRLLRIFKITKYWTSLSNLVASLLNSIRSIASLLLLLFLFIVIFRLLGMQLFGGRYDFEDTEVRRSNFDNFPQALISVFQVLTGEDWTSMMYNGIMASSGPSYPGMLVCIYFIILFVCGNYILLNVFLAIAVDNLAEAESLTSAQKAKAEEKKRRKMSKGLPDKSEEEKSTMAKKLEQKPKGEGIPTTAKLKIDEFESNVNEVKDPYPSADFPGDDEEDEPEIPLSPRPRPLAELQLKEKAVPIPEASSFFIFSPTNKIRVLCHRIVNATWFTNFILLFILLSSAALAAEDPIRADSMRNQILKHFDIGFTSVFTVEIVLKMTTYGAFLHKGSFCRNYFNMLDLLVVAVSLISMGLESSAISVVKILRVLRVLRPLRAINRAKGLKHVARCMFVAISTIGNIVLVTTLLQFMFACIGVQLFKGKFFRCTDLSKMTEEECRGYYYVYKDGDPMQIELRHREWVHSDFHFDNVLSAMMSLFTVSTFEGWPQLLYKAIDSNAEDVGPIYNNRVEMAIFFIIYIILIAFFMMNIFVGFVIVTFQEQGETEYKNCELDKNQRQCVQYALKARPLRCYIPKNPYQYQVWYIVTSSYFEYLMFALIMLNTICLGMQHYNQSEQMNHISDILNVAFTIIFTLEMILKLMAFKARGYFGNPWNVFDFLIVIGSIIDVILSEIDTFLASSGGLYCLGGGCGNVDPDESARISSAFFRLFRVMRLIKLLSRAEGVRTLLWTFIKSFQALPYVALLIVMLFFIYAVIGMQMFGKIALVDGTQINRNNNFQTFPQAVLLLFRCATGEAWQEILLACSYGKLCDPESDYAPGEEYTCGTNFAYYYFISFYMLCAFLVINLFVAVIMDNFDYLTRDWSILGPHHLDEFKAIWAEYDPEAKGRIKHLDVVTLLRRIQPPLGFGKFCPHRVACKRLVGMNMPLNSDGTVTFNATLFALVRTALKIKTEGNFEQANEELRAIIKKIWKRTSMKLLDQVIPPIGDDEVTVGKFYATFLIQEHFRKFMKRQEEYYGYRPKKDIVQIQAGLRTIEEEAAPEICRTVSGDLAAEEELERAMVEAAMEEGIFRRTGGLFGQVDNFLERTNSLPPVMANQRPLQFAEIEMEEMESPVFLEDFPQDPRTNPLARANTNNANANVAYANSNHSNSHVFSSVHYEREFPEETETPATRGRALGQPCRSLGPHSKPCVEMLKGLLTQRAMPRGQAPPAPCQCPRVESSMPEDRKSSTPGSLHEETPHSRSTRENTSRCSAPATALLIQKALVRGGLGTLAADANFIMATGQALGDACQMEPEEVEIMATELLKGREAPDGMASSLGCLNLGSSLGSLDQHQGSQETLIPPRL");
    }

    void mnSampleNA1_actionPerformed(ActionEvent e) {
	setClipboard("tcaggccggcagcggggagccgagtggaggctaattttacttgctgggagcgaggagagtaatcctcctgccccccactcctgccccgccccctggctggctcagcagggcagctcagccgacagcctcagccagcctagtccccaaggcgggggcattggggacacagggaagggaaagcactggggtgggggagcaggagaaagccagattcccagggaagccatggagccatcctcaccccaggatgaaggcctgaggaagaaacagcccaagaagccagttcctgagattctgccaaggccaccccgggctttgttctgcctgaccctggagaaccccctgaggaaggcctgcatcagcattgtagaatggaagcccttcgagacgatcatcttgctcaccatctttgccaattgtgtggccctggccgtgtacctgcccatgccggaagatgacaacaactctctgaacctcggcctggagaagctggagtatttcttcctcattgtcttctcgattgaagccgccatgaagatcattgcctacggcttcttattccaccaggacgcttacctgcgcagtggctggaatgtgctggacttcaccattgtcttcctgggggtcttcaccgtgattctggaacaggttaacgtcatccaaagccacacagccccaatgagcagcaaaggagccggcttggatgtcaaggccctcagagccttccgagtgctcagacccctccggctggtgtcgggggtgcctagcctgcaggtggtcctgaactccatcttcaaggccatgctccccctctttcacatcgccctgctggtcctctttatggtcatcatctatgccatcatcgggctggagctcttcaagggcaagatgcacaagacctgctacttcattggtacagatatcgtggccacggtggagaatgaagagccatcgccctgcgccaggacgggctcagggcgccggtgcaccatcaatggcagtgagtgccggggcggctgcccagggcccaaccatggcatcacccacttcgacaacttcggcttctccatgctcaccgtgtaccagtgcattaccatggagggatggactgacgtcctttactgggtcaatgatgccatcgggaatgagtggccctggatctattttgtcaccctcattttgctgggatccttcttcatcctcaacctggtgctgggtgtcctgagtggggaattcaccaaggagcgggagaaggccaagtccaggggaaccttccagaagctccgggagaagcagcaactagatgaggaccttcggggctacatgagctggatcacgcagggcgaggtcatggatgttgaggacttcagagaaggaaaactgtctttggatgaaggtggctctgacacagagagcctgtatgaaattgcaggcttgaacaaaatcatccagttcatccgacattggaggcagtggaaccgcatctttcgctggaagtgccatgacatcgtgaagtccaaggtcttctattggctggtgattctcatcgttgccctcaacaccctgtctatcgcctcagagcaccacaaccagccgcactggctgacccgtttgcaagacattgccaaccgggtgctgctgtccctcttcaccactgagatgctgatgaagatgtacgggctgggcctgcgccagtacttcatgtctatcttcaaccgcttcgactgcttcgtggtgtgcagcggtatcctggagatcctgctggtggagtcgggcgccatgacacccctgggcatctccgtgctccgctgcatccgcctcctgaggatcttcaagatcaccaaatattggacgtcgctgagcaacctggtggcatccctgctcaactccatccgctccatcgcctccctgctgctgctgctcttcctcttcatcgtcatcttccgcctcctgggcatgcagctctttggggggaggtatgactttgaagacacagaagtacggcgcagcaactttgacaactttccccaagccctcatcagcgtcttccaggtactgacaggggaagactggacctcaatgatgtacaatgggatcatggcctcgagcgggccgtcctaccctggcatgcttgtgtgcatttacttcatcatccttttcgtctgtggcaactacatcctgctcaatgtcttcctggccattgccgtggacaacctggccgaggcggagagcctgacttctgcccagaaggccaaggctgaggagaaaaaacgcaggaagatgtccaagggtctcccagacaagtcagaagaggagaagtcaacgatggccaagaagctggagcagaaacccaagggtgagggcatccccaccactgccaagctgaaaatcgatgagtttgaatctaatgtcaatgaggtgaaggatccctacccctcagccgacttcccaggggatgacgaggaagatgagcctgagatcccgctgagcccccgaccacgtcccctggctgagctgcagctgaaagagaaggccgtgcccattccagaagccagctccttcttcatcttcagccccaccaataagatccgtgtcctgtgtcaccgcatcgtcaatgccacctggttcaccaacttcatcctgctcttcatcctgctcagcagcgctgcactggctgcggaagaccccatccgggctgattccatgagaaatcagatccttaaacactttgacatcgggttcacctctgtcttcactgtggagattgtcctcaagatgacgacctacggagccttcctgcacaagggttccttctgccgcaattacttcaacatgctggacctgctggtggtggccgtgtccctcatctccatgggacttgagtccagtgccatctccgtggtgaagatcctgagggtgctgagggtgctccgaccactcagagccatcaacagagccaaggggttgaagcacgtggctaggtgcatgttcgtggccatcagcaccatcgggaacatcgtgctggtcactaccctcctacagttcatgtttgcctgcatcggcgtccagctcttcaaggggaagttcttcaggtgcaccgacttgtccaagatgacagaggaggagtgcaggggctactactacgtgtacaaggacggggaccccatgcagatagagctgcgtcaccgcgagtgggtacacagcgacttccacttcgacaatgtgctctcagccatgatgtccctcttcacggtctccaccttcgagggatggcctcagctgctgtacaaggccatagactccaatgcggaggacgtgggtcccatctacaacaaccgtgtggagatggccatcttcttcatcatctacatcatcctcattgccttcttcatgatgaacatctttgtgggcttcgtcattgtcaccttccaggagcagggagagactgagtacaagaactgtgagctggacaagaaccagcgccaatgtgtacagtatgccctgaaggcccgcccactgaggtgctacattcccaaaaacccataccagtaccaggtgtggtacattgtcacctcctcctactttgaatacctgatgtttgccctcatcatgctcaacaccatctgcctcggcatgcagcactacaaccagtcggagcagatgaaccacatctcagacatcctcaatgtggccttcactatcatcttcaccctggagatgatcctcaagctcatggccttcaaggccaggggctactttggaaacccctggaatgtgtttgacttcctgattgtcattggcagcatcattgatgtcatcctcagtgagatcgacactttcctggcctccagcgggggactgtattgcctgggtggaggctgcgggaacgttgacccagatgagagtgcccgcatctccagcgccttcttccgcctgttccgtgtcatgaggctgatcaagctgctgagccgggcagaaggagtgcgaaccctcctgtggacgttcatcaagtccttccaggccctaccctacgtggctctgctcatcgtcatgctcttcttcatctacgctgtcatcggcatgcagatgtttgggaagatcgccttggtggatgggacccaaataaaccggaacaacaacttccagaccttcccacaagctgtgctactgctcttcaggtgtgcaacaggtgaggcctggcaggagatcctactggcctgcagctatgggaagctgtgtgacccagagtcggactatgccccaggggaggagtacacatgtggcaccaactttgcatactactacttcatcagcttctacatgctctgtgccttcctggtcatcaacctctttgtggctgtcatcatggacaattttgactacctcacccgggactggtccatcctgggccctcatcacctggatgagttcaaggccatctgggcagagtatgacccagaggctaaggggaggatcaaacacctggacgtggtgaccctgctgagaaggattcagccccctctgggctttgggaagttctgcccacatcgggtagcttgtaagcggctggtgggcatgaacatgcccctgaacagcgacggcacagtcaccttcaatgccacactctttgccctggtccgcacggcactcaagatcaagacggaaggtaactttgagcaggccaacgaggagctgagggccatcatcaagaagatctggaagagaaccagcatgaagctcttggaccaggtcatccctccaataggagatgatgaggtgacagtggggaagttctacgccacattcctcatccaggagcacttccggaagttcatgaaacgccaagaggagtattatggctatcggcccaagaaggacattgtacagatccaggcagggctgcggaccattgaggaagaggcagcccccgagatctgtcgcacggtctcaggagacctggctgctgaggaggagctggagagagccatggtggaggctgcgatggaggaggggatattccggaggactggaggcctgtttggccaggtggacaacttcctggaaaggaccaactccctgccccctgtcatggccaatcagagacccctccagtttgctgagatagagatggaagagatggagtcacctgtcttcttggaggacttcccacaagatccacgcaccaaccccctggctcgtgccaataccaacaatgccaacgccaatgtcgcctatgcgaacagcaaccatagcaacagccatgtgttttccagtgtccactatgaaagggagttcccagaagagacagagacgcctgctaccagaggacgagcccttggccaaccctgcaggtccctgggaccccacagcaaaccctgtgtggagatgctgaagggactgctgacccagagggcaatgcccagaggccaggcacctcctgccccctgccagtgccccagggtggagtcctccatgcctgaggacagaaagagctccacaccagggtctcttcatgaggagacaccccacagcaggagcaccagggagaatacttccaggtgctcagcaccagctacagccctgctgatccaaaaggctctggttcgagggggcctgggcaccttggcagctgatgcaaacttcatcatggcaacaggccaggccctcggagatgcctgccaaatggaaccagaggaagtggagatcatggcaacagagctactgaaaggacgagaggccccagacggcatggccagctccctgggatgcctgaacctcgggtcctccctgggcagcctcgaccaacaccagggctcccaggagacccttattcctccaaggctgtgatgcccacacagcatcagcatgggcttagagctggcatgaccaatgggggtggggaagttgctggggtggagaagggctagcccaccgcagcagcctccctccctctcagcagctagatgcatgcctgaggcagggtggtcaggaaccacctcaaaaagtgcggaggaagtagctggacaggccctgcccctcaccagcaagaggcatgattggatggagcttctaatgtcattcaaaaaggcctggtcagtgcctgtccctagggccactcccacctgcaggacattaaaatctccaggcctgtgacactggc");
    }

    void jMenuItem8_actionPerformed(ActionEvent e) {
	setClipboard("NM_000069");
    }

    void jMenuItem9_actionPerformed(ActionEvent e) {
	setClipboard("NT_029862");
    }

    void mnsStalker_actionPerformed(ActionEvent e) {
	// Opens through launch like the other manual-start analysers.
	launch(new frmStalker());
    }

    void mnWeka_actionPerformed(ActionEvent e) {
	// Opened through launch, so it also gets this frame as provider and a centred 640x480 window.
	launch(new frmWeka());
    }

    void mnExternal_actionPerformed(ActionEvent e) {
	// Same generator flow as the module-template item, but the frmWrapper is built with its
	// boolean constructor set to true.
	frmWrapper frame = new frmWrapper(true);
	frame.setFormProvider(this);
	frmSelectGenerator.Show(frame);
    }
}




//JBuilder format ignore start
class frmCreateRobot_mnFormFromURL_actionAdapter implements java.awt.event.ActionListener {
  /**
   * Each adapter below holds the frame and forwards actionPerformed to one handler; jbInit decides
   * which component uses which adapter.
   */
  frmCreateRobot adaptee;

  frmCreateRobot_mnFormFromURL_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mnFormFromURL_actionPerformed(e);
  }
}

class frmCreateRobot_bSubmitForm_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_bSubmitForm_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bSubmitForm_actionPerformed(e);
  }
}

/**
 * The 'Get from html pane' item forwards to jAnalyse_actionPerformed, which looks the pane text up
 * in responses.
 */
class frmCreateRobot_mnFormFromHTMLPane_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_mnFormFromHTMLPane_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jAnalyse_actionPerformed(e);
  }
}

/**
 * The 'Get from Clipboard' item forwards to jPasteAnalyse_actionPerformed, which pastes the
 * clipboard, stores it, then analyses it.
 */
class frmCreateRobot_mnFormFromClipboard_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_mnFormFromClipboard_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jPasteAnalyse_actionPerformed(e);
  }
}


class frmCreateRobot_mnJava_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_mnJava_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mnJava_actionPerformed(e);
  }
}

class frmCreateRobot_mRemoveAllForms_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_mRemoveAllForms_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mRemoveAllForms_actionPerformed(e);
  }
}

class frmCreateRobot_mnJustURL_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_mnJustURL_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mnJustURL_actionPerformed(e);
  }
}

class frmCreateRobot_bGo_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_bGo_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bGo_actionPerformed(e);
  }
}

class frmCreateRobot_bPaste_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_bPaste_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bPaste_actionPerformed(e);
  }
}

class frmCreateRobot_mnAbout_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_mnAbout_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mnAbout_actionPerformed(e);
  }
}

/**
 * Used by the 'Create template for a user-written module' item.
 */
class frmCreateRobot_mnResultDataStructureOnly_actionAdapter implements java.awt.event.ActionListener
{
    frmCreateRobot adaptee;
    frmCreateRobot_mnResultDataStructureOnly_actionAdapter(frmCreateRobot adaptee)
    {
		this.adaptee = adaptee;
    }
	public void actionPerformed(ActionEvent e)
	{
	    adaptee.mnResultDataStructureOnly_actionPerformed(e);
     }
}

class frmCreateRobot_mnSampleProtein_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_mnSampleProtein_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mnSampleProtein_actionPerformed(e);
  }
}

class frmCreateRobot_jMenuItem1_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_jMenuItem1_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem1_actionPerformed(e);
  }
}

class frmCreateRobot_jMenuItem5_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_jMenuItem5_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem5_actionPerformed(e);
  }
}

class frmCreateRobot_jMenuItem2_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_jMenuItem2_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem2_actionPerformed(e);
  }
}

class frmCreateRobot_jMenuItem4_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_jMenuItem4_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem4_actionPerformed(e);
  }
}

class frmCreateRobot_mnSampleNA_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_mnSampleNA_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mnSampleNA_actionPerformed(e);
  }
}

/**
 * The 'Submit' item of the Current form menu forwards to the same handler as the Submit button.
 */
class frmCreateRobot_mnForm_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_mnForm_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bSubmitForm_actionPerformed(e);
  }
}
class frmCreateRobot_mnDeleteAll_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_mnDeleteAll_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mnDeleteAll_actionPerformed(e);
  }
}

class frmCreateRobot_mnDeleteCurrent_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_mnDeleteCurrent_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mnDeleteCurrent_actionPerformed(e);
  }
}
class frmCreateRobot_mnAddResponse_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;
  frmCreateRobot_mnAddResponse_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mnAddResponse_actionPerformed(e);
  }
}
/**
 * Cancel forwards to bCancel_actionPerformed, which resets the buttons and stops the running
 * thread.
 */
class frmCreateRobot_bCancel_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_bCancel_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bCancel_actionPerformed(e);
  }
}

class frmCreateRobot_bWake_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_bWake_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bWake_actionPerformed(e);
  }
}
class frmCreateRobot_mnsTable_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_mnsTable_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mnsTable_actionPerformed(e);
  }
}

class frmCreateRobot_mnsPre_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_mnsPre_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mnsPre_actionPerformed(e);
  }
}

class frmCreateRobot_mnsSig_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_mnsSig_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mnsSig_actionPerformed(e);
  }
}

class frmCreateRobot_mnsXML_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_mnsXML_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mnsXML_actionPerformed(e);
  }
}
class frmCreateRobot_mnSampleDNA_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_mnSampleDNA_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mnSampleDNA_actionPerformed(e);
  }
}

class frmCreateRobot_b10Y_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_b10Y_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.b10Y_actionPerformed(e);
  }
}

class frmCreateRobot_mnClose_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_mnClose_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mnClose_actionPerformed(e);
  }
}

class frmCreateRobot_jMenuItem6_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_jMenuItem6_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem6_actionPerformed(e);
  }
}

class frmCreateRobot_jMenuItem7_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_jMenuItem7_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem7_actionPerformed(e);
  }
}

class frmCreateRobot_mnSampleProtein1_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_mnSampleProtein1_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mnSampleProtein1_actionPerformed(e);
  }
}

class frmCreateRobot_mnSampleNA1_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_mnSampleNA1_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mnSampleNA1_actionPerformed(e);
  }
}

class frmCreateRobot_jMenuItem8_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_jMenuItem8_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem8_actionPerformed(e);
  }
}

class frmCreateRobot_jMenuItem9_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_jMenuItem9_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem9_actionPerformed(e);
  }
}

class frmCreateRobot_mnsStalker_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_mnsStalker_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mnsStalker_actionPerformed(e);
  }
}

class frmCreateRobot_mnWeka_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_mnWeka_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mnWeka_actionPerformed(e);
  }
}

/**
 * The 'Integrate external application' item forwards to mnExternal_actionPerformed.
 */
class frmCreateRobot_mnExternal_actionAdapter implements java.awt.event.ActionListener {
  frmCreateRobot adaptee;

  frmCreateRobot_mnExternal_actionAdapter(frmCreateRobot adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.mnExternal_actionPerformed(e);
  }
}
//JBuilder format ignore end
