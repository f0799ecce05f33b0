/*
 * A Swing panel for composing an XSLT from one root path plus a list of sub-paths. The root is
 * edited in the top pnLongString, and each Add appends an empty path editor to the vertically
 * flowing panel inside the scroll pane; Clear last and Clear all remove those editors. Generate
 * collects the trimmed path texts into a sorted set and hands them, with the trimmed root, to
 * xslGenerator. When boss is set, the resulting XSLT is put into boss's jXSLT tab, that tab is
 * selected, and a test transform and then field creation are run in that order.
 */
package Sight.tools.xXML;

import Sight.io.GUI.Layouts.vertFlowLayout;
import Sight.tools.xCreator.swing.pnLongString;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class pnXSL_X extends JPanel {
    BorderLayout borderLayout1 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jSubpathes = new JPanel();
    pnLongString lsRoot = new pnLongString();
    JPanel jPanel1 = new JPanel();
    JButton bClear = new JButton();
    JButton bGenerate = new JButton();
    JButton bClearLast = new JButton();
    vertFlowLayout verticalFlowLayout1 = new vertFlowLayout();
    /**
     * While null, Generate still builds the XSLT but shows it nowhere and triggers nothing.
     */
    public pnXML boss = null;
    public pnXSL_X() {
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    void jbInit() throws Exception{
        this.setLayout(borderLayout1);
        // The fixed 200x4000 preferred size is the view size the scroll pane scrolls over, so the
        // path rows can extend down to that height.
        jSubpathes.setPreferredSize(new Dimension(200, 4000));
        jSubpathes.setLayout(verticalFlowLayout1);
        lsRoot.setLabel("Root");
        bClear.setMargin(new Insets(2, 1, 2, 1));
        bClear.setText("Clear all");
        bClear.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                bClear_actionPerformed(e);
            }
        });
        bGenerate.setText("Generate XSLT");
        bGenerate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                bGenerate_actionPerformed(e);
            }
        });
        bClearLast.setText("Clear last");
        bClearLast.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                bClearLast_actionPerformed(e);
            }
        });
        jScrollPane1.setPreferredSize(new Dimension(204, 402));
        // bAdd is declared further down, but instance field initializers run before the
        // constructor body, so the button already exists when jbInit runs.
        bAdd.setText("Add");
        bAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                bAdd_actionPerformed(e);
            }
        });
        jPanel1.add(bAdd, null);
        jPanel1.add(bClearLast, null);
        this.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jSubpathes, null);
        this.add(lsRoot, BorderLayout.NORTH);
        this.add(jPanel1,  BorderLayout.SOUTH);
        jPanel1.add(bClear, null);
        jPanel1.add(bGenerate, null);
    }
    void bClear_actionPerformed(ActionEvent e) {
        jSubpathes.removeAll();
        jSubpathes.repaint(100);
    }
    void bClearLast_actionPerformed(ActionEvent e) {
        try{
            // On an empty panel the index is -1, and the resulting exception is swallowed, so
            // Clear last then does nothing.
            jSubpathes.remove(jSubpathes.getComponentCount()-1);
            jSubpathes.repaint(100);
        } catch(Exception exc) {}
    }

    JButton bAdd = new JButton();

    public void setRoot(String root, int parents, String rootPath) {
        rootPath = rootPath+"/";
        // Only the root name is shown, prefixed with a slash; for example, "items" is shown as
        // "/items".
        lsRoot.setText("/"+root);
    }

    public void addPath(String path) {
        pnLongString s = new pnLongString();
        s.setText(path);
        s.setLabel("Path");
        jSubpathes.add(s);
        // Revalidation makes the layout place the new row; the repaint alone would not.
        jSubpathes.revalidate();
        jSubpathes.repaint(100);
    }

    void bGenerate_actionPerformed(ActionEvent e) {
        // A TreeSet sorts the paths and drops duplicates after trimming, so "a/b" and " a/b "
        // become one entry. Every child is cast to pnLongString because addPath is the only place
        // that adds rows.
        Collection pathes = new TreeSet();
        for(int i=0; i<jSubpathes.getComponentCount(); i++)
            pathes.add( ((pnLongString) jSubpathes.getComponent(i)).getText().trim() );
        xslGenerator g = new xslGenerator();
        g.setRoot(lsRoot.getText().trim());
        g.setPathes(pathes);
        if(boss != null) {
            boss.jXSLT.setText(g.getXSLT());
            boss.jTabs.setSelectedComponent(boss.jXSLT);

            // This runs after jXSLT has been filled, so the test transform uses the XSLT just
            // generated.
            boss.mnTestTransform_actionPerformed(null);
            boss.mnCreateFields_actionPerformed(null);
        }
    }

    void bAdd_actionPerformed(ActionEvent e) {
        // Add appends an empty row for the user to type a path into.
        addPath("");
    }
}
