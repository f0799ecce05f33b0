/*
 * Tests frmWeka, which classifies page texts. Samples are pasted through the Add dialog and
 * labelled in the first column, and Build trains a classifier, shows its evaluation and saves
 * Topic.model. Create writes Topic.java, which the test compiles and runs against a served page.
 * The form field is shared by open and the tests, so a test can add the connect URL before open
 * builds the frame.
 */
package Sight.tools.xWeka;

import static org.junit.jupiter.api.Assertions.*;

import Sight.Generators.Form;
import Sight.tools.xForm.fControls.Control;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.Test;
import testkit.Fixture;

class frmWekaTest {
    static final String[] TEXTS = {"goal match team player scored", "team won the match with a late goal",
        "bank shares market profit rose", "market fell as bank profit dropped"};
    /**
     * JUnit 5 makes a new test instance per test method, so controls added in one test never reach
     * another.
     */
    Form form = new Form();

    /**
     * Sample i is TEXTS[i], so at most four classes can be given; Build runs once every sample is
     * labelled.
     */
    frmWeka open(Path out, String... classes) throws Exception {
        form.agentName = "Topic";
        form.outputFolder = out.toString();
        frmWeka[] f = new frmWeka[1];
        SwingUtilities.invokeAndWait(() -> {
            f[0] = new frmWeka();
            f[0].setFormProvider(() -> form);
        });
        for (int i = 0; i < classes.length; i++) {
            paste(f[0], "<html><b>" + TEXTS[i] + "</b></html>");
            // Row i is the sample just pasted, and column 0 holds its class.
            f[0].samples.setValueAt(classes[i], i, 0);
        }
        SwingUtilities.invokeAndWait(() -> f[0].bBuild_actionPerformed(null));
        return f[0];
    }

    /** Add sample, the text pasted into its dialog, OK; the handler runs off the event thread. */
    static void paste(frmWeka f, String text) throws Exception {
        // The Add handler blocks in a modal dialog, so it runs on its own thread while this loop
        // fills in and confirms the dialog.
        Thread t = new Thread(() -> f.bAdd_actionPerformed(null));
        t.start();
        // Polls every 50 ms, at most 100 times, while the handler lives; join then waits up to
        // five seconds more.
        for (int n = 0; t.isAlive() && n < 100; n++, Thread.sleep(50))
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    SwingUtilities.invokeAndWait(() -> {
                        ((JTextArea) find((JDialog) w, JTextArea.class)).setText(text);
                        ((JOptionPane) find((JDialog) w, JOptionPane.class)).setValue(JOptionPane.OK_OPTION);
                    });
        t.join(5000);
    }

    static Component find(Container c, Class<?> k) {
        for (Component x : c.getComponents()) {
            Component y = k.isInstance(x) ? x : x instanceof Container ? find((Container) x, k) : null;
            if (y != null) return y;
        }
        return null;
    }

    @Test
    void buildShowsTheEvaluationAndSavesTheModel() throws Exception {
        Path out = Files.createTempDirectory("weka");
        frmWeka f = open(out, "sport", "sport", "money", "money");
        assertTrue(f.jEvaluation.getText().startsWith("4-fold cross-validation"), f.jEvaluation.getText());
        assertTrue(f.jEvaluation.getText().contains("Correctly Classified Instances"));
        assertEquals("money", f.samples.getValueAt(2, 0));
        assertTrue(new File(out.toFile(), "Topic.model").isFile());
        // Pasting only whitespace adds no row, so the count stays at four.
        paste(f, " \n");
        assertEquals(4, f.samples.getRowCount());
        f.dispose();
    }

    @Test
    void robotAnswersTheClassOfANewPage() throws Exception {
        Fixture.logFolder();
        String url = Fixture.serve("/news", (ex, q, body) -> "<p>the bank said market profit rose</p>");
        Path out = Files.createTempDirectory("weka");
        form.Add(new Control("connect", "connect:url", url + "/news"));
        frmWeka f = open(out, "sport", "money", "money");
        // Three samples, one of them labelled sport, give an evaluation on the training samples
        // instead of cross-validation.
        assertTrue(f.jEvaluation.getText().startsWith("Evaluation on the training samples"));
        SwingUtilities.invokeAndWait(() -> f.bCreate_actionPerformed(null));
        // Closes every window Create opened before the source is compiled.
        for (Window w : Window.getWindows()) w.dispose();
        File src = new File(out.toFile(), "Topic.java");
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-d", out.toString(),
                "-cp", System.getProperty("java.class.path"), src.getPath()));
        try (URLClassLoader l = new URLClassLoader(new URL[] {out.toUri().toURL()}, getClass().getClassLoader())) {
            Class<?> c = l.loadClass("Topic");
            Object result = c.getMethod("go", Object.class).invoke(c.getField("Public").get(null),
                    c.getMethod("getDefaultRequest").invoke(null));
            // The served text shares bank, market, profit and rose with the money samples, and the
            // level 0 report is the class.
            assertEquals("money", ((Sight.Result) result).getReport(0));
        }
    }

    @Test
    void aSampleWithoutClassIsToldAndNothingIsBuilt() throws Exception {
        Path out = Files.createTempDirectory("weka");
        // Sample 2's class is blank, so Build stops: it selects row 1, leaves model null, and
        // Create then asks for a build.
        frmWeka f = open(out, "sport", " ", "money");
        assertEquals("Sample 2 has no class name: type one in its Class cell.", f.jMessage.getText());
        assertEquals(1, f.jSamples.getSelectedRow());
        assertNull(f.model);
        SwingUtilities.invokeAndWait(() -> f.bCreate_actionPerformed(null));
        assertEquals("Build the classifier first.", f.jMessage.getText());
        f.dispose();
    }
}
