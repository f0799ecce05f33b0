package Sight.io.GUI.xml_view;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The values met for one attribute, or for the text of one element, in the structure that
 * Structure builds. Only the first numberOfAlternatives different values are kept; later new
 * ones show as a trailing "...".
 */
class argument
{
	/** How many different values are kept before the rest are cut. */
	static int numberOfAlternatives = 9;
	/** The attribute name, or null for element text. */
	String name;
	Set values = new LinkedHashSet();
	boolean cut = false;

	argument(String _name)
	{
		name = _name;
	}

	/** Records one more value met. */
	void add(String v)
	{
		if (values.contains(v)) return;
		if (values.size() < numberOfAlternatives) values.add(v);
		else cut = true;
	}

	/** The values joined by "|": as name="..." for an attribute, as element content for text. */
	public String toXML()
	{
		StringBuffer b = new StringBuffer();
		for (Iterator i = values.iterator(); i.hasNext(); )
		{
			b.append((String)i.next());
			if (i.hasNext()) b.append('|');
		}
		if (cut) b.append("|...");
		String s = b.toString().replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
		return name == null ? s : name + "=\"" + s.replaceAll("\"", "&quot;") + "\"";
	}
}
