/*
 * A Swing panel with a label, an editable path field and a "..." button that opens a file chooser,
 * writes the chosen path into the field and notifies registered action listeners. The small
 * adapter class sends the button's click to Browse_actionPerformed. That method hands an approved,
 * existing selection to setFileName, which updates the field and fires the listeners. The listener
 * Vector is never changed in place; it is replaced by an edited clone, so a firing loop keeps
 * walking the old list.
 */
package Sight.io.GUI.fileControl;

import Sight.util.Platform;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

class jFile_Browse_actionAdapter implements java.awt.event.ActionListener {
	JFile adaptee;

	jFile_Browse_actionAdapter(JFile adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.Browse_actionPerformed(e);
	}
}
/**
 * A file browser
*/
public class JFile extends JPanel 
	{
	JLabel Label = new JLabel();
	JTextField jFile = new JTextField();
	JButton Browse = new JButton();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
    private String text;
    
	private int selectionMode = JFileChooser.FILES_AND_DIRECTORIES;  
	private String filterString = "";

	public JFile() 
		{
		try 
			{ jbInit();	} 
		catch(Exception e) 
			{ e.printStackTrace(); }
		}
	private void jbInit() 
	throws Exception 
		{
		Label.setText("Label");
		Browse.setMargin(new Insets(2, 2, 2, 2));
		Browse.setText("...");
		Browse.addActionListener(new jFile_Browse_actionAdapter(this));
		setLayout(gridBagLayout1);
		// Column 0 holds the label, column 1 the text field and column 2 the button; only the
		// field has weightx 1.0, so it alone takes up extra width.
		add(Label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			 new Insets(0, 5, 0, 8), 0, 0));
		add(jFile, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
			new Insets(0, 0, 0, 0), 0, 0));
		add(Browse, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, 
			new Insets(0, 0, 0, 0), 0, 0));
		}
	void Browse_actionPerformed(ActionEvent e) 
		{		
		String jF = getFileName();
		// An empty field opens the chooser in the platform log folder instead of the chooser's
		// default directory.
		if(jF.length() == 0) jF = Platform.getLogFolder();
		JFileChooser chooser = new JFileChooser(jF);

		// The same filter string is passed as both arguments of typeFilter; an empty string leaves
		// the chooser unfiltered.
		if(getFilterString().length() > 0)
		 	chooser.setFileFilter(new typeFilter(getFilterString(),getFilterString()));
		
		chooser.setFileSelectionMode(getSelectionMode());
		int returnVal = chooser.showOpenDialog(null);

		// Cancel or a chooser error leaves the field unchanged and fires no listeners.
		if(returnVal != JFileChooser.APPROVE_OPTION) 
			return;	
	
		String readFile = chooser.getSelectedFile().getAbsolutePath();
		java.io.File file = new java.io.File(readFile);
		if(!file.exists())
			{
			JOptionPane.showMessageDialog(null,file.getAbsolutePath()+" not found.");
			return;
			} 
		setFileName(file.getAbsolutePath());
		} 

    /**
     * Runs the same path as a button click, with a null event.
     */
    public void choose() 
		{
		Browse_actionPerformed(null);
		} 

	public void setFileName(String newFile) 
		{  
		// A null name is ignored without firing; any other name is stored, as an absolute path if
		// it exists or else exactly as given.
		if(newFile == null)
			return;
		java.io.File f = new java.io.File(newFile);
		if(f.exists())
			jFile.setText(f.getAbsolutePath());
		else
			jFile.setText(newFile);
		// Listeners get a null event, so they must read the path through getFileName or getFile.
		fireActionPerformed(null);
		}

    public File getFile() 
        {return(new File(jFile.getText()));}
        
	public String getFileName() 
		{ return(jFile.getText()); }

    public void setText(String newText) 
        { Label.setText(newText);}

    public String getText() 
        { return Label.getText();    }

    public void setEnabled(boolean newEnabled) 
        {
        super.setEnabled(newEnabled);
        jFile.setEnabled(newEnabled);
        Label.setEnabled(newEnabled);
        Browse.setEnabled(newEnabled);
        }

    public boolean isEnabled() 
        {
        return super.isEnabled();
        }

	public int getSelectionMode() {
		return selectionMode;
	}

	public void setSelectionMode(int i) {
		selectionMode = i;
	}

	public void setFilterString(String filterString) {
		this.filterString = filterString;
	}

	public String getFilterString() {
		return filterString;
	}
	// ================= actionListeners =================

	private transient Vector actionListeners;

	public synchronized void removeActionListener(ActionListener l) 
		{
		if(actionListeners!= null && actionListeners.contains(l)) 
			{
			// Removal edits a clone and swaps it in, so a fireActionPerformed already looping over
			// the old Vector is not affected.
			Vector v = (Vector) actionListeners.clone();
			v.removeElement(l);
			actionListeners = v;
			}
		}

	public synchronized void addActionListener(ActionListener l) 
		{
		// A listener already present is not added again; the Vector is replaced only when a new
		// one is added.
		Vector v = (actionListeners == null) ? new Vector(2) : 
			(Vector) actionListeners.clone();
		if (!v.contains(l))  
			{
			v.addElement(l);
			actionListeners = v;
			}
		}

	protected void fireActionPerformed(ActionEvent e)  
		{
		if(actionListeners != null) 
			{ 
			// The loop uses this local reference, so listeners added or removed during firing take
			// effect only on the next fire.
			Vector listeners = actionListeners;
			int count = listeners.size();
			for(int i = 0; i < count; i++)
				((ActionListener)listeners.elementAt(i)).actionPerformed(e);
			}
	}

  }
