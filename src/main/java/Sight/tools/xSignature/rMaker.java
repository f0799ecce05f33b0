package Sight.tools.xSignature;

import Sight.Generators.Form;
import Sight.dds.Records;
import Sight.tools.xCreator.Field;
import Sight.tools.xCreator.robot_maker;

import java.awt.Container;
import java.util.Collection;

/**
 * Writes the robot of the signature analyser: a signatureBasedAgent whose constructor sets the
 * multiSignatures of frmSignatures.sig (found first, when the user has not tried them yet).
 */
public class rMaker extends robot_maker {
  private frmSignatures m;

  public String create_robot(Object controlComponent) {
    m = (frmSignatures) controlComponent;
    if (m.sig == null) m.findSignature();
    context.put("baseClass", "Sight.Agents.Prototypes.signatureBasedAgent");
    Form form = m.getForm();
    writeDeclarations(form);
    writeRequestSubmissionPart(form);
    writeResultDataStructure();
    writeReportGenerator();
    writeConstructor(form);
    String s = getGeneratedCode();
    store(s, form);
    return s;
  }

  /** The section record (one public field a record field) and the values Result_dds and fill_record. */
  public void writeResultDataStructure() {
    openSection("record", 8);
    Field[] fields = getFieldArray();
    for (int i = 0; i < fields.length; i++) {
      Field c = fields[i];
      if (c.comment != null && c.comment.length() > 0) p("/** " + c.comment + " */");
      p("public " + c.pn.getDeclarationString(c.name) + ";");
    }
    closeSection();
    context.put("Result_dds", new Records(true, fields));
    writeFillRecord();
  }

  /** The section report_for_record: a field of report limit N shows in the reports of level N and above. */
  public void writeReportGenerator() {
    Field[] fields = getFieldArray();
    StringBuffer[] r = {new StringBuffer(), new StringBuffer(), new StringBuffer()};
    for (int i = 0; i < fields.length; i++)
      for (int level = fields[i].reportLimit; level < 3; level++)
        if (level < 2) addReport(r[level], fields[i]);
        else addReport(r[level], fields[i], fields[i].comment);
    openSection("report_for_record", 14);
    p("case 0:  return \"\"" + r[0] + ";");
    p("case 1:  return \"\"" + r[1] + ";");
    p("default: return \"\"" + r[2] + ";");
    closeSection();
  }

  public void addReport(StringBuffer sb, Field f) { sb.append("+r." + f.name + "+\" \""); }

  public void addReport(StringBuffer sb, Field f, String comment) {
    sb.append("+" + jString(" " + comment + ": ") + "+r." + f.name + "+\" \"");
  }

  /** The section constructor: the statements that set the robot's signatures. */
  public void writeConstructor(Form f) {
    multiSignatures s = m.sig;
    openSection("constructor");
    p("signatures = new multiSignatures();");
    astr("signatures.far_start", s.far_start);
    astr("signatures.top", s.top);
    astr("signatures.bottom", s.bottom);
    arr("signatures.zeroCases", s.zeroCases);
    arr("signatures.errorCases", s.errorCases);
    arr("signatures.requiredStrings", s.requiredStrings);
    if (s.groups != null) p("signatures.groups = " + s.groups.toJava() + ";");
    p("signatures.signatures = new Signature[] {");
    for (int i = 0; s.signatures != null && i < s.signatures.length; i++)
      p("    " + s.signatures[i].toJava() + (i < s.signatures.length - 1 ? "," : ""));
    p("};");
    closeSection();
  }

  public void addImportStatements(Collection imports) {
    super.addImportStatements(imports);
    imports.add("Sight.tools.xSignature.*");
  }

  public Container getPanelContainingFields() { return m.jFields; }
}
