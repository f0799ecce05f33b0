/*
 * Keeps a table of samples whose class name the user types and whose text is taken from pasted
 * page source, and turns it into a saved text classifier and then into a robot. Build reads the
 * rows through getData, evaluates and trains a word-count filter feeding multinomial naive Bayes,
 * writes the model file and records it in model. Create robot refuses until model is set, then
 * hands the frame to rMaker. rMaker fills the template sections in order and stores the generated
 * source, which embeds that model path. So Build must succeed before Create robot.
 */
package Sight.tools.xWeka;

import Sight.Agents.Prototypes.wekaClassifierAgent;
import Sight.Generators.Form;
import Sight.dds.Records;
import Sight.tools.xCreator.Field;
import Sight.tools.xCreator.frmResponseAnalysisFrame;
import Sight.tools.xCreator.javaEditors.multiEdit;
import Sight.tools.xCreator.robot_maker;
import Sight.tools.xCreator.swing.generalSamplePanel;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

import weka.classifiers.Evaluation;
import weka.classifiers.bayes.NaiveBayesMultinomial;
import weka.classifiers.meta.FilteredClassifier;
import weka.core.Attribute;
import weka.core.Instances;
import weka.core.SerializationHelper;
import weka.filters.unsupervised.attribute.StringToWordVector;

/**
 * The WEKA text classifier analyser. The user gives each sample a class name; Build trains a
 * classifier (word vectors of the samples' text and multinomial naive Bayes), shows its
 * evaluation and saves it as OUTPUTFOLDER/AGENTNAME.model; Create robot writes a robot that
 * loads that model and answers the class of a page's text.
 */
public class frmWeka extends frmResponseAnalysisFrame
{
  JPanel jButtons = new JPanel();
  JButton bAdd = new JButton();
  JButton bBuild = new JButton();
  JButton bCreate = new JButton();
  JButton bRemove = new JButton();
  JLabel jMessage = new JLabel();
  /**
   * Only the class column can be edited; the text column keeps the extracted text that getData
   * reads back as a String.
   */
  DefaultTableModel samples = new DefaultTableModel(new Object[] {"Class", "Text"}, 0) {
    public boolean isCellEditable(int row, int column) { return column == 0; }
  };
  JTable jSamples = new JTable(samples);
  JTextArea jEvaluation = new JTextArea();
  /** The model file the last Build saved; null before */
  File model;

  public frmWeka()
  {
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    this.setSize(new Dimension(640, 480));
    this.setTitle("WEKA text classifier");
    bAdd.setText("Add sample");
    bAdd.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { bAdd_actionPerformed(e); }
    });
    bBuild.setText("Build");
    bBuild.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { bBuild_actionPerformed(e); }
    });
    bCreate.setText("Create robot");
    bCreate.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { bCreate_actionPerformed(e); }
    });
    bRemove.setText("Remove sample");
    bRemove.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { bRemove_actionPerformed(e); }
    });
    jMessage.setText("Add samples, type a class name for each sample, then Build.");
    jSamples.getColumnModel().getColumn(0).setPreferredWidth(120);
    jSamples.getColumnModel().getColumn(1).setPreferredWidth(500);
    jEvaluation.setEditable(false);
    jEvaluation.setFont(new java.awt.Font("Monospaced", java.awt.Font.PLAIN, 12));
    jButtons.setLayout(new FlowLayout(FlowLayout.LEFT));
    jButtons.add(bAdd, null);
    jButtons.add(bBuild, null);
    jButtons.add(bCreate, null);
    jButtons.add(bRemove, null);
    JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(jSamples), new JScrollPane(jEvaluation));
    split.setDividerLocation(180);
    this.getContentPane().add(jButtons, BorderLayout.NORTH);
    this.getContentPane().add(split, BorderLayout.CENTER);
    this.getContentPane().add(jMessage, BorderLayout.SOUTH);
  }

  /** Adds the text of the page as a sample without a class name; base is not used. */
  public void addSample(CharSequence text, String base)
  {
    // The row holds the text that wekaClassifierAgent.getText extracts, not the raw page.
    samples.addRow(new Object[] {"", wekaClassifierAgent.getText(text.toString())});
  }

  void bAdd_actionPerformed(ActionEvent e)
  {
    String html = generalSamplePanel.pasteSource(this);
    // A null paste adds no row.
    if (html != null) addSample(html, null);
  }

  void bRemove_actionPerformed(ActionEvent e)
  {
    // Commits an open cell edit before rows disappear under the editor.
    stopEditing();
    int[] rows = jSamples.getSelectedRows();
    // Rows are removed from the highest index down so that the lower indices stay valid; with rows
    // {1,3}, removing 1 first would move row 3 to index 2.
    for (int i = rows.length - 1; i >= 0; i--) samples.removeRow(rows[i]);
  }

  /** Trains the classifier on the samples, shows its evaluation and saves it. */
  void bBuild_actionPerformed(ActionEvent e)
  {
    // Commits a class name still being typed, so getData sees it.
    stopEditing();
    Instances data = getData();
    if (data == null) return;
    setBusy();
    try
    {
      FilteredClassifier c = new FilteredClassifier();
      StringToWordVector words = new StringToWordVector();
      words.setLowerCaseTokens(true);
      words.setOutputWordCounts(true);
      c.setFilter(words);
      c.setClassifier(new NaiveBayesMultinomial());
      Evaluation ev = new Evaluation(data);
      // Attribute 1 is the class; nominalCounts holds one count per class in getData's order, and
      // least is the smallest. For example, counts {3,1} give least 1, so the evaluation falls
      // back to the training samples.
      int[] counts = data.attributeStats(1).nominalCounts;
      int least = counts[weka.core.Utils.minIndex(counts)];
      String how;
      // Cross-validation needs two samples of every class: one to learn from, one to test.
      if (least >= 2)
      {
        // Folds are capped at the sample count: 6 samples give 6 folds, 25 give 10. The fixed seed
        // makes the same samples split the same way on every Build.
        int folds = Math.min(10, data.numInstances());
        ev.crossValidateModel(c, data, folds, new Random(1));
        how = folds + "-fold cross-validation";
      }
      else how = "Evaluation on the training samples (a class has one sample only)";
      // Cross-validation trains copies of c, so the saved classifier is trained here on all
      // samples.
      c.buildClassifier(data);
      // With a one-sample class, the model is evaluated on the very data it just learned.
      if (least < 2) ev.evaluateModel(c, data);
      File f = getModelFile();
      f.getParentFile().mkdirs();
      // Saves the classifier together with the data's attribute layout without its string values.
      SerializationHelper.writeAll(f.getPath(), new Object[] {c, data.stringFreeStructure()});
      // Set only after a successful save; a failed Build leaves the earlier model in place.
      model = f;
      jEvaluation.setText(how + "\n" + ev.toSummaryString() + "\n" + ev.toClassDetailsString() + "\n" + ev.toMatrixString());
      jEvaluation.setCaretPosition(0);
      jMessage.setText("Saved " + f);
    }
    catch (Exception exc)
    {
      jMessage.setText("Unable to build: " + exc);
    }
    // Runs both after success and after a caught exception, so the busy state ends either way.
    restore();
  }

  /** Writes the robot of the last built model and shows it in the editor. */
  void bCreate_actionPerformed(ActionEvent e)
  {
    if (model == null)
    {
      jMessage.setText("Build the classifier first.");
      return;
    }
    // rMaker writes and stores the source; the editor then shows it.
    String java = new rMaker().create_robot(this);
    multiEdit.launch_form(getForm(), java);
    jMessage.setText("Robot " + robot_maker.getRobotFile(getForm()).getName() + " written.");
  }

  /**
   * @return the samples as WEKA data (a string attribute text, a nominal attribute class); null,
   * with the reason told in the frame, when a sample has no class name or there are fewer than
   * two classes
   */
  Instances getData()
  {
    // Classes are collected in order of first appearance, which becomes the order of the nominal
    // values; rows spam, ham, spam give {spam, ham}.
    ArrayList classes = new ArrayList();
    for (int i = 0; i < samples.getRowCount(); i++)
    {
      String c = getClassName(i);
      // A blank or whitespace-only name stops the Build, and its row is selected so the user can
      // find it.
      if (c.length() == 0)
      {
        jSamples.setRowSelectionInterval(i, i);
        jMessage.setText("Sample " + (i + 1) + " has no class name: type one in its Class cell.");
        return null;
      }
      if (!classes.contains(c)) classes.add(c);
    }
    // A single class leaves the classifier nothing to tell apart.
    if (classes.size() < 2)
    {
      jMessage.setText("Give the samples two class names at least.");
      return null;
    }
    ArrayList attributes = new ArrayList();
    // A null value list makes this a WEKA string attribute.
    attributes.add(new Attribute("text", (java.util.List) null));
    attributes.add(new Attribute("class", classes));
    Instances data = new Instances(robot_maker.getAgentName(getForm()), attributes, samples.getRowCount());
    // Index 1 is the class, matching the attributeStats(1) call in Build.
    data.setClassIndex(1);
    for (int i = 0; i < samples.getRowCount(); i++)
      data.add(wekaClassifierAgent.newInstance(data, (String) samples.getValueAt(i, 1), getClassName(i)));
    return data;
  }

  String getClassName(int row)
  {
    Object c = samples.getValueAt(row, 0);
    // An empty cell reads as "", and trimming makes " ham " and "ham" the same class.
    return c == null ? "" : c.toString().trim();
  }

  /** @return AGENTNAME.model beside the robot's source */
  File getModelFile()
  {
    Form form = getForm();
    // Uses the folder of the robot's source file.
    return new File(robot_maker.getRobotFile(form).getAbsoluteFile().getParentFile(), robot_maker.getAgentName(form) + ".model");
  }

  private void stopEditing()
  {
    if (jSamples.isEditing()) jSamples.getCellEditor().stopCellEditing();
  }

  /**
   * Writes the robot: a wekaClassifierAgent that reads the page of its form's request, cuts it
   * with the form's preScan and answers the class the model gives its text, and its probability.
   */
  static class rMaker extends robot_maker
  {
    /**
     * The class field comes first, because level 0 of the report shows fields[0] alone.
     */
    Field[] fields = {field("className", "CharSequence", "class", 0), field("probability", "double", "probability", 1)};

    static Field field(String name, String type, String comment, int recNum)
    {
      Field f = new Field();
      f.name = name;
      f.dataType = type;
      f.comment = comment;
      f.recNum = recNum;
      return f;
    }

    public String getTemplateName() { return "Agent_manual.jt"; }
    public Container getPanelContainingFields() { return null; }
    public Field[] getFieldArray() { return fields; }

    /**
     * The order matters: append reads a section that an earlier write call must already have
     * filled, so request_submission follows writeRequestSubmissionPart and constructor follows
     * writeConstructor.
     */
    public String create_robot(Object c)
    {
      frmWeka w = (frmWeka) c;
      Form form = w.getForm();
      context.put("baseClass", "wekaClassifierAgent");
      context.put("single", Boolean.TRUE);
      context.put("addGo", Boolean.TRUE);
      writeDeclarations(form);
      writeResultDataStructure();
      writeRequestSubmissionPart(form);
      append("request_submission", "text = classify(text);");
      writeReportGenerator();
      writeConstructor(form);
      // The robot's constructor gets the absolute path that the last Build saved.
      append("constructor", "modelFile = " + jString(w.model.getAbsolutePath()) + ";");
      String java = getGeneratedCode();
      store(java, form);
      return java;
    }

    private void append(String section, String line)
    {
      String s = (String) context.get(section);
      // Each added line is indented eight spaces; a newline separates it from earlier text, and an
      // empty section gets none.
      context.put(section, (s.length() > 0 ? s + "\n" : "") + "        " + line);
    }

    public void writeResultDataStructure()
    {
      openSection("record", 8);
      for (int i = 0; i < fields.length; i++)
      {
        p("/** " + fields[i].comment + " */");
        p("public " + fields[i].dataType + " " + fields[i].name + ";");
      }
      closeSection();
      // The record structure is built from the same fields as the declarations above.
      context.put("Result_dds", new Records(false, fields));
      writeFillRecord();
    }

    /** Level 0 reports the class, the others the class and its probability. */
    public void writeReportGenerator()
    {
      // For these fields, c0 becomes +r.className, c1 becomes +r.className+" "+r.probability, and
      // c2 becomes +"class: "+r.className+", probability: "+r.probability.
      StringBuffer c0 = new StringBuffer(), c1 = new StringBuffer(), c2 = new StringBuffer();
      addReport(c0, fields[0]);
      for (int i = 0; i < fields.length; i++)
      {
        addReport(c1, fields[i]);
        addReport(c2, fields[i], fields[i].comment);
      }
      openSection("report_for_record", 14);
      // The leading "" makes each return a String concatenation even when the first field is not a
      // String.
      p("case 0:  return \"\"" + c0 + ";");
      p("case 1:  return \"\"" + c1 + ";");
      p("default: return \"\"" + c2 + ";");
      closeSection();
    }

    public void addReport(StringBuffer buffer, Field f)
    {
      // Only fields after the first get a quoted space before them.
      buffer.append(buffer.length() > 0 ? "+\" \"" : "").append("+r." + f.name);
    }

    public void addReport(StringBuffer buffer, Field f, String comment)
    {
      // The first field opens a quoted label; each later one adds a comma before its label inside
      // the quote.
      buffer.append(buffer.length() > 0 ? "+\", " : "+\"").append(comment + ": \"+r." + f.name);
    }
  }
}
