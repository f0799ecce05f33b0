package Sight.tools.xCreator.swing;

import Sight.tools.xCreator.Field;
import Sight.tools.xCreator.codeGenerator;

import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edits one record field: its name, data type, comment and report level; lists the values found
 * for it in the samples.
 */
public class pnField extends JPanel {
    /** The data types a generated robot can fill a field with */
    static final String[] TYPES = {"CharSequence", "String", "int", "long", "double", "boolean"};
    static final String[] LEVELS = {"in reports 0-2", "in reports 1-2", "in report 2", "not reported"};

    FlowLayout flowLayout1 = new FlowLayout(FlowLayout.LEFT, 4, 2);
    JLabel jNum = new JLabel();
    JTextField jName = new JTextField(10);
    JComboBox jType = new JComboBox(TYPES);
    JTextField jComment = new JTextField(12);
    JComboBox jReport = new JComboBox(LEVELS);
    JComboBox jSamples = new JComboBox();
    private Field field;

    public pnField() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setField(new Field());
    }

    private void jbInit() throws Exception {
        setLayout(flowLayout1);
        jName.setToolTipText("Name (a Java name)");
        jType.setToolTipText("Data type");
        jComment.setToolTipText("Comment, also the label in the full report");
        jReport.setToolTipText("Report levels that show the field");
        jSamples.setToolTipText("Values found in the samples");
        add(jNum, null);
        add(jName, null);
        add(jType, null);
        add(jComment, null);
        add(jReport, null);
        add(jSamples, null);
    }

    /** Shows the field; a field without a name is named field_N after its number. */
    public void setField(Field f) {
        field = f;
        f.pn = this;
        if (f.name == null || f.name.trim().length() == 0) f.name = "field_" + f.recNum;
        jNum.setText(f.recNum + ":");
        jName.setText(f.name);
        jType.setSelectedItem(java.util.Arrays.asList(TYPES).contains(f.dataType) ? f.dataType : TYPES[0]);
        jComment.setText(f.comment == null ? "" : f.comment);
        jReport.setSelectedIndex(Math.max(0, Math.min(LEVELS.length - 1, f.reportLimit)));
        jSamples.removeAllItems();
        if (f.sampleValues != null)
            for (int i = 0; i < f.sampleValues.length; i++) jSamples.addItem(f.sampleValues[i]);
    }

    /** @return the field, with what the panel shows written into it (the name made a Java name) */
    public Field getField() {
        field.name = codeGenerator.jNameStat(jName.getText().trim());
        jName.setText(field.name);
        field.dataType = (String) jType.getSelectedItem();
        field.comment = jComment.getText().trim();
        field.reportLimit = jReport.getSelectedIndex();
        return field;
    }

    /** @return the declaration of a variable of the field's data type, as "int name" */
    public String getDeclarationString(String name) { return jType.getSelectedItem() + " " + name; }
}
