package Sight.Structures;

import java.io.Serializable;

/**
 * A name and its value (r).
 */
public class diString implements Serializable
	{
	public String name;
	public String r;

	public diString(String _name, String _r)
		{
		name = _name;
		r = _r;
		}
	}
