package Sight.io.GUI.xml_view;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Class TreeCell provides most cells for the KV8XMLTree.
 * The standard cell structure is provided by two JLabels.
 * However, the renderer.getComponent can substitute any cell by
 * suitable custom visual represetation.
 */
public class TreeCell extends JPanel
{ 
  public static Font defaultFont=new Font("Dialog", Font.PLAIN, 12);        	  
  public JLabel L1 = new JLabel();
  public JLabel L2 = new JLabel();
  /**
   * One FlowLayout is shared by every cell and created by the first cell. Changing its gaps
   * changes all cells.
   */
  static FlowLayout flowLayout=null;
  public TreeCell()
  {
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
 
  private void jbInit() throws Exception
  {    
     if (flowLayout==null)
     {
        flowLayout = new FlowLayout();     
        flowLayout.setHgap(5);
        flowLayout.setVgap(0);
     }  
    
   this.L1.setFont(defaultFont);
   this.L2.setFont(defaultFont);
   // The second label is drawn in blue to set it apart from the first.
   this.L2.setForeground(Color.blue);
   this.setLayout(flowLayout);
   // The white background matches the tree's usual background.
   this.setBackground(Color.white);
   this.add(L1, null);
   this.add(L2, null);
   
  }
 
}
