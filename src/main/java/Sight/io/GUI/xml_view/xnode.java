package Sight.io.GUI.xml_view;

import javax.swing.JComponent;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * The user object of one line of the viewer's tree: the DOM node shown, its name (text), its
 * value in blue, and the kind of line (diType, an XMLRenderer constant); or a component a
 * custom Renderer made for the node.
 */
class xnode
{
	/** The node shown; after withChild, the deepest node folded in. */
	Node node;
	String text;
	String blue;
	int diType;
	/** The component of a custom Renderer, or null. */
	JComponent c;
	/** The number of lines Echo puts under this one; a single one is folded in. */
	int nchilds;

	xnode(Node n, JComponent _c)
	{
		node = n;
		c = _c;
	}

	xnode(Node n, String _text, int type)
	{
		this(n, _text, type, null);
	}

	xnode(Node n, String _text, int type, String _blue)
	{
		node = n;
		text = _text;
		diType = type;
		blue = _blue;
		nchilds = count(n);
	}

	/** Folds the single child n into this line: an element joins the name, text the value. */
	void withChild(Node n)
	{
		node = n;
		nchilds = count(n);
		if (n.getNodeType() != Node.ELEMENT_NODE)
		{
			String v = "\"" + n.getNodeValue().replace('\n', ' ').trim() + "\"";
			blue = blue == null ? v : blue + " " + v;
			return;
		}
		if (blue != null) text = text + " " + blue;
		blue = null;
		text = text + " / " + n.getNodeName();
	}

	/** Lines Echo makes below n: one per attribute when there are several, one per child. */
	static int count(Node n)
	{
		NamedNodeMap a = n.getAttributes();
		int k = a != null && a.getLength() > 1 ? a.getLength() : 0;
		for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
			if (c.getNodeType() != Node.TEXT_NODE || c.getNodeValue().trim().length() > 0) k++;
		return k;
	}

	public String toString()
	{
		if (c instanceof javax.swing.JLabel) return ((javax.swing.JLabel)c).getText();
		return (text + (blue == null ? "" : " " + blue)).trim();
	}
}
