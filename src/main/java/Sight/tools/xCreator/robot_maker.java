package Sight.tools.xCreator;

import Sight.Agents.Redirectors.preScan;
import Sight.Generators.Form;
import Sight.Structures.AMap;
import Sight.dds.Records;
import Sight.dds.dField;
import Sight.tools.xCreator.swing.pnField;
import Sight.tools.xForm.fControls.Control;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * Writes the Java source of a robot. The write... methods collect lines in named sections
 * (openSection, p, closeSection); each closed section becomes a String value of the template
 * context under its name. Then getGeneratedCode() fills the template and store() saves it.
 * <p>Sections written here (each line already indented for its place in the template):
 * <ul>
 * <li><code>request_fields</code> (writeDeclarations, indent 8): the fields of the inner class
 *   Request, one per request parameter of the form, initialised with its value.
 * <li><code>request_submission</code> (writeRequestSubmissionPart, indent 8): the body of
 *   go(Object o_request) up to the answer: it declares <code>Request r</code>, puts the
 *   form's connect settings and r's fields into <code>AMap args</code>, reads
 *   <code>ServerResponse response = readContent(args)</code> and leaves the answer, cut by
 *   the form's preScan, in <code>String text</code>.
 * <li><code>fill_record</code> (writeFillRecord, indent 4): the method
 *   <code>static void fillRecord(Result r, String[] values)</code>; value N goes to the field
 *   whose recNum is N, converted to the field's type.
 * <li><code>constructor</code> (writeConstructor, indent 8): the statements of the robot's
 *   constructor (description, master URL, cache time and waiting-time series of the form).
 * <li>the subclasses add <code>record</code> (indent 8, the record fields of Result) and
 *   <code>report_for_record</code> (indent 14, the switch cases of getReportForRecord for the
 *   record <code>r</code>).
 * </ul>
 * Other context values: <code>gen</code> (this maker: <code>$gen.ddsJava($Result_dds)</code>
 * writes a data structure), <code>agentName</code> (the class name), <code>Package</code>
 * ("" for none), <code>Description</code>, <code>imports</code> (sorted names for import
 * lines), <code>Request_dds</code> (Records of the request fields), <code>columns</code> (the
 * number of values a record takes); the subclasses put <code>baseClass</code>,
 * <code>Result_dds</code> and, as they need, <code>single</code>, <code>no_caching</code>,
 * <code>implements</code>, <code>addGo</code>, <code>masterURL</code>.
 */
public abstract class robot_maker extends codeGenerator {
    /** The indent, in spaces, of the lines p() writes. */
    public int indent = 8;
    private String section;
    private StringBuffer lines;

    /** @return the template of signature based robots */
    public String getTemplateName() { return "Agent.jt"; }

    /** Generates, stores and answers the source of the robot that the given frame describes. */
    public abstract String create_robot(Object controlComponent);
    /** @return the panel holding the pnField panels of the record fields, or null */
    public abstract Container getPanelContainingFields();
    public abstract void writeReportGenerator();
    public abstract void writeResultDataStructure();
    public abstract void addReport(StringBuffer buffer, Field f);
    public abstract void addReport(StringBuffer buffer, Field f, String comment);

    /** Starts a section with the lines at the method body's indent (8). */
    public void openSection(String name) { openSection(name, 8); }

    public void openSection(String name, int indent) {
        section = name;
        this.indent = indent;
        lines = new StringBuffer();
    }

    /** Adds a line, indented by the current indent, to the open section. */
    public void p(String line) {
        for (int i = 0; i < indent; i++) lines.append(' ');
        lines.append(line).append('\n');
    }

    /** Puts the open section's text into the context under the section's name. */
    public void closeSection() {
        int n = lines.length();
        context.put(section, n > 0 ? lines.substring(0, n - 1) : "");
    }

    /** @return the fields edited in the pnField panels of getPanelContainingFields() */
    public Field[] getFieldArray() { return getFieldArray(getPanelContainingFields()); }

    /** @return the fields edited in the pnField panels of the container; none for null */
    public Field[] getFieldArray(Container c) {
        ArrayList a = new ArrayList();
        if (c != null) {
            Component[] cs = c.getComponents();
            for (int i = 0; i < cs.length; i++)
                if (cs[i] instanceof pnField) a.add(((pnField) cs[i]).getField());
        }
        return (Field[]) a.toArray(new Field[a.size()]);
    }

    /** Puts the class name, package, description, imports and the request fields. */
    public void writeDeclarations(Form form) {
        context.put("gen", this);
        context.put("agentName", getAgentName(form));
        context.put("Package", form.Package == null ? "" : form.Package.trim());
        context.put("Description", form.Description == null ? "" : form.Description);
        Collection imports = new TreeSet();
        addImportStatements(imports);
        context.put("imports", imports);

        ArrayList dds = new ArrayList();
        openSection("request_fields", 8);
        Map names = getRequestNames(form);
        for (Iterator i = names.keySet().iterator(); i.hasNext();) {
            Control c = (Control) i.next();
            String name = (String) names.get(c);
            String type = getType(c.dataType);
            if (c.comment != null && c.comment.length() > 0) p("/** " + c.comment.replace("*/", "* /") + " */");
            String init = literal(type, c.value);
            p("public " + type + " " + name + (init == null ? "" : " = " + init) + ";");
            dds.add(new dField(name, type, c.comment, c.value == null ? "" : c.value));
        }
        closeSection();
        context.put("Request_dds", new Records(true, (dField[]) dds.toArray(new dField[dds.size()])));
    }

    /**
     * Writes the section request_submission: the request's fields and the form's other
     * arguments (connect settings and fixed values) go into an AMap that the robot reads, and
     * the form's preScan cuts the answer. The preScan is written here whatever writePreScan does.
     */
    public void writeRequestSubmissionPart(Form form) {
        Map names = getRequestNames(form);
        Map byName = new HashMap();
        for (Iterator i = names.keySet().iterator(); i.hasNext();) {
            Control c = (Control) i.next();
            if (!byName.containsKey(c.name)) byName.put(c.name, c);
        }
        openSection("request_submission", 8);
        p("Request r = (Request) o_request;");
        p("AMap args = new AMap();");
        AMap a = form.getArgs();
        for (Iterator i = a.keySet().iterator(); i.hasNext();) {
            String key = (String) i.next();
            Control c = (Control) byName.get(key);
            String value;
            if (c == null) value = jString(a.get(key));
            else if (Character.isLowerCase(getType(c.dataType).charAt(0))) value = "String.valueOf(r." + names.get(c) + ")";
            else value = "r." + names.get(c) + " == null ? \"\" : r." + names.get(c) + ".toString()";
            p("args.put(" + jString(key) + ", " + value + ");");
        }
        p("ServerResponse response = readContent(args);");
        p("String text = response.data;");
        scanLines(form.preScan);
        closeSection();
    }

    /**
     * Writes, into the open section, the statements that build the form's preScan as
     * <code>scan</code> and cut <code>text</code> with it. Nothing when the form has none.
     */
    public void writePreScan(Form form) { scanLines(form.preScan); }

    private void scanLines(preScan s) {
        if (s == null || (s.left == null && s.right == null && s.from == null && s.far_from == null
                && (s.zeroCases == null || s.zeroCases.length == 0) && (s.errorCases == null || s.errorCases.length == 0)
                && (s.requiredStrings == null || s.requiredStrings.length == 0)))
            return;
        p("preScan scan = new preScan();");
        if (s.left != null) astr("scan.left", s.left);
        if (s.right != null) astr("scan.right", s.right);
        if (s.from != null) astr("scan.from", s.from);
        if (s.far_from != null) astr("scan.far_from", s.far_from);
        if (s.zeroCases != null) arr("scan.zeroCases", s.zeroCases);
        if (s.errorCases != null) arr("scan.errorCases", s.errorCases);
        if (s.requiredStrings != null) arr("scan.requiredStrings", s.requiredStrings);
        p("text = scan.apply(text);");
    }

    /** Writes the section fill_record and puts columns, from the fields of getFieldArray(). */
    public void writeFillRecord() {
        Field[] fa = getFieldArray();
        int columns = 0;
        openSection("fill_record", 4);
        p("/** Fills the record r: the value number N goes to the field number N. */");
        p("static void fillRecord(Result r, String[] values) {");
        for (int i = 0; i < fa.length; i++) {
            Field f = fa[i];
            p("    if (values.length > " + f.recNum + ") r." + f.name + " = "
              + parse(getType(f.dataType), "values[" + f.recNum + "]") + ";");
            columns = Math.max(columns, f.recNum + 1);
        }
        p("}");
        closeSection();
        context.put("columns", Integer.valueOf(columns));
    }

    /** Writes the section constructor from the form's description, master URL, cache and retry settings. */
    public void writeConstructor(Form form) {
        openSection("constructor", 8);
        p("setDescription(" + jString(form.Description == null ? "" : form.Description) + ");");
        String master = (String) form.get("connect:master");
        if (master != null) p("setMasterURL(" + jString(master) + ");");
        try {
            if (form.CacheExpirationTime != null)
                p("setCacheExpirationTime(" + Integer.parseInt(form.CacheExpirationTime.trim()) + ");");
        } catch (NumberFormatException exc) {
            System.out.println("Cache expiration time ignored: " + form.CacheExpirationTime);
        }
        if (form.WaitingTimeSeries != null) {
            StringBuffer b = new StringBuffer();
            for (StringTokenizer st = new StringTokenizer(form.WaitingTimeSeries, " ,\t"); st.hasMoreTokens();)
                b.append(b.length() > 0 ? ", " : "").append(Integer.parseInt(st.nextToken()));
            p("try { setWaitingTimeSeries(new int[] {" + b + "}); }");
            p("catch (Sight.Agents.util.FatalAgentException exc) { throw new Error(exc); }");
        }
        closeSection();
    }

    /** Adds the names the generated source imports. */
    public void addImportStatements(Collection imports) {
        imports.add("Sight.Agents.Agent");
        imports.add("Sight.Agents.ServerResponse");
        imports.add("Sight.Agents.Prototypes.*");
        imports.add("Sight.Agents.Redirectors.preScan");
        imports.add("Sight.Agents.util.Pind");
        imports.add("Sight.Structures.AMap");
        imports.add("Sight.dds.*");
    }

    /** Writes <code>name = "value";</code> */
    public void astr(String name, String value) { p(name + " = " + jString(value) + ";"); }

    /** Writes <code>name = new String[] {...};</code>, or <code>name = null;</code> */
    public void arr(String name, String[] values) {
        StringBuffer b = new StringBuffer(name + " = ");
        if (values == null) b.append("null");
        else {
            b.append("new String[] {");
            for (int i = 0; i < values.length; i++) b.append(i > 0 ? ", " : "").append(jString(values[i]));
            b.append('}');
        }
        p(b.append(';').toString());
    }

    /** @return the Java expression that builds the data structure r */
    public String ddsJava(Records r) {
        StringBuffer b = new StringBuffer("new Records(" + r.multiple + ", new dField[] {");
        for (int i = 0; i < r.fields.length; i++) {
            dField f = r.fields[i];
            b.append(i > 0 ? ",\n" : "\n").append("            new dField(").append(jString(f.name)).append(", ")
             .append(jString(f.dataType)).append(", ").append(jString(f.comment)).append(", ").append(jString(f.def)).append(')');
        }
        return b.append("})").toString();
    }

    /** Writes the code to OUTPUTFOLDER/AGENTNAME.java and remembers the folder and package in Options. */
    public void store(String code, Form form) {
        File f = getRobotFile(form);
        try {
            f.getAbsoluteFile().getParentFile().mkdirs();
            Files.write(f.toPath(), code.getBytes("UTF-8"));
            Options.save(f.getAbsoluteFile().getParent() + File.separator, form.Package);
        } catch (IOException exc) {
            System.out.println("Unable to store " + f + ": " + exc);
        }
    }

    /** @return OUTPUTFOLDER/AGENTNAME.java of the form; the folder of Options when the form names none */
    public static File getRobotFile(Form form) {
        String folder = form.outputFolder;
        if (folder == null || folder.trim().length() == 0) folder = Options.load().getJavaFolder();
        return new File(folder, getAgentName(form) + ".java");
    }

    /** @return the class name of the form's robot: its agentName made a Java name, or Robot */
    public static String getAgentName(Form form) {
        String n = form.agentName == null ? "" : form.agentName.trim();
        return n.length() == 0 ? "Robot" : jNameStat(n);
    }

    /** The request parameters (included parameter controls) of the form and their Java names. */
    private static Map getRequestNames(Form form) {
        Map m = new LinkedHashMap();
        Set used = new HashSet();
        for (Iterator i = form.iterator(); i.hasNext();) {
            Control c = (Control) i.next();
            if (!c.isParameter || !c.isIncluded) continue;
            String n = jNameStat(c.name);
            for (int k = 2; !used.add(n); k++) n = jNameStat(c.name) + "_" + k;
            m.put(c, n);
        }
        return m;
    }

    private static String getType(String t) {
        return t == null || t.trim().length() == 0 ? "CharSequence" : t.trim();
    }

    /** The Java literal of value for a field of the type, or null when the value does not fit it. */
    private static String literal(String type, String v) {
        if (v == null) v = "";
        if (!Character.isLowerCase(type.charAt(0))) return jString(v);
        try {
            String t = v.trim();
            if (type.equals("boolean")) return t.equalsIgnoreCase("true") ? "true" : "false";
            if (type.equals("int")) return Integer.toString(Integer.parseInt(t));
            if (type.equals("long")) return Long.parseLong(t) + "L";
            if (type.equals("double")) return Double.toString(Double.parseDouble(t));
        } catch (NumberFormatException exc) {
        }
        return null;
    }

    /** The Java expression converting the String expression e to the type. */
    private static String parse(String type, String e) {
        if (type.equals("int")) return "Integer.parseInt(" + e + ".trim())";
        if (type.equals("long")) return "Long.parseLong(" + e + ".trim())";
        if (type.equals("double")) return "Double.parseDouble(" + e + ".trim())";
        if (type.equals("boolean")) return "Boolean.valueOf(" + e + ".trim()).booleanValue()";
        return e;
    }
}
