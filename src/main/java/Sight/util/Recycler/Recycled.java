package Sight.util.Recycler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps weak references to the registered objects, so the living ones can be counted.
 */
public class Recycled
	{
	private static final ArrayList registered = new ArrayList();

	/**
	 * Registers an object; the objects that were collected meanwhile are dropped.
	 * @param o object
	 */
	public static synchronized void register(Object o)
		{
		for(Iterator i = registered.iterator(); i.hasNext();)
			if(((WeakReference) i.next()).get() == null)
				i.remove();
		registered.add(new WeakReference(o));
		}
	}
