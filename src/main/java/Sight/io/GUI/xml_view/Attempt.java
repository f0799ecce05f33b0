package Sight.io.GUI.xml_view;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

import org.w3c.dom.Node;

/*
try to render an XML-Node with a custom layout;
this class acts as a "factory" for the abstract "Renderer"-class.
The class maintains a HashMap of nodeNames/renderers.
*/
public class Attempt
{
  
  static Map renderers= null;
  
  static void assignRenderers()
  {
    renderers= new HashMap();
    put(new Author());
    put(new Date());
  }
  
  static void put(Renderer r)
  {
    // A renderer with the same node name as an earlier one replaces it.
    renderers.put(r.getNodeName(), r);
  }
  
  public static JComponent Try(Node n)
  {
    // The registry is filled on the first call only; later calls reuse the same map.
    if (renderers==null) assignRenderers();
    
    //which Renderer?
    Renderer r= (Renderer)renderers.get(n.getNodeName());
    // Null means no renderer is registered, so Echo falls back to its plain rendering.
    if (r!=null) return r.getComponent(n);
    else return null;
  }
} 
//End of class-----------------------------
