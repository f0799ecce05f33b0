package Sight.tools;

import java.awt.Window;

/**
 * Starts the robot generator alone and holds the window it returns to.
 */
public class teamFrame
{
    /**
     * The window the generator goes back to when it was opened from another one; null when the
     * generator runs alone, and then closing the generator ends the program.
     */
    public static Window frame = null;

    /** Opens the robot generator window, centred on the screen. */
    public static void main(String[] args)
    {
	frmCreateRobot f = new frmCreateRobot();
	f.setLocationRelativeTo(null);
	f.setVisible(true);
    }
}
