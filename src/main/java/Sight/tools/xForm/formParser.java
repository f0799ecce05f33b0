/*
 * Scans a page with one pattern that matches comments and form-related tags, and builds a Form for
 * each opening form tag. Each form first gets two connect controls: its action, empty by default,
 * and its lower-cased method, get by default. After those it gets one control per input, select or
 * textarea, until the form closes or the next one opens. One running position numbers the controls
 * of all forms.
 */
package Sight.tools.xForm;

import Sight.Generators.Form;
import Sight.tools.xForm.fControls.Control;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the forms of an HTML page: their action (connect:url), method (connect:action) and
 * controls (input, select and textarea) in document order.
 */
public class formParser {

	/**
	 * A comment is matched as a whole, so tags inside it are skipped. Quoted attribute values may
	 * contain >. Group 1 holds the slash of a closing tag.
	 */
	static final Pattern TAG=Pattern.compile("<!--.*?-->|<(/?)(form|input|select|option|textarea)\\b((?:[^>\"']|\"[^\"]*\"|'[^']*')*)>",
		Pattern.CASE_INSENSITIVE|Pattern.DOTALL);
	/**
	 * A name, then an optional value in double quotes, single quotes, or unquoted up to whitespace
	 * or >. A bare name leaves groups 2 to 4 null.
	 */
	static final Pattern ATTR=Pattern.compile("([^\\s=/>\"']+)(?:\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+)))?");
	static final Pattern END_TEXTAREA=Pattern.compile("</textarea", Pattern.CASE_INSENSITIVE);
	static final Pattern ENTITY=Pattern.compile("&(#[0-9]{1,7}|#[xX][0-9a-fA-F]{1,6}|amp|lt|gt|quot|apos|nbsp);");
	static final List ENTITIES=Arrays.asList(new String[] {"amp", "lt", "gt", "quot", "apos", "nbsp"});

	/**
	 * @param html the page
	 * @return one Form per &lt;form&gt; of the page, in page order
	 */
	public static Form[] parse(String html) {
		Vector forms=new Vector();
		Form form=null;
		Control select=null;
		boolean selected=false;
		int pos=0;
		Matcher m=TAG.matcher(html);
		int from=0;
		// Searching on from the last match lets the textarea branch move from past its content, so
		// tags inside a textarea are not parsed.
		while (m.find(from)) {
			from=m.end();
			if (m.group(2)==null) continue; // a comment
			String tag=m.group(2).toLowerCase();
			boolean close=m.group(1).length()>0;
			HashMap a=attributes(m.group(3));
			String name=attr(a, "name", "");
			if (tag.equals("form")) {
				// Either form tag ends the current form and any open select, so controls after a
				// closing tag are skipped until the next form.
				form=null;
				select=null;
				if (close) continue;
				form=new Form();
				forms.add(form);
				add(form, new Control("connect", "connect:url", attr(a, "action", "")), pos++);
				add(form, new Control("connect", "connect:action", attr(a, "method", "get").toLowerCase()), pos++);
			}
			else if (form==null) continue;
			else if (tag.equals("select")) {
				select=close?null:add(form, new Control("select", name, null), pos++);
				selected=false;
			}
			else if (tag.equals("option")) {
				if (close||select==null) continue;
				String value=(String)a.get("value");
				if (value==null) {
					// Without a value attribute, the option's value is its decoded, trimmed text
					// up to the next tag.
					int end=html.indexOf('<', from);
					value=decode(html.substring(from, end<0?html.length():end)).trim();
				}
				boolean s=a.containsKey("selected");
				// the first option, unless a later one is selected
				if (select.value==null||s&&!selected) {
					select.value=value;
					selected=s;
				}
			}
			else if (tag.equals("textarea")) {
				if (close) continue;
				Matcher e=END_TEXTAREA.matcher(html);
				int end=e.find(from)?e.start():html.length();
				String text=html.substring(from, end);
				// a line break just after the start tag is not part of the value
				if (text.startsWith("\r\n")) text=text.substring(2);
				else if (text.startsWith("\n")) text=text.substring(1);
				add(form, new Control("textarea", name, decode(text)), pos++);
				from=end;
			}
			else if (!close) {
				String type=attr(a, "type", "text").toLowerCase();
				boolean box=type.equals("checkbox")||type.equals("radio");
				// A checkbox or radio without a value attribute gets on.
				Control c=new Control(type, name, attr(a, "value", box?"on":""));
				c.isChecked=box&&a.containsKey("checked");
				add(form, c, pos++);
			}
		}
		return (Form[])forms.toArray(new Form[forms.size()]);
	}

	private static Control add(Form form, Control c, int pos) {
		c.inDocPos=pos;
		form.Add(c);
		return c;
	}

	private static String attr(HashMap a, String name, String def) {
		String v=(String)a.get(name);
		return v==null?def:v;
	}

	/** @return attribute name (lower case) to decoded value; "" for an attribute without value */
	static HashMap attributes(String s) {
		HashMap a=new HashMap();
		Matcher m=ATTR.matcher(s);
		while (m.find()) {
			String v=m.group(2)!=null?m.group(2):m.group(3)!=null?m.group(3):m.group(4);
			String name=m.group(1).toLowerCase();
			// A repeated attribute keeps its first value.
			if (!a.containsKey(name)) a.put(name, v==null?"":decode(v));
		}
		return a;
	}

	/** Decodes the character references and the common named entities */
	public static String decode(String s) {
		if (s.indexOf('&')<0) return s;
		Matcher m=ENTITY.matcher(s);
		StringBuffer b=new StringBuffer();
		while (m.find()) {
			String e=m.group(1);
			String r;
			// The characters of the string are in the same order as ENTITIES.
			if (e.charAt(0)!='#') r=String.valueOf("&<>\"'\u00a0".charAt(ENTITIES.indexOf(e)));
			else {
				boolean hex=e.charAt(1)=='x'||e.charAt(1)=='X';
				// Seven decimal or six hex digits at most, so the number always fits an int.
				int cp=Integer.parseInt(e.substring(hex?2:1), hex?16:10);
				// A reference to an invalid code point is kept as written.
				r=Character.isValidCodePoint(cp)?new String(Character.toChars(cp)):m.group();
			}
			m.appendReplacement(b, Matcher.quoteReplacement(r));
		}
		m.appendTail(b);
		return b.toString();
	}
}
