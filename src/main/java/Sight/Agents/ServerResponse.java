package Sight.Agents;

import Sight.Agents.util.xReader;

/**
 * A server's (or a program's) answer: its text, the URL it came from, the base to resolve its
 * links, and the cookies the server set.
 */
public class ServerResponse
	{
	/** the text */
	public String data;
	/** final URL; null when unknown */
	public String url;
	/** base URL of the page's links; null when unknown */
	public String base;
	/** cookies set by the server, "name=value" each; never null */
	public String[] cookies = new String[0];

	/**
	 * @param reader the reader that read the text, or null
	 * @param text the text
	 */
	public ServerResponse(xReader reader, CharSequence text)
		{
		data = (text == null) ? "" : text.toString();
		if(reader != null)
			{
			url = reader.url;
			base = reader.base;
			cookies = reader.cookies;
			}
		}

	/** @return the text */
	public String toString()
		{ return(data); }
	}
