package Sight.dds;

import java.io.Serializable;

/**
 * Data definition of one field: its name, data type, comment and default value.
 */
public class dField implements Serializable
	{
	public String name;
	public String dataType = "CharSequence";
	public String comment = "";
	public String def = "";

	public dField()
		{
		}

	public dField(String _name, String _dataType, String _comment, String _def)
		{
		name = _name;
		dataType = _dataType;
		comment = _comment;
		def = _def;
		}
	}
