package Sight.util;

import Sight.io.file.XMLStream;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Iterator;

/**
 * Java to XML: writes an object's public fields, arrays and nested objects as XML elements.
 */
public class j2x
	{
	/**
	 * Writes the object as an element named by its class
	 * @param p stream
	 * @param o object
	 */
	public static void write(XMLStream p, Object o)
		{
		if(o == null) return;
		String tag = o.getClass().getSimpleName();
		if(tag.length() == 0 || o.getClass().isArray()) tag = "value";
		write(p, tag, o);
		}

	private static void write(XMLStream p, String tag, Object o)
		{
		if(o == null) return;
		Class c = o.getClass();
		if(c.isPrimitive() || o instanceof CharSequence || o instanceof Number
				|| o instanceof Boolean || o instanceof Character || c.isEnum())
			{
			p.field(tag, o.toString());
			return;
			}
		p.open(tag);
		if(c.isArray())
			{
			for(int i = 0; i < Array.getLength(o); i++)
				write(p, "item", Array.get(o, i));
			}
		else if(o instanceof Collection)
			{
			for(Iterator i = ((Collection) o).iterator(); i.hasNext();)
				write(p, "item", i.next());
			}
		else
			{
			Field[] f = c.getFields();
			for(int i = 0; i < f.length; i++)
				{
				if(Modifier.isStatic(f[i].getModifiers())) continue;
				try
					{ write(p, f[i].getName(), f[i].get(o)); }
				catch (IllegalAccessException exc)
					{ }
				}
			}
		p.close(tag);
		}
	}
