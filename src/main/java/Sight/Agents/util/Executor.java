package Sight.Agents.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Runs local programs.
 */
public class Executor
	{
	/**
	 * Starts the command line and answers its standard output; its error output goes to the
	 * console. Words are separated by blanks; "quoted words" may hold blanks and \" quotes.
	 * @param commandLine command line
	 * @return the program's output
	 */
	public static InputStream execOpeningStream(String commandLine) throws IOException
		{
		Vector words = new Vector();
		StringBuffer w = null;
		boolean quoted = false;
		for(int i = 0; i < commandLine.length(); i++)
			{
			char c = commandLine.charAt(i);
			if(quoted && c == '\\' && i + 1 < commandLine.length() && commandLine.charAt(i + 1) == '"')
				{ w.append('"'); i++; }
			else if(c == '"')
				{
				if(w == null) w = new StringBuffer();
				quoted = !quoted;
				}
			else if(!quoted && Character.isWhitespace(c))
				{
				if(w != null) words.add(w.toString());
				w = null;
				}
			else
				{
				if(w == null) w = new StringBuffer();
				w.append(c);
				}
			}
		if(w != null) words.add(w.toString());
		ProcessBuilder b = new ProcessBuilder(words);
		b.redirectError(ProcessBuilder.Redirect.INHERIT);
		return(b.start().getInputStream());
		}
	}
