package Sight.Agents;

import Sight.Agents.util.xReader;
import Sight.Structures.AMap;
import Sight.core.sAgent;

/**
 * A plain agent: go(request) reads the String URL or AMap request and answers its
 * ServerResponse.
 */
public class Agent extends sAgent
	{
	public Agent()
		{
		}

	/**
	 * Opens the AMap request as sAgent does, sending its connect:cookie with a GET too.
	 * @param parameters request
	 * @param url url
	 * @return reader
	 */
	public xReader OpenReader(AMap parameters, String url) throws Exception
		{
		Object old = requestCookie.get();
		requestCookie.set(parameters.get("connect:cookie"));
		try
			{ return(super.OpenReader(parameters, url)); }
		finally
			{ requestCookie.set(old); }
		}
	}
