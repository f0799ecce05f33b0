package Sight.tools.xForm;

import Sight.dds.dField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The panel that edits one control of a form: whether it is sent (incl) and whether it is a
 * parameter of the robot (para), its type, its name (the id) and its value, and for a parameter
 * a comment and whether it is mandatory. Subclasses put the value editor in the centre.
 */
public abstract class pntFormElement extends JPanel {

	BorderLayout borderLayout1 = new BorderLayout(4, 0);
	FlowLayout flowLayout1 = new FlowLayout(FlowLayout.LEFT, 2, 0);
	JPanel jWest = new JPanel();
	JPanel jEast = new JPanel();
	JCheckBox cbIncluded = new JCheckBox("incl");
	JCheckBox cbParameter = new JCheckBox("para");
	JCheckBox cbMandatory = new JCheckBox("mandatory");
	JLabel jLabel = new JLabel();
	JTextField jName = new JTextField(10);
	JTextField jComment = new JTextField(10);
	String dataType = "CharSequence";

	public pntFormElement() {
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		jWest.setLayout(flowLayout1);
		jEast.setLayout(flowLayout1);
		cbIncluded.setToolTipText("Send this control with the request");
		cbParameter.setToolTipText("Make this control a parameter of the robot");
		jLabel.setPreferredSize(new Dimension(75, 20));
		jName.setEditable(false);
		jComment.setToolTipText("Comment on the parameter");
		jWest.add(cbIncluded, null);
		jWest.add(cbParameter, null);
		jWest.add(jLabel, null);
		jWest.add(jName, null);
		jEast.add(cbMandatory, null);
		jEast.add(jComment, null);
		this.add(jWest, BorderLayout.WEST);
		this.add(jEast, BorderLayout.SOUTH);
	}

	/** Sets the value shown in the editor */
	public abstract void setValue(String value);
	/** @return the value in the editor */
	public abstract String getValue();

	/** Shows the control's name and value */
	public void setEntry(String name, String value) {
		setId(name);
		setValue(value);
	}
	/** Sets the name of the control */
	public void setId(String id) {
		jName.setText(id);
	}
	/** @return the name of the control, as edited */
	public String getId() {
		return jName.getText();
	}
	/** Sets the label shown before the name, usually the control's type */
	public void setLabel(String label) {
		jLabel.setText(label);
	}
	/** Lets the user edit the name */
	public void setNameEditable(boolean editable) {
		jName.setEditable(editable);
	}
	public void setParameter(boolean parameter) {
		cbParameter.setSelected(parameter);
	}
	public boolean isParameter() {
		return cbParameter.isSelected();
	}
	public void setIncluded(boolean included) {
		cbIncluded.setSelected(included);
	}
	public boolean isIncluded() {
		return cbIncluded.isSelected();
	}
	public boolean isMandatory() {
		return cbMandatory.isSelected();
	}
	/** @return the parameter's definition: name, data type, comment, and the value as default */
	public dField getDataDefinition() {
		return new dField(getId(), dataType, jComment.getText(), getValue());
	}
}
