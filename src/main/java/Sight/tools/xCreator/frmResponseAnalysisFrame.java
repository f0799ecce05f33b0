package Sight.tools.xCreator;

import Sight.Agents.ServerResponse;
import Sight.Generators.Form;
import Sight.Generators.formProvider;
import Sight.tools.xCreator.swing.pnField;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;

import javax.swing.JFrame;

/**
 * The analysers' frame: it takes sample responses and reads the form of the robot from its
 * form provider (the main window).
 */
public class frmResponseAnalysisFrame extends JFrame {
    private formProvider provider;
    private String title;

    /** Sets the provider of the form the generated robot submits. */
    public void setFormProvider(formProvider provider) { this.provider = provider; }

    /** @return the provider set, or null */
    public formProvider getFormProvider() { return provider; }

    /** @return the provider's form, or a new Form when there is no provider */
    public Form getForm() { return provider != null ? provider.getForm() : new Form(); }

    /** Takes a sample text; base resolves its relative links. The analysers that take samples override it. */
    public void addSample(CharSequence text, String base) {
    }

    /** Takes a sample response: addSample(response.data, base). */
    public void addSample(ServerResponse response, String base) { addSample(response.data, base); }

    /** Shows the fields found. The analysers that find fields override it. */
    public void setFields(java.util.Collection fields) {
    }

    /** Finds the signatures of the samples. The analysers that find them override it. */
    public void findSignature() {
    }

    /** Shows the wait cursor and disables the menu while the frame works. */
    public void setBusy() {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        if (getJMenuBar() != null) getJMenuBar().setEnabled(false);
    }

    /** Ends what setBusy started. */
    public void restore() {
        setCursor(Cursor.getDefaultCursor());
        if (getJMenuBar() != null) getJMenuBar().setEnabled(true);
    }

    /** Shows the comment after the frame's title. */
    public void setComment(String comment) {
        if (title == null) title = getTitle();
        setTitle(comment == null || comment.length() == 0 ? title : title + " - " + comment);
    }

    /**
     * Writes what the user typed into each field panel (pnField) of this frame into its Field, so
     * that the fields are up to date before an analysis replaces or reuses them.
     */
    public void fillFirstFields() { fill(getContentPane()); }

    private static void fill(Container c) {
        Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++) {
            if (cs[i] instanceof pnField) ((pnField) cs[i]).getField();
            else if (cs[i] instanceof Container) fill((Container) cs[i]);
        }
    }
}
