/*
 * Drives frmPlain through frmTablesTest.robot with three samples, the first without a <pre> block.
 * It then checks the shown tables, the status message and the report of the robot generated for an
 * unseen page.
 */
package Sight.tools.xPlain;

import static org.junit.jupiter.api.Assertions.*;

import Sight.tools.xTable.frmTablesTest;
import java.awt.*;
import javax.swing.*;
import org.junit.jupiter.api.Test;

class frmPlainTest {
    static String page(String lines) {
        return "<html><p>Report</p><pre>\nID  NAME     SCORE\n--  ----     -----\n" + lines + "</pre></html>";
    }

    /**
     * Depth-first search for the first JTable under c, or null when there is none.
     */
    static JTable table(Container c) {
        for (Component k : c.getComponents()) {
            JTable t = k instanceof JTable ? (JTable) k : k instanceof Container ? table((Container) k) : null;
            if (t != null) return t;
        }
        return null;
    }

    @Test
    void twoSamplesShowTheColumnsAndTheRobotReadsANewPage() throws Exception {
        frmPlain f = new frmPlain();
        String report = frmTablesTest.robot(f, "PlainRobot", page("9   delta    1.25\n\n10  <b>eps</b>  &lt;1&gt;"),
                "<p>no pre</p>", page("1   alpha    3.5\n2   <a href='x'>beta</a>     4\n"), page("7   gamma    10\n"));
        JTable t = table(f.getContentPane());
        assertEquals(0, t.getRowCount());
        // Table, viewport, scroll pane, then the tabbed pane; tab 1 is the second sample, whose
        // link tag is stripped to "beta".
        t = table((Container) ((JTabbedPane) t.getParent().getParent().getParent()).getComponentAt(1));
        assertEquals("beta", t.getValueAt(1, 1));
        assertEquals(2, t.getRowCount());
        String msg = ((JLabel) f.getContentPane().getComponent(0)).getText();
        assertEquals("3 records of 3 fields in 2 of 3 samples. Sample 1 has no <pre> text.", msg);
        // In the unseen page the blank line adds no record, <b> is stripped and &lt; and &gt; are
        // decoded.
        assertEquals(" : 9  : delta  : 1.25 <br> : 10  : eps  : <1> <br>", report);
        f.dispose();
    }
}
