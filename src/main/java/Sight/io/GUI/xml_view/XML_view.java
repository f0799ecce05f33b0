package Sight.io.GUI.xml_view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/**
 * The XML viewer panel: shows a DOM tree in a JTree (through Echo), with a filter toolbar
 * (an element name and a number of parent levels), a path panel with the path of the selected
 * node, and, on demand, the document's structure beside the tree.
 */
public class XML_view extends JPanel {
	/** The invisible top of the JTree; Echo adds the lines under it. */
	DefaultMutableTreeNode root = new DefaultMutableTreeNode();
	DefaultTreeModel model = new DefaultTreeModel(root);
	JTree jTree = new JTree(model);
	JScrollPane jScroll = new JScrollPane(jTree);
	JSplitPane jSplit = new JSplitPane();
	JPanel jFilterBar = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
	JTextField jFilter = new JTextField(12);
	JSpinner jParents = new JSpinner(new SpinnerNumberModel(0, 0, 99, 1));
	JButton jApply = new JButton();
	JPanel jPathPanel = new JPanel(new BorderLayout(5, 0));
	JTextField jPath = new JTextField();
	/** The structure view, made when first shown. */
	XML_view structure;
	Node tree;
	boolean simplify = true;
	boolean autoExpand = true;
	boolean structureVisible = false;

	public XML_view() {
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		setLayout(new BorderLayout());
		jTree.setRootVisible(false);
		jTree.setShowsRootHandles(true);
		jTree.setCellRenderer(new XMLRenderer());
		jTree.setRowHeight(0);
		jTree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				jPath.setText(getSelectedPath());
			}
		});
		ActionListener apply = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fill();
			}
		};
		jFilter.addActionListener(apply);
		jApply.setText("Filter");
		jApply.addActionListener(apply);
		jFilterBar.add(new JLabel("Element"));
		jFilterBar.add(jFilter);
		jFilterBar.add(new JLabel("parent levels"));
		jFilterBar.add(jParents);
		jFilterBar.add(jApply);
		jPath.setEditable(false);
		jPathPanel.add(new JLabel(" Path"), BorderLayout.WEST);
		jPathPanel.add(jPath, BorderLayout.CENTER);
		jSplit.setResizeWeight(0.6);
		add(jFilterBar, BorderLayout.NORTH);
		add(jScroll, BorderLayout.CENTER);
		add(jPathPanel, BorderLayout.SOUTH);
	}

	/** Parses the XML on the stream and shows it; a parse failure throws with its line. */
	public void showStream(InputStream in) {
		show(new InputSource(in));
	}

	/** Parses the XML the reader gives and shows it; a parse failure throws with its line. */
	public void showStream(Reader in) {
		show(new InputSource(in));
	}

	void show(InputSource in) {
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			// A DOCTYPE naming a remote DTD is not fetched.
			f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			setTree(f.newDocumentBuilder().parse(in));
		}
		catch (SAXParseException e) {
			throw new IllegalArgumentException("Line " + e.getLineNumber() + ", column " + e.getColumnNumber() + ": " + e.getMessage(), e);
		}
		catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	/** Shows the XML text on the clipboard; a failure is reported in a dialog. */
	public void paste() {
		try {
			showStream(new StringReader((String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor)));
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(this, "No XML on the clipboard: " + e.getMessage());
		}
	}

	/** The node shown (a Document when parsed here). */
	public Node getTree() {
		return tree;
	}

	/** Shows the node n (a Document shows its children). */
	public void setTree(Node n) {
		tree = n;
		fill();
		showStructure();
	}

	/** Fills the JTree from the tree, through the filter when one is given. */
	void fill() {
		root.removeAllChildren();
		Echo echo = new Echo(this);
		if (tree != null && getFilter().length() > 0)
			echo.echo(tree, getFilter(), getParents());
		else if (tree != null && (tree.getNodeType() == Node.DOCUMENT_NODE || tree.getNodeType() == Node.DOCUMENT_FRAGMENT_NODE)) {
			for (Node c = tree.getFirstChild(); c != null; c = c.getNextSibling())
				if (c.getNodeType() != Node.DOCUMENT_TYPE_NODE) echo.echo_Root(c);
		}
		else if (tree != null)
			echo.echo_Root(tree);
		model.reload();
		jPath.setText("");
		if (autoExpand) expand();
	}

	void expand() {
		for (int i = 0; i < jTree.getRowCount(); i++)
			jTree.expandRow(i);
	}

	void showStructure() {
		if (structureVisible && tree != null)
			structure.showStream(new StringReader(new Structure().analyseDocument(tree)));
	}

	/** The element name of the filter toolbar; "" for none. */
	public String getFilter() {
		return jFilter.getText().trim();
	}

	/** How many levels above each filtered element are shown. */
	public int getParents() {
		return ((Integer) jParents.getValue()).intValue();
	}

	/** The path of the selected node from the document root, as /a/b or /a/b/@attribute; "" for none. */
	public String getSelectedPath() {
		Object o = jTree.getLastSelectedPathComponent();
		if (o == null || !(((DefaultMutableTreeNode) o).getUserObject() instanceof xnode))
			return "";
		String p = "";
		for (Node n = ((xnode) ((DefaultMutableTreeNode) o).getUserObject()).node; n != null; n = n.getParentNode()) {
			if (n.getNodeType() == Node.ATTRIBUTE_NODE) {
				p = "/@" + n.getNodeName();
				n = ((Attr) n).getOwnerElement();
			}
			if (n.getNodeType() == Node.ELEMENT_NODE)
				p = "/" + n.getNodeName() + p;
		}
		return p;
	}

	public boolean isSimplify() {
		return simplify;
	}

	/** Lets custom Renderers (Attempt) show the nodes they know, or not; the tree is shown again. */
	public void setSimplify(boolean on) {
		simplify = on;
		fill();
	}

	public void setFilterVisible(boolean on) {
		jFilterBar.setVisible(on);
	}

	public void setPathVisible(boolean on) {
		jPathPanel.setVisible(on);
	}

	/** Expands the whole tree after each showing (and now, when turned on). */
	public void setAutoExpand(boolean on) {
		autoExpand = on;
		if (on) expand();
	}

	/** Shows or hides the structure of the document beside the tree. */
	public void setStructureVisible(boolean on) {
		structureVisible = on;
		if (on) {
			if (structure == null) {
				structure = new XML_view();
				structure.setSimplify(false);
				structure.setFilterVisible(false);
				structure.setPathVisible(false);
			}
			jSplit.setLeftComponent(jScroll);
			jSplit.setRightComponent(structure);
			add(jSplit, BorderLayout.CENTER);
			showStructure();
		}
		else {
			remove(jSplit);
			add(jScroll, BorderLayout.CENTER);
		}
		revalidate();
		repaint();
	}
}
