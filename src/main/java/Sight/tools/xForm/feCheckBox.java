package Sight.tools.xForm;

import javax.swing.JCheckBox;

/**
 * Form element of a checkbox or radio button: its value and whether it is checked.
 */
public class feCheckBox extends feInput {

	JCheckBox cbChecked = new JCheckBox("checked");

	/** @param checked whether the box starts checked */
	public feCheckBox(boolean checked) {
		cbChecked.setSelected(checked);
		jWest.add(cbChecked, null);
	}

	/** @return whether the box is checked, so that its value is sent */
	public boolean isChecked() {
		return cbChecked.isSelected();
	}
}
