/*
 * Tests frmTables on pages whose data table sits inside a layout table under a Results heading. It
 * checks the cells shown, the field count, the note for a sample without a table and the robot's
 * report. robot, shared with frmPlainTest, serves the unseen page at /new and gives the frame a
 * form with that URL. It then adds the samples, clicks the first item of the second menu on the
 * event thread, and compiles, loads and runs the generated robot.
 */
package Sight.tools.xTable;

import static org.junit.jupiter.api.Assertions.*;

import Sight.Generators.Form;
import Sight.tools.xCreator.frmResponseAnalysisFrame;
import Sight.tools.xForm.fControls.Control;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.*;
import javax.swing.*;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.Test;
import testkit.Fixture;

public class frmTablesTest {
    /**
     * The data table is nested in an outer table and followed by a footer table; only its Name and
     * Age rows are expected.
     */
    static String page(String rows) {
        return "<html><table><tr><td>menu</td><td><h2>Results</h2><TABLE border=1><tr><th>Name</th><th>Age</th></tr>"
            + rows + "</TABLE></td></tr></table><table><tr><td>foot</td></tr></table></html>";
    }

    /** Adds the samples, creates the robot for a page served at /new, and answers its report. */
    public static String robot(frmResponseAnalysisFrame f, String name, String unseen, String... samples) throws Exception {
        Fixture.logFolder();
        String url = Fixture.serve("/new", (ex, q, body) -> unseen);
        Path out = Files.createTempDirectory("robot");
        Form form = new Form();
        form.Add(new Control("connect", "connect:url", url + "/new"));
        form.agentName = name;
        form.outputFolder = out + File.separator;
        f.setFormProvider(() -> form);
        SwingUtilities.invokeAndWait(() -> {
            for (String s : samples) f.addSample(s, null);
            // The samples are added and the menu item clicked in one event-thread task, so the
            // robot is written before compiling starts.
            f.getJMenuBar().getMenu(1).getItem(0).doClick();
        });
        File src = new File(out.toFile(), name + ".java");
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-d", out.toString(),
                "-cp", System.getProperty("java.class.path"), src.getPath()));
        try (URLClassLoader l = new URLClassLoader(new URL[] {out.toUri().toURL()}, frmTablesTest.class.getClassLoader())) {
            Class<?> c = l.loadClass(name);
            Object r = c.getMethod("go", Object.class).invoke(c.getField("Public").get(null), c.getMethod("getDefaultRequest").invoke(null));
            // Answers the report at level 2, which the callers compare as a whole string.
            return ((Sight.Result) r).getReport(2);
        }
    }

    @Test
    void twoSamplesShowTheCellsAndTheRobotReadsANewPage() throws Exception {
        frmTables f = new frmTables();
        // One unseen row lacks a closing </td>, and &amp; must decode to &.
        String report = robot(f, "TableRobot", page("<tr><td>Zoe</td><td>7</tr><tr><td>Max &amp; Co</td><td>70</td></tr>"),
                page("<tr><td>Ann</td><td>31</td></tr><tr><td><b>Bob</b></td><td align=right>42</td></tr>"),
                page("<tr><td>Cy</td><td>5</td></tr>"), "<p>no rows here</p>");
        JTable t = (JTable) ((JScrollPane) f.jSamples.getComponentAt(0)).getViewport().getView();
        // <b>Bob</b> and the aligned cell come back as plain "Bob" and "42".
        assertEquals("Bob", t.getValueAt(1, 0));
        assertEquals("42", t.getValueAt(1, 1));
        assertEquals(2, f.jFields.getComponentCount());
        // Two table samples give 2 + 1 = 3 records; the third sample has no table and adds none.
        assertTrue(f.jMessage.getText().startsWith("3 records of 2 fields in 2 of 3 samples."), f.jMessage.getText());
        assertTrue(f.jMessage.getText().contains("Sample 3 has no table."));
        assertEquals(" Name: Zoe  Age: 7 <br> Name: Max & Co  Age: 70 <br>", report);
        f.dispose();
    }
}
