/*
 * Tests the frmStalker frame, which learns landmarks from marked sample pages. It also holds page,
 * S1, S2, form and run, which frmSignaturesTest reuses. open adds samples and marks items with the
 * Field buttons. form serves an unseen page and gives the frame a form pointing at it, and run
 * compiles and runs the robot the frame writes. The tests cover finding landmarks, naming a field,
 * trying hand-typed landmarks, removing samples and fields, samples with nothing in common, and
 * the generated robot.
 */
package Sight.tools.xStalker;

import static org.junit.jupiter.api.Assertions.*;

import Sight.Generators.Form;
import Sight.tools.xCreator.frmResponseAnalysisFrame;
import Sight.tools.xCreator.swing.pnField;
import Sight.tools.xForm.fControls.Control;
import java.awt.*;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.*;
import javax.swing.*;
import javax.swing.table.DefaultTableModel;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.Test;
import testkit.Fixture;

public class frmStalkerTest {
    /** A results page with one table row (name, price) for each pair given. */
    public static String page(String... np) {
        StringBuilder b = new StringBuilder("<html><head><title>Results</title></head><body>\n<h1>Results</h1>\n<table>\n");
        // np must hold name, price pairs, an even count, since each row reads np[i] and np[i + 1].
        for (int i = 0; i < np.length; i += 2)
            b.append("<tr><td class=\"n\">" + np[i] + "</td><td class=\"p\">" + np[i + 1] + "</td></tr>\n");
        return b.append("</table>\n<p>End</p></body></html>\n").toString();
    }
    /** Samples: the page, then the items marked Field 1 and Field 2 in turn. */
    public static final String[] S1 = {page("Ann Lee", "12.50", "Bob Ray", "7.10", "Cid Moe", "3.00"), "Ann Lee", "12.50", "Bob Ray", "7.10"},
        S2 = {page("Dan Fox", "1.25", "Eve Kim", "22.00"), "Dan Fox", "1.25", "Eve Kim", "22.00"};

    static xStalkerSamplePanel panel(frmStalker f, int i) { return (xStalkerSamplePanel) f.jSamples.getComponentAt(i); }

    /** Adds the samples and marks their items in the page view with the mark buttons. */
    static frmStalker open(String[]... samples) throws Exception {
        frmStalker f = new frmStalker();
        SwingUtilities.invokeAndWait(() -> {
            for (int s = 0; s < samples.length; s++) {
                f.addSample(samples[s][0], null);
                xStalkerSamplePanel p = panel(f, s);
                for (int i = 1, a = 0; i < samples[s].length; i++) {
                    // select works on document offsets, so items are found in the rendered text
                    // that doc returns, not in the HTML.
                    a = doc(p).indexOf(samples[s][i], a);
                    p.jContent.select(a, a + samples[s][i].length());
                    // Clicks the button labelled "Field 1" for odd i and "Field 2" for even i.
                    for (Component b : p.pnMarks.getComponents())
                        if (((JButton) b).getText().equals("Field " + (2 - i % 2))) ((JButton) b).doClick();
                }
            }
        });
        return f;
    }

    static String doc(xStalkerSamplePanel p) {
        // Rethrows the checked exception unchecked, so callers inside event-thread lambdas need no
        // try.
        try { return p.jContent.getDocument().getText(0, p.jContent.getDocument().getLength()); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    static void analyse(frmStalker f) throws Exception {
        SwingUtilities.invokeAndWait(() -> f.mnFindSignatures_actionPerformed(null));
    }

    /** Waits for a message box, closes it and answers its message. */
    static String message() throws Exception {
        // Polls every 100 ms up to 100 times, and the first component of the dialog's content pane
        // is cast to JOptionPane.
        for (int n = 0; n < 100; n++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()) {
                    Object m = ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage();
                    w.dispose();
                    return String.valueOf(m);
                }
        // fail never returns normally; its generic return type lets it stand as the method's
        // result.
        return fail("no message");
    }

    static String found(frmStalker f, int i) {
        // Rows of sample i's found table as nested lists, for example [[Dan Fox, 1.25], [Eve Kim,
        // 22.00]].
        return ((DefaultTableModel) ((JTable) panel(f, i).tbFound.getViewport().getView()).getModel()).getDataVector().toString();
    }

    @Test
    void findLandmarksShowsThemEveryRecordAndTheFieldValuesThenTestsThem() throws Exception {
        frmStalker f = open(S1, S2);
        analyse(f);
        // The analysis ends with a message box, which is waited for and closed before the results
        // are read.
        assertTrue(message().startsWith("Signatures are computed"));
        assertTrue(f.msSignatures.getText().contains("2 signatures:"), f.msSignatures.getText());
        assertEquals("[[Ann Lee, 12.50], [Bob Ray, 7.10], [Cid Moe, 3.00]]", found(f, 0));
        assertEquals("[[Dan Fox, 1.25], [Eve Kim, 22.00]]", found(f, 1));
        assertEquals("[Ann Lee, Bob Ray, Cid Moe, Dan Fox, Eve Kim]",
                java.util.Arrays.toString(((pnField) f.jFields.getComponent(0)).getField().sampleValues));
        ((JTextField) ((pnField) f.jFields.getComponent(0)).getComponent(1)).setText("who");
        SwingUtilities.invokeAndWait(() -> { f.addSample(page("Gus Pi", "9.99"), null); f.mnTestLandMarks_actionPerformed(null); });
        assertEquals("[[Gus Pi, 9.99]]", found(f, 2));
        assertEquals("who", ((pnField) f.jFields.getComponent(0)).getField().name, "a name the user gave stays");
        f.dispose();
    }

    @Test
    void anErrorPageIsAnErrorNotANullPointer() {
        // Only an error case is set, so a page containing it must fail with Approacher's error
        // exception.
        stalkerSignatures s = new stalkerSignatures();
        s.errorCases = new String[] {"Error"};
        assertThrows(Sight.tools.xCreator.Approacher.ReturnErrorException.class, () -> s.getIds("<p>Error</p>"));
    }

    @Test
    void tryLandmarkShowsEachGroupWhole() throws Exception {
        frmStalker f = open(S2);
        // Hand-typed landmarks around the price cell, so each record holds one value.
        f.jsLeft.setText("<td class=\"p\">");
        f.jsRight.setText("</td>");
        SwingUtilities.invokeAndWait(() -> f.jTrySignatures_actionPerformed(null));
        assertEquals("[[1.25], [22.00]]", found(f, 0));
        f.dispose();
    }

    @Test
    void removeSamplesAndClearFields() throws Exception {
        frmStalker f = open(S1, S2, S1);
        SwingUtilities.invokeAndWait(() -> {
            // Removing tab 1 leaves the second copy of S1 at index 1; mnExtraField adds the single
            // field counted below.
            f.jSamples.setSelectedIndex(1);
            f.mnRemoveCurrent_actionPerformed(null);
            f.mnExtraField_actionPerformed(null);
        });
        assertEquals(2, f.jSamples.getTabCount());
        assertEquals(S1[0], panel(f, 1).jContent.html);
        assertEquals(1, f.jFields.getComponentCount());
        SwingUtilities.invokeAndWait(() -> { f.mnRemoveSamples_actionPerformed(null); f.mnClearFields_actionPerformed(null); });
        // The sum is zero only when both samples and fields are gone.
        assertEquals(0, f.jSamples.getTabCount() + f.jFields.getComponentCount());
        f.dispose();
    }

    @Test
    void nothingCommonGivesTheNoLandmarksMessage() throws Exception {
        // The text around the names differs between the two samples.
        frmStalker f = open(new String[] {"<p>Name: Ann; x</p>", "Ann"}, new String[] {"<p>Who=Bob.</p>", "Bob"});
        analyse(f);
        // Two message boxes come in turn: first the no-landmarks warning, then the completion
        // message.
        assertTrue(message().contains("has no landmarks"));
        assertTrue(message().startsWith("Signatures are computed"));
        assertTrue(f.msSignatures.getText().contains("Signatures are not computed"));
        f.dispose();
    }

    @Test
    void robotFromTheLandmarksAnswersTheRecordsOfAnUnseenPage() throws Exception {
        frmStalker f = open(S1, S2);
        analyse(f);
        message();
        Path out = form(f, "StalkerRobot", page("Gus Pi", "9.99", "Hal Yu", "0.50"));
        SwingUtilities.invokeAndWait(() -> f.mnGenerateJava_actionPerformed(null));
        assertEquals("Gus Pi 9.99 <br>Hal Yu 0.50 <br>", run(out, "StalkerRobot"));
        f.dispose();
    }

    /** Gives the frame a form whose robot, named name, reads the page unseen from a local server. */
    public static Path form(frmResponseAnalysisFrame f, String name, String unseen) throws Exception {
        Fixture.logFolder();
        // Fixture.serve answers a base URL, so the path is appended to reach the handler that
        // returns the unseen page.
        String url = Fixture.serve("/" + name, (ex, q, body) -> unseen) + "/" + name;
        Path out = Files.createTempDirectory("robot");
        Form form = new Form();
        form.Add(new Control("connect", "connect:url", url));
        form.Add(new Control("connect", "connect:action", "get"));
        form.agentName = name;
        // The trailing separator makes the frame write name.java directly in out, where run looks
        // for it.
        form.outputFolder = out + File.separator;
        f.setFormProvider(() -> form);
        return out;
    }

    /** Compiles the robot stored in out and answers the level 0 report of its default request. */
    public static String run(Path out, String name) throws Exception {
        // Compiles against the test class path. The loader's parent is the test's loader, so
        // Sight.Result is the same class on both sides of the cast.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-d", out.toString(),
                "-cp", System.getProperty("java.class.path"), out.resolve(name + ".java").toString()));
        try (URLClassLoader l = new URLClassLoader(new URL[] {out.toUri().toURL()}, frmStalkerTest.class.getClassLoader())) {
            Class<?> c = l.loadClass(name);
            Object request = c.getMethod("getDefaultRequest").invoke(null);
            // Calls go on the robot's static Public instance with the default request and answers
            // the level 0 report.
            return ((Sight.Result) c.getMethod("go", Object.class).invoke(c.getField("Public").get(null), request)).getReport(0);
        }
    }
}
