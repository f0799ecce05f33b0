/*
 * Tests frmWrapper, which turns a served page or a command line into a generated robot. generate
 * serves /q, which echoes the query inside <pre>, and gives the frame a form whose preScan keeps
 * the <pre> text. It adds two request and two response fields, generates twice and compiles
 * TwoFields.java against the locations of the Sight classes. The tests check the stored and shown
 * source, the saved Java folder, single-record output, records in several-record mode, and the
 * Execute path to frmSelectRobot or to a message.
 */
package Sight.tools.xWrapper;

import static org.junit.jupiter.api.Assertions.*;

import Sight.Agents.Redirectors.preScan;
import Sight.Generators.Form;
import Sight.tools.xForm.fControls.Control;
import Sight.tools.xForm.feInput;

import java.awt.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import javax.swing.*;
import javax.swing.text.JTextComponent;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import testkit.Fixture;

class frmWrapperTest {
    /**
     * Direct children first, then each child's descendants, recursively.
     */
    static java.util.List<Component> all(Container c) {
        java.util.List<Component> l = new ArrayList<>(Arrays.asList(c.getComponents()));
        for (Component k : c.getComponents()) if (k instanceof Container) l.addAll(all((Container) k));
        return l;
    }
    static Window window(String cls) {
        // The first showing window whose class has the simple name cls, or null.
        for (Window w : Window.getWindows()) if (w.isShowing() && w.getClass().getSimpleName().equals(cls)) return w;
        return null;
    }
    static void addRequest(frmWrapper w, String name, String value) {
        // addField runs with the request tab selected, and the new feInput is taken as the last
        // component of jRequestFields.
        w.jTabs.setSelectedComponent(w.pnRequestFields);
        w.addField();
        ((feInput) w.jRequestFields.getComponent(w.jRequestFields.getComponentCount() - 1)).setEntry(name, value);
    }

    /** Generates TwoFields with two request and two response fields (twice), stores and compiles it. */
    static Class<?> generate(boolean single, Path out) throws Exception {
        // The page holds the raw query, a tab and "second", then a newline and "third".
        String url = Fixture.serve("/q", (ex, q, b) -> "<html><pre>" + q + "\tsecond\nthird\n</pre></html>");
        Form f = new Form();
        f.Add(new Control("connect", "connect:url", url + "/q"));
        f.Add(new Control("connect", "connect:action", "get"));
        // The empty Package puts the robot in the default package, so loadClass("TwoFields") finds
        // it.
        f.agentName = "TwoFields"; f.outputFolder = out + "/"; f.Package = "";
        f.preScan = new preScan(); f.preScan.left = "<pre>"; f.preScan.right = "</pre>";
        frmWrapper w = new frmWrapper();
        w.setFormProvider(() -> f);
        SwingUtilities.invokeAndWait(() -> {
            addRequest(w, "-op_0", "alpha");
            addRequest(w, "-op_1", "beta");
            w.jTabs.setSelectedComponent(w.pnResponseFields);
            w.addField(); w.addField();
            w.cbSingle.setSelected(single);
            w.cbNoFast.setSelected(single); // several records: a Fast robot, run in the caller's thread
            w.bGenerate_actionPerformed(null);
            w.bGenerate_actionPerformed(null); // again: the provider's form must not grow
        });
        // Both generations together leave the provider's form at its two connect controls.
        assertEquals(2, f.size());
        Path cls = Files.createTempDirectory("robotClasses");
        // Joins the code-source locations of the listed classes with the path separator; the
        // TreeSet drops repeats when several classes share one jar or folder.
        String cp = String.join(File.pathSeparator, new TreeSet<>(Arrays.asList(Sight.Request.class, Sight.Agents.Agent.class,
            Sight.dds.Records.class, Sight.Structures.AMap.class, preScan.class).stream()
            .map(c -> c.getProtectionDomain().getCodeSource().getLocation().getPath()).toList()));
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", cls.toString(),
            "-cp", cp, out.resolve("TwoFields.java").toString()));
        return new URLClassLoader(new URL[] {cls.toUri().toURL()}, frmWrapperTest.class.getClassLoader()).loadClass("TwoFields");
    }

    @Test
    void generateStoresShowsAndTheRobotRuns() throws Exception {
        Fixture.logFolder();
        Path out = Files.createTempDirectory("robots");
        Class<?> robot = generate(true, out);
        String java = Files.readString(out.resolve("TwoFields.java"));
        // Splitting on the assignment and subtracting one counts its occurrences: exactly one
        // after two generations.
        assertEquals(1, java.split("_op_0 = \"alpha\"").length - 1, java);
        JTextComponent shown = (JTextComponent) all(window("multiEdit")).stream()
            .filter(c -> c instanceof JTextComponent).findFirst().get();
        assertEquals(java, shown.getText());
        // Generating also stores the output folder as the Java folder in Options.
        assertEquals(out + "/", Sight.tools.xCreator.Options.load().getJavaFolder());

        // System.out is swapped for a buffer and restored in finally, so a failing main never
        // leaves it redirected.
        PrintStream old = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(printed, true));
            robot.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
        } finally {
            System.setOut(old);
        }
        // With a single record, field 0 holds the query and field 1 holds all the rest, newline
        // included.
        assertTrue(printed.toString().contains(": -op_0=alpha&-op_1=beta  : second\nthird"), printed.toString());
    }

    @Test
    void severalRecordsAreOneALine() throws Exception {
        Class<?> robot = generate(false, Files.createTempDirectory("robots"));
        Object agent = robot.getMethod("getAvailableAgent").invoke(null);
        Object result = robot.getMethod("go", Object.class).invoke(agent, robot.getMethod("getDefaultRequest").invoke(null));
        Object[] records = (Object[]) result.getClass().getField("records").get(result);
        assertEquals(2, records.length);
        assertEquals("third", records[1].getClass().getField("field_0").get(records[1]));
        assertNull(records[1].getClass().getField("field_1").get(records[1]));
    }

    @Test
    void executeHandsTheOutputToSelectRobot() throws Exception {
        // The command rev reverses each line of the file: request text, giving "dlrow olleh\n" in
        // frmSelectRobot.
        frmWrapper w = new frmWrapper(true);
        w.setFormProvider(Form::new);
        SwingUtilities.invokeAndWait(() -> {
            w.jCommand.setFileName("rev");
            addRequest(w, "file:", "hello world");
            w.bTryCommand_actionPerformed(null);
        });
        // The empty task lets events queued by the try run before frmSelectRobot is looked up.
        SwingUtilities.invokeAndWait(() -> { });
        Window select = window("frmSelectRobot");
        assertTrue(all(select).stream().anyMatch(c -> c instanceof JTextArea
            && ((JTextArea) c).getText().equals("dlrow olleh\n")));
        // Open must close the selection window and show a frmWrapper whose form provider is w.
        SwingUtilities.invokeAndWait(() -> all(select).stream().filter(c -> c instanceof JButton
            && ((JButton) c).getText().equals("Open")).forEach(c -> ((JButton) c).doClick()));
        assertFalse(select.isShowing());
        assertTrue(Arrays.stream(Window.getWindows()).anyMatch(x -> x.isShowing() && x instanceof frmWrapper
            && ((frmWrapper) x).getFormProvider() == w));
        select.dispose();
    }

    @Test
    void emptyCommandLineGivesTheMessage() throws Exception {
        frmWrapper w = new frmWrapper(true);
        w.setFormProvider(Form::new);
        w.jCommand.setFileName(" ");
        // invokeLater, since the modal message box would block an invokeAndWait caller.
        SwingUtilities.invokeLater(() -> w.bTryCommand_actionPerformed(null));
        JOptionPane pane = null;
        for (int i = 0; i < 100 && pane == null; i++) {
            Thread.sleep(50);
            for (Window d : Window.getWindows())
                if (d instanceof JDialog && d.isShowing())
                    for (Component c : all(d)) if (c instanceof JOptionPane) pane = (JOptionPane) c;
        }
        assertEquals("You must enter a command line.", pane.getMessage());
        SwingUtilities.getWindowAncestor(pane).dispose();
        // An empty command opens no frmSelectRobot.
        assertNull(window("frmSelectRobot"));
    }
}
