package Sight;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A robot's request: its public fields are the parameters.
 */
public abstract class Request
	{
	/** Submits the request to the robot's shared agent under getKey() */
	public abstract Sight.Agents.Request submit();

	/** Submits the request to the robot's shared agent under the given key */
	public abstract Sight.Agents.Request submit(String key);

	/**
	 * @return the cache key: name=value; of every public field, by name
	 */
	public String getKey()
		{
		Field[] f = getClass().getFields();
		Arrays.sort(f, new Comparator() {
			public int compare(Object a, Object b)
				{ return(((Field) a).getName().compareTo(((Field) b).getName())); }
			});
		StringBuffer b = new StringBuffer();
		for(int i = 0; i < f.length; i++)
			{
			if(Modifier.isStatic(f[i].getModifiers())) continue;
			try
				{ b.append(f[i].getName()).append('=').append(f[i].get(this)).append(';'); }
			catch (IllegalAccessException exc)
				{ throw new Error(exc); }
			}
		return(b.toString());
		}
	}
