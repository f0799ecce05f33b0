package Sight.tools.xXML;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Walks a DOM tree depth first, attributes included. Subclasses decide in doEnter, for each node
 * met, whether the nodes below it are visited too.
 */
public class XML_traverser
{
  /**
   * A node met during the walk.
   */
  public static class TraversedNode
  {
    private final Node node;

    TraversedNode(Node node)
    {
      this.node=node;
    }

    /**
     * @return the DOM name of the node (#text for text, and so on); for an attribute
     *   element&attribute, the name pnXML gives an attribute field
     */
    public String getName()
    {
      if(node instanceof Attr) return ((Attr)node).getOwnerElement().getNodeName()+"&"+node.getNodeName();
      return node.getNodeName();
    }
  }

  /**
   * Calls doEnter for every attribute and child of node, and goes down into those for which
   * doEnter answers true.
   * @param node where the walk starts; the node itself is not entered
   * @param depth the depth of node; what lies directly below it gets depth+1
   */
  public void traverse(Node node,int depth)
  {
    NamedNodeMap attributes=node.getAttributes();
    for(int i=0;attributes!=null && i<attributes.getLength();i++)
    {
      enter(attributes.item(i),depth+1);
    }
    for(Node n=node.getFirstChild();n!=null;n=n.getNextSibling())
    {
      enter(n,depth+1);
    }
  }

  private void enter(Node n,int depth)
  {
    if(doEnter(new TraversedNode(n))) traverse(n,depth);
  }

  /**
   * Called once for each node met. The base answers true, so the whole tree is visited.
   * @return true to visit what lies below this node too
   */
  protected boolean doEnter(TraversedNode tnode)
  {
    return true;
  }
}
