/*
 * Builds an XML robot. Users add XML samples as pnSample tabs, write or load an XSLT, test it
 * against every sample, derive a field list from the samples and create the robot. The XSLT editor
 * text flows into each sample's doTransform. getCurrentXMLResponses collects each sample's
 * expected tree, which createFields walks to fill the Fields tab with one pnField per distinct
 * node name. fileName is the state shared by the XSLT open and save commands. The menu bar built
 * here is handed out through getMenu rather than placed on the panel, and each item or button
 * reaches its handler through a small adapter class.
 */
package Sight.tools.xXML;

import Sight.Generators.Form;
import Sight.io.GUI.Layouts.vertFlowLayout;
import Sight.io.GUI.xml_view.XML_view;
import Sight.tools.xCreator.codeGenerator;
import Sight.tools.xCreator.javaEditors.multiEdit;
import Sight.tools.xCreator.swing.pnField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.io.StringReader;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.xml.transform.stream.StreamSource;

import jxSight.msEditorPanel;

import org.w3c.dom.Node;

class pnXML extends JPanel
{
  /**
   * getForm reads the form through this reference, so it must be set before robot creation; it
   * starts as null.
   */
  frmXML parent=null;
  BorderLayout borderLayout1=new BorderLayout();
  JTabbedPane jTabs=new JTabbedPane();
  JTabbedPane jSamples=new JTabbedPane();
  msEditorPanel jXSLT=new msEditorPanel();
  JPanel pnAddSample=new JPanel();
  msEditorPanel msXMLSample=new msEditorPanel();
  BorderLayout borderLayout2=new BorderLayout();
  JPanel addSampleButtons=new JPanel();
  JButton bPaste=new JButton();
  JButton bAdd=new JButton();
  private Form form;
  JMenuBar jMenu=new JMenuBar();
  JMenu mnGenerate=new JMenu();
  JMenuItem mnTestTransform=new JMenuItem();
  JMenuItem mnCreate=new JMenuItem();
  JMenu mnSamples=new JMenu();
  JMenuItem mnDeleteCurrentSample=new JMenuItem();
  JMenuItem mnDeleteAllSamples=new JMenuItem();
  JMenu mnXSLT=new JMenu();
  JMenuItem mXSLTSaveAs=new JMenuItem();
  JMenuItem mXSLTOpen=new JMenuItem();
  JMenuItem mXSLTSave=new JMenuItem();
  /**
   * Null until a file is picked; save uses that to decide whether to ask for a name.
   */
  private String fileName;
  JPanel pnFields=new JPanel();
  JScrollPane spFields=new JScrollPane();
  JMenu mnFields=new JMenu();
  JMenuItem mnExtraField=new JMenuItem();
  GridLayout gridLayout1=new GridLayout();
  JPanel jFields=new JPanel();
  vertFlowLayout verticalFlowLayout1=new vertFlowLayout();
  JMenuItem mnCreateFields=new JMenuItem();
  pnXSL_X xslWizard=new pnXSL_X();
  JMenuItem mnRemoveFields=new JMenuItem();
  JMenuItem mnTakeRoot=new JMenuItem();
  JMenuItem mnTakeSubPath=new JMenuItem();

  public pnXML()
  {
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  void jbInit() throws Exception
  {
    this.setLayout(borderLayout1);
    jXSLT.setMarkControlsVisible(false);
    jXSLT.setToolBarVisible(false);
    jXSLT.setText("");
    jXSLT.setFont(new java.awt.Font("Monospaced", java.awt.Font.PLAIN, 12));
    pnAddSample.setLayout(borderLayout2);
    msXMLSample.setToolBarVisible(false);
    msXMLSample.setText("  <!--Paste your XML sample here -->");
    msXMLSample.setFont(new java.awt.Font("Monospaced", java.awt.Font.PLAIN, 12));
    bPaste.setText("Paste");
    bPaste.addActionListener(new pnXML_bPaste_actionAdapter(this));
    bAdd.setText("Add this document");
    bAdd.addActionListener(new pnXML_bAdd_actionAdapter(this));
    mnGenerate.setText("Generate");
    mnTestTransform.setText("Test transform");
    // F9 runs the same test transform as the menu item.
    mnTestTransform.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F9,0));
    mnTestTransform.addActionListener(new pnXML_mnTestTransform_actionAdapter(this));
    mnCreate.setText("Create robot");
    mnCreate.addActionListener(new pnXML_mnCreate_actionAdapter(this));
    mnSamples.setText("Samples");
    mnDeleteCurrentSample.setText("Delete current sample");
    mnDeleteCurrentSample.addActionListener(new pnXML_mnDeleteCurrentSample_actionAdapter(this));
    mnDeleteAllSamples.setText("Delete all samples");
    mnDeleteAllSamples.addActionListener(new pnXML_mnDeleteAllSamples_actionAdapter(this));
    mnXSLT.setText("XSLT");
    mXSLTSaveAs.setText("Save as");
    mXSLTSaveAs.addActionListener(new pnXML_mXSLTSaveAs_actionAdapter(this));
    mXSLTOpen.setText("Open");
    mXSLTOpen.addActionListener(new pnXML_mXSLTOpen_actionAdapter(this));
    mXSLTSave.setText("Save");
    mXSLTSave.addActionListener(new pnXML_mXSLTSave_actionAdapter(this));
    pnFields.setLayout(gridLayout1);
    spFields.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    spFields.setPreferredSize(new Dimension(640, 480));
    mnFields.setText("Fields");
    mnExtraField.setText("Add extra field");
    mnExtraField.addActionListener(new pnXML_mnExtraField_actionAdapter(this));
    // The tall preferred height gives the scroll pane room to scroll through many field rows.
    jFields.setPreferredSize(new Dimension(100, 4000));
    jFields.setLayout(verticalFlowLayout1);
    mnCreateFields.setText("Create fields");
    mnCreateFields.addActionListener(new pnXML_mnCreateFields_actionAdapter(this));
    mnRemoveFields.setText("Remove fields");
    mnRemoveFields.addActionListener(new pnXML_mnRemoveFields_actionAdapter(this));
    mnTakeRoot.setText("Wizard: take root from selected node");
    mnTakeRoot.addActionListener(new pnXML_mnTakeRoot_actionAdapter(this));
    mnTakeSubPath.setText("Wizard: take sub-path from selected node");
    mnTakeSubPath.addActionListener(new pnXML_mnTakeSubPath_actionAdapter(this));
    this.add(jTabs,BorderLayout.CENTER);
    jTabs.add(jSamples,"Samples");
    jTabs.add(pnAddSample,"Add sample");
    pnAddSample.add(msXMLSample,BorderLayout.CENTER);
    pnAddSample.add(addSampleButtons,BorderLayout.SOUTH);
    addSampleButtons.add(bPaste,null);
    addSampleButtons.add(bAdd,null);
    jTabs.add(xslWizard,"XSLT wizard");
    jTabs.add(jXSLT,"XSLT");
    jTabs.add(pnFields,"Fields");
    pnFields.add(spFields,null);
    spFields.getViewport().add(jFields,null);
    jMenu.add(mnGenerate);
    jMenu.add(mnSamples);
    jMenu.add(mnXSLT);
    jMenu.add(mnFields);
    mnGenerate.add(mnCreate);
    mnSamples.add(mnDeleteCurrentSample);
    mnSamples.add(mnDeleteAllSamples);
    mnXSLT.add(mnTakeRoot);
    mnXSLT.add(mnTakeSubPath);
    mnXSLT.add(mnTestTransform);
    mnXSLT.addSeparator();
    mnXSLT.add(mXSLTOpen);
    mnXSLT.add(mXSLTSave);
    mnXSLT.add(mXSLTSaveAs);
    mnFields.add(mnCreateFields);
    mnFields.addSeparator();
    mnFields.add(mnExtraField);
    mnFields.add(mnRemoveFields);

    jXSLT.jE.setEditable(true);
    msXMLSample.jE.setEditable(true);

    // Back-reference for the wizard tab.
    xslWizard.boss=this;
  }

  /**
   * The editor is cleared first, so the clipboard replaces the placeholder text instead of being
   * inserted into it.
   */
  void bPaste_actionPerformed(ActionEvent e)
  {
    msXMLSample.setText("");
    msXMLSample.paste();
  }

  void bAdd_actionPerformed(ActionEvent e)
  {
    addXMLResponse(msXMLSample.getText());
    // The new tab is always appended last, so count minus one selects it.
    jSamples.setSelectedIndex(jSamples.getComponentCount()-1);
    jTabs.setSelectedComponent(jSamples);
  }
  
  public void addXMLResponse(String xml)
  {
      System.out.println("AddXML called.");
	  pnSample sample=new pnSample();
	  sample.setSample(xml);
	  // The title comes from the tab count before the add, e.g. with two tabs the new one is
	  // Sample 3. No running counter is kept, so a title can repeat after a deletion.
	  jSamples.addTab("Sample "+String.valueOf(jSamples.getComponentCount()+1),sample);  	
  }

  void bClearSample_actionPerformed(ActionEvent e)
  {
    // Only the selected tab is removed; with no selection nothing happens.
    Component sc=jSamples.getSelectedComponent();
    if(sc!=null) jSamples.remove(sc);
  }

  /**
   * A blank stylesheet shows a message and leaves every sample untouched. Otherwise each sample is
   * transformed with one shared resolver. Either way the Samples tab is brought to front.
   */
  void bTransform_actionPerformed(ActionEvent e)
  {
    String XSLT=jXSLT.getText().trim();
    if(XSLT.length()==0)
    {
      JOptionPane.showMessageDialog(this,"If you want to use XML transform, define it in XSLT tab first.");
    }
    else
    {
      resolver r=new resolver();
      for(int i=0;i<jSamples.getComponentCount();i++)
      {
        // Every tab in jSamples is a pnSample, as addXMLResponse is the only code here that adds
        // tabs.
        pnSample s=(pnSample)jSamples.getComponentAt(i);
        s.doTransform(XSLT,r);
      }
    }
    jTabs.setSelectedComponent(jSamples);
  }
  /**
   * Answers every href with an empty stream, so an include, import or document() call reads no
   * file or network location.
   */
  public class resolver implements javax.xml.transform.URIResolver
  {
    public javax.xml.transform.Source resolve(String href,String base) 
    {
        return new StreamSource(new StringReader(""));
    }
  }


  /**
   * The generated code string and the form are passed together to multiEdit.launch_form.
   */
  void bCreate_actionPerformed(ActionEvent e)
  {
    rMaker r=new rMaker();
    String g=r.create_robot(this);
    multiEdit.launch_form(getForm(),g);
  }

  void mnTestTransform_actionPerformed(ActionEvent e)
  {
    bTransform_actionPerformed(e);
  }

  void mnCreate_actionPerformed(ActionEvent e)
  {
    bCreate_actionPerformed(e);
  }

  void mnDeleteCurrentSample_actionPerformed(ActionEvent e)
  {
    bClearSample_actionPerformed(e);
  }

  void mnDeleteAllSamples_actionPerformed(ActionEvent e)
  {
    // Drops every sample tab at once.
    jSamples.removeAll();
  }

  /**
   * This panel never adds the menu bar to itself; the caller places it.
   */
  public JMenuBar getMenu(){return jMenu;}

  void mXSLTSave_actionPerformed(ActionEvent e)
  {
    save();
  }

  /**
   * Cancelling the dialog leaves fileName unchanged and writes nothing. After a pick, the chosen
   * path becomes fileName and the text is written there.
   */
  void save_as()
  {
    String jF=getFileName();
    JFileChooser chooser=new JFileChooser(jF);
    int returnVal=chooser.showOpenDialog(null);
    if(returnVal!=JFileChooser.APPROVE_OPTION) return;
    String readFile=chooser.getSelectedFile().getAbsolutePath();
    File file=new File(readFile);
    setFileName(file.getAbsolutePath());
    _save();
  }

  /**
   * The first save without a name goes through save_as; later saves reuse fileName silently.
   */
  void save()
  {
    if(fileName!=null)
    {
      _save();
    }
    else
    {
      save_as();
    }
  }

  /**
   * Overwrites fileName with the XSLT editor text. Any failure, including a null fileName, ends in
   * the same dialog.
   */
  void _save()
  {
    try
    {
      PrintStream out=new PrintStream(new FileOutputStream(fileName));
      out.print(jXSLT.getText());
      out.flush();
      out.close();
    }
    catch(Exception exc)
    {
      JOptionPane.showMessageDialog(this,"Unable to save.");
    }
  }

  /**
   * Reads line by line and appends '\n' after each line, so every line ending becomes '\n' and a
   * final newline is added even when the file had none. The file length is only an initial
   * capacity for the buffer.
   */
  void _load()
  {
    try
    {
      File file=new File(fileName);
      StringBuffer buffer=new StringBuffer((int)file.length());
      BufferedReader reader=new BufferedReader(new FileReader(file));
      try
      {
        String line;
        while((line=reader.readLine())!=null)
        {
          buffer.append(line);
          buffer.append('\n');
        }
      }
      finally { reader.close(); }
      jXSLT.setText(buffer.toString());
    }
    catch(Exception exc)
    {
      JOptionPane.showMessageDialog(this,"Unable to save.");
    }
  }

  void load()
  {
    String jF=getFileName();
    JFileChooser chooser=new JFileChooser(jF);
    int returnVal=chooser.showOpenDialog(null);
    if(returnVal!=JFileChooser.APPROVE_OPTION) return;
    String readFile=chooser.getSelectedFile().getAbsolutePath();
    File file=new File(readFile);
    // A missing file is refused before fileName changes, so the previous name stays in force.
    if(!file.exists())
    {
      JOptionPane.showMessageDialog(null,file.getAbsolutePath()+" not found.");
      return;
    }
    setFileName(file.getAbsolutePath());
    _load();
  }

  public void setFileName(String newFileName)
  {
    fileName=newFileName;
  }

  public String getFileName()
  {
    return fileName;
  }

  void mXSLTSaveAs_actionPerformed(ActionEvent e)
  {
    save_as();
  }

  void mXSLTOpen_actionPerformed(ActionEvent e)
  {
    load();
  }

  public Form getForm(){return parent.getForm();}

//------------------------------------------------------------------------------

  void addField(xmlField field)
  {
    // Each field gets its own pnField row appended to jFields.
    pnField p=new pnField();
    p.setField(field);
    jFields.add(p);
  }

  void mnExtraField_actionPerformed(ActionEvent e)
  {
    try
    {
      addField(new xmlField());
    }
    catch(Exception exc)
    {
      if(exc!=null) System.out.println(exc.getMessage());
      exc.printStackTrace();
    }
  }
  
  /**
   * Offers the name of each node the traverser enters. The shared known set keeps a name that
   * recurs across nodes or samples to a single field.
   */
  void createFields(Node root,java.util.Set known)
  {
      if(root!=null) new XML_traverser()
      {
          protected boolean doEnter(TraversedNode tnode)
          {
              String name=tnode.getName();
              addField(name,known);
              return true;
          }
      } .traverse(root,0);
  }
  
  /**
   * Covers only the direct children of root, plus one name per attribute joined with '&'. Example:
   * a child <item id="7"/> gives the names item and item&id. Text children arrive as #text and are
   * dropped by addField.
   */
  void createFieldsForThis(Node root,java.util.Set known)
  {
      if(root!=null)
      {
          Node iter=root.getFirstChild();
          while(iter!=null)
          {
              addField(iter.getNodeName(),known);
              if(iter!=null)
              {
                  org.w3c.dom.NamedNodeMap attr=iter.getAttributes();
                  if(attr!=null)
                  {
                      for(int i_attr=0;i_attr<attr.getLength();i_attr++)
                      {
                          Node attribute=attr.item(i_attr);
                          addField(iter.getNodeName()+"&"+attribute.getNodeName(),known);
                      }
                  }
              }
              iter=iter.getNextSibling();
          }
      }
      
  }
  
  private void addField(String name,java.util.Set known)
  {
      // DOM names of text, comment, document and CDATA nodes start with '#', so they never become
      // fields.
      if(name.startsWith("#")) return;
      if(known.contains(name)) return;
      System.out.println("Add name "+name);
      xmlField field=new xmlField();
      // The raw XML name stays in xml, and name gets the Java identifier form from
      // codeGenerator.jNameStat.
      field.xml=name;
      field.name=codeGenerator.jNameStat(name);
      addField(field);
      known.add(name);
  }

  void mnCreateFields_actionPerformed(ActionEvent e)
  {
    // The list is cleared and the known set is fresh on each run, so a run rebuilds the fields
    // rather than appending to earlier ones.
    jFields.removeAll();
    java.util.SortedSet known=new java.util.TreeSet();
    for(java.util.Iterator i=getCurrentXMLResponses().iterator();i.hasNext();)
    {
        Node root=(Node)i.next();
        createFields(root,known);
    }
  }

  public java.util.Collection getCurrentXMLResponses()
  {
      // The list follows tab order and holds one tree per sample. A sample's tree is its
      // transformed result when it holds a non-blank stylesheet, else its original document.
      java.util.Collection responses=new java.util.ArrayList(jSamples.getComponentCount()+1);
      for(int i=0;i<jSamples.getComponentCount();i++)
      {
        pnSample s=(pnSample)jSamples.getComponent(i);
        responses.add(s.getExpectedResult());
      }
      return responses;
  }

  public XML_view getView()
  {
    pnSample s=(pnSample)jSamples.getSelectedComponent();
    // Falls back to the first sample when none is selected; with no samples at all,
    // getComponentAt(0) throws.
    if(s==null) s=(pnSample)jSamples.getComponentAt(0);
    return s.msXML;
  }

  void mnTakeRoot_actionPerformed(ActionEvent e)
  {
    XML_view v=getView();
    // The wizard receives the first view's filter, parents and selected path as they stand.
    xslWizard.setRoot(v.getFilter(),v.getParents(),v.getSelectedPath());
  }

  void mnTakeSubPath_actionPerformed(ActionEvent e)
  {
    // Only the selected path of the current view is passed on.
    xslWizard.addPath(getView().getSelectedPath());
  }

  void mnRemoveFields_actionPerformed(ActionEvent e)
  {
    jFields.removeAll();
  }
}
/**
 * Each adapter class below holds the panel and forwards actionPerformed to one of its handlers;
 * the wiring happens in jbInit.
 */
class pnXML_bPaste_actionAdapter implements java.awt.event.ActionListener
{
  pnXML adaptee;

  pnXML_bPaste_actionAdapter(pnXML adaptee)
  {
    this.adaptee=adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.bPaste_actionPerformed(e);
  }
}
/**
 * Forwards the Add this document button.
 */
class pnXML_bAdd_actionAdapter implements java.awt.event.ActionListener
{
  pnXML adaptee;

  pnXML_bAdd_actionAdapter(pnXML adaptee)
  {
    this.adaptee=adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.bAdd_actionPerformed(e);
  }
}
/**
 * Forwards both the menu item and its F9 shortcut.
 */
class pnXML_mnTestTransform_actionAdapter implements java.awt.event.ActionListener
{
  pnXML adaptee;

  pnXML_mnTestTransform_actionAdapter(pnXML adaptee)
  {
    this.adaptee=adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.mnTestTransform_actionPerformed(e);
  }
}
class pnXML_mnCreate_actionAdapter implements java.awt.event.ActionListener
{
  pnXML adaptee;

  pnXML_mnCreate_actionAdapter(pnXML adaptee)
  {
    this.adaptee=adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.mnCreate_actionPerformed(e);
  }
}
class pnXML_mnDeleteCurrentSample_actionAdapter implements java.awt.event.ActionListener
{
  pnXML adaptee;

  pnXML_mnDeleteCurrentSample_actionAdapter(pnXML adaptee)
  {
    this.adaptee=adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.mnDeleteCurrentSample_actionPerformed(e);
  }
}
class pnXML_mnDeleteAllSamples_actionAdapter implements java.awt.event.ActionListener
{
  pnXML adaptee;

  pnXML_mnDeleteAllSamples_actionAdapter(pnXML adaptee)
  {
    this.adaptee=adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.mnDeleteAllSamples_actionPerformed(e);
  }
}
/**
 * Forwards Save, which may fall back to Save as when no file name is set.
 */
class pnXML_mXSLTSave_actionAdapter implements java.awt.event.ActionListener
{
  pnXML adaptee;

  pnXML_mXSLTSave_actionAdapter(pnXML adaptee)
  {
    this.adaptee=adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.mXSLTSave_actionPerformed(e);
  }
}
class pnXML_mXSLTSaveAs_actionAdapter implements java.awt.event.ActionListener
{
  pnXML adaptee;

  pnXML_mXSLTSaveAs_actionAdapter(pnXML adaptee)
  {
    this.adaptee=adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.mXSLTSaveAs_actionPerformed(e);
  }
}
class pnXML_mXSLTOpen_actionAdapter implements java.awt.event.ActionListener
{
  pnXML adaptee;

  pnXML_mXSLTOpen_actionAdapter(pnXML adaptee)
  {
    this.adaptee=adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.mXSLTOpen_actionPerformed(e);
  }
}
class pnXML_mnExtraField_actionAdapter implements java.awt.event.ActionListener
{
  pnXML adaptee;

  pnXML_mnExtraField_actionAdapter(pnXML adaptee)
  {
    this.adaptee=adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.mnExtraField_actionPerformed(e);
  }
}
/**
 * Forwards Create fields, which rebuilds the field list from all samples.
 */
class pnXML_mnCreateFields_actionAdapter implements java.awt.event.ActionListener
{
  pnXML adaptee;

  pnXML_mnCreateFields_actionAdapter(pnXML adaptee)
  {
    this.adaptee=adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.mnCreateFields_actionPerformed(e);
  }
}
class pnXML_mnRemoveFields_actionAdapter implements java.awt.event.ActionListener
{
  pnXML adaptee;

  pnXML_mnRemoveFields_actionAdapter(pnXML adaptee)
  {
    this.adaptee=adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.mnRemoveFields_actionPerformed(e);
  }
}
class pnXML_mnTakeRoot_actionAdapter implements java.awt.event.ActionListener
{
  pnXML adaptee;

  pnXML_mnTakeRoot_actionAdapter(pnXML adaptee)
  {
    this.adaptee=adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.mnTakeRoot_actionPerformed(e);
  }
}
/**
 * Forwards the sub-path wizard command.
 */
class pnXML_mnTakeSubPath_actionAdapter implements java.awt.event.ActionListener
{
  pnXML adaptee;

  pnXML_mnTakeSubPath_actionAdapter(pnXML adaptee)
  {
    this.adaptee=adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.mnTakeSubPath_actionPerformed(e);
  }
}
