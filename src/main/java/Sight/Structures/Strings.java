package Sight.Structures;

import java.io.Serializable;

/**
 * Growable list of strings. The public field length is the number of strings held.
 */
public class Strings implements Serializable
	{
	public int length = 0;
	private String[] items;
	private int increment;

	public Strings()
		{ this(16, 16); }

	/**
	 * @param size initial capacity
	 * @param _increment how many places are added when the list is full
	 */
	public Strings(int size, int _increment)
		{
		items = new String[Math.max(size, 1)];
		increment = Math.max(_increment, 1);
		}

	public String at(int i)
		{
		if(i < 0 || i >= length)
			throw new ArrayIndexOutOfBoundsException(i);
		return(items[i]);
		}

	public void add(String s)
		{
		if(length == items.length)
			{
			String[] n = new String[items.length + increment];
			System.arraycopy(items, 0, n, 0, length);
			items = n;
			}
		items[length++] = s;
		}

	public void add(Strings s)
		{
		for(int i = 0; i < s.length; i++)
			add(s.at(i));
		}

	public String[] toStringArray()
		{
		String[] r = new String[length];
		System.arraycopy(items, 0, r, 0, length);
		return(r);
		}

	public String toString()
		{
		StringBuffer b = new StringBuffer();
		for(int i = 0; i < length; i++)
			b.append(items[i]).append('\n');
		return(b.toString());
		}
	}
