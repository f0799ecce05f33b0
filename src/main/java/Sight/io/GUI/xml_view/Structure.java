package Sight.io.GUI.xml_view;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Node;

/**
 * Internal class for representing the dynamic structure of the XML.
 * The describing puprose of this functionality is similar to
 * the XML Schema, but GUI outcome is more compact.
 */

class Structure
{
	// The maximal number of alternative parvelets, displayed
	// for the subelement, before cutting.
	public int numberOfAlternatives = 9;
	pNode root;

	public synchronized String analyseDocument(Node Root)
{
	// The limit is copied into a static field, so it applies to every analysis that runs after
	// this one.
	argument.numberOfAlternatives = numberOfAlternatives;
	root = new pNode();
	root.header = "structure";
	// The tree under construction is reached through the static pNode.st, which the traversal
	// below feeds.
	pNode.st = root;

	addPath(Root);
	StringWriter w = new StringWriter(2000);
	w.write("<?xml version=\"1.0\"?>");
	try
	{
		printNodeXML(root, w);
	}
	catch (Exception exc)
	{
		if (exc != null) System.out.println(exc.getMessage());
		exc.printStackTrace();
		// Any failure while writing ends the whole process with status 99.
		System.exit(99);
	}
	return w.toString();
}
void addPath(Node v)
{
new Object() 	{
  	void traverse(Node n) {
		Node node = n.getFirstChild();
  		if (node != null)
  			while (node != null)
  			{
  				// The parent is pushed before each child is visited and popped after, so the stack
  				// holds the ancestor path of the node being traversed.
  				pNode.st.push(n);     				
  				traverse(node);
  				node = node.getNextSibling();
  				pNode.st.pop();
  			}
  		else 
  		{
         		// A leaf gets one push and pop of its own, so every node is pushed at least once.
         		pNode.st.push(n);
         		pNode.st.pop();
  		}
  	}
  }.traverse(v);
}
	void printNode(pNode n) {
		System.out.println(n.header);
		Iterator iter = n.childs.iterator();
		while (iter.hasNext())
			printNode( (pNode) iter.next());
	}

	/**
	 * Writes depth-first: attributes from args, then children, then the text node. A newline
	 * follows only the closing tag.
	 */
	void printNodeXML(pNode n, Writer out) throws IOException {
		out.write("<" + n.header);

		if (n.args != null) {
			Iterator iter = n.args.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				out.write(' ');
				out.write( ( (argument) entry.getValue()).toXML());
			}
		}
		out.write(">");
		if (n.childs != null) {
			Iterator iter2 = n.childs.iterator();
			while (iter2.hasNext())
				printNodeXML( (pNode) iter2.next(), out);
		}
		if (n.text_node!=null)
		out.write( n.text_node.text.toXML());
		out.write("</" + n.header + ">\n");
	}
}
