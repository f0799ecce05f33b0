package Sight.Agents.util;

import Sight.core.iAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Line reader of a server answer or a program's output. It keeps the final URL, the page's
 * base (its &lt;base href&gt;, else the URL) and the cookies the server set ("name=value").
 */
public class xReader
	{
	/** final URL after redirections; null for a program's output */
	public String url;
	/** base URL to resolve the page's local links */
	public String base;
	/** cookies set by the server, "name=value" each; never null */
	public String[] cookies = new String[0];

	private static final Pattern BASE = Pattern.compile("(?i)<base\\s[^>]*href\\s*=\\s*[\"']?([^\"'\\s>]+)");
	private final BufferedReader in;
	private boolean baseFound = false;

	/**
	 * Reads a program's output in the platform's encoding
	 * @param s stream
	 * @param _agent the reading agent (nothing of it is needed here)
	 */
	public xReader(InputStream s, iAgent _agent)
		{
		in = new BufferedReader(new InputStreamReader(s));
		}

	/**
	 * Opens the connection and reads it in the charset of its content type (UTF-8 by default)
	 * @param c connection, not yet read
	 */
	public xReader(URLConnection c) throws IOException
		{
		InputStream s = c.getInputStream();
		Charset cs = Charset.forName("UTF-8");
		String type = c.getContentType();
		Matcher m = Pattern.compile("(?i)charset=\"?([\\w.:-]+)").matcher(type == null ? "" : type);
		if(m.find() && Charset.isSupported(m.group(1))) cs = Charset.forName(m.group(1));
		in = new BufferedReader(new InputStreamReader(s, cs));
		url = base = c.getURL().toExternalForm();
		Vector v = new Vector();
		for(Iterator i = c.getHeaderFields().entrySet().iterator(); i.hasNext();)
			{
			Map.Entry e = (Map.Entry) i.next();
			if("Set-Cookie".equalsIgnoreCase((String) e.getKey()))
				for(Iterator k = ((List) e.getValue()).iterator(); k.hasNext();)
					v.add(((String) k.next()).split(";")[0].trim());
			}
		cookies = (String[]) v.toArray(new String[0]);
		}

	/**
	 * @return the next line, or null at the end
	 * @throws FatalAgentException when the thread was marked by sAgent.forcedTermination
	 */
	public String readLine() throws IOException, FatalAgentException
		{
		Capricorn.checkStopped();
		String s = in.readLine();
		if(s != null && !baseFound && url != null)
			{
			Matcher m = BASE.matcher(s);
			if(m.find())
				{
				baseFound = true;
				try { base = new URL(new URL(url), m.group(1)).toExternalForm(); }
				catch (MalformedURLException exc) { }
				}
			}
		return(s);
		}

	public void close() throws IOException
		{ in.close(); }
	}
