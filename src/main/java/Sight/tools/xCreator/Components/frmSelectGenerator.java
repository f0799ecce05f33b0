package Sight.tools.xCreator.Components;

import Sight.tools.xCreator.frmResponseAnalysisFrame;

import java.awt.Dimension;
import java.awt.Toolkit;

/**
 * Shows a generator frame.
 */
public class frmSelectGenerator {
    /** Lays the frame out at its preferred size (at most the screen's), centred, and shows it. */
    public static void Show(frmResponseAnalysisFrame frame) {
        frame.pack();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = frame.getSize();
        frame.setSize(Math.min(size.width, screen.width), Math.min(size.height, screen.height));
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }
}
