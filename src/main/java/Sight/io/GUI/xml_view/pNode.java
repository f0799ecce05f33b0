package Sight.io.GUI.xml_view;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * One element type of the structure that Structure builds: each child element name appears once
 * under its parent type, with all the attribute and text values met for it.
 */
class pNode
{
	/** The structure node the traversal is at; push moves it down, pop back up. */
	static pNode st;
	String header;
	List childs = new ArrayList();
	/** Attribute name to argument. */
	Map args = new LinkedHashMap();
	/** The node holding the text values (in its text), or null while none was met. */
	pNode text_node;
	argument text;
	pNode parent;
	/** Pushes of nodes that add nothing (document, comments, blank text), undone by pop. */
	int hold = 0;

	/**
	 * Enters n below this node and makes that entry st: an element enters the child of its
	 * name (made when new) and records its attributes; text is recorded in text_node.
	 */
	void push(Node n)
	{
		short t = n.getNodeType();
		boolean isText = t == Node.TEXT_NODE || t == Node.CDATA_SECTION_NODE;
		if (isText && n.getNodeValue().trim().length() > 0)
		{
			if (text_node == null)
			{
				text_node = new pNode();
				text_node.header = "#text";
				text_node.text = new argument(null);
				text_node.parent = this;
			}
			text_node.text.add(n.getNodeValue().trim());
			st = text_node;
		}
		else if (t == Node.ELEMENT_NODE)
		{
			pNode c = null;
			for (Iterator i = childs.iterator(); c == null && i.hasNext(); )
			{
				pNode p = (pNode)i.next();
				if (p.header.equals(n.getNodeName())) c = p;
			}
			if (c == null)
			{
				c = new pNode();
				c.header = n.getNodeName();
				c.parent = this;
				childs.add(c);
			}
			NamedNodeMap a = n.getAttributes();
			for (int i = 0; i < a.getLength(); i++)
			{
				String name = a.item(i).getNodeName();
				if (!c.args.containsKey(name)) c.args.put(name, new argument(name));
				((argument)c.args.get(name)).add(a.item(i).getNodeValue());
			}
			st = c;
		}
		else hold++;
	}

	/** Undoes the last push made at this node. */
	void pop()
	{
		if (hold > 0) hold--;
		else st = parent;
	}
}
