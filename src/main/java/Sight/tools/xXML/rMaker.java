/*
 * Generates Java source for an XML-based agent from a pnXML panel. create_robot stores the panel,
 * sets the base class, puts all fields into the template context, writes the declaration, request,
 * result, report, XSLT and constructor sections in a fixed order, and then stores and returns the
 * code. The XSLT section embeds the panel's XSLT text between tags inside a comment block, and the
 * generated getXSLT reads it back at runtime through getXMLFromSelf under the same tag name.
 */
package Sight.tools.xXML;

import Sight.Generators.Form;
import Sight.tools.xCreator.Field;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

public class rMaker extends Sight.tools.xSignature.rMaker
{
     private pnXML m;
     public String create_robot(Object controlComponent)
     {
      // m has to be set before the write methods run, because writeXSLTtransform and
      // getPanelContainingFields read it.
      m=(pnXML)controlComponent;
      context.put("baseClass", "Sight.Agents.Prototypes.xml_based_agent");

      Field[] f=getFieldArray();
      ArrayList all=new ArrayList(f.length);
      for(int i=0; i<f.length; i++)
      {
       all.add(f[i]);
       // Prints the runtime class of each field to the console.
       System.out.println(f[i].getClass().getName());
      }
      context.put("allFields", all);

      form=m.getForm();
      writeDeclarations(form);
      writeRequestSubmissionPart(form);
      writeResultDataStructure();
      writeReportGenerator();
      writeXSLTtransform();
      writeConstructor(form);

      String s=getGeneratedCode();
      store(s, form);
      return s;
     }

     public void writeXSLTtransform()
     {
      // The same tag both marks the embedded block in the generated source and is the key the
      // generated getXSLT looks up.
      String xsltTag="Sight:xml-xsl-insert-1";

      openSection("XSLT");

      String xslt=m.jXSLT.getText().trim();
      // If the XSLT text is blank, only a comment is written, and no getXSLT method is generated.
      if(xslt.length()==0)
      {
       p("/* This robot does not transform the received document. */");
       closeSection();
       return;
      }

      //transformation indeed:
      p("public String getXSLT() {");
      p("   return getXMLFromSelf(\""+xsltTag+"\");");
      p("};");

        //shift:
      int savedIndent=indent;
      // Indentation is set to zero so the embedded XSLT lines are written without leading spaces,
      // and it is restored afterwards.
      indent=0;

      p("// This insert will be loaded runtime:");

      p("/* <"+xsltTag+">");
      // Splits on both CR and LF, so blank lines are dropped. A "*/" (as in select="*/b") would
      // end the comment block, so its slash is written as the character reference &#47;, which
      // the XML parser reads back as "/".
      StringTokenizer st=new StringTokenizer(xslt, "\n\r");
      while(st.hasMoreTokens())
      {
       String s=st.nextToken();
       p(s.replace("*/", "*&#47;"));
      }
      p("</"+xsltTag+"> */");

      indent=savedIndent;

      closeSection();
     }

     public void addImportStatements(Collection x)
     {
         super.addImportStatements(x);
         x.add("org.w3c.dom.*");
         x.add("Sight.io.GUI.xml_view.*");
         x.add("Sight.Agents.Redirectors.*");
     }
     private Form form;

     public String getTemplateName() { return "xml_Agent.jt"; }

     public java.awt.Container getPanelContainingFields() { return m.jFields; }


     /**
      * Writes an empty constructor section.
      */
     public void writeConstructor(Form f)
     {
     	openSection("constructor");
        closeSection();
     }
}
