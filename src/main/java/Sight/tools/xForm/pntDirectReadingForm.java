package Sight.tools.xForm;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.JTextArea;

/**
 * The form of a robot that reads one URL without submitting a form: it reads url:prefix, then
 * the value of url:identifier, then url:suffix.
 */
public class pntDirectReadingForm extends pntForm {

	JTextArea jHint = new JTextArea();

	public pntDirectReadingForm() {
		jHint.setBackground(SystemColor.menu);
		jHint.setFont(new Font("Dialog", Font.PLAIN, 10));
		jHint.setEditable(false);
		jHint.setLineWrap(true);
		jHint.setWrapStyleWord(true);
		jHint.setText("No form: the robot reads the URL url:prefix + url:identifier + url:suffix, "
			+"where url:identifier is its parameter. connect:master is the page the links are relative to.");
		this.add(jHint, BorderLayout.NORTH);
	}
}
