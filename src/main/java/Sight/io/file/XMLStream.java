package Sight.io.file;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Writes an XML document element by element, indenting the nested ones.
 */
public class XMLStream
	{
	private final PrintWriter out;
	private int depth = 0;

	public XMLStream(OutputStream s)
		{ this(new OutputStreamWriter(s, StandardCharsets.UTF_8)); }

	public XMLStream(Writer w)
		{ out = new PrintWriter(w, true); }

	/** Opens the element */
	public void open(String tag)
		{
		indent();
		out.println("<" + tag + ">");
		depth++;
		}

	/** Writes an element holding the escaped value; a null value gives an empty element */
	public void field(String name, String value)
		{
		indent();
		if(value == null)
			out.println("<" + name + "/>");
		else
			out.println("<" + name + ">" + escape(value) + "</" + name + ">");
		}

	/** Closes the element */
	public void close(String tag)
		{
		depth--;
		indent();
		out.println("</" + tag + ">");
		out.flush();
		}

	private void indent()
		{
		for(int i = 0; i < depth; i++)
			out.print("  ");
		}

	private static String escape(String s)
		{
		StringBuffer b = new StringBuffer(s.length());
		for(int i = 0; i < s.length(); i++)
			{
			char c = s.charAt(i);
			switch (c)
				{
				case '<': b.append("&lt;"); break;
				case '>': b.append("&gt;"); break;
				case '&': b.append("&amp;"); break;
				case '"': b.append("&quot;"); break;
				default: b.append(c);
				}
			}
		return(b.toString());
		}
	}
