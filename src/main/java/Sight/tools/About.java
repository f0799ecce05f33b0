package Sight.tools;

import javax.swing.JOptionPane;

/**
 * The "About" dialog of the robot generator.
 */
public class About
{
    /** Shows what the program is and the Java it runs on. */
    public static void Show()
    {
	JOptionPane.showMessageDialog(null,
	    "Sight robot tools: robot generator.\n"+
	    "Builds robots that query web servers or local programs\n"+
	    "and extract records from their answers.\n\n"+
	    "Java "+System.getProperty("java.version")+", "+System.getProperty("os.name"),
	    "About Sight", JOptionPane.INFORMATION_MESSAGE);
    }
}
