package Sight.io.GUI.xml_view;

import java.util.Stack;

import javax.swing.JComponent;
import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/*
class Echo
	- is "powerTool" to the Panel: renders the XML-doc
	  onto the JTree.
	
	- hint: If "simplify" is set in Panel,
		then any node() is passed to Attempt.Try()-method.
		And only falls back to this (somewhat duplicated
		code *here* in "Echo".) if there's no valid
		rendering by some Renderer.
*/
class Echo
{
	/**
	 * The top is the tree node that new entries are added under; the bottom is out.root.
	 */
	Stack stack;
	
	XML_view out;
	private final String basicIndent="  ";
	public boolean brief=true;
	
	public Echo(XML_view _out)
	{
		out = _out;
		stack = new Stack();
		stack.push( out.root );
	}
	String filter = null;
	
	// echo only the nodes matching the filter (or their
	// ancestors, "parents" levels up):
	public void echo(Node n, String _filter, int parents)
	{
	  if (_filter == null) {
	    echo(n);
	    return;
	  }
	  
	  // Kept on the Echo because EchoTraverser reads echo.filter.
	  filter = _filter;
	  new EchoTraverser(this, parents).traverse(n,0);
	}
	
	public void echo_Root(Node node)
	{
	  // Reset so this echo does not hang under a node left from an earlier run.
	  stack.clear();
	  stack.push(out.root);
	  echo(node);
	}
	
	//recursively dive down the tree.
	public void echo(Node n)
	{
		if (n==null) return;
		
		if (n.getNodeType()==Node.TEXT_NODE)
		{
			if (n.getNodeValue() == null) return;
			// Whitespace-only text, such as the indentation between tags, is skipped.
			if (n.getNodeValue().trim().length() == 0) return;
		}
		
		// does it want to be simplified -
		if (out.isSimplify())
		{
		    // A custom renderer takes the whole node; its children are not visited.
		    JComponent c= Attempt.Try(n);
		    if (c!=null) 
		    {
		      // that's it...
		      ((DefaultMutableTreeNode)stack.peek()).add
		      (
		        new DefaultMutableTreeNode
		        (
		          new xnode(n,c)
		        )
		      ); return;
		    }    
		}
		
		//------------------------- the brief Version.
		try
		{
			// Any exception here falls through to the general case below.
			if (
				n.getChildNodes().getLength ( ) == 1
				&&
				(
					n.getAttributes() == null
					||
					n.getAttributes().getLength() == 0
				)
				&&
				n.getFirstChild().getNodeName().equals("#text")
			)
			//leaf: a single text child and no attributes.
			{
				leaf(n);
				return;
			}
		}
		catch (Exception e) 
		{
			//ok
		}
		
		//case II: -----------any deeper case:
		push(n);
		
		//get attributes.
		NamedNodeMap attr = n.getAttributes();
		
		if (attr != null)
		{
			// Two or more attributes get a line each; exactly one is folded into the title of the
			// node just pushed.
			if ( attr.getLength() > 1 ) //a line each.
			{
				for (int i_attr = 0; i_attr < attr.getLength(); i_attr++)
				{
					Node iter = attr.item(i_attr);
					attribute(iter);
				}
			}
			else if (attr.getLength() > 0)
			{
				attributesAsTitle(attr); // just one line, for all attributes, as node-title.
			}
		}
				
		Node child = n.getFirstChild();
		if (child != null)
		{
			for ( ; child != null; child = child.getNextSibling())
			{
				//recursive descent:
				echo(child);
			}
		}
		
		// Matches the single entry push() always adds, folded or not.
		pop();
		
	}
	
	void attribute(Node n)
	{
		DefaultMutableTreeNode nt = createAttr(n);
		((DefaultMutableTreeNode)stack.peek()).add(nt);
	} 
	
	// adopt all attr's. to one line, as instructed:
	void attributesAsTitle(NamedNodeMap n)
	{
	  if (n==null) return;
	  // After a fold, the top is the parent, so the attribute goes onto the parent's xnode.
	  xnode xn = (xnode)((DefaultMutableTreeNode)stack.peek()).getUserObject();
	  
	  StringBuffer a=new StringBuffer();
	  for (int i=0; i<n.getLength(); i++)
	  { 
	    xn.diType=XMLRenderer.NuA;
	    // Reached only with one attribute, giving a single "name=value" such as "id=7".
	    a.append(n.item(i).getNodeName()+"="+n.item(i).getNodeValue());
	  }
	  xn.blue=a.toString();
	}
	
	//push new layout-node to current, mark this
	// as new iterator.
	void push(Node n)
	{
	  //if the PARENT has a single child, fold into it.
	  DefaultMutableTreeNode p=(DefaultMutableTreeNode)stack.peek();
	  xnode np=(xnode)p.getUserObject();
	  // A parent with one child absorbs it. The parent is pushed again so the later pop() stays
	  // balanced.
	  if (np!=null && np.nchilds==1)
	  {
	    np.withChild(n);
	    stack.push(p);//the parent again, plugged into the
	    // nodestack.
	  }
	  else
	  {
	    DefaultMutableTreeNode nt = createNode(n);
	    //adopt the iterator.
	    p.add(nt);
	    stack.push(nt);
	  }
	}
	
	//case for leaf.
	void leaf(Node n)
	{
		//sep. factory-method for leafpattern.
		String h = n.getNodeName();

		String h2=
		"\""+
		crText(n.getFirstChild().getNodeValue())+
		"\"";
		
		//no tag. simply set self up as leaf.
		DefaultMutableTreeNode nt = 
		new DefaultMutableTreeNode(new xnode(n, h, XMLRenderer.NuT,h2));
		//NuT-->nameAsText.
		//append new leaf UNDER current (@iterator):
		((DefaultMutableTreeNode)stack.peek()).add(nt);
	}
	
	//Reset to's Parent
	void pop()
	{
		stack.pop();
	}
	
	// factory-methods for nodes. manages special cases,
	// such as text and comment nodes.
	
	public DefaultMutableTreeNode createNode(Node n)
	{
		int dt = XMLRenderer.NODE;
		String h = n.getNodeName();
		
		//show the text itself instead of "#text":
		if (h.equals("#text"))
		{
			h = "\""+crText(n.getNodeValue())+"\"";
		}
		
		//case <node><!-- comment --></node>
		if (h.equals("#comment"))
		{
			dt = XMLRenderer.COMMENT;
			// A comment shows its own text instead of "#comment".
			h = n.getNodeValue();
		}
		return new DefaultMutableTreeNode(new xnode(n, h, dt));
	}
	
	public DefaultMutableTreeNode createAttr(Node n)
	{
		//factory-helper.
		String h =
		n.getNodeName()+
		"="+
		n.getNodeValue();
		
		return new DefaultMutableTreeNode(new xnode(n, "", XMLRenderer.ATTR, h));
	}
	
	//helper. replaces \n by CR_SYMBOL.
	public String crText(String x)
	{
	  // The value must not be null. With the default CR_SYMBOL, "a\nb" becomes "a b".
	  return x.replace('\n', CR_SYMBOL).trim();
	}
	public char CR_SYMBOL = ' ';
	
}
