package Sight.io.GUI.fileControl;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and the files whose name ends with the given ending
 * (case ignored).
 */
public class typeFilter extends FileFilter
	{
	private String ending;
	private String description;

	/**
	 * @param _ending file name ending, for example ".xml"
	 * @param _description text the chooser shows for this filter
	 */
	public typeFilter(String _ending, String _description)
		{
		ending = _ending.toLowerCase();
		description = _description;
		}

	public boolean accept(File f)
		{
		return(f.isDirectory() || f.getName().toLowerCase().endsWith(ending));
		}

	public String getDescription()
		{
		return(description);
		}
	}
