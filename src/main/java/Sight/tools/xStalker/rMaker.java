/*
 * Generates the Java source of a Stalker-based robot from a finished frmStalker analysis.
 * create_robot stores the frame, writes declarations, request submission, the record structure,
 * the report method and the constructor in that order, and returns the text. writeConstructor and
 * getPanelContainingFields read the stored frame, so create_robot has to set it before they run.
 */
package Sight.tools.xStalker;

import Sight.Generators.Form;
import Sight.dds.Records;
import Sight.tools.xCreator.Field;
import Sight.tools.xCreator.robot_maker;

import java.awt.Container;
import java.util.Collection;

public class rMaker extends robot_maker
{ public void writeRequestSubmissionPart(Form f) { super.writeRequestSubmissionPart(f); } 

/**
 * Builds three report expressions, and a field joins every level at or above its reportLimit. A
 * field with limit 1 appears in case 1 and default but not in case 0, and only default labels it
 * with its comment, e.g. +" Price: "+r.price+" ". A limit above 2 leaves the field out of every
 * level.
 */
public void writeReportGenerator() 
{ Field[] fields = this.getFieldArray();
openSection("report_for_record",14); 
StringBuffer r0 = new StringBuffer(); 
StringBuffer r1 = new StringBuffer(); 
StringBuffer r2 = new StringBuffer(); 
for (int i = 0; i < fields.length; i++) 
{ Field c = fields[i];
if (c.reportLimit <= 0) addReport(r0, c); 
if (c.reportLimit <= 1) addReport(r1, c); 
if (c.reportLimit <= 2) addReport(r2, c, c.comment); 
} p("case 0:  return \"\""+r0+";"); 
p("case 1:  return \"\""+r1+";");
p("default: return \"\""+r2+";");
closeSection(); 
}

public void writeResultDataStructure() 
{ openSection("record",8); 
Field[] fields = this.getFieldArray();
for (int i=0;i<fields.length;i++) { Field c=fields[i]; 
if (c.comment != null && c.comment.length() > 0) p("/** "+ c.comment+" */");
p("public " + c.pn.getDeclarationString(c.name)+";"); }
closeSection(); 

// The record description is put into the context under Result_dds before writeFillRecord runs.
context.put("Result_dds",new Records(true,fields));
writeFillRecord();
}

public java.lang.String create_robot(java.lang.Object controlComponent) 
{ 
  context.put("baseClass","Sight.Agents.Prototypes.signatureBasedAgent");
m = (frmStalker)controlComponent; 
Form form = m.getForm(); 
writeDeclarations(form); 
writeRequestSubmissionPart(form); 
writeResultDataStructure(); 
writeReportGenerator(); 
writeConstructor(form); 
String s = getGeneratedCode(); store(s, form); 
return s;
}

private frmStalker m;
public void addReport(StringBuffer sb, Field f) { sb.append("+r."+f.name+"+\" \""); }
public void addReport(StringBuffer sb, Field f, String comment) { sb.append("+\" "+comment+": \"+r."+f.name+"+\" \""); }

/**
 * Emits code that rebuilds the frame's sig value by value; sig and its groups have to be set, as
 * they are after Analyse.
 */
public void writeConstructor(Form f)
{ openSection("constructor");
p("signatures = new stalkerSignatures();");

astr("signatures.far_start",m.sig.far_start);
astr("signatures.top",      m.sig. top);
astr("signatures.bottom",   m.sig. bottom);

arr("signatures.zeroCases",m.sig.zeroCases);
arr("signatures.errorCases",m.sig.errorCases);
arr("signatures.requiredStrings",m.sig.requiredStrings);
p("signatures.groups = "+ m.sig.groups.toJava()+";");
p("signatures.signatures = ");

arr(m.sig.signatures);
closeSection();
}


public void addImportStatements(Collection imports) 
{ super.addImportStatements(imports); imports.add("Sight.tools.xStalker.*"); imports.add("Sight.Stalker.*"); } 

/**
 * Zero or one signature is written as null, so the generated robot returns each group whole as its
 * only value.
 */
public void arr(Sight.tools.xSignature.Signature[] sigs)
{ if (sigs==null || sigs.length<=1)p("null;");
else { p("new Signature[] {"); 
for (int i=0;i<sigs.length;i++){p(sigs[i].toJava()+(i<sigs.length-1?",":""));} 
p("};"); }
}

public Container getPanelContainingFields() { return m.jFields; }    
}
