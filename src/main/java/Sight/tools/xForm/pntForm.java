package Sight.tools.xForm;

import Sight.Generators.Form;
import Sight.io.GUI.Layouts.vertFlowLayout;
import Sight.tools.xForm.fControls.Control;

import java.awt.BorderLayout;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows a Form as one pntFormElement per control, in document order, and brings the edited
 * values back into the Form.
 */
public class pntForm extends JPanel {

	BorderLayout borderLayout1 = new BorderLayout();
	JScrollPane jScroll = new JScrollPane();
	JPanel jFields = new JPanel();
	vertFlowLayout vertFlowLayout1 = new vertFlowLayout();
	Form form = new Form();
	/** the controls of the form and, at the same index, their panels */
	Vector controls = new Vector();
	Vector panels = new Vector();

	public pntForm() {
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		jFields.setLayout(vertFlowLayout1);
		jScroll.getViewport().add(jFields, null);
		this.add(jScroll, BorderLayout.CENTER);
	}

	/** Shows the form, replacing what was shown */
	public void setForm(Form form) {
		this.form=form;
		jFields.removeAll();
		controls.clear();
		panels.clear();
		for (Iterator i=form.iterator(); i.hasNext();) {
			Control c=(Control)i.next();
			pntFormElement element=c.getComponent();
			controls.add(c);
			panels.add(element);
			jFields.add(element, null);
		}
		revalidate();
		repaint();
	}

	/** @return the shown form, with the edited names, values and flags written into its controls */
	public Form getForm() {
		for (int i=0; i<controls.size(); i++) {
			Control c=(Control)controls.get(i);
			pntFormElement element=(pntFormElement)panels.get(i);
			c.updateValue(element);
			if (element instanceof feCheckBox) c.isChecked=((feCheckBox)element).isChecked();
		}
		return form;
	}

	/** @return the pntFormElement panels, in document order */
	public Iterator getPanelsIterator() {
		return panels.iterator();
	}
}
