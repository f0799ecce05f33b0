/*
 * Generates Java source for a second-form agent from a frmXForm, using the Agent_second_form.jt
 * template with secondFormAgent as the base class. The declaration, request, result record, report
 * and constructor sections are written in order, addGo is set to false, and the code is stored and
 * returned. The record gets one public member per field, with its comment turned into a doc
 * comment, and a Records description is placed in the context for the template.
 */
package Sight.tools.xscForm;

import Sight.Generators.Form;
import Sight.dds.Records;
import Sight.tools.xCreator.Field;
import Sight.tools.xCreator.robot_maker;

import java.awt.Container;

public class rMaker extends robot_maker {
      private frmXForm m;
      public void writeReportGenerator()
      {
       openSection("report_for_record", 14);

       StringBuffer r0=new StringBuffer(), r1=new StringBuffer(), r2=new StringBuffer();

       Field[] fields=getFieldArray();
       for(int i=0; i<fields.length; i++)
       {
        Field c=fields[i];
        // reportLimit selects the report levels: a field at 0 appears in every case, one at 1 in
        // case 1 and default, and one at 2 only in default, which also labels each value with its
        // comment.
        if(c.reportLimit<=0) addReport(r0, c);
        if(c.reportLimit<=1) addReport(r1, c);
        if(c.reportLimit<=2) addReport(r2, c, c.comment);
       }
       // For example, field a (limit 0, comment "Name") and field b (limit 2, comment "Price")
       // give `case 0:  return ""+r.a+" ";` and `default: return ""+" Name: "+r.a+" "+" Price:
       // "+r.b+" ";`.
       p("case 0:  return \"\""+r0+";");
       p("case 1:  return \"\""+r1+";");
       p("default: return \"\""+r2+";");

       closeSection();
      }


      public void addReport(StringBuffer b, Field f)
      {
       b.append("+r."+f.name+"+\" \"");
      }


      public void addReport(StringBuffer b, Field f, String comment)
      {
       b.append("+\" "+comment+": \"+r."+f.name+"+\" \"");
      }


      public void writeResultDataStructure()
      {
       openSection("record", 8);

        Field[] fields=getFieldArray();
        for(int i=0; i<fields.length; i++)
        {
         Field c=fields[i];
         if(c.comment!=null && c.comment.length()>0)
             p("/** "+c.comment+" */");
         p("public "+c.pn.getDeclarationString(c.name)+";");
        }

        closeSection();
        // The Records description is built from the same field array and is added after the
        // section is closed, before writeFillRecord runs.
        context.put("Result_dds", new Records(false, fields));
        writeFillRecord();
      }

      public String create_robot(Object controlComponent)
      {
        context.put("baseClass", "Sight.Agents.Prototypes.secondFormAgent");
        m=(frmXForm)controlComponent;

        Form form=m.getForm();

        writeDeclarations(form);
        writeRequestSubmissionPart(form);
        writeResultDataStructure();
        writeReportGenerator();
        writeConstructor(form);

        // Puts FALSE under addGo in the template context before the code is generated.
        context.put("addGo", Boolean.FALSE);

        String s=getGeneratedCode();
        store(s, form);
        return s;
      }

      public String getTemplateName() { return "Agent_second_form.jt"; }

      public Container getPanelContainingFields() { return null; }

}
