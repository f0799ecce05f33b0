package Sight.io.GUI.xml_view;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.StringTokenizer;

import javax.swing.JComponent;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Method renderer.getComponent generates the visual representation
 * for the tree node. In addition, it implements method for
 * accessing the nodes using string path only (cd dir feature from
 * operating systems).
 * 
 */

public abstract class Renderer {
	public static Font defaultFont = new Font("Dialog", Font.PLAIN, 12);
	/**
	 * Holds the match of the current cdir call between recursive steps, so cdir is not reentrant
	 * on one instance.
	 */
	private transient Node result = null;

	public abstract String getNodeName();

	// Seek string at the specified node
	public String seek(Node root, String path) throws Exception {
		// Segments are split on "/" and each one moves to the first child whose name matches
		// ignoring case. A segment starting with "&" names an attribute of the current node and
		// ends the walk, so "a/b/&id" returns attribute id of the first b under the first a. Any
		// missing step gives null.
		if (root == null)
			return null;
		Node n = root;
		StringTokenizer st = new StringTokenizer(path, "/");
		while (st.hasMoreTokens()) {
			if (n == null)
				return null;
			String next = st.nextToken();
			if (next.startsWith("&"))
				return attributeValue(n, next.substring(1));
			n = cd(n, next);
		}
		if (n == null)
			return null;
		return n.getNodeValue();
	}

	/**
	 * Seek integer at the specified node
	 * throws Exception if cant parse string to integer.
	 */
	public int seekInt(Node root, String path) throws Exception {
		if (root == null)
			throw new Exception(" null root for seek in seekInt");
		int i = -1;
		String s = "unassigned";
		try {
			// "/#text" selects the DOM text child, and its value is trimmed, so "<n> 42 </n>"
			// gives 42. A missing node or a non-number both end in the same parse exception; s
			// stays "unassigned" if seek itself failed.
			s = seek(root, path + "/#text").trim();
			i = Integer.parseInt(s);
		}
		catch (Exception exc) {
			throw new Exception("Cant parse '" + s + "' XML tag '" + path + "'");
		}
		return i;
	}

	private Node cd(Node root, String name) {
		if (root == null)
			return null;
		Node child = root.getFirstChild();
		while (child != null) {
			if (child.getNodeName().equalsIgnoreCase(name)) {
				p("cd " + name + " from " + root.getNodeName() + " ok.");
				return child;
			}
			child = child.getNextSibling();
		}
		p("cd " + name + " from " + root.getNodeName() + " failed.");
		return null;
	}

	/**
	 * Depth-first search that tries every child with a matching name, so "a/b" still finds b under
	 * a second a when the first a has none. Once result is set, all further calls return at once,
	 * so the first complete match wins.
	 */
	private Node cd(Node root, String[] names, int first) {
		if (result != null)
			return result;
		// The end-of-path check comes before the null check, so an exhausted path takes root as
		// the match.
		if (first == names.length) {
			p("bottom");
			result = root;
			return result;
		}
		else
			p("CD " + names[first] + " from " + root.getNodeName());
		if (root == null)
			return null;
		Node child = root.getFirstChild();
		while (child != null) {
			String ch = child.getNodeName();
			if (ch.equalsIgnoreCase(names[first])) {
				cd(child, names, first + 1);
			}
			else
				if (!ch.startsWith("#"))
					p("       not " + child.getNodeName());
			child = child.getNextSibling();
		}
		p("failed");
		return result;
	}

	/**
	 * Unix cd feature.
	 * 
	 * @return node
	 */
	public Node cdir(Node root, String path) {
		if (root == null)
			return null;
		// Cleared so a match from an earlier call is not returned.
		result = null;
		p("cdir " + path + " from " + root.getNodeName());
		StringTokenizer st = new StringTokenizer(path, "/");
		// An empty path gives zero names, and root itself becomes the result.
		int nt = st.countTokens();
		String[] names = new String[nt];
		int index = 0;
		while (st.hasMoreTokens()) {
			names[index++] = st.nextToken();
		}
		cd(root, names, 0);
		return result;
	}

	// Debug output hook, silent by default
	public void p(String Message)
	{
	}

	/**
	 * Unlike a missing node in seek, a missing attribute throws. x must be an element, since other
	 * node types carry no attribute map.
	 */
	private String attributeValue(Node x, String attribute) throws Exception {
		NamedNodeMap atts = x.getAttributes();
		for (int i = 0; i < atts.getLength(); i++) {
			Node att = atts.item(i);
			if (att.getNodeName().equalsIgnoreCase(attribute))
				return att.getNodeValue();
		}
		throw new Exception("Cant get attribute " + attribute);
	}
	/**
	 * This is needed to obtain the height of the cell.
	 */
	public int getHeight(FontMetrics metrics) {
		return metrics.getHeight();
	}

	/**
	 * This is only needed to obtain the approximate height of the cell
	 * for the preliminary layout of the tree, passed to the first tree.
	 */
	public int getHeight() {
		// A fixed estimate, used before any font metrics are available.
		return 20;
	}

	/**
	 * Generate the suitable visual representation for the node,
	 * based on its node name and, where applicable, attribute values.
	 */
	public abstract JComponent getComponent(Node n);
}
