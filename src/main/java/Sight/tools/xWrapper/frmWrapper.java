/*
 * Builds a wrapper description in a frame with three tabs: request fields (editable feInput
 * options), response fields (pnField panels) and a command-line tab. getForm merges the provider's
 * form with a command-line control and one control per request field. Generate passes this frame
 * to rMaker for Java source and opens that source together with the form. Execute builds the
 * command from the same form, runs it through Agent and hands the returned text to frmSelectRobot.
 * Add and Remove act on whichever of the first two tabs is selected, and the boolean constructor
 * turns the same layout into a command-line-only integrator.
 */
package Sight.tools.xWrapper;

import Sight.Agents.Agent;
import Sight.Agents.ServerResponse;
import Sight.Agents.util.FatalAgentException;
import Sight.Generators.Form;
import Sight.Generators.formProvider;
import Sight.Structures.AMap;
import Sight.io.GUI.Layouts.vertFlowLayout;
import Sight.io.GUI.fileControl.JFile;
import Sight.tools.xCreator.Field;
import Sight.tools.xCreator.frmResponseAnalysisFrame;
import Sight.tools.xCreator.frmSelectRobot;
import Sight.tools.xCreator.javaEditors.multiEdit;
import Sight.tools.xCreator.swing.pnField;
import Sight.tools.xForm.fControls.Control;
import Sight.tools.xForm.feInput;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public class frmWrapper extends frmResponseAnalysisFrame implements formProvider {
  JPanel contentPane;
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jMainPanel = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JTabbedPane jTabs = new JTabbedPane();
  JLabel jLeftMargin = new JLabel();
  JPanel jResponseFields = new JPanel();
  JPanel pnResponseFields= new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JScrollPane spFields = new JScrollPane();
  vertFlowLayout verticalFlowLayout2 = new vertFlowLayout();

  /**
   * Calls the plain constructor first so every component exists. With true, command-line mode is
   * fixed on: its checkbox, the response tab, Generate and the one-record option are hidden or
   * removed, and Execute is enabled here directly because a programmatic setSelected does not fire
   * the checkbox's action listener.
   */
  public frmWrapper(boolean LocalExternalProgram) {
    this();
    if (LocalExternalProgram) {
      cbCommandLine.setSelected(true);
      jTabs.setSelectedComponent(pnCommand);
      setTitle("Local application integrator");
      cbCommandLine.setVisible(false);
      jTabs.remove(pnResponseFields);
      bGenerate.setVisible(false);
      bTryCommand.setEnabled(true);
      cbSingle.setVisible(false);
      jLabel2.setVisible(false);
    }
  }
  
  public frmWrapper() {
    // Enables window events for this frame before the components are built.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    // An IllegalArgumentException from jbInit only has its message printed, and any other
    // exception prints its stack trace; in both cases the frame keeps whatever was built up to the
    // failing step.
    try {
      jbInit();
    } catch(IllegalArgumentException e) {
      System.out.println(e.getMessage());
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  /**Component initialization*/
  private void jbInit() throws Exception  {
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(borderLayout1);
    this.setSize(new Dimension(415, 300));
    this.setTitle("Direct result section generator");
    jMainPanel.setLayout(borderLayout2);

    jLeftMargin.setPreferredSize(new Dimension(10, 0));
    jResponseFields.setLayout(verticalFlowLayout2);
    pnResponseFields.setLayout(gridLayout1);
    // The field lists get a tall preferred height (4000) so their vertical flow layouts have room,
    // and their scroll panes always show a vertical bar.
    spFields.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    jResponseFields.setPreferredSize(new Dimension(100, 4000));
    bAddField.setMargin(new Insets(2, 2, 2, 2));
    bAddField.setText("Add field");
    bAddField.addActionListener(new ActionListener()  {
      public void actionPerformed(ActionEvent e) {
        bAddField_actionPerformed(e);
      }
    });
    bGenerate.setMargin(new Insets(2, 2, 2, 2));
    bGenerate.setText("Generate");
    bGenerate.addActionListener(new ActionListener()  {
      public void actionPerformed(ActionEvent e) {
        bGenerate_actionPerformed(e);
      }
    });
    cbSingle.setSelected(true);
    cbSingle.setText("one record");
    jPanel1.setLayout(verticalFlowLayout1);
    jLabel2.setText("      per result");
    jRequestFields.setPreferredSize(new Dimension(100, 4000));
    jRequestFields.setLayout(verticalFlowLayout3);
    pnRequestFields.setLayout(gridLayout2);
    spFields1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    pnRequestFields.setPreferredSize(new Dimension(480, 480));
    pnResponseFields.setPreferredSize(new Dimension(480, 480));
    bRemoveField.addActionListener(new ActionListener()  {
      public void actionPerformed(ActionEvent e) {
        bRemoveField_actionPerformed(e);
      }
    });
    bRemoveField.setText("Remove");
    bRemoveField.setMargin(new Insets(2, 2, 2, 2));
    cbCache.setSelected(true);
    cbCache.setText("cache");
    jLabel3.setText("      results");
    cbNoFast.setSelected(true);
    cbNoFast.setText("Run in a");
    jLabel1.setText("      separate thread");
    pnCommand.setLayout(verticalFlowLayout4);
    cbCommandLine.setText("Call external application using command line interface");
    cbCommandLine.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        cbCommandLine_actionPerformed(e);
      }
    });
    jLabel4.setText("Launch executable:");
    // The command field starts with an example command line; Execute stays disabled until
    // command-line mode is switched on.
    jCommand.setText(">");
    jCommand.setFileName("blastall -p blastp -d F:\\Blast\\dx\\K.aa -m 7");
    bTryCommand.setEnabled(false);
    bTryCommand.setText("Execute");
    bTryCommand.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        bTryCommand_actionPerformed(e);
      }
    });
    jNote.setBackground(SystemColor.menu);
    jNote.setFont(new Font("SansSerif", Font.PLAIN, 12));
    jNote.setBorder(BorderFactory.createLoweredBevelBorder());
    jNote.setText(">");
    jNote.setLineWrap(true);
    jNote.setWrapStyleWord(true);
    jTextArea1.setBackground(SystemColor.menu);
    jTextArea1.setFont(new Font("SansSerif", Font.PLAIN, 10));
    // Help text shown below the command field on the command-line tab.
    jTextArea1.setText("notes: a) give to request fields names, corresponding the values of parameters (for example, '-T',' /spec', etc). b) if the value must be stored to the file and the file name passed as value, use prefix file:, for example 'file:-input' c) use prefix fastaf: to add empty fasta header (needed by BLAST for xml output)");
    jTextArea1.setLineWrap(true);
    jTextArea1.setWrapStyleWord(true);
    contentPane.setPreferredSize(new Dimension(640, 480));
    // Tabs are added in the order Request fields (index 0), Response fields (1), Command line (2);
    // cbCommandLine_actionPerformed relies on index 1.
    jTabs.add(pnRequestFields, "Request fields");
    pnRequestFields.add(spFields1, null);
    jTabs.add(pnResponseFields, "Response fields");
    pnResponseFields.add(spFields, null);
    jTabs.add(pnCommand, "Command line");

    spFields1.getViewport().add(jRequestFields, null);
    spFields.getViewport().add(jResponseFields, null);

    // The button column (jPanel1) sits on the east side, the tabs in the center, and a
    // 10-pixel-wide label serves as the left margin.
    contentPane.add(jMainPanel, BorderLayout.NORTH);
    contentPane.add(jLeftMargin, BorderLayout.WEST);
    contentPane.add(jPanel1, BorderLayout.EAST);
    jPanel1.add(bAddField, null);
    jPanel1.add(bRemoveField, null);
    jPanel1.add(cbSingle, null);
    jPanel1.add(jLabel2, null);
    jPanel1.add(cbCache, null);
    jPanel1.add(jLabel3, null);
    jPanel1.add(cbNoFast, null);
    jPanel1.add(jLabel1, null);
    jPanel1.add(bGenerate, null);
    contentPane.add(jTabs, BorderLayout.CENTER);
    pnCommand.add(cbCommandLine, null);
    pnCommand.add(jLabel4, null);
    pnCommand.add(jCommand, null);
    pnCommand.add(jPanel2, null);
    jPanel2.add(bTryCommand, null);
    pnCommand.add(jNote, null);
    pnCommand.add(jTextArea1, null);
    this.getContentPane().add(contentPane, null);
  }

  JPanel jPanel1 = new JPanel();
  JButton bAddField = new JButton();
  JButton bGenerate = new JButton();
  JCheckBox cbSingle = new JCheckBox();
  vertFlowLayout verticalFlowLayout1 = new vertFlowLayout();
  JLabel jLabel2 = new JLabel();
  JPanel jRequestFields = new JPanel();
  GridLayout gridLayout2 = new GridLayout();
  JPanel pnRequestFields = new JPanel();
  vertFlowLayout verticalFlowLayout3 = new vertFlowLayout();
  JScrollPane spFields1 = new JScrollPane();
  JButton bRemoveField = new JButton();
  JCheckBox cbCache = new JCheckBox();
  JLabel jLabel3 = new JLabel();
  JCheckBox cbNoFast = new JCheckBox();
  JLabel jLabel1 = new JLabel();
  JPanel pnCommand = new JPanel();
  JCheckBox cbCommandLine = new JCheckBox();
  vertFlowLayout verticalFlowLayout4 = new vertFlowLayout();
  JLabel jLabel4 = new JLabel();
  JFile jCommand = new JFile();
  JPanel jPanel2 = new JPanel();
  JButton bTryCommand = new JButton();

  /**
   * Adds one field to the list on the selected tab, named after the current count: the third
   * request field is "-op_2", and the third response field is "field_2" with recNum 2. Names stay
   * unique because removeField only ever takes the last entry. On the command tab nothing is added
   * and a message is printed.
   */
  public void addField() {
    JPanel fields=null;
    if (jTabs.getSelectedComponent() == pnRequestFields) {
      fields = jRequestFields;
      feInput input = new feInput();
      String name="-op_"+fields.getComponentCount();
      input.setLabel("option:");
      input.setId(name);
      input.setNameEditable(true);
      input.setParameter(true);
      input.setIncluded(true);
      fields.add(input);
    } else if (jTabs.getSelectedComponent() == pnResponseFields) {
      fields = jResponseFields;
      String name="field_"+fields.getComponentCount();
      pnField fieldPanel=new pnField();
      Field field=new Field();
      field.recNum=fields.getComponentCount();
      field.name=name;
      field.pn=fieldPanel;
      fieldPanel.setField(field);
      fields.add(fieldPanel);
    } else {
      System.out.println("Cannot find the selected tab!");
    }
    // Revalidate and repaint make a field added to an already visible frame show up at once.
    if (fields!=null) {
      fields.revalidate();
      fields.repaint();
    }
  }
  
  /**
   * Removes the last field of the selected tab's list; an empty list or the command tab leaves
   * everything unchanged.
   */
  void removeField() {
    JPanel fields=null;
    if (jTabs.getSelectedComponent() == pnRequestFields) {
      fields = jRequestFields;
    } else if (jTabs.getSelectedComponent() == pnResponseFields) {
      fields = jResponseFields;
    } else {
      System.out.println("Cannot find the selected tab!");
    }
    if ((fields!=null) && (fields.getComponentCount() >0)) {
      fields.remove(fields.getComponentCount()-1);
      fields.revalidate();
      fields.repaint();      
    }
  }
  
  /**
   * Any exception from addField is printed rather than passed on to the Swing event thread.
   */
  void mnExtraField_actionPerformed(ActionEvent e) {
    try {
      addField();
    } catch (Exception exc) {
      if (exc != null) System.out.println(exc.getMessage());
      exc.printStackTrace();
    }
  }
  
  /**
   * rMaker reads its input from this frame; the resulting Java text is opened together with a
   * fresh getForm() result.
   */
  void mnGenerateJava_actionPerformed(ActionEvent e) {
    rMaker maker = new rMaker();
    String java = maker.create_robot(this);
    multiEdit.launch_form(getForm(),java);
  }

  void bAddField_actionPerformed(ActionEvent e) {
    mnExtraField_actionPerformed(e);
  }

  void bGenerate_actionPerformed(ActionEvent e) {
    mnGenerateJava_actionPerformed(e);
  }

  void bRemoveField_actionPerformed(ActionEvent e) {
    removeField();
  }
  public void addSample(CharSequence text, String base) {
  }
  
  /**
   * Last command line built by bTryCommand_actionPerformed.
   */
  String command=null;
  /**
   * Shows that command after each Execute.
   */
  JTextArea jNote = new JTextArea();
  JTextArea jTextArea1 = new JTextArea();

  
  /**
   * The form is built first, then a blank command field stops with a dialog. The command actually
   * run is args.getExeString(), built from the form's arguments rather than the raw field text.
   * Responses under 500 characters are printed in full before frmSelectRobot.proceed receives them
   * wrapped in a ServerResponse. A FatalAgentException is printed to standard output and ends the
   * attempt.
   */
  void bTryCommand_actionPerformed(ActionEvent e) {
    AMap args=getForm().getArgs();
    command=jCommand.getFileName().trim();
    if (command.length()==0) {
      JOptionPane.showMessageDialog(this,"You must enter a command line.");
      return;
    }
    try {
      command = args.getExeString();
      System.out.println("Command: '"+command+"'");
      jNote.setText(command);
      String response = new Agent().readContent(args).data.toString();
      System.out.println("Response received: "+response.length()+" chars");
      if (response.length()<500) System.out.println(response);
      frmSelectRobot.proceed(new ServerResponse(null,response),"",this);

    } catch (FatalAgentException exc) {
      exc.printStackTrace(System.out);
    }
  }
  
  /**
   * Starts from a copy of the provider's form, so that repeated calls do not add the controls to
   * it again. The command-line control is added first, and only when the box is checked and the
   * command is not blank. Then one input control follows for each request field, in panel order.
   */
  public Form getForm() {
    Form form = (Form) getFormProvider().getForm().clone();
    if (cbCommandLine.isSelected()) {
      String command=jCommand.getFileName().trim(); 
      if (command.length()>0) {
        Control control = new Control(); 
        control.comment = "Command line";
        control.dataType = "CharSequence";
        control.isMandatory = false;
        control.isIncluded = true;
        control.isParameter = true;
        control.name = "exe:command";
        control.value = command;
        control.def = command;
        control.type = "textarea";
        form.Add(control);
      }
    }
    for (int i=0; i<jRequestFields.getComponentCount(); i++) {
      // The cast holds because addField only ever adds feInput components to jRequestFields.
      feInput input=(feInput)jRequestFields.getComponent(i);
      Control control = new Control();
      control.type = "input";
      control.updateValue(input);
      form.Add(control);
    }
    return form;
  }
  /**
   * Command-line mode enables Execute and disables the Response fields tab (index 1) and Generate;
   * unchecking the box reverses all three.
   */
  void cbCommandLine_actionPerformed(ActionEvent e) {
    boolean cmd = this.cbCommandLine.isSelected();
    bTryCommand.setEnabled(cmd);
    jTabs.setEnabledAt(1,!cmd);
    bGenerate.setEnabled(!cmd);
  }
}
