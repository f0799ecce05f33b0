/*
 * Holds the value in a two-row, line-wrapping text area, wrapped in a scroll pane at
 * BorderLayout.CENTER.
 */
package Sight.tools.xForm;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Form element with a value of several lines.
 */
public class feTextArea extends pntFormElement {

	JTextArea jValue = new JTextArea(2, 16);
	JScrollPane jScroll = new JScrollPane(jValue);

	public feTextArea() {
		jValue.setLineWrap(true);
		this.add(jScroll, BorderLayout.CENTER);
	}

	public void setValue(String value) {
		jValue.setText(value);
		// Putting the caret at the start makes a long value show from its first line.
		jValue.setCaretPosition(0);
	}
	public String getValue() {
		return jValue.getText();
	}
}
