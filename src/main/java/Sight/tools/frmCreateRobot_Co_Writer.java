package Sight.tools;

import Sight.Generators.Form;
import Sight.Generators.formProvider;
import Sight.dds.Records;
import Sight.tools.xCreator.Field;
import Sight.tools.xCreator.robot_maker;

import java.awt.Container;

/**
 * Writes the robot of "Define only request section": a Wrapper robot with the request part of the
 * current form (its parameters, connect settings, submission and preScan) and one record that holds
 * the whole answer text, for the user to write the analysis of it.
 */
public class frmCreateRobot_Co_Writer extends robot_maker
{
    Field[] fields;

    /**
     * @param c the window that provides the form (frmCreateRobot)
     * @return the source, also stored as OUTPUTFOLDER/AGENTNAME.java
     */
    public String create_robot(Object c)
    {
	Form form = ((formProvider)c).getForm();
	Field text = new Field();
	text.name = "text";
	text.dataType = "String";
	text.comment = "The answer, cut by the form's preScan";
	fields = new Field[] {text};
	context.put("baseClass", "Sight.Agents.Prototypes.Wrapper");
	writeDeclarations(form);
	writeResultDataStructure();
	writeRequestSubmissionPart(form);
	writeReportGenerator();
	writeConstructor(form);
	context.put("addGo", Boolean.TRUE);
	context.put("single", Boolean.TRUE);
	String code = getGeneratedCode();
	store(code, form);
	return code;
    }

    public String getTemplateName() { return "Agent_manual.jt"; }

    public Field[] getFieldArray() { return fields; }

    public Container getPanelContainingFields() { return null; }

    public void writeResultDataStructure()
    {
	openSection("record", 8);
	p("/** "+fields[0].comment+" */");
	p("public String text;");
	closeSection();
	context.put("Result_dds", new Records(false, fields));
	writeFillRecord();
    }

    public void writeReportGenerator()
    {
	openSection("report_for_record", 14);
	p("default: return r.text;");
	closeSection();
    }

    public void addReport(StringBuffer buffer, Field f) { buffer.append("+r."+f.name); }

    public void addReport(StringBuffer buffer, Field f, String comment) { addReport(buffer, f); }
}
