package Sight.tools.xTable;

import Sight.Generators.Form;
import Sight.Structures.Strings;
import Sight.io.GUI.Layouts.vertFlowLayout;
import Sight.tools.xCreator.Field;
import Sight.tools.xCreator.Sample;
import Sight.tools.xCreator.Signatures.Location;
import Sight.tools.xCreator.frmResponseAnalysisFrame;
import Sight.tools.xCreator.javaEditors.multiEdit;
import Sight.tools.xCreator.swing.ItemTable;
import Sight.tools.xCreator.swing.generalSamplePanel;
import Sight.tools.xCreator.swing.pnField;
import Sight.tools.xStalker.Signature;
import Sight.tools.xStalker.rMaker;
import Sight.tools.xStalker.stalkerSignatures;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Frame of the table based analyser. In each sample it finds the table (one holding no other)
 * with the most cells; its rows with cells are the records and the cells the fields. Records that
 * begin every sample alike are headers. The records are read with stalkerSignatures: the shortest
 * text before the first record that finds it in every sample cuts the page (top), the end of the
 * table ends it (bottom), a column signature splits the records and one takes each field. The
 * found cells shown are thus what the robot that "Create robot" writes answers for a page.
 */
public class frmTables extends frmResponseAnalysisFrame {
  /** Longest text before the records that the top cut is taken from. */
  static final int CONTEXT = 100;
  /** The element holding the records, what it is called for the user. */
  protected String element = "table", what = "table";
  /** Finds the header cells before the first record (null: none). */
  protected String header = "(?is)<th\\b[^>]*>(.*?)(?=<t[dh]\\b|</t[dh]|</tr|$)";
  JPanel contentPane;
  JLabel jMessage = new JLabel();
  JTabbedPane jTabs = new JTabbedPane();
  JTabbedPane jSamples = new JTabbedPane();
  JPanel jFields = new JPanel();
  JMenuBar menu = new JMenuBar();
  JMenu mnSamples = new JMenu();
  JMenuItem mnAddSample = new JMenuItem();
  JMenuItem mnRemoveSamples = new JMenuItem();
  JMenu mnGenerate = new JMenu();
  JMenuItem mnGenerateJava = new JMenuItem();
  ArrayList samples = new ArrayList();
  /** The signatures of the records found, or null. */
  stalkerSignatures sig;

  public frmTables() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    contentPane = (JPanel) getContentPane();
    contentPane.setLayout(new BorderLayout());
    setJMenuBar(menu);
    setSize(new Dimension(640, 480));
    setTitle("Table based analyser");
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    jMessage.setText("Add samples (Samples|Add sample).");
    jMessage.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
    jFields.setLayout(new vertFlowLayout());
    mnSamples.setText("Samples");
    mnAddSample.setText("Add sample");
    mnAddSample.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { mnAddSample_actionPerformed(e); }
    });
    mnRemoveSamples.setText("Remove all samples");
    mnRemoveSamples.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { mnRemoveSamples_actionPerformed(e); }
    });
    mnGenerate.setText("Generate");
    mnGenerateJava.setText("Create robot");
    mnGenerateJava.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { mnGenerateJava_actionPerformed(e); }
    });
    menu.add(mnSamples);
    menu.add(mnGenerate);
    mnSamples.add(mnAddSample);
    mnSamples.add(mnRemoveSamples);
    mnGenerate.add(mnGenerateJava);
    contentPane.add(jMessage, BorderLayout.NORTH);
    contentPane.add(jTabs, BorderLayout.CENTER);
    jTabs.add(jSamples, "Found records");
    jTabs.add(new JScrollPane(jFields), "Fields");
  }

  /** The signature that splits a text into records: the rows of a table. */
  protected column getRecords() {
    return new column("(?is)<tr\\b[^>]*>(.*?)</tr\\s*>", -1, false);
  }

  /** The signature of field n of a record: its n-th cell. */
  protected column getColumn(int n) {
    return new column("(?is)<td\\b[^>]*>(.*?)(?=<td\\b|</td|<th\\b|$)", n, true);
  }

  /** Adds the sample as a tab of found records and analyses all samples again. */
  public void addSample(CharSequence text, String base) {
    Sample s = new Sample();
    s.html = text.toString();
    s.base = base;
    samples.add(s);
    jSamples.addTab("Sample " + samples.size(), new ItemTable());
    jSamples.setSelectedIndex(samples.size() - 1);
    analyse();
  }

  void mnAddSample_actionPerformed(ActionEvent e) {
    String html = generalSamplePanel.pasteSource(this);
    if (html != null) addSample(html, null);
  }

  void mnRemoveSamples_actionPerformed(ActionEvent e) {
    samples.clear();
    jSamples.removeAll();
    analyse();
  }

  void mnGenerateJava_actionPerformed(ActionEvent e) {
    if (sig == null) {
      jMessage.setText("No records are found: add a sample that holds a " + what + ".");
      return;
    }
    multiEdit.launch_form(getForm(), new maker().create_robot(this));
  }

  /** Finds the records of the samples, shows them and the fields, and tells the samples without. */
  void analyse() {
    sig = null;
    String msg = "";
    ArrayList found = new ArrayList();
    for (int i = 0; i < samples.size(); i++) {
      String html = ((Sample) samples.get(i)).html;
      int[] el = element(html);
      if (el == null) msg += " Sample " + (i + 1) + " has no " + what + ".";
      else found.add(new Object[] {html, el, records(html.substring(el[0], el[1])), Integer.valueOf(i)});
      ((ItemTable) jSamples.getComponentAt(i)).setTable(new String[0][]);
    }
    if (found.isEmpty()) {
      jFields.removeAll();
      jMessage.setText((samples.isEmpty() ? "No samples." : "No records are found.") + msg);
      return;
    }
    int k = 0;
    while (found.size() > 1 && header(found, k)) k++;
    int[] first = new int[found.size()];
    String common = null, top = null, names = null;
    for (int j = 0; j < first.length; j++) {
      Object[] f = (Object[]) found.get(j);
      String html = (String) f[0];
      int s = ((int[]) f[1])[0];
      first[j] = s + ((Location) ((ArrayList) f[2]).get(k)).getStart();
      String ctx = html.substring(Math.max(0, s - CONTEXT), first[j]);
      int n = 0;
      while (common != null && n < common.length() && n < ctx.length()
             && common.charAt(common.length() - 1 - n) == ctx.charAt(ctx.length() - 1 - n)) n++;
      common = common == null ? ctx : ctx.substring(ctx.length() - n);
      if (j == 0) names = html.substring(s, first[j]);
    }
    for (int n = 1; n <= common.length() && top == null; n++)
      if (lands(common.substring(common.length() - n), found, first)) top = common.substring(common.length() - n);
    if (top == null) {
      top = common;
      msg += " The text before the records is found earlier in a sample too.";
    }
    int a = common.lastIndexOf('<', common.length() - top.length());
    if (a >= 0 && !top.startsWith("<") && lands(common.substring(a), found, first)) top = common.substring(a);
    int columns = 0;
    for (int j = 0; j < found.size(); j++) {
      ArrayList r = (ArrayList) ((Object[]) found.get(j))[2];
      for (int i = k; i < r.size(); i++) columns = Math.max(columns, count(((Location) r.get(i)).getItem()));
    }
    sig = new stalkerSignatures();
    sig.top = top.length() > 0 ? top : null;
    Object[] f0 = (Object[]) found.get(0);
    int[] el0 = (int[]) f0[1];
    sig.bottom = ((String) f0[0]).substring(el0[1], el0[2]);
    sig.groups = getRecords();
    sig.signatures = new Signature[columns];
    for (int i = 0; i < columns; i++) sig.signatures[i] = getColumn(i);
    showRecords(found, columns, names, msg);
  }

  /** Shows the records each sample gives with sig, and the fields with their values. */
  void showRecords(ArrayList found, int columns, String names, String msg) {
    Strings[] values = new Strings[columns];
    for (int i = 0; i < columns; i++) values[i] = new Strings();
    int records = 0;
    for (int j = 0; j < found.size(); j++) {
      String html = (String) ((Object[]) found.get(j))[0];
      int i = ((Integer) ((Object[]) found.get(j))[3]).intValue();
      try {
        String[][] rows = sig.turn(sig.getIds(html));
        ((ItemTable) jSamples.getComponentAt(i)).setTable(rows);
        records += rows.length;
        for (int r = 0; r < rows.length; r++)
          for (int c = 0; c < columns; c++)
            if (rows[r][c] != null) values[c].add(rows[r][c]);
      }
      catch (Exception exc) {
        msg += " Sample " + (i + 1) + ": " + exc.getMessage();
      }
    }
    String[] heads = new String[0];
    if (header != null) {
      Strings h = new Strings();
      for (Matcher m = Pattern.compile(header).matcher(names); m.find(); ) h.add(column.text(m.group(1)));
      if (h.length == columns) heads = h.toStringArray();
    }
    for (int i = 0; i < columns; i++) {
      pnField p = i < jFields.getComponentCount() ? (pnField) jFields.getComponent(i) : null;
      Field fd = p == null ? new Field() : p.getField();
      if (p == null) jFields.add(p = new pnField());
      if (i < heads.length && fd.comment.length() == 0) fd.comment = heads[i];
      fd.recNum = i;
      fd.sampleValues = values[i].toStringArray();
      p.setField(fd);
    }
    while (jFields.getComponentCount() > columns) jFields.remove(columns);
    jFields.revalidate();
    jFields.repaint();
    jMessage.setText(records + " records of " + columns + " fields in " + found.size() + " of " + samples.size()
                     + " samples." + msg);
  }

  /** True when every sample has record k and a record after it, and all record k alike. */
  static boolean header(ArrayList found, int k) {
    String t = null;
    for (int j = 0; j < found.size(); j++) {
      ArrayList r = (ArrayList) ((Object[]) found.get(j))[2];
      if (k + 1 >= r.size()) return false;
      String s = ((Location) r.get(k)).getItem();
      if (t != null && !t.equals(s)) return false;
      t = s;
    }
    return true;
  }

  /** True when the first place of top in every sample ends where its first record starts. */
  static boolean lands(String top, ArrayList found, int[] first) {
    for (int j = 0; j < first.length; j++)
      if (((String) ((Object[]) found.get(j))[0]).indexOf(top) + top.length() != first[j]) return false;
    return true;
  }

  /**
   * The element of html, holding no other, whose records have the most items: its start, the
   * start and the end of its end tag; null when none has a record.
   */
  int[] element(String html) {
    Pattern open = Pattern.compile("(?i)<" + element + "\\b"), close = Pattern.compile("(?i)</" + element + "\\s*>");
    int[] best = null;
    int most = 0;
    for (Matcher o = open.matcher(html); o.find(); ) {
      Matcher c = close.matcher(html);
      if (!c.find(o.end())) break;
      if (open.matcher(html).region(o.end(), c.start()).find()) continue;
      ArrayList r = records(html.substring(o.start(), c.start()));
      int items = 0;
      for (int i = 0; i < r.size(); i++) items += count(((Location) r.get(i)).getItem());
      if (items > most) {
        most = items;
        best = new int[] {o.start(), c.start(), c.end()};
      }
    }
    return best;
  }

  /** Where getRecords() finds the records of text, those without items left out. */
  ArrayList records(String text) {
    ArrayList r = new ArrayList();
    column g = getRecords();
    Location l;
    for (int p = 0; (l = g.find(text, p, null)) != null; p = l.getItemEnd())
      if (count(l.getItem()) > 0) r.add(l);
    return r;
  }

  /** The number of fields in a record. */
  int count(String record) {
    int n = 0;
    for (Matcher m = Pattern.compile(getColumn(0).regex).matcher(record); m.find(); ) n++;
    return n;
  }

  /** Writes the robot as the Stalker robot maker does, with this frame's signatures and fields. */
  class maker extends rMaker {
    public String create_robot(Object frame) {
      context.put("baseClass", "Sight.Agents.Prototypes.signatureBasedAgent");
      Form form = getForm();
      writeDeclarations(form);
      writeRequestSubmissionPart(form);
      writeResultDataStructure();
      writeReportGenerator();
      writeConstructor(form);
      String s = getGeneratedCode();
      store(s, form);
      return s;
    }

    public void writeConstructor(Form f) {
      openSection("constructor");
      p("signatures = new stalkerSignatures();");
      astr("signatures.top", sig.top);
      astr("signatures.bottom", sig.bottom);
      p("signatures.groups = " + sig.groups.toJava() + ";");
      p("signatures.signatures = new Signature[] {");
      for (int i = 0; i < sig.signatures.length; i++)
        p("    " + sig.signatures[i].toJava() + (i < sig.signatures.length - 1 ? "," : ""));
      p("};");
      closeSection();
    }

    public void addImportStatements(Collection imports) {
      super.addImportStatements(imports);
      imports.add("Sight.tools.xTable.column");
    }

    public Container getPanelContainingFields() {
      return jFields;
    }
  }
}
