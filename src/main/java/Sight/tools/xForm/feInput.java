/*
 * Adds a 16-column text field at BorderLayout.CENTER. The field's text is read and written as the
 * element's value.
 */
package Sight.tools.xForm;

import java.awt.BorderLayout;

import javax.swing.JTextField;

/**
 * Form element with a one-line value.
 */
public class feInput extends pntFormElement {

	JTextField jValue = new JTextField(16);

	public feInput() {
		this.add(jValue, BorderLayout.CENTER);
	}

	public void setValue(String value) {
		jValue.setText(value);
	}
	public String getValue() {
		return jValue.getText();
	}
}
