package Sight.Agents.Redirectors;

import Sight.Agents.util.FatalAgentException;

import java.io.Serializable;

/**
 * What to check and cut in a server's answer before reading the records in it: error cases,
 * no-result cases, required texts, and the Far start, Start from, Left and Right borders.
 */
public class preScan implements Serializable
	{
	/** Left border "(": the text starts after it */
	public String left;
	/** Right border ")": the text ends before it */
	public String right;
	/** Start from "»" */
	public String from;
	/** Far start "»»", looked for before Start from */
	public String far_from;
	/** Texts that mean "no result"; null = none */
	public String[] zeroCases;
	/** Texts that mean a failure; null = none */
	public String[] errorCases;
	/** Required texts "§": an answer lacking one of them is a failure; null = none */
	public String[] requiredStrings;

	/**
	 * @param text server answer
	 * @return "" when a no-result case is found, else the text cut after far_from, after from,
	 * after left and before right (each only when set and found)
	 * @throws FatalAgentException when an error case is found, or a required text is not
	 */
	public String apply(String text) throws FatalAgentException
		{
		String found = find(text, errorCases);
		if(found != null)
			throw new FatalAgentException("Error case found: " + found);
		if(find(text, zeroCases) != null)
			return("");
		for(int i = 0; requiredStrings != null && i < requiredStrings.length; i++)
			if(set(requiredStrings[i]) && text.indexOf(requiredStrings[i]) < 0)
				throw new FatalAgentException("Required text not found: " + requiredStrings[i]);
		text = after(text, far_from);
		text = after(text, from);
		text = after(text, left);
		if(set(right) && text.indexOf(right) >= 0)
			text = text.substring(0, text.indexOf(right));
		return(text);
		}

	private static boolean set(String s)
		{ return(s != null && s.length() > 0); }

	private static String find(String text, String[] cases)
		{
		for(int i = 0; cases != null && i < cases.length; i++)
			if(set(cases[i]) && text.indexOf(cases[i]) >= 0)
				return(cases[i]);
		return(null);
		}

	private static String after(String text, String border)
		{
		int at = set(border) ? text.indexOf(border) : -1;
		return((at < 0) ? text : text.substring(at + border.length()));
		}
	}
