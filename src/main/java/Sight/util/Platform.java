package Sight.util;

import java.io.File;

/**
 * Platform dependent settings.
 */
public class Platform
	{
	/**
	 * The folder for logs and reports: the system property sight.log, else the folder Log
	 * in the working directory. It is created when missing.
	 * @return the folder's path, ending with the separator
	 */
	public static String getLogFolder()
		{
		File f = new File(System.getProperty("sight.log", "Log"));
		f.mkdirs();
		return(f.getAbsolutePath() + File.separator);
		}
	}
