/*
 * Shows a label at the left and a text field that takes the rest of the width. The label and text
 * setters and the getter pass straight through to those two components.
 */
package Sight.tools.xCreator.swing;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A labelled one-line text.
 */
public class pnLongString extends JPanel {
    JLabel jLabel = new JLabel();
    JTextField jText = new JTextField();
    /**
     * The 4-pixel horizontal gap keeps the label and the field apart.
     */
    BorderLayout borderLayout1 = new BorderLayout(4, 0);

    public pnLongString() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        setLayout(borderLayout1);
        add(jLabel, BorderLayout.WEST);
        add(jText, BorderLayout.CENTER);
    }

    public void setLabel(String label) { jLabel.setText(label); }

    public void setText(String text) { jText.setText(text); }

    public String getText() { return jText.getText(); }
}
