package Sight.io.GUI.xml_view;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.w3c.dom.Node;

//******************************************************************

/*
One of the classes, which are "registered" in the class Attempt.
To plug-and-play on your system, just add  "put(new Date())"
into the method assignRenderers of Attempt.
*/
public class Date extends Renderer
{

  public String getNodeName()
  {
    return "Date";
  }
  
  public static Color color = new Color(0, 50, 0);
  public JComponent getComponent(Node R)
  {
    //"seek" its way down to "Date-std":
    Node n = cdir(R, "Date_std/Date-std");
    // Without the Date_std/Date-std path, null lets Echo fall back to the plain rendering.
    if (n==null) return null;
      
    JLabel c = new JLabel();
    c.setForeground(color);
    c.setFont(defaultFont);
    try 
    {
      String y= seek(n, "Date-std_year/#text");
      String m= seek(n, "Date-std_month/#text");
      String d= seek(n, "Date-std_day/#text");
      
      // Year, month and day texts are joined by dots as they stand, with no padding or checking.
      c.setText(y+"."+m+"."+d);
      c.setFont(defaultFont);
	}
	catch (Exception exc)
	{
	  // Any exception while reading the parts makes the renderer decline, so the plain tree is
	  // shown instead.
	  exc.printStackTrace();
	  return null;
	}
  
	return c;
  }
  
    
}
//End of class-----------------------------
