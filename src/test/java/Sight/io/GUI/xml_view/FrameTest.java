/*
 * Drives the XML viewer Frame on the Swing event thread: opening a file through its chooser,
 * reporting a malformed file, loading the built-in example, pasting from the clipboard, showing
 * and hiding the structure view, filtering with parents, toggling auto-simplify and showing the
 * path of a selected node. Trees are compared as text, one node per line, indented by depth.
 * Handlers that block on a modal dialog run on their own thread while the test finds and works the
 * dialog.
 */
package Sight.io.GUI.xml_view;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.awt.datatransfer.StringSelection;
import java.io.*;
import java.nio.file.Files;
import java.util.Enumeration;
import javax.swing.*;
import javax.swing.tree.*;
import org.junit.jupiter.api.*;

class FrameTest {
	Frame f;

	@BeforeEach
	void make() throws Exception {
		// A fresh frame is built on the event thread for each test and disposed after it.
		ui(() -> f = new Frame());
	}

	@AfterEach
	void drop() throws Exception {
		ui(() -> f.dispose());
	}

	static void ui(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** The lines of a view's tree, indented by depth. */
	static String lines(XML_view v) {
		StringBuilder b = new StringBuilder();
		// Walks in preorder and skips the root, so top elements get one space of indent.
		for (Enumeration e = v.root.preorderEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
			if (n != v.root) b.append(" ".repeat(n.getLevel())).append(n.getUserObject()).append('\n');
		}
		return b.toString();
	}

	static JDialog dialog() throws Exception {
		// Polls about 5 s (100 times 50 ms) for any showing JDialog; the sleep sits in the update
		// clause, so the first check is immediate.
		for (int i = 0; i < 100; i++, Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) return (JDialog) w;
		throw new AssertionError("no dialog");
	}

	/**
	 * Depth-first search for the first component of the given class, or null.
	 */
	static <T> T find(Container c, Class<T> k) {
		for (Component x : c.getComponents()) {
			if (k.isInstance(x)) return k.cast(x);
			T t = x instanceof Container ? find((Container) x, k) : null;
			if (t != null) return t;
		}
		return null;
	}

	/** Opens the file through the Open button's chooser; the handler runs off the event thread. */
	Thread open(String xml) throws Exception {
		// A temporary file, deleted when the JVM exits.
		File file = File.createTempFile("view", ".xml");
		file.deleteOnExit();
		Files.writeString(file.toPath(), xml);
		// The handler blocks in its modal chooser, so the caller must join the returned thread
		// before reading the tree.
		Thread t = new Thread(() -> f.jButton1_actionPerformed(null));
		t.start();
		JFileChooser c = find(dialog(), JFileChooser.class);
		// Approving the selection closes the chooser and lets the handler load the file.
		ui(() -> { c.setSelectedFile(file); c.approveSelection(); });
		return t;
	}

	void example() throws Exception {
		ui(() -> f.jExample_actionPerformed(null));
	}

	@Test
	void opensFile() throws Exception {
		open("<a><b x='1'>t</b><c/></a>").join(5000);
		// Attributes show as name=value and text in quotes; empty element c shows only its name.
		assertEquals(" a\n  b x=1 \"t\"\n  c\n", lines(f.xmlView));
	}

	@Test
	void malformedFileIsReported() throws Exception {
		Thread t = open("<a>\n<b></a>");
		JDialog d = dialog();
		assertTrue(find(d, JOptionPane.class).getMessage().toString().startsWith("Line 2, column"));
		// Closing the error message lets the handler thread finish.
		ui(d::dispose);
		t.join(5000);
		assertFalse(t.isAlive());
	}

	@Test
	void example_showsAuthorsAndDates() throws Exception {
		example();
		String s = lines(f.xmlView);
		assertTrue(s.contains("\n Protein-record\n  Protein-record_id db=example \"KV8_1\"\n"), s);
		assertTrue(s.contains("   Pub_authors\n    Doe J.\n    Roe R.A.\n   Pub_date\n    2001.6.14\n"), s);
	}

	@Test
	void pastesClipboard() throws Exception {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("<x><y>1</y></x>"), null);
		ui(() -> f.jPasteButton_actionPerformed(null));
		assertEquals(" x\n  y \"1\"\n", lines(f.xmlView));
	}

	@Test
	void showsStructure() throws Exception {
		example();
		// setSelected fires no action event, so the handler is called directly after it to act
		// like a click.
		ui(() -> { f.jStructure.setSelected(true); f.jStructure_actionPerformed(null); });
		// Turning structure on puts jSplit into the view; turning it off removes it again.
		assertSame(f.xmlView, f.xmlView.jSplit.getParent());
		String s = lines(f.xmlView.structure);
		assertTrue(s.startsWith(" structure / Protein-record\n"), s);
		// Values of the same element from different records are joined with "|".
		assertTrue(s.contains("Name-std_last \"Doe|Roe\"\n"), s);
		ui(() -> { f.jStructure.setSelected(false); f.jStructure_actionPerformed(null); });
		assertNull(f.xmlView.jSplit.getParent());
	}

	@Test
	void structureCutsAlternatives() {
		XML_view v = new XML_view();
		v.showStream(new StringReader("<r><i k='1'>x</i><i k='2'>&lt;y]]&gt;</i><i k='1'>z</i></r>"));
		Structure s = new Structure();
		// With two alternatives, the first two distinct texts are kept and the third becomes
		// "..."; attribute values 1 and 2 are joined, and the text is escaped in the output.
		s.numberOfAlternatives = 2;
		assertEquals("<?xml version=\"1.0\"?><structure><r><i k=\"1|2\">x|&lt;y]]&gt;|...</i>\n</r>\n</structure>\n",
			s.analyseDocument(v.getTree()));
	}

	@Test
	void filtersWithParents() throws Exception {
		example();
		// Filter "date" with one parent level shows each matching node under its parent, with the
		// parents at top level.
		ui(() -> { f.xmlView.jFilter.setText("date"); f.xmlView.jParents.setValue(1); f.xmlView.jApply.doClick(); });
		assertEquals(" Pub_date\n  2001.6.14\n Protein-record_update\n  2003.11.2\n", lines(f.xmlView));
	}

	@Test
	void simplifyOffAndOn() throws Exception {
		example();
		// Without auto-simplify, single-child chains are shown joined by " / " and names stay as
		// raw fields such as Name-std_last, so "Doe J." is absent.
		ui(() -> { f.mncAutoSimplify.setSelected(false); f.mncAutoSimplify_actionPerformed(null); });
		String s = lines(f.xmlView);
		assertTrue(s.contains("    Author / Author_name / Person-id / Person-id_name / Name-std\n     Name-std_last \"Doe\"\n"), s);
		assertFalse(s.contains("Doe J."));
		ui(() -> { f.mncAutoSimplify.setSelected(true); f.mncAutoSimplify_actionPerformed(null); });
		assertTrue(lines(f.xmlView).contains("Doe J."));
	}

	@Test
	void pathOfSelectedNode() throws Exception {
		example();
		assertEquals("/Protein-record/Protein-record_features/Feature/@name", select("name=T1"));
		assertEquals("/Protein-record/Protein-record_pub/Pub", select("Protein-record_pub / Pub"));
	}

	String select(String label) throws Exception {
		// Selects every node with the label; when several match, the last one stays selected.
		for (Enumeration e = f.xmlView.root.preorderEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
			if (label.equals(String.valueOf(n.getUserObject())))
				ui(() -> f.xmlView.jTree.setSelectionPath(new TreePath(n.getPath())));
		}
		// The path field must show what getSelectedPath returns.
		assertEquals(f.xmlView.getSelectedPath(), f.xmlView.jPath.getText());
		return f.xmlView.jPath.getText();
	}
}
