package Sight.io.GUI.xml_view;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.w3c.dom.Node;

//******************************************************************

/*
One of the classes, which are "registered" in the class Attempt.
To plug-and-play on your system, just add  "put(new Author())"
into the method assignRenderers of Attempt.
*/
public class Author extends Renderer
{

  public String getNodeName()
  {
    return "Author";
  }
  
  public static Color color = new Color(0, 50, 0);
  
  public JComponent getComponent(Node R)
  {
    //"seek" its way down to "Name-std":
    Node n = cdir(R, "Author_name/Person-id/Person-id_name/Name-std");
    // Without the full Author_name path there is nothing to show; null lets Echo render the node
    // the plain way.
    if (n==null) return null;
      
    JLabel c = new JLabel();
    c.setForeground(color);
    c.setFont(defaultFont);
    try 
    {
      String last = seek(n, "Name-std_last/#text");
      seek(n, "Name-std_first/#text"); 
      String initials = seek(n, "Name-std_initials/#text");
      
      // Label reads last name, one space, then initials.
      c.setText(last+" "+initials);
      
      c.setFont(defaultFont);
	}
	catch (Exception exc)
	{
	  // Any exception while reading the name parts makes the renderer decline, so Echo falls back
	  // to the plain tree.
	  exc.printStackTrace();
	  return null;
	}
  
	return c;
  }
  
    
}
//End of class-----------------------------
