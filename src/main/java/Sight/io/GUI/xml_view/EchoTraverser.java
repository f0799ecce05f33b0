package Sight.io.GUI.xml_view;

import org.w3c.dom.Node;

/**
   Walks the tree recursively and lets the Echo render
   every node matching its filter (or the chosen ancestor).
**/
class EchoTraverser {
  private final Echo echo;

  private final int parents;
  
  EchoTraverser(Echo echo, int parents) {
    this.echo = echo;
    this.parents = parents;
  }
  
  void traverse(Node n, int depth) {
    for (Node node = n.getFirstChild(); node != null; node = node.getNextSibling()) {
      try {
        // A null local name throws here; the node is skipped, but its subtree is still traversed
        // below.
        if (
          node.getNodeName().equalsIgnoreCase(echo.filter) || 
          node.getLocalName().equalsIgnoreCase(echo.filter)
        ) { 
    
          // Every match starts again from the root, so each one becomes a top-level entry.
          echo.stack.clear();
          echo.stack.push(echo.out.root);
          // find the right parent to "echo", if any were passed:
          Node np = node;
          for (int k=0; k<parents; k++){
            // Asking for more levels than exist leaves np null, and nothing is echoed.
            if ((np=np.getParentNode())==null) break;
          }
          
          // echo whatever was found there:
          if (np!=null) echo.echo(np);    
          
        }
      } catch (Exception e) {
        // nothing
      }
      // Matches are descended too, so nested matches are echoed again.
      traverse(node, depth+1);
    }
  }    
}
