package Sight.tools.xscForm;

import static org.junit.jupiter.api.Assertions.*;

import Sight.Agents.ServerResponse;
import Sight.Generators.Form;
import Sight.tools.xForm.fControls.Control;
import java.awt.*;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import javax.swing.*;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.Test;
import testkit.Fixture;

class frmXFormTest {
    static frmXForm open(String html, String base) throws Exception {
        frmXForm[] f = new frmXForm[1];
        ServerResponse r = new ServerResponse(null, html);
        // A fixed response base, so the tests can tell it apart from the base argument.
        r.base = "http://page/";
        SwingUtilities.invokeAndWait(() -> { f[0] = new frmXForm(); f[0].addSample(r, base); });
        return f[0];
    }

    /** Waits for an open window other than the frmXForm whose text area holds the text. */
    static String answer(String text) throws Exception {
        // 100 tries with a 100 ms sleep after each, about ten seconds in all.
        for (int n = 0; n < 100; n++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (w.isShowing() && !(w instanceof frmXForm)) {
                    String s = text((Container) w);
                    if (s != null && s.contains(text)) { w.dispose(); return s; }
                }
        // fail always throws; the return only satisfies the compiler through fail's generic
        // result.
        return fail("no window shows " + text);
    }

    /**
     * Depth-first; returns the text of the first JTextArea found, or null if there is none.
     */
    static String text(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof JTextArea) return ((JTextArea) k).getText();
            String s = k instanceof Container ? text((Container) k) : null;
            if (s != null) return s;
        }
        return null;
    }

    @Test
    void twoFormsGiveTwoTabsAndTheResponseBase() throws Exception {
        // Two forms give two tabs, and the second is titled "+ form 1". The blank base " " gives
        // way to the response's base.
        frmXForm f = open("<form action=a><input name=x></form><p><form action=b></form>", " ");
        assertEquals(2, f.jTabs.getTabCount());
        assertEquals("+ form 1", f.jTabs.getTitleAt(1));
        assertEquals("http://page/", f.base);
        // A non-blank base argument is kept instead of the response's base.
        assertEquals("http://given/", open("", "http://given/").base);
    }

    @Test
    void sendResolvesTheActionAndHandsTheAnswerOrTheTraceToTheChooser() throws Exception {
        // The page echoes the request body, so the answer shows the posted fields.
        String url = Fixture.serve("/final", (ex, q, body) -> "FINAL " + body);
        frmXForm f = open("<form action='final' method=post><input name=q value=v></form>"
                + "<form action='nohost:x'></form>", null);
        Form first = new Form();
        first.Add(new Control("connect", "connect:master", url + "/search"));
        f.setFormProvider(() -> first);
        // With an empty base, the relative action 'final' has to resolve against the
        // connect:master URL ".../search" to reach /final.
        f.base = "";
        SwingUtilities.invokeAndWait(() -> f.bResubmit_actionPerformed(null));
        // The first form posts q=v.
        assertTrue(answer("FINAL").contains("FINAL q=v"));
        // The second form's action "nohost:x" cannot be opened, so the window shows the exception
        // trace instead of an answer.
        SwingUtilities.invokeAndWait(() -> { f.jTabs.setSelectedIndex(1); f.bResubmit_actionPerformed(null); });
        answer("MalformedURLException");
        f.dispose();
    }

    @Test
    void generatedRobotSubmitsTheSecondForm() throws Exception {
        Fixture.logFolder();
        // The first page answers with a second form: hidden sid=42 and q defaulting to "server".
        // The robot must post sid together with the user's q=abc to /second.
        String url = Fixture.serve("/first", (ex, q, body) -> "<form action='/second' method=post>"
                + "<input type=hidden name=sid value=42><input name=q value=server></form>");
        Fixture.serve("/second", (ex, q, body) -> "FINAL " + body);
        Path out = java.nio.file.Files.createTempDirectory("robot");
        Form form = new Form();
        form.Add(new Control("connect", "connect:url", url + "/first"));
        form.Add(new Control("connect", "connect:action", "get"));
        form.Add(new Control("text", "q", "abc"));
        form.agentName = "SecondRobot";
        // The trailing separator is part of the folder value handed to the generator.
        form.outputFolder = out + File.separator;
        frmXForm f = open("<form></form>", null);
        f.setFormProvider(() -> form);
        SwingUtilities.invokeAndWait(() -> f.bGenerate_actionPerformed(null));
        answer("class SecondRobot");
        File src = new File(out.toFile(), "SecondRobot.java");
        // -d puts SecondRobot.class in out, where the URLClassLoader below looks for it.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-d", out.toString(),
                "-cp", System.getProperty("java.class.path"), src.getPath()));
        try (URLClassLoader l = new URLClassLoader(new URL[] {out.toUri().toURL()}, getClass().getClassLoader())) {
            Class<?> c = l.loadClass("SecondRobot");
            // The robot instance is read from the generated class's static field Public.
            Object robot = c.getField("Public").get(null);
            Object request = c.getMethod("getDefaultRequest").invoke(null);
            Object result = c.getMethod("go", Object.class).invoke(robot, request);
            // The report carries the echoed body, with sid from the hidden field and q from the
            // form, followed by a newline.
            assertEquals("FINAL sid=42&q=abc\n", ((Sight.Result) result).getReport(0));
        }
        f.dispose();
    }
}
