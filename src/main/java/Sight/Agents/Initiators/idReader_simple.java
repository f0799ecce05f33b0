package Sight.Agents.Initiators;

import Sight.Agents.Agent;
import Sight.Structures.Strings;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Initiator agent of a team: reads identifiers, one a line, from the named files, or from
 * standard input when none is named.
 */
public class idReader_simple extends Agent
	{
	public idReader_simple()
		{ setDescription("Reads identifiers, one a line, from the named files or standard input"); }

	/** Reports the id, HTML-escaped */
	public String getReport(Object id, int reporting_level)
		{
		String s = (id == null) ? null : id.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return(super.getReport(s, reporting_level));
		}

	/**
	 * @param request the file names (String[]) or a file name (String); none or null for
	 * standard input
	 * @return the ids (Strings): the lines, trimmed, without the empty ones
	 */
	public Object go(Object request) throws Exception
		{
		String[] files = (request instanceof String) ? new String[] {(String) request} : (String[]) request;
		Strings ids = new Strings();
		if(files == null || files.length == 0)
			read(new InputStreamReader(System.in), ids);
		for(int i = 0; files != null && i < files.length; i++)
			read(new FileReader(files[i]), ids);
		return(ids);
		}

	private static void read(Reader r, Strings ids) throws Exception
		{
		BufferedReader in = new BufferedReader(r);
		String s;
		while((s = in.readLine()) != null)
			if(s.trim().length() > 0)
				ids.add(s.trim());
		if(r instanceof FileReader) in.close();
		}
	}
