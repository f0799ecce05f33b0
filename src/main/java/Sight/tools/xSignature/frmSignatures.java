/*
 * Runs a Swing window where the user pastes HTML pages as sample tabs, marks fields in them and
 * asks for signatures. Analyse starts a worker thread that calls findSignature, which feeds every
 * sample to a simpleSignaturesFinder, refreshes the field panels and stores the result in sig; the
 * validity and description are then shown in the Signatures tab. The generate menu hands this
 * frame to rMaker and opens the returned Java source in multiEdit. The constructor calls jbInit,
 * which builds the layout and menus once.
 */
package Sight.tools.xSignature;

import Sight.io.GUI.Layouts.vertFlowLayout;
import Sight.tools.xCreator.Field;
import Sight.tools.xCreator.Sample;
import Sight.tools.xCreator.frmResponseAnalysisFrame;
import Sight.tools.xCreator.simpleSignaturesFinder;
import Sight.tools.xCreator.javaEditors.multiEdit;
import Sight.tools.xCreator.swing.generalSamplePanel;
import Sight.tools.xCreator.swing.pnField;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import jxSight.msEditorPanel;

public class frmSignatures extends frmResponseAnalysisFrame {
	JPanel contentPane;

	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jMainPanel = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JTabbedPane jTabs = new JTabbedPane();
	JTabbedPane jSamples = new JTabbedPane();
	JLabel jLeftMargin = new JLabel();
	JPanel jFields = new JPanel();
	JPanel pnFields = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	JScrollPane spFields = new JScrollPane();
	vertFlowLayout verticalFlowLayout2 = new vertFlowLayout();
	
	JMenuBar menu=new JMenuBar();
	JMenu mnFields=new JMenu(); 
	JMenuItem mnExtraField=new JMenuItem();
	JMenu mnSamples=new JMenu();
	JMenuItem mnAddSample=new JMenuItem();
	JMenu mnAnalyse=new JMenu();
	JMenuItem mnFindSignatures =new JMenuItem();
	JMenuItem mnGenerateJava =new JMenuItem();
/**
 * Window events are enabled for the frame; if jbInit throws, the stack trace is printed and the
 * frame keeps whatever was built before the failure.
 */
public frmSignatures() {
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void jbInit() throws Exception {
		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(borderLayout1);
        this.setJMenuBar(menu);
        setSize(new Dimension(630, 300));
		this.setTitle("html content analyser");        
		jMainPanel.setLayout(borderLayout2);
		jLeftMargin.setPreferredSize(new Dimension(10, 0));
		jFields.setLayout(verticalFlowLayout2);
		pnFields.setLayout(gridLayout1);
		mnFields.setText("Fields");
		mnExtraField.setText("Add extra field");
		mnExtraField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mnExtraField_actionPerformed(e);
			}
		});
		// The field list is 4000 pixels tall inside an always-visible vertical scroll bar, so
		// stacked field panels are scrolled rather than squeezed.
		spFields.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		jFields.setPreferredSize(new Dimension(100, 4000));
		mnSamples.setText("Samples");
		mnAddSample.setText("Add sample");
		mnAddSample.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mnAddSample_actionPerformed(e);
			}
		});
		mnAnalyse.setText("Generate");
		mnFindSignatures.setText("Try current settings");
		mnFindSignatures.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mnFindSignatures_actionPerformed(e);
			}
		});
		mnGenerateJava.setText("Create robot using found signatures");
		mnGenerateJava.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mnGenerateJava_actionPerformed(e);
			}
		});
		// In this frame the Signatures tab gets only output text, so its marking controls are
		// hidden and it starts with a usage hint.
		msSignatures.setMarkControlsVisible(false);
		msSignatures.setText("Mark fields in response and choose \"Find signatures\" from menu.");

		jHelp.setLineWrap(true);
		jHelp.setWrapStyleWord(true);
		jHelp.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
		jHelp.setText(
			"1. Mark at least part of known informative items in the html tabs. After you select "
				+ "the required text area, click the middle mouse button to mark. To unmark, use local menu (right mouse button). "
				+ "After you finish, press 'Analyse'.\n"
				+ "2. The expected items tab will show all the items you marked.\n"
				+ "3. The found items tab will show all items that were found using the signatures generated. You must verify that list.");
		// Tab order is Samples, Fields, Signatures, Help; Analyse later selects the Signatures tab
		// by component, not by index.
		contentPane.add(jMainPanel, BorderLayout.NORTH);
		contentPane.add(jTabs, BorderLayout.CENTER);
		jTabs.add(jSamples, "Samples");
		jTabs.add(pnFields, "Fields");
		pnFields.add(spFields, null);
		jTabs.add(msSignatures, "Signatures");
		jTabs.add(pnHelp, "Help");
		pnHelp.getViewport().add(jHelp, null);
		spFields.getViewport().add(jFields, null);
		contentPane.add(jLeftMargin, BorderLayout.WEST);
		menu.add(mnAnalyse);
		menu.add(mnSamples);
		menu.add(mnFields);
		mnFields.add(mnExtraField);
		mnSamples.add(mnAddSample);
		mnAnalyse.add(mnFindSignatures);
		mnAnalyse.add(mnGenerateJava);
	}
	
	/**
	 * Null until findSignature runs; Analyse reads it straight after that call on the worker
	 * thread.
	 */
	multiSignatures sig=null;	
	msEditorPanel msSignatures = new msEditorPanel();
	JScrollPane pnHelp = new JScrollPane();
	JTextArea jHelp = new JTextArea();
	
	void Analyse(ActionEvent e) {
		// The analysis runs off the calling thread, and the Signatures tab is changed on the event
		// thread. setBusy and restore bracket it; restore is reached also when the analysis throws.
		new Thread() {
			public void run() {
				setBusy();
				try {
					findSignature();
					// setComment is called on the worker thread, before the tab update queued
					// below.
					setComment("" + sig.isValid() + ". " + sig.comment);
					
					String judgement;
					if (sig.isValid()) judgement="Signatures are valid; their descriptions follows.";
					else judgement="Signatures are INVALID";
					// The text is built on the worker thread and captured as a final local, since
					// the Runnable below runs later on the event thread.
					final String text = judgement + "\n" + sig.description;
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
						    jTabs.setSelectedComponent(msSignatures);
						    msSignatures.setText(text);
						}
					});
				}
				finally {
					restore();
				}
			}
		}.start();
		
	}
	/** Mines the marked samples into sig, and shows the fields marked. */
	public void findSignature() {
		// Each tab is cast to xSignatureSamplePanel, which holds because addHtmlResponse is the
		// only place in this class that adds tabs; samples are fed in tab order.
		simpleSignaturesFinder sb = new simpleSignaturesFinder();
		for (int i = 0; i < jSamples.getComponentCount(); i++)
			sb.mind(((xSignatureSamplePanel) jSamples.getComponentAt(i)).getSample());
		setFields(sb.getFields());
		// The finder's result must be a multiSignatures; any other type makes this cast throw
		// after the fields were already set, leaving sig unchanged.
		sig = (multiSignatures) sb.getSignatures();
	}
    // add a sample tab, from page source the user pastes
    void jAddSample_actionPerformed(ActionEvent e) {
    	// A null result from pasteSource adds no tab.
    	String html = generalSamplePanel.pasteSource(this);
    	if (html != null) addHtmlResponse(html);
	}

	//Update samples and fields*****************************
   	public void addHtmlResponse(String html) {
   		xSignatureSamplePanel p=new xSignatureSamplePanel();
   		Sample s=new Sample();
   		s.html=html;
   		p.setSample(s);
   		// Titles count from one: with two tabs open, the new tab is "Sample 3".
   		jSamples.addTab("Sample " + (jSamples.getComponentCount()+1), p);
	}
    
    void addField(Field field) {
    	pnField p=new pnField();
    	p.setField(field);
    	this.jFields.add(p);
    }
    
    /**
     * With equal counts the panels are reused in iteration order, so panel i shows the i-th field.
     * Any other count clears the panel and adds one pnField per field, and an empty collection
     * just clears it.
     */
    public void setFields(java.util.Collection fields) {
    	// same count: reuse the existing field panels
    	if (jFields.getComponentCount()==fields.size()){
    		int i=0;
    		java.util.Iterator iter=fields.iterator();
    		while (iter.hasNext()) {
    			pnField p=(pnField)jFields.getComponent(i);
    			p.setField((Field)iter.next());
    			i++;
    		}
    	} 
    	else {
        	// delete fields
        	jFields.removeAll();
    		java.util.Iterator iter=fields.iterator();
    		while (iter.hasNext()) {
    			Field f=(Field)iter.next();
    			addField(f);
    		}
    	}
    }
    
    

	
	
	void mnExtraField_actionPerformed(ActionEvent e) {
    	try {
	    	// A blank Field is appended as a new panel; any exception is printed and the frame
	    	// carries on.
	    	addField(new Field());
    	}
    	catch (Exception exc) {
    		if (exc!=null) System.out.println(exc.getMessage());
    		exc.printStackTrace();
    	}
	}


	void mnAddSample_actionPerformed(ActionEvent e) {
    	jAddSample_actionPerformed(e);
	 }


	void mnFindSignatures_actionPerformed(ActionEvent e) {
    	Analyse(e);
	}


	void mnGenerateJava_actionPerformed(ActionEvent e) {
		// rMaker reads this frame to build robot source, which opens in a multiEdit form.
		rMaker r = new rMaker();
		String java = r.create_robot(this); 
		multiEdit.launch_form(this.getForm(), java);
	}


	/**
	 * base is not used; the text becomes a new sample tab via addHtmlResponse.
	 */
	public void addSample(CharSequence text, String base) {
		addHtmlResponse(text.toString());

	}
}
