package Sight.tools;

import java.awt.Dimension;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Messages for the user of the robot generator.
 */
public class Messages
{
    /**
     * Shows the text in a message dialog, scrollable when it is long. May be called from any
     * thread: the dialog is shown on the event thread and the caller does not wait for it.
     */
    public static void Show(String text)
    {
	final JTextArea area = new JTextArea(text);
	area.setEditable(false);
	area.setLineWrap(true);
	area.setWrapStyleWord(true);
	final JScrollPane scroll = new JScrollPane(area);
	scroll.setPreferredSize(new Dimension(520, 260));
	SwingUtilities.invokeLater(new Runnable()
	    {
		public void run() {
		    JOptionPane.showMessageDialog(null, scroll, "Message", JOptionPane.WARNING_MESSAGE);
		}
	    });
    }
}
