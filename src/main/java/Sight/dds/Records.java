package Sight.dds;

/**
 * Describes records made of the given fields: many records, or one only.
 */
public class Records implements dStructure
	{
	public boolean multiple;
	public dField[] fields;

	public Records(boolean _multiple, dField[] _fields)
		{
		multiple = _multiple;
		fields = _fields;
		}
	}
