package Sight.Agents.Prototypes;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Base class of the robots that read XML answers (written from xml_Agent.jt). The answer is
 * transformed by the robot's XSLT, if it has one; then every element directly below the
 * document element becomes one record, whose fields take the values of their XML names.
 */
public class xml_based_agent extends Wrapper
	{
	private String source;

	/**
	 * The XSLT the answer is transformed with. The generated robot overrides it to read the
	 * insert embedded in its own source.
	 * @return the stylesheet, or null for none
	 */
	public String getXSLT()
		{ return(null); }

	/**
	 * Reads an insert of the robot's own source: the text between &lt;tag&gt; and &lt;/tag&gt;.
	 * The source, CLASSNAME.java, is looked for beside the class, then in the folder (or beside
	 * the jar) the class was loaded from.
	 * @param tag the tag around the insert
	 * @return the insert, trimmed
	 */
	public String getXMLFromSelf(String tag)
		{
		try
			{
			if(source == null)
				{
				String name = getClass().getSimpleName()+".java";
				InputStream in = getClass().getResourceAsStream(name);
				if(in == null)
					{
					File home = new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
					if(!home.isDirectory()) home = home.getParentFile();
					source = new String(Files.readAllBytes(new File(home, name).toPath()), StandardCharsets.UTF_8);
					}
				else
					{
					try
						{ source = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
					finally
						{ in.close(); }
					}
				}
			}
		catch (Exception exc)
			{ throw new Error("Unable to read the source of "+getClass().getName(), exc); }
		int from = source.indexOf("<"+tag+">");
		int to = source.indexOf("</"+tag+">");
		if(from < 0 || to < from)
			throw new Error("No <"+tag+"> insert in the source of "+getClass().getName());
		return(source.substring(from+tag.length()+2, to).trim());
		}

	/**
	 * Parses the answer and transforms it with getXSLT(). As in the analyser, no document the
	 * stylesheet names is read: every href resolves to an empty one.
	 * @param text the XML answer
	 * @return the document, transformed when there is an XSLT
	 */
	public Node getDocument(String text) throws Exception
		{
		// Parsed as the analyser's viewer parses a sample, so the XSLT sees the same tree.
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Node doc = f.newDocumentBuilder().parse(new InputSource(new StringReader(text.trim())));
		String xslt = getXSLT();
		if(xslt == null || xslt.trim().length() == 0) return(doc);
		StreamSource xsl = new StreamSource(new StringReader(xslt));
		xsl.setSystemId("");
		Transformer t = TransformerFactory.newInstance().newTransformer(xsl);
		t.setURIResolver((href, base) -> new StreamSource(new StringReader("")));
		DOMResult r = new DOMResult();
		t.transform(new DOMSource(doc), r);
		return(r.getNode());
		}

	/**
	 * Makes one record of recordClass for every element below the document element of the
	 * (transformed) answer.
	 * @param text the XML answer
	 * @param recordClass the record type, with a public no-arg constructor
	 * @param fields pairs {Java field name, XML name}: an element name gives the text of that
	 *   element (the record element itself or the first one below it), element&amp;attribute
	 *   the attribute of that element. A name not found leaves the field as it is.
	 * @return the records, in document order
	 */
	public List getRecords(String text, Class recordClass, String[][] fields) throws Exception
		{
		List records = new ArrayList();
		Node top = getDocument(text).getFirstChild();
		while(top != null && !(top instanceof Element)) top = top.getNextSibling();
		for(Node n = top == null ? null : top.getFirstChild(); n != null; n = n.getNextSibling())
			{
			if(!(n instanceof Element)) continue;
			Object record = recordClass.getConstructor().newInstance();
			for(int i = 0; i < fields.length; i++)
				{
				String value = getValue((Element) n, fields[i][1]);
				if(value != null) set(record, recordClass.getField(fields[i][0]), value);
				}
			records.add(record);
			}
		return(records);
		}

	/** The value of the XML name in the record element e, or null when e has none. */
	private static String getValue(Element e, String xml)
		{
		int amp = xml.indexOf('&');
		Element found = find(e, amp < 0 ? xml : xml.substring(0, amp));
		if(found == null) return(null);
		if(amp < 0) return(found.getTextContent().trim());
		String attribute = xml.substring(amp+1);
		return(found.hasAttribute(attribute) ? found.getAttribute(attribute) : null);
		}

	/** e itself when it has the name, else the first element below it that has it. */
	private static Element find(Element e, String name)
		{
		if(e.getNodeName().equals(name)) return(e);
		org.w3c.dom.NodeList l = e.getElementsByTagName(name);
		return(l.getLength() > 0 ? (Element) l.item(0) : null);
		}

	/** Sets the field of the record to the value, converted to the field's type. */
	private static void set(Object record, Field f, String v) throws Exception
		{
		Class t = f.getType();
		if(t == int.class) f.setInt(record, Integer.parseInt(v.trim()));
		else if(t == long.class) f.setLong(record, Long.parseLong(v.trim()));
		else if(t == double.class) f.setDouble(record, Double.parseDouble(v.trim()));
		else if(t == boolean.class) f.setBoolean(record, Boolean.valueOf(v.trim()).booleanValue());
		else f.set(record, v);
		}
	}
