package Sight.Structures;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The request map: names and values in the order they were put. Names that start with
 * connect:, url: or exe: are settings of the connection; the others are the request's parameters.
 */
public class AMap extends LinkedHashMap<String, String>
	{
	/**
	 * Tells if the name is a connection setting rather than a parameter
	 * @param name name
	 */
	private static boolean isSetting(String name)
		{
		return name.startsWith("connect:") || name.startsWith("url:") || name.startsWith("exe:");
		}

	/**
	 * @return the URL-encoded name=value pairs of the parameters, joined by &amp;
	 */
	public String getPostString()
		{
		StringBuffer b = new StringBuffer();
		for(Iterator i = entrySet().iterator(); i.hasNext();)
			{
			Map.Entry e = (Map.Entry) i.next();
			String name = (String) e.getKey();
			if(isSetting(name)) continue;
			String value = (String) e.getValue();
			if(b.length() > 0) b.append('&');
			b.append(URLEncoder.encode(name, java.nio.charset.StandardCharsets.UTF_8));
			b.append('=');
			b.append(URLEncoder.encode(value == null ? "" : value, java.nio.charset.StandardCharsets.UTF_8));
			}
		return(b.toString());
		}

	/**
	 * Builds the command line: exe:command followed by each parameter as option name and value.
	 * A name prefixed file: stores the value in a temporary file and passes its path under the
	 * option; fastaf: does the same, writing an empty FASTA header line first.
	 * Values holding spaces are quoted.
	 * @return the command line
	 */
	public String getExeString()
		{
		String command = get("exe:command");
		StringBuffer b = new StringBuffer(command == null ? "" : command);
		for(Iterator i = entrySet().iterator(); i.hasNext();)
			{
			Map.Entry e = (Map.Entry) i.next();
			String name = (String) e.getKey();
			if(isSetting(name)) continue;
			String value = (String) e.getValue();
			if(value == null) value = "";
			if(name.startsWith("file:"))
				{
				name = name.substring(5);
				value = toFile("", value);
				}
			else if(name.startsWith("fastaf:"))
				{
				name = name.substring(7);
				value = toFile(">\n", value);
				}
			if(name.length() > 0) b.append(' ').append(quote(name));
			b.append(' ').append(quote(value));
			}
		return(b.toString());
		}

	private static String quote(String s)
		{
		if(s.length() > 0 && s.indexOf(' ') < 0 && s.indexOf('\t') < 0 && s.indexOf('"') < 0)
			return(s);
		return("\"" + s.replace("\"", "\\\"") + "\"");
		}

	private static String toFile(String header, String value)
		{
		try
			{
			File f = File.createTempFile("sight", ".txt");
			f.deleteOnExit();
			FileWriter w = new FileWriter(f);
			w.write(header);
			w.write(value);
			w.close();
			return(f.getAbsolutePath());
			}
		catch (IOException exc)
			{ throw new Error("Unable to write the parameter file", exc); }
		}
	}
