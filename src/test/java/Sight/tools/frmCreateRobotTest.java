/*
 * Drives the robot-creation window end to end against local fixture pages: reading a form from a
 * URL and submitting it with its cookie, failure messages for server errors and for marked error
 * or required text, waking and cancelling a retry pause, generating, compiling and running a Java
 * robot, and opening the analyser frames. Swing calls go through invokeAndWait, and background
 * work is awaited by polling the window's state.
 */
package Sight.tools;

import static org.junit.jupiter.api.Assertions.*;

import Sight.Agents.Agent;
import Sight.Generators.Form;
import Sight.io.GUI.frmHTMLBrowser;
import Sight.tools.xCreator.frmResponseAnalysisFrame;
import Sight.tools.xForm.pntForm;
import java.awt.*;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.net.URLClassLoader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;
import javax.swing.*;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import testkit.Fixture;

class frmCreateRobotTest {
    /**
     * Base URL from Fixture, used for both /t13 paths.
     */
    static String base;
    /** Windows stay referenced: a finalized window clears the shared status listener (Pind). */
    static java.util.List<frmCreateRobot> opened = new java.util.ArrayList<>();
    /**
     * A fresh window for each test.
     */
    frmCreateRobot w;

    @BeforeAll
    static void serve() throws Exception {
        Fixture.logFolder();
        // The form page sets cookie sid=42 and posts q and hidden h to the relative action "res".
        Fixture.serve("/t13/form", (ex, q, b) -> {
            ex.getResponseHeaders().add("Set-Cookie", "sid=42; Path=/");
            return "<form action=\"res\" method=\"post\"><input name=q><input type=hidden name=h value=x><input type=submit></form>";
        });
        base = Fixture.serve("/t13/res", (ex, q, b) -> {
            // Reads q from the query, or from the body when there is no query, and URL-decodes it.
            String v = URLDecoder.decode((q != null ? q : b).replaceAll(".*\\bq=([^&]*).*", "$1"), StandardCharsets.UTF_8);
            // Any q containing "bad" answers with the error text used by the error-mark test.
            if (v.contains("bad")) return "ERROR bad input";
            StringBuilder s = new StringBuilder("head BEGIN");
            // Each word becomes <li>word:length</li>, so "ab cde" gives
            // <li>ab:2</li><li>cde:3</li>, followed by the echoed cookie, all between BEGIN and
            // END.
            for (String i : v.trim().split("\\s+")) s.append("<li>" + i + ":" + i.length() + "</li>");
            return s + " cookie=" + ex.getRequestHeaders().getFirst("Cookie") + " END tail";
        });
    }

    @BeforeEach
    void open() throws Exception {
        // The window is built on the event thread.
        opened.add(w = edt(frmCreateRobot::new));
    }

    @AfterAll
    static void close() throws Exception {
        // Disposes every window, including browsers and dialogs the tests opened.
        run(() -> { for (Window x : Window.getWindows()) x.dispose(); });
    }

    /**
     * Runs the callable on the event thread and returns its result; a thrown exception comes back
     * wrapped in ExecutionException.
     */
    static <T> T edt(Callable<T> c) throws Exception {
        FutureTask<T> t = new FutureTask<>(c);
        SwingUtilities.invokeAndWait(t);
        return t.get();
    }

    static void run(Runnable r) throws Exception { SwingUtilities.invokeAndWait(r); }

    static void waitFor(BooleanSupplier b) throws Exception {
        // Checks the condition on the event thread every 100 ms and fails after 150 tries, about
        // 15 s.
        for (int i = 0; !edt(b::getAsBoolean); i++) {
            assertTrue(i < 150, "timed out");
            Thread.sleep(100);
        }
    }

    /**
     * First JTextArea found depth-first, or null.
     */
    static JTextArea area(Container c) {
        for (Component k : c.getComponents()) {
            JTextArea a = k instanceof JTextArea ? (JTextArea) k : k instanceof Container ? area((Container) k) : null;
            if (a != null) return a;
        }
        return null;
    }

    /** The text of the message dialog that shows, which is then closed. */
    static String message() throws Exception {
        String[] t = new String[1];
        // A message dialog is recognised by holding a text area; disposing it lets the run go on.
        waitFor(() -> {
            for (Window d : Window.getWindows())
                if (d instanceof JDialog && d.isShowing() && area((JDialog) d) != null) {
                    t[0] = area((JDialog) d).getText();
                    d.dispose();
                    return true;
                }
            return false;
        });
        return t[0];
    }

    String response(int i) throws Exception {
        // Response tabs hold msEditorPanel pages; i counts tabs from 0.
        return edt(() -> ((jxSight.msEditorPanel) w.pnResponseTabs.getComponentAt(i)).getText());
    }

    @Test
    void readFromUrlThenSubmitWithCookieAndResponseMarks() throws Exception {
        // Reading the form from the URL loads the page into a response tab and its form into
        // pnForms.
        run(() -> { w.jURL.setText(base + "/t13/form"); w.mnFormFromURL_actionPerformed(null); });
        waitFor(() -> w.pnResponseTabs.getComponentCount() == 1);
        assertEquals(base + "/t13/form", w.masterURL);
        pntForm p = edt(() -> (pntForm) w.pnForms.getComponentAt(0));
        Form f = edt(p::getForm);
        // The relative action "res" is resolved against the page URL, and the cookie comes from
        // Set-Cookie.
        assertEquals(base + "/t13/res", f.get("connect:url"));
        assertEquals("sid=42", f.get("connect:cookie"));
        run(() -> {
            f.set("q", "ab cde");
            p.setForm(f);
            w.mnAddResponse_actionPerformed(null);
            jxSight.msEditorPanel m = (jxSight.msEditorPanel) w.pnResponseTabs.getSelectedComponent();
            m.setText("x BEGIN y END");
            m.findSelect("BEGIN", "\u00bb");
            m.findSelect("END", ")");
            w.bSubmitForm_actionPerformed(null);
        });
        // Three tabs: the read page, the added one and the submit result.
        waitFor(() -> w.pnResponseTabs.getComponentCount() == 3);
        assertEquals("<li>ab:2</li><li>cde:3</li> cookie=sid=42 ", response(2));
        waitFor(() -> {
            // Submitting also opens an HTML browser whose title ends with the result URL.
            for (Window b : Window.getWindows())
                if (b instanceof frmHTMLBrowser && b.isShowing() && ((frmHTMLBrowser) b).getTitle().endsWith("/t13/res")) return true;
            return false;
        });
    }

    @Test
    void serverErrorAndErrorMarkGiveTheFailureMessage() throws Exception {
        run(() -> {
            w.jRetry.setText("");
            // With no forms left, the submit uses the URL field directly.
            w.mRemoveAllForms_actionPerformed(null);
            w.jURL.setText(base + "/t13/none");
            w.bSubmitForm_actionPerformed(null);
        });
        String m = message();
        // The message names the request method and URL.
        assertTrue(m.contains("(HTTP request):  GET " + base + "/t13/none"), m);
        assertTrue(m.contains("Server response is not available"), m);
        run(() -> {
            w.mnAddResponse_actionPerformed(null);
            ((jxSight.msEditorPanel) w.pnResponseTabs.getSelectedComponent()).setText("ERROR x");
            ((jxSight.msEditorPanel) w.pnResponseTabs.getSelectedComponent()).findSelect("ERROR", "E");
            w.jURL.setText(base + "/t13/res?q=bad");
            w.bSubmitForm_actionPerformed(null);
        });
        m = message();
        assertTrue(m.contains("Error case found: ERROR") && m.contains("Server response:ERROR bad input"), m);
        run(() -> {
            w.mnAddResponse_actionPerformed(null);
            ((jxSight.msEditorPanel) w.pnResponseTabs.getSelectedComponent()).setText("NEEDED x");
            ((jxSight.msEditorPanel) w.pnResponseTabs.getSelectedComponent()).findSelect("NEEDED", "\u00a7");
            w.jURL.setText(base + "/t13/res?q=ok");
            w.bSubmitForm_actionPerformed(null);
        });
        assertTrue(message().contains("Required text not found: NEEDED"));
        // Submit is enabled again after each failure.
        assertTrue(edt(w.bSubmitForm::isEnabled));
    }

    @Test
    void wakeAndCancelDuringRetryPause() throws Exception {
        // Retry "1" allows two attempts; while paused the status line jTila starts with "Waiting".
        run(() -> { w.jRetry.setText("1"); w.jURL.setText(base + "/t13/none"); w.bSubmitForm_actionPerformed(null); });
        waitFor(() -> w.jTila.getText().startsWith("Waiting"));
        // Wake ends the pause early, so the second attempt fails at once and reports both
        // attempts.
        run(() -> w.bWake_actionPerformed(null));
        assertTrue(message().contains("Failed after 2 attempt(s)"));
        run(() -> w.bSubmitForm_actionPerformed(null));
        waitFor(() -> w.jTila.getText().startsWith("Waiting"));
        // Cancel during the pause ends the run with a "terminated" message and enables submit
        // again.
        run(() -> w.bCancel_actionPerformed(null));
        assertTrue(edt(w.bSubmitForm::isEnabled));
        assertTrue(message().contains("terminated"));
    }

    @Test
    void directReadingRobotOfRequestSectionCompilesAndRuns(@TempDir Path dir) throws Exception {
        run(() -> {
            w.jRobotName.setText("t13bot");
            w.jPackage.setText("p13");
            w.jDescription.setText("Reads t13");
            w.jGenerateTo.setFileName(dir.toString());
            w.b10Y_actionPerformed(null);
            w.mnAddResponse_actionPerformed(null);
            ((jxSight.msEditorPanel) w.pnResponseTabs.getSelectedComponent()).setText("BEGIN");
            ((jxSight.msEditorPanel) w.pnResponseTabs.getSelectedComponent()).findSelect("BEGIN", "\u00a7");
            w.mnJustURL_actionPerformed(null);
            pntForm p = (pntForm) w.pnForms.getSelectedComponent();
            Form f = p.getForm();
            // The robot's URL is url:prefix followed by url_identifier, so NP_1 requests q=NP_1.
            f.set("url:prefix", base + "/t13/res?q=");
            p.setForm(f);
            w.mnJava_actionPerformed(null);
        });
        String code = Files.readString(dir.resolve("t13bot.java"));
        // Package, class name, description and required string from the fields above must appear
        // in the generated source.
        assertTrue(code.startsWith("package p13;") && code.contains("class t13bot") && code.contains("\"Reads t13\"")
            && code.contains("setCacheExpirationTime(400000)") && code.contains("scan.requiredStrings = new String[] {\"BEGIN\"};"), code);
        // Compiles against the code source holding Agent; 0 means success.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.toString(),
            "-cp", Paths.get(Agent.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString(), dir.resolve("t13bot.java").toString()));
        // The loader's parent is the test loader, so Sight classes used by the robot resolve to
        // the same ones.
        Class c = new URLClassLoader(new java.net.URL[] {dir.toUri().toURL()}, getClass().getClassLoader()).loadClass("p13.t13bot");
        Object r = c.getMethod("getDefaultRequest").invoke(null);
        r.getClass().getField("url_identifier").set(r, "NP_1");
        // go runs on the static Public instance; the fixture answers BEGIN<li>NP_1:4</li> for
        // q=NP_1.
        Object res = c.getMethod("go", Object.class).invoke(c.getField("Public").get(null), r);
        assertTrue(res.getClass().getField("text").get(res).toString().contains("BEGIN<li>NP_1:4</li>"));
    }

    @Test
    void analysersResponsesExamplesAndClose() throws Exception {
        run(() -> {
            // Each of these eight items opens a frmResponseAnalysisFrame whose form provider is
            // this window.
            w.mnsStalker_actionPerformed(null); w.mnsTable_actionPerformed(null); w.mnsPre_actionPerformed(null);
            w.mnsSig_actionPerformed(null); w.mnsXML_actionPerformed(null); w.mnWeka_actionPerformed(null);
            w.mnExternal_actionPerformed(null); w.mnResultDataStructureOnly_actionPerformed(null);
        });
        int n = 0;
        for (Window f : Window.getWindows())
            if (f instanceof frmResponseAnalysisFrame && f.isShowing() && ((frmResponseAnalysisFrame) f).getFormProvider() == w) n++;
        assertEquals(8, n);
        // Two added tabs, one deleted: one is left.
        run(() -> { w.mnAddResponse_actionPerformed(null); w.mnAddResponse_actionPerformed(null); w.mnDeleteCurrent_actionPerformed(null); });
        assertEquals(1, (int) edt(w.pnResponseTabs::getComponentCount));
        // After jMenuItem1 the clipboard holds NP_055194.
        run(() -> { w.mnDeleteAll_actionPerformed(null); w.jMenuItem1_actionPerformed(null); });
        assertEquals(0, (int) edt(w.pnResponseTabs::getComponentCount));
        assertEquals("NP_055194", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        // A static frame for close to show; it is reset afterwards so later tests don't see it.
        teamFrame.frame = new JFrame();
        run(() -> w.mnClose_actionPerformed(null));
        assertTrue(teamFrame.frame.isVisible());
        teamFrame.frame.dispose();
        teamFrame.frame = null;
    }
}
