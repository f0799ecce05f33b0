/*
 * Shows a generated robot's Java source in a Java-highlighting editor and lets the user write it
 * back to the robot's file. launch_form takes the file from robot_maker.getRobotFile for the form.
 * With a null form there is no file: the title and label show no name, and Save is disabled.
 */
package Sight.tools.xCreator.javaEditors;

import Sight.Generators.Form;
import Sight.tools.xCreator.robot_maker;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jxEdit.JEditTextArea;

/**
 * The editor window of a generated robot: its source, which the user may change and save
 * again to the file the generator stored it in.
 */
public class multiEdit extends JFrame {
    JPanel contentPane;
    JEditTextArea jSource = new JEditTextArea();
    JPanel jPanel1 = new JPanel();
    JLabel jFile = new JLabel();
    JButton bSave = new JButton();
    File file;

    /** Opens a window with the source; Save writes it to OUTPUTFOLDER/AGENTNAME.java of the form. */
    public static void launch_form(Form form, String java) {
        new multiEdit(form == null ? null : robot_maker.getRobotFile(form), java).setVisible(true);
    }

    multiEdit(File file, String java) {
        this.file = file;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The text is set after jbInit has chosen the Java style, and the caret goes to 0 so the
        // source opens at its start.
        jSource.setText(java);
        jSource.setCaretPosition(0);
    }

    private void jbInit() throws Exception {
        contentPane = (JPanel) getContentPane();
        contentPane.setLayout(new BorderLayout());
        setTitle("Generated robot" + (file == null ? "" : ": " + file.getName()));
        setSize(new Dimension(700, 520));
        setLocationRelativeTo(null);
        jSource.setSyntaxEditingStyle("text/java");
        jFile.setText(file == null ? "" : file.getAbsolutePath());
        bSave.setText("Save");
        // Save is enabled only when there is a file, so bSave_actionPerformed is never reached
        // with a null file.
        bSave.setEnabled(file != null);
        bSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                bSave_actionPerformed(e);
            }
        });
        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));
        jPanel1.add(bSave, null);
        jPanel1.add(jFile, null);
        contentPane.add(new JScrollPane(jSource), BorderLayout.CENTER);
        contentPane.add(jPanel1, BorderLayout.SOUTH);
    }

    void bSave_actionPerformed(ActionEvent e) {
        try {
            // Writes the whole text as UTF-8, replacing the file's content or creating the file.
            // The folder must already exist. Success or the error message is shown in the label
            // rather than thrown.
            Files.write(file.toPath(), jSource.getText().getBytes("UTF-8"));
            jFile.setText("Saved " + file.getAbsolutePath());
        } catch (Exception exc) {
            jFile.setText("Unable to save: " + exc.getMessage());
        }
    }
}
