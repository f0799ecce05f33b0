package Sight.io.GUI.xml_view;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

/**
 * The cell renderer of the viewer's tree: a TreeCell with the name and the blue value of the
 * xnode, or the component a custom Renderer made for it.
 */
class XMLRenderer implements TreeCellRenderer
{
	/** Kinds of lines (xnode.diType): element, comment, attribute, element with its attribute,
	    element with its text. */
	static final int NODE = 0, COMMENT = 1, ATTR = 2, NuA = 3, NuT = 4;
	static final Color selected = new Color(200, 215, 240);
	TreeCell cell = new TreeCell();

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
		boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		Object o = ((DefaultMutableTreeNode)value).getUserObject();
		if (!(o instanceof xnode)) return cell;
		xnode x = (xnode)o;
		JComponent c = x.c != null ? x.c : cell;
		c.setOpaque(true);
		c.setBackground(sel ? selected : Color.white);
		if (x.c != null) return c;
		cell.L1.setText(x.diType == COMMENT ? "<!-- " + x.text + " -->" : x.text);
		cell.L1.setForeground(x.diType == COMMENT ? Color.gray : Color.black);
		cell.L2.setText(x.blue == null ? "" : x.blue);
		cell.L2.setForeground(x.diType == NuT ? new Color(128, 0, 0) : Color.blue);
		return cell;
	}
}
