/*
 * Offers the user the analysers that can take a server response as their first sample, then opens
 * the chosen one. The analyser classes are looked up by name from ANALYSERS, and only those found
 * on the classpath are listed, beside a read-only view of the response text. proceed builds and
 * shows the window on the event thread. On Open, the selected class is created through its
 * no-argument constructor and given the form provider. It is then shown and handed the response
 * with its base, and this window closes.
 */
package Sight.tools.xCreator;

import Sight.Agents.ServerResponse;
import Sight.Generators.formProvider;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Lets the user choose the analyser that takes a response as its first sample.
 */
public class frmSelectRobot extends JFrame {
    /**
     * The analysers offered: title and frmResponseAnalysisFrame class, one line each. A class
     * that is not on the classpath is not offered.
     */
    static final String[][] ANALYSERS = {
        {"Direct result section generator", "Sight.tools.xWrapper.frmWrapper"},
        {"Stalker algorithm (landmarks)", "Sight.tools.xStalker.frmStalker"}, {"Html content analyser (signatures)", "Sight.tools.xSignature.frmSignatures"},
        {"Second form (a response that holds forms)", "Sight.tools.xscForm.frmXForm"},
        {"Table based analyser", "Sight.tools.xTable.frmTables"}, {"Pre-formatted text analyser", "Sight.tools.xPlain.frmPlain"},
        {"WEKA text classifier", "Sight.tools.xWeka.frmWeka"},
        {"XML analyser (XSLT)", "Sight.tools.xXML.frmXML"},
    };

    JPanel contentPane;
    JLabel jLabel1 = new JLabel();
    JList jAnalysers = new JList();
    JTextArea jResponse = new JTextArea();
    JPanel jButtons = new JPanel();
    JButton bOpen = new JButton();
    JButton bCancel = new JButton();
    /**
     * The Class of each analyser found, in the same order as the titles in jAnalysers, so the
     * selected list index picks its class.
     */
    ArrayList classes = new ArrayList();
    ServerResponse response;
    String base;
    formProvider provider;

    /**
     * Shows the choice, on the event thread, for the response.
     * @param base the base URL of the response's relative links
     * @param provider the form provider the chosen analyser gets
     */
    public static void proceed(final ServerResponse response, final String base, final formProvider provider) {
        // invokeLater moves building and showing the window onto the Swing event thread, so
        // proceed may be called from any thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new frmSelectRobot(response, base, provider).setVisible(true);
            }
        });
    }

    frmSelectRobot(ServerResponse response, String base, formProvider provider) {
        this.response = response;
        this.base = base;
        this.provider = provider;
        ArrayList titles = new ArrayList();
        // A missing class skips both its class and its title, which keeps the two lists aligned.
        // For example, if the second of the eight names is missing, list index 1 holds the third
        // entry's class.
        for (int i = 0; i < ANALYSERS.length; i++) {
            try {
                classes.add(Class.forName(ANALYSERS[i][1]));
                titles.add(ANALYSERS[i][0]);
            } catch (ClassNotFoundException exc) {
            }
        }
        jAnalysers.setListData(titles.toArray());
        // With no analyser found, nothing is selected and Open does nothing.
        if (titles.size() > 0) jAnalysers.setSelectedIndex(0);
        // The response text is set before jbInit, which reads its length for the label.
        jResponse.setText(response.data);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        contentPane = (JPanel) getContentPane();
        contentPane.setLayout(new BorderLayout());
        setTitle("Select the analyser");
        setSize(new Dimension(500, 360));
        setLocationRelativeTo(null);
        jLabel1.setText("Analyse the response (" + jResponse.getText().length() + " chars) with:");
        jResponse.setEditable(false);
        bOpen.setText("Open");
        bOpen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                bOpen_actionPerformed(e);
            }
        });
        bCancel.setText("Cancel");
        bCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        jButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));
        jButtons.add(bOpen, null);
        jButtons.add(bCancel, null);
        contentPane.add(jLabel1, BorderLayout.NORTH);
        contentPane.add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(jAnalysers), new JScrollPane(jResponse)), BorderLayout.CENTER);
        contentPane.add(jButtons, BorderLayout.SOUTH);
    }

    /** Opens the selected analyser with the provider and hands it the response. */
    void bOpen_actionPerformed(ActionEvent e) {
        int i = jAnalysers.getSelectedIndex();
        if (i < 0) return;
        try {
            // Creation fails if the class has no accessible no-argument constructor or is not a
            // frmResponseAnalysisFrame. Any such failure is printed, and this window stays open.
            frmResponseAnalysisFrame frame = (frmResponseAnalysisFrame) ((Class) classes.get(i)).getDeclaredConstructor().newInstance();
            frame.setFormProvider(provider);
            frame.setSize(new Dimension(640, 480));
            frame.setLocationRelativeTo(null);
            frame.setVisible(true);
            // The analyser is visible before it gets the sample. This window is disposed only when
            // every step above has succeeded.
            frame.addSample(response, base);
            dispose();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
}
