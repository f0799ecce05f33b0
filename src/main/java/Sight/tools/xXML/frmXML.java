package Sight.tools.xXML;

import Sight.tools.xCreator.frmResponseAnalysisFrame;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * The XML analyser: a frame hosting pnXML, with pnXML's menu bar. Samples handed to it become
 * XML samples.
 */
public class frmXML extends frmResponseAnalysisFrame
{
  pnXML pnXml=new pnXML();

  public frmXML()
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
    // pnXML reads the form of the robot through its parent.
    pnXml.parent=this;
    this.setJMenuBar(pnXml.getMenu());
    this.getContentPane().add(pnXml,BorderLayout.CENTER);
    this.setSize(new Dimension(640,480));
    this.setTitle("XML content analyser");
  }

  /** Adds the text as an XML sample; base is not used. */
  public void addSample(CharSequence text,String base)
  {
    pnXml.addXMLResponse(text.toString());
  }
}
