/*
 * Presents one HTML sample in three tabs: a rendered view (jContent) where the user marks regions
 * with labelled colours, a raw HTML editor (msHtml) and a table of found items. setSample loads
 * the HTML into both views. updateSample takes a Sample plus stalkerSignatures, re-applies the
 * sample's regions as editor marks and lists the ids the signatures find. getSample works the
 * other way, merging the marks from both views into a fresh Sample. The sample field holds
 * whichever Sample was last passed in or built, while stopMark and lastMarked carry state between
 * button clicks and mouse presses.
 */
package Sight.tools.xStalker;

import Sight.tools.xCreator.Sample;
import Sight.tools.xCreator.htmlFrame.Text;
import Sight.tools.xCreator.htmlFrame.cannotMark;
import Sight.tools.xCreator.htmlFrame.stalkerFrame;
import Sight.tools.xCreator.swing.ItemTable;
import Sight.tools.xCreator.swing.generalSamplePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import jxEdit.Markers.HTMLTokenMarker;

import jxSight.Insert;
import jxSight.msEditorPanel;
import jxSight.msHighLightSet;
import jxSight.msTextAreaPainter;
import jxSight.sStringFilter;
import jxSight.sightRegionMark;

class xStalkerSamplePanel extends generalSamplePanel {
  /**
   * Comma-separated mark names handed to msHtml.specifyPossibleMarks at the end of jbInit.
   */
  public static String hmAutomatic="Field 1,Field 2,Field 3,Field 4,Field 5,Field 6,Field 7,Stop,Far start,Start from,End after,Required text,No result,Error,Field 8,Field 9";
 
  BorderLayout borderLayout15 = new BorderLayout();
  JTabbedPane jS1 = new JTabbedPane();
  private Sample sample;
  msEditorPanel msHtml = new msEditorPanel();
  HTMLTokenMarker     hTMLTokenMarker1 = new HTMLTokenMarker();
  BorderLayout borderLayout10 = new BorderLayout();
  GridLayout gridLayout1 = new GridLayout();
  FlowLayout flowLayout1 = new FlowLayout();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  
  ItemTable tbFound= new ItemTable();

  
  /**
   * Fields declared further down are initialised before this body runs, so jbInit can already use
   * them; an exception from jbInit is only printed, leaving the panel partly built.
   */
  public xStalkerSamplePanel() {
    try {
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    jContent.setContentType("text/html");
    // Every mouse press goes to jContent_mousePressed, which acts only on the middle button.
    jContent.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        jContent_mousePressed(e);
      }
    });
    this.setLayout(borderLayout2);
    
    
    cbForTesting.setActionCommand("Use the entire page for testing only");
    cbForTesting.setMargin(new Insets(1, 1, 1, 1));
    cbForTesting.setText("Use the entire page for testing only");
    cbForTesting.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        cbForTesting_actionPerformed(e);
      }
    });
    pnXControls.setLayout(gridBagLayout2);
    // The stop button in column 0 keeps its own size; the checkbox in column 1 takes all spare
    // width (weightx 1.0).
    pnXControls.add(bStop,       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 12, 3, 0), 0, 0));
    pnXControls.add(cbForTesting,      new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 12, 0, 0), 0, 0));
    pnContent.setLayout(borderLayout1);
    pnContent.add(pnXControls, BorderLayout.SOUTH);
    pnContent.add(spMain, BorderLayout.CENTER);
    pnContent.add(pnMarks, BorderLayout.NORTH);
    spMain.getViewport().add(jContent, null);
    // Tab order is View, html, Found items; updateSample switches to the last one when it is done.
    jS1.add(pnContent, "View");
    jS1.add(msHtml, "html");
    jS1.add(tbFound, "Found items");
    bStop.setMargin(new Insets(1, 1, 1, 1));
    bStop.setText("Use for testing below the current point");
    bStop.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        bStop_actionPerformed(e);
      }
    });
    // Gives pnMarks a reference back to this panel.
    pnMarks.parent=this;
    this.add(jS1, BorderLayout.CENTER);
    gridLayout1.setHgap(2);
    gridLayout1.setVgap(2);
    flowLayout1.setHgap(2);
    flowLayout1.setVgap(2);
    msHtml.specifyPossibleMarks(hmAutomatic);
  }
  public void setSample(Sample newSample) {
    // Clears every editor mark first so highlights from the previous sample do not remain on the
    // new text. If the rendered view then fails, the exception is printed and the editor keeps the
    // new HTML.
    msHtml.jE.unMarkAll();
    msHtml.jE.setText(newSample.html);
    try {
      jContent.setDefaultBase(newSample.base);
      jContent.setText(newSample.html);
    } catch (Exception exc) {exc.printStackTrace();}
  }

  /**
   * Updates sample model with new markup and list of found ids. Like beginnings,
   * table etc.
   */
  public void updateSample(Sample newSample,stalkerSignatures signatures) {
    // Keeps newSample as the current sample; getSample later replaces it with a new object.
    sample=newSample;

    // marking
    // fields
    msHtml.jE.unMarkMatching(new sStringFilter("+"));
    msHtml.findSelect(sample.e_far,"\u00BB\u00BB+",Insert.NO_OVERRIDE);
    msHtml.findSelect(sample.e_from,"\u00BB+",Insert.NO_OVERRIDE);
    msHtml.findSelect(sample.e_to,"\u00AB+",Insert.NO_OVERRIDE);
    msHtml.findSelect(sample.e_zero,"00+",Insert.NO_OVERRIDE);
    msHtml.findSelect(sample.e_anchors,"A+",Insert.NO_OVERRIDE);
    // Marks matching the "(" and ")" filters are cleared as well before getIds marks the frames it
    // finds.
    msHtml.jE.unMarkMatching(new sStringFilter("("));
    msHtml.jE.unMarkMatching(new sStringFilter(")"));
    try {
      // Each frame found by getIds has its opening tag selected in the editor, labelled with this
      // filter's toString(). If getIds throws, f_ids is cleared, so the table shows no items.
      sample.f_ids = signatures.getIds(newSample.html,new sStringFilter("\u00BB+<input ") {
        public void markupFrame(String open,String content,String close,msEditorPanel jE) {
          jE.findSelect(open,this.toString());
          System.out.println("Processing: "+open);
        }
      });
    } catch (Exception exc) {
      sample.f_ids = null;
      exc.printStackTrace();
    }
    // f_ids may be null here after a failure; whatever turn returns for it becomes the table
    // content, and that tab is brought to the front.
    tbFound.setTable(turn(sample.f_ids));
    jS1.setSelectedComponent(tbFound);
  }

  /**
   * Returns result of analysis of the editor window over all this stuff.
   * All previous changes are kept in separate fields, but html is kept completely
   * and it's value is returned as a part of the sample.
   */
  public Sample getSample() throws Exception {
    // Always builds a new Sample, so values set by updateSample, such as f_ids, are not carried
    // over.
    sample=new Sample();
    sample.html=jContent.html;
    // copying regions
    msHighLightSet selections = new msHighLightSet();
    // Regions marked in the rendered view become sightRegionMarks with the same from/to offsets
    // and their how label as the mark label.
    Iterator iter=jContent.selections.iterator();
    while(iter.hasNext()) {
      Text region=(Text)iter.next();
      sightRegionMark mark = new sightRegionMark();
      mark.from = region.from;
      mark.to = region.to;
      mark.label = region.how;
      selections.add(mark);
    }
    // Found ids and anchors are not derived from marks, so they are left null here.
    sample.f_ids=null;
    sample.f_anchors=null;
    msTextAreaPainter painter = msHtml.jE.getPainter();
    msHighLightSet inH = painter.getHighLightedRegions();
    // Editor highlights are appended after the rendered-view regions, so both views feed the same
    // set.
    for(int i=0; i<inH.length(); i++) {
      selections.add(inH.at(i));
    }
    sample.selections=selections;
    // Labels that can occur several times are read with getMarkedRegions; the start, end and far
    // markers are read with getMarkedRegion, one region each.
    sample.e_anchors=selections.getMarkedRegions(sample.html,new sStringFilter("A"));
    sample.e_errors=selections.getMarkedRegions(sample.html,new sStringFilter("E"));
    sample.e_zero=selections.getMarkedRegions(sample.html,new sStringFilter("00"));
    sample.e_required=selections.getMarkedRegions(sample.html,new sStringFilter("\u00A7"));
    sample.e_from=selections.getMarkedRegion(sample.html,new sStringFilter("\u00BB"));
    sample.e_to=selections.getMarkedRegion(sample.html,new sStringFilter("\u00AB"));
    sample.e_far=selections.getMarkedRegion(sample.html,new sStringFilter("\u00BB\u00BB"));
    return sample;
  }
  
  /**
   * Marks the current selection with the given label and colours, then collapses the selection to
   * its end so the next mark starts from there. A cannotMark failure is ignored and leaves the
   * text unmarked.
   */
  public void mark(String how, Color front, Color back) {
      try {
        jContent.mark(how,front,back);
        jContent.requestFocus();
        jContent.setSelectionStart(jContent.getSelectionEnd());
      } catch (cannotMark mark) {}
  }
  /**
   * Remembers the button so a middle click in jContent can repeat the same marking.
   */
  public void mark(AbstractButton src, String how) {
    mark(how, src.getForeground(), src.getBackground());
    lastMarked = src;
  }
  
  public void clearAll() {
    jContent.clearAll();
    msHtml.jE.unMarkAll();
  }

  public void undo() {
    jContent.undo();
    jContent.requestFocus();
  }
  void bDebug_actionPerformed(ActionEvent e) {
      try {
      System.out.println("Debug section entered.");
      getSample();
      } catch (Exception exc) {exc.printStackTrace();}
  }
  Text stopMark =null;
  JPanel pnContent = new JPanel();
  JScrollPane spMain = new JScrollPane();
  BorderLayout borderLayout1 = new BorderLayout();
  JButton bStop = new JButton();
  markPanel pnMarks = new markPanel();
  stalkerFrame jContent = new stalkerFrame(true,true);
  BorderLayout borderLayout2 = new BorderLayout();
  /**
   * Keeps one stop marker at a time. The selection is widened to three characters from its start
   * and marked in red; the old marker is removed only after that succeeds, so if mark throws,
   * stopMark and the old marker both stay. The caret then moves to the new marker's asp offset.
   */
  void bStop_actionPerformed(ActionEvent e) {
    try {
      Text stopOld = stopMark; 
      jContent.setSelectionEnd(jContent.getSelectionStart()+3);
      stopMark = jContent.mark("\u00AB\u00AB",Color.RED,Color.RED);
    
      if (stopOld!=null) jContent.removeMark(stopOld);
      if (stopMark!=null) {
        jContent.setSelectionStart(stopMark.asp);
        jContent.setSelectionEnd(stopMark.asp);
       }
    } catch (cannotMark mark) {}
    // Setting a stop point always unchecks the whole-page testing box, even when marking failed.
    cbForTesting.setSelected(false);
  }
  AbstractButton lastMarked= null;
  JPanel pnXControls = new JPanel();
  JCheckBox cbForTesting = new JCheckBox();
  GridBagLayout gridBagLayout2 = new GridBagLayout();

  

  /**
   * A middle-button press re-clicks lastMarked, which marks the current selection with that
   * button's label, then collapses the selection. Nothing happens until some mark button has been
   * used.
   */
  void jContent_mousePressed(MouseEvent e) {
    if ((e.getModifiers()&InputEvent.BUTTON2_MASK) != 0) {
      System.out.println("This event, "+lastMarked);
      if (lastMarked != null) {
        lastMarked.doClick();
        jContent.setSelectionStart(jContent.getSelectionEnd());
      }
    }
  }

  void cbForTesting_actionPerformed(ActionEvent e) {

  }

}
