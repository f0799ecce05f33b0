/*
 * Generates the source of a wrapper agent from the settings of a frmWrapper window. create_robot
 * reads that window's form and check boxes, fills the shared template context with declarations,
 * the result record, the request submission part, the report method and flags, then renders and
 * stores the code. The write methods emit text through openSection, p and closeSection, so a
 * section's lines are printed between its open and close. The wrapper field is set first in
 * create_robot and is read by writeResultDataStructure, the flag steps, getTemplateName and
 * getPanelContainingFields.
 */
package Sight.tools.xWrapper;

import Sight.Generators.Form;
import Sight.tools.xCreator.Field;

public class rMaker extends Sight.tools.xCreator.robot_maker
{

	/**
	 * Builds three return statements under case labels. A field appears at every level from its
	 * reportLimit up: 0 in all three, 1 in case 1 and default, 2 only in default, and anything
	 * above 2 in none.
	 */
	public void writeReportGenerator()
	{
		openSection("report_for_record",14);
		StringBuffer reportCase0=new StringBuffer();
		StringBuffer reportCase1=new StringBuffer();
		StringBuffer reportDefault=new StringBuffer();

		Field[] fa=getFieldArray();
		for(int i=0;i<fa.length;i++)
		{
			Field f=fa[i];
			// put on report 0
			if(f.reportLimit<=0) addReport(reportCase0,f);
			if(f.reportLimit<=1) addReport(reportCase1,f);
			if(f.reportLimit<=2) addReport(reportDefault,f,f.comment);
		}
		// The leading empty literal makes each expression a String concatenation and yields ""
		// when no field qualifies. Example: one field price with reportLimit 1 and comment Price
		// gives case 0: return ""; then case 1: return ""+r.price+" "; and default: return ""+"
		// Price: "+r.price+" ";.
		p("case 0:  return \"\""+reportCase0+";");
		p("case 1:  return \"\""+reportCase1+";");
		p("default: return \"\""+reportDefault+";");

		closeSection();
	}

	public void writeResultDataStructure()
	{
		openSection("record",8);
		Field[] fa=getFieldArray();
		for(int i=0;i<fa.length;i++)
		{
			Field f=fa[i];
			// Only a non-empty comment becomes a doc comment above the declaration.
			if(f.comment!=null && f.comment.length()>0) p("/** "+f.comment+" */");
			p("public "+f.pn.getDeclarationString(f.name)+";");
		}
		closeSection();
		// datastructures
		context.put("Result_dds",new Sight.dds.Records(!wrapper.cbSingle.isSelected(),fa));
		writeFillRecord();
	}

	public void _writeRequestDataStructure()
	{
		openSection("request_dir",8);
		Field[] fa=getFieldArray(wrapper.jRequestFields);
		for(int i=0;i<fa.length;i++)
		{
			Field f=fa[i];
			if(f.comment!=null && f.comment.length()>0) p("/** "+f.comment+" */");
			p("public "+f.pn.getDeclarationString(f.name)+";");
		}
		closeSection();

		context.put("Request_dds",new Sight.dds.Records(true,fa));
		writeFillRecord();
	}

	public String create_robot(Object c)
	{
		context.put("baseClass","Sight.Agents.Prototypes.Wrapper");
		// The cast throws ClassCastException when c is not a frmWrapper, and it must come before
		// the write steps that read wrapper.
		wrapper=(frmWrapper)c;
		Form form=wrapper.getForm();

		writeDeclarations(form);

		context.put("masterURL",form.get("connect:master"));
		context.put("Description",form.Description);

		writeResultDataStructure();

		writeRequestSubmissionPart(form);

		writeReportGenerator();

		writeConstructor(form);

		context.put("addGo",Boolean.TRUE);

		context.put("single",new Boolean(wrapper.cbSingle.isSelected()));
		context.put("no_caching",new Boolean(!wrapper.cbCache.isSelected()));
		// With cbNoFast cleared the template gets ", Fast" for its implements text, otherwise an
		// empty string.
		if(!wrapper.cbNoFast.isSelected()) context.put("implements",", Fast"); else context.put("implements","");

		String result=getGeneratedCode();
		store(result,form);
		return result;
	}

	/**
	 * Emits nothing for the pre-scan step.
	 */
	public void writePreScan(Form form)
	{
	}

	public void addReport(StringBuffer buffer,Field f)
	{
		buffer.append("+r."+f.name+"+\" \"");
	}
	public void addReport(StringBuffer buffer,Field f,String comment)
	{
		// Only the default case labels values. A null comment gives the empty label, as a blank one.
		buffer.append("+\" "+(comment==null ? "" : comment)+": \"+r."+f.name+"+\" \"");
	}

	//-------------------------------------------------------------------------
	public String getTemplateName()
	{
		// A null form selects the result template, any form the manual one.
		if(wrapper.getForm()==null) return "Agent_result.jt"; else return "Agent_manual.jt";
	}
	public java.awt.Container getPanelContainingFields()
	{
		return wrapper.jResponseFields;
	}
	private frmWrapper wrapper;
}
