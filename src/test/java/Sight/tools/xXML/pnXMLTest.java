/*
 * Drives the XML panel of a fresh frmXML window and checks its samples, generated XSLT, fields,
 * error display, file I/O and the robot it creates. Every Swing call goes through ui, which runs a
 * block with invokeAndWait and wraps checked exceptions so they surface as a test failure. open
 * gives each test a new window after pointing the log folder at a temporary directory, and close
 * disposes it. The helpers reach into the panel's sample tabs and field list. wizard builds an
 * XSLT from the first sample, so a sample must be added before it runs.
 */
package Sight.tools.xXML;

import static org.junit.jupiter.api.Assertions.*;

import Sight.Agents.Agent;
import Sight.Generators.Form;
import Sight.io.GUI.xml_view.XML_view;
import Sight.tools.xCreator.swing.pnField;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import testkit.Fixture;

class pnXMLTest {
    /**
     * Two books: id 1 sits under shop with a title and a price, and id 2 sits directly under
     * catalog with only a title and is the last child. The tests rely on price appearing only in
     * the nested book.
     */
    static final String XML = "<catalog><shop><book id='1'><title>A</title><price>3</price></book></shop>"
        + "<book id='2'><title>B</title></book></catalog>";
    frmXML f;
    pnXML p;

    /**
     * Lets the lambdas passed to ui throw checked exceptions, which Runnable does not allow.
     */
    interface Job { void run() throws Exception; }

    static void ui(Job j) throws Exception {
        // invokeAndWait reports an exception thrown in the block as an InvocationTargetException,
        // so a failure inside the block fails the test instead of being lost on the event thread.
        SwingUtilities.invokeAndWait(() -> { try { j.run(); } catch (Exception e) { throw new RuntimeException(e); } });
    }

    @BeforeEach
    void open() throws Exception { Fixture.logFolder(); ui(() -> { f = new frmXML(); p = f.pnXml; }); }

    @AfterEach
    void close() throws Exception { ui(() -> f.dispose()); }

    /**
     * Assumes tab i of jSamples is a pnSample; any other component makes the cast throw
     * ClassCastException.
     */
    pnSample sample(int i) { return (pnSample) p.jSamples.getComponentAt(i); }

    /**
     * With xml true it returns each field's xml path, otherwise its name, in panel order. Every
     * component must be a pnField that wraps an xmlField.
     */
    List<String> fields(boolean xml) {
        List<String> l = new ArrayList<>();
        for (Component c : p.jFields.getComponents()) {
            xmlField x = (xmlField) ((pnField) c).getField();
            l.add(xml ? x.xml : x.name);
        }
        return l;
    }

    /**
     * Depth-first search in component order that returns the first instance of k, or null. wizard
     * depends on this order to pick the view's first text field and first tree.
     */
    static <T> T find(Container c, Class<T> k) {
        for (Component x : c.getComponents()) {
            if (k.isInstance(x)) return k.cast(x);
            T t = x instanceof Container ? find((Container) x, k) : null;
            if (t != null) return t;
        }
        return null;
    }

    /** Filters the first sample's view by book, takes the root and the sub-path title through the menu, adds @id. */
    void wizard() {
        XML_view v = sample(0).msXML;
        // Typing "book" and then firing the field's action filters the view's tree.
        find(v, JTextField.class).setText("book");
        find(v, JTextField.class).postActionEvent();
        for (String path : new String[] {"/catalog/shop/book", "/catalog/shop/book/title"}) {
            JTree t = find(v, JTree.class);
            // Selects rows one by one until the view reports the wanted path. If no row matches,
            // the loop ends on the last row and the menu item below acts on that selection.
            for (int i = 0; i < t.getRowCount() && !v.getSelectedPath().equals(path); i++) t.setSelectionRow(i);
            (path.endsWith("book") ? p.mnTakeRoot : p.mnTakeSubPath).doClick();
        }
        // "@id" is added directly as a relative sub-path, so no tree selection is needed for it.
        p.xslWizard.addPath("@id");
        p.xslWizard.bGenerate_actionPerformed(null);
    }

    @Test
    void pasteAndAddThisDocument() throws Exception {
        // The paste button reads the system clipboard, so this test needs a real, non-headless
        // clipboard.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(XML), null);
        ui(() -> { p.bPaste_actionPerformed(null); p.bAdd_actionPerformed(null); });
        assertSame(p.getMenu(), f.getJMenuBar());
        assertEquals("Sample 1", p.jSamples.getTitleAt(0));
        assertSame(p.jSamples, p.jTabs.getSelectedComponent());
        assertEquals("catalog", sample(0).msXML.getTree().getFirstChild().getNodeName());
    }

    @Test
    void wizardTransformsEverySampleAndCreatesFields() throws Exception {
        // The second sample changes id 2 to 7, so sample 1's result shows that the transform ran
        // on each sample and not only on the first.
        ui(() -> { f.addSample(XML, null); f.addSample(XML.replace("'2'", "'7'"), null); wizard(); });
        assertTrue(p.jXSLT.getText().contains("select=\"//book\""));
        // Sample 1's expected result comes from the generated "//book" stylesheet.
        org.w3c.dom.Element r = (org.w3c.dom.Element) sample(1).getExpectedResult().getFirstChild();
        assertEquals("result", r.getNodeName());
        // Both books appear, the nested one and the direct child.
        assertEquals(2, r.getElementsByTagName("book").getLength());
        // price is dropped because only title and @id were kept.
        assertEquals(0, r.getElementsByTagName("price").getLength());
        // The last book is the direct child, whose id was changed to 7.
        assertEquals("7", ((org.w3c.dom.Element) r.getLastChild()).getAttribute("id"));
        // An attribute path is joined with "&" ("book&id"), while its field name uses "_"
        // ("book_id").
        assertEquals(List.of("result", "book", "book&id", "title"), fields(true));
        assertEquals(List.of("result", "book", "book_id", "title"), fields(false));
        // Removing fields empties the list, and creating them again rebuilds the same four.
        ui(() -> p.mnRemoveFields_actionPerformed(null));
        assertEquals(0, p.jFields.getComponentCount());
        ui(() -> p.mnCreateFields_actionPerformed(null));
        assertEquals(4, p.jFields.getComponentCount());
    }

    @Test
    void brokenXsltShowsTheErrorTab() throws Exception {
        // A truncated stylesheet makes the test transform fail. The assertions expect the error
        // text to contain "Exception", the error pane to be selected, and the expected result to
        // start at catalog again rather than at result.
        ui(() -> { f.addSample(XML, null); wizard(); p.jXSLT.setText("<xsl:stylesheet"); p.mnTestTransform_actionPerformed(null); });
        assertTrue(sample(0).jErrors.getText().contains("Exception"));
        assertEquals("catalog", sample(0).getExpectedResult().getFirstChild().getNodeName());
        assertSame(sample(0).spErrors, sample(0).jS1.getSelectedComponent());
    }

    @Test
    void xsltSaveAndLoad() throws Exception {
        Path file = Files.createTempFile("xslt", ".xsl");
        // Saving writes the XSLT text to the file set as the file name, unchanged.
        ui(() -> { p.setFileName(file.toString()); p.jXSLT.setText("<a/>"); p.mXSLTSave_actionPerformed(null); });
        assertEquals("<a/>", Files.readString(file));
        // _load reads that file back.
        ui(() -> { p.jXSLT.setText(""); p._load(); });
        // The reloaded text gains a trailing "\n", so loading ends each line it reads with a line
        // break.
        assertEquals("<a/>\n", p.jXSLT.getText());
    }

    @Test
    void deleteCurrentAndAllSamples() throws Exception {
        // Deletes the middle one of three samples. The assertion below expects titles not to be
        // renumbered, so tab 1 is then "Sample 3".
        ui(() -> { for (int i = 0; i < 3; i++) f.addSample(XML, null); p.jSamples.setSelectedIndex(1); p.mnDeleteCurrentSample_actionPerformed(null); });
        assertEquals("Sample 3", p.jSamples.getTitleAt(1));
        ui(() -> p.mnDeleteAllSamples_actionPerformed(null));
        assertEquals(0, p.jSamples.getComponentCount());
    }

    @Test
    void createdRobotReadsAnAnswerItHasNotSeen() throws Exception {
        // The live answer differs from the sample: its root is lib, it has an extra x element, and
        // ids 9 and 8, so the robot must apply its stylesheet to a document it has not seen.
        String url = Fixture.serve("/books", (ex, q, b) ->
            "<lib><book id='9'><title>Z</title><price>1</price></book><x/><book id='8'><title>Y</title></book></lib>");
        Path dir = Files.createTempDirectory("robot");
        Form form = new Form();
        form.agentName = "BookRobot";
        form.outputFolder = dir.toString();
        form.set("connect:url", url + "/books");
        ui(() -> { f.setFormProvider(() -> form); f.addSample(XML, null); wizard();
            p.jXSLT.setText(p.jXSLT.getText().replace("\"//book\"", "\"*/book\"")); p.mnCreate_actionPerformed(null); });
        String cp = System.getProperty("java.class.path");
        // Adds the code locations of classes the generated source refers to, so javac can resolve
        // them.
        for (Class k : new Class[] {Agent.class, XML_view.class, pnXML.class, Sight.tools.xSignature.rMaker.class})
            cp += File.pathSeparator + new File(k.getProtectionDomain().getCodeSource().getLocation().toURI());
        // Without -d, javac writes BookRobot.class next to the source in dir, where the loader
        // below looks for it. An exit code of 0 means the compile succeeded.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-cp", cp, dir.resolve("BookRobot.java").toString()));
        // The test's class loader is the parent, so Agent resolves to the same class and the cast
        // below works.
        Class k = new URLClassLoader(new URL[] {dir.toUri().toURL()}, getClass().getClassLoader()).loadClass("BookRobot");
        Object result = ((Agent) k.getMethod("getAvailableAgent").invoke(null)).go(k.getMethod("getDefaultRequest").invoke(null));
        Object[] records = (Object[]) result.getClass().getField("records").get(result);
        // One record per book. Record 1 is the book with id 8 and title Y.
        assertEquals(2, records.length);
        assertEquals("Y", records[1].getClass().getField("title").get(records[1]));
        assertEquals("8", records[1].getClass().getField("book_id").get(records[1]));
    }
}
