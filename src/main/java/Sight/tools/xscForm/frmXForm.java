/*
 * A frame that shows each form parsed from a server response in its own tab, sends the selected
 * form again, and generates agent code. addSample records the base URL, parses the response into
 * forms, and adds one pntForm tab per form with every element unchecked. Send resolves the form's
 * action against that base, or otherwise against the connect:master of getForm(). It submits the
 * form through a FormAcceptor on a new thread and passes the reply, or a stack trace wrapped as a
 * reply, to frmSelectRobot.proceed together with this frame. Generate runs this package's rMaker
 * over the frame and opens the resulting code in multiEdit.
 */
package Sight.tools.xscForm;

import Sight.Agents.FormAcceptor;
import Sight.Agents.ServerResponse;
import Sight.Generators.Form;
import Sight.Generators.IndependentSubmitter;
import Sight.Generators.formProvider;
import Sight.Structures.AMap;
import Sight.io.GUI.Layouts.vertFlowLayout;
import Sight.tools.xCreator.frmResponseAnalysisFrame;
import Sight.tools.xCreator.frmSelectRobot;
import Sight.tools.xCreator.javaEditors.multiEdit;
import Sight.tools.xForm.formParser;
import Sight.tools.xForm.pntForm;
import Sight.tools.xForm.pntFormElement;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class frmXForm extends frmResponseAnalysisFrame implements formProvider, IndependentSubmitter
{

  JPanel contentPane;
  BorderLayout borderLayout1 = new BorderLayout();
  JTabbedPane jTabs = new JTabbedPane();
  JLabel jLeftMargin = new JLabel();
  public frmXForm()
  {
  	// Enabling window events lets the frame's window event processing receive them even without
  	// listeners.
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
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(borderLayout1);
    this.setSize(new Dimension(630, 300));
    this.setTitle("Direct result section generator");
    jLeftMargin.setPreferredSize(new Dimension(10, 0));
    bGenerate.setMargin(new Insets(2, 2, 2, 2));
    bGenerate.setText("Generate");
    bGenerate.addActionListener(new java.awt.event.ActionListener()
	{
	  public void actionPerformed(ActionEvent e)
	  {
        bGenerate_actionPerformed(e);
      }
    });
    jPanel1.setLayout(verticalFlowLayout1);
    bResubmit.addActionListener(new java.awt.event.ActionListener()
	{
	  public void actionPerformed(ActionEvent e)
	  {
	  	bResubmit_actionPerformed(e);
	  }
	});
    bResubmit.setText("Send");
    bResubmit.setMargin(new Insets(2, 2, 2, 2));
    jTabs.setPreferredSize(new Dimension(640, 480));
    jTextHint.setBackground(SystemColor.menu);
    jTextHint.setFont(new Font("Dialog", Font.PLAIN, 10));
    jTextHint.setToolTipText("The server may suggest different default values for each case of the returned form.");
    jTextHint.setEditable(false);
    jTextHint.setText("If 'para' is checked, the currently shown values will be set. Otherwise, the values from the received form will be set.");
    jTextHint.setLineWrap(true);
    jTextHint.setWrapStyleWord(true);
    contentPane.add(jTabs, BorderLayout.CENTER);
    contentPane.add(jLeftMargin,  BorderLayout.WEST);
    contentPane.add(jPanel1, BorderLayout.EAST);
    jPanel1.add(bGenerate, null);
    jPanel1.add(bResubmit, null);
    contentPane.add(jTextHint, BorderLayout.NORTH);
  }

    JPanel jPanel1 = new JPanel();
    JButton bGenerate = new JButton();
    vertFlowLayout verticalFlowLayout1 = new vertFlowLayout();
    JButton bResubmit = new JButton();
    void mnGenerateJava_actionPerformed(ActionEvent e)
    {
	  // This is Sight.tools.xscForm.rMaker from the same package, since the xXML one is not
	  // imported.
	  rMaker r=new rMaker();
   	  String java=r.create_robot(this);
   	  multiEdit.launch_form(getForm(), java);
    }
    void bGenerate_actionPerformed(ActionEvent e)
    {
     mnGenerateJava_actionPerformed(e);
    }

    /** Used by action listener of 'bResubmit' button to run a new thread to send the form. */
    synchronized void bResubmit_actionPerformed(ActionEvent e)
    {
     // The synchronized lock covers only this setup; the send itself runs in the started thread
     // after the method has returned.
     FormAcceptor acc=new FormAcceptor();
     Component c=jTabs.getSelectedComponent();
     // Only a pntForm tab can be sent, and with no tab selected nothing happens.
     if(c==null || !(c instanceof pntForm))
      return;
     pntForm p=(pntForm) c;
     Form f=p.getForm();          
     AMap a=f.getArgs();
     // A relative action is resolved against the base, else against the page the first form was read from.
     String b=(base!=null && base.trim().length()>0) ? base : (String) getForm().get("connect:master");
     if(b!=null)
      try { a.put("connect:url", new URL(new URL(b), a.get("connect:url")).toExternalForm()); }
      catch(MalformedURLException exc) { }

     System.out.println("Sending "+a.getPostString());
     // The button stays disabled while sending and is re-enabled in finally on every outcome.
     // Both changes are made on the event thread, the disabling before the thread starts.
     final Runnable enable=new Runnable() { public void run() { bResubmit.setEnabled(true); } };
     bResubmit.setEnabled(false);
     Thread t=new Thread() { public void run() {
        ServerResponse response=null;
        try{
            try{
               acc.setWaitingTimeSeries(new int [] {});
               // go returns a FormAcceptor.Result, whose response field holds the server reply.
               FormAcceptor.Result r=(FormAcceptor.Result) acc.go(a);
               response=r.response;
               System.out.println(response.data);
            }
            catch(Throwable exc)
             {
              // A failure is turned into a ServerResponse that carries the stack trace text, so
              // proceed below still runs and receives something to show.
              StringWriter sw=new StringWriter();
              PrintWriter pw=new PrintWriter(sw);
              exc.printStackTrace(pw); pw.flush(); pw.close();
              response=new ServerResponse(null, sw.toString());
              SwingUtilities.invokeLater(enable);
             }

            // This runs on the worker thread with the base that was current when the thread ran.
            frmSelectRobot.proceed(response, base, frmXForm.this);
        }
        finally
        { SwingUtilities.invokeLater(enable); }
     } };
     t.start();
    }

    /** The base URL to resolve local links in xForms */
    String base="";
  /**
   * A read-only, wrapped hint shown above the tabs; its background and font match the menu.
   */
  JTextArea jTextHint = new JTextArea();

 /** Adds a sample parsing in a new tab of this component.
  * @param response the sample to parse
  * @param base the base URL to resolve local links in the sample. If null, it will be
  * taken from the sample itself. */
  public void addSample(ServerResponse response, String base)
  {
   try{

    if(base==null || base.trim().length()==0)
    {
       base=response.base;
    }
    // The chosen base replaces the stored one, so later sends resolve against the most recently
    // added sample.
    this.base=base;

    // Tabs accumulate across calls, and their titles restart at "+ form 0" for each sample.
    Form f[]=formParser.parse(response.data);
    for(int i=0; i<f.length; i++)
    {
     pntForm p=new pntForm();
     p.setForm(f[i]);

     Iterator iter=p.getPanelsIterator();
         while(iter.hasNext())
         {
          pntFormElement c=(pntFormElement) iter.next();
          // Every element starts with 'para' unchecked, so per the hint the received form's values
          // are used until the user checks it.
          c.setParameter(false);
         }
     jTabs.addTab("+ form "+i, p);
    }
   }
   catch(Exception exc)
   {
    // Any exception ends the loop, and tabs added before it remain.
    if(exc!=null)
     System.out.println(exc.getMessage());
    exc.printStackTrace();
   }
  }
}
