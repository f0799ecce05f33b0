package Sight.Log;

import Sight.util.Platform;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Opens the log files in the log folder.
 */
public class LogFileOpener
	{
	/**
	 * Opens LOGFOLDER/name.html for writing.
	 * @param name file name without the ending
	 * @return stream on the new file
	 */
	public static PrintStream OpenHTML(String name) throws IOException
		{
		return(new PrintStream(new FileOutputStream(Platform.getLogFolder() + name + ".html"), true, "UTF-8"));
		}
	}
