package Sight.core;

import Sight.Agents.ServerResponse;
import Sight.Agents.util.FatalAgentException;
import Sight.Agents.util.xReader;
import Sight.Structures.AMap;
import Sight.Structures.Strings;

import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

/**
 * Agent core: reading URLs and forms, the result cache, the retry settings and the messages.
 */
public abstract class iAgent implements Serializable
	{
	/**
	 * Cookie header of the AMap request being read by the current thread; lets a GET built
	 * from an AMap (OpenReader(String)) carry the map's connect:cookie.
	 */
	protected static final ThreadLocal requestCookie = new ThreadLocal();

	private int[] waitingTimeSeries = {1, 5, 15};
	private int cacheExpirationTime = 3;
	private String formURL;
	private boolean robotDisabled = false;
	private transient HashMap cache;

	/**
	 * Runs the request: reads the String URL or AMap form.
	 * @param request request
	 * @return the ServerResponse
	 */
	public Object go(Object request) throws Exception
		{ return(readContent(request)); }

	/**
	 * Runs the request, answering from the cache while the cached answer under this key
	 * is younger than the cache expiration time.
	 * @param request request
	 * @param key cache key; null runs the request without the cache
	 * @return result
	 */
	public Object go(Object request, String key) throws Exception
		{
		Object r = (key == null) ? null : get_cache(key);
		if(r != null) return(r);
		r = go(request);
		if(key != null && r != null) put_cache(key, r);
		return(r);
		}

	/**
	 * Reads the whole content of a String URL or an AMap request
	 * @param request request
	 * @return response
	 */
	public abstract ServerResponse readContent(Object request) throws FatalAgentException;

	/** @return the agent's display name */
	public abstract String getAgentName();

	/**
	 * Stores the value in the cache with the current time
	 * @param key key
	 * @param value value
	 */
	public void put_cache(Object key, Object value)
		{
		synchronized(this)
			{
			if(cache == null) cache = new HashMap();
			cache.put(key, new Object[] {value, Long.valueOf(System.currentTimeMillis())});
			}
		}

	/**
	 * Reads the value from the cache; an entry older than the expiration time is dropped.
	 * @param key key
	 * @return cached value or null
	 */
	public Object get_cache(Object key)
		{
		synchronized(this)
			{
			Object[] e = (cache == null) ? null : (Object[]) cache.get(key);
			if(e == null) return(null);
			long age = System.currentTimeMillis() - ((Long) e[1]).longValue();
			if(age < cacheExpirationTime * 86400000L) return(e[0]);
			cache.remove(key);
			return(null);
			}
		}

	/** Stops this agent's messages */
	public void disableRobot()
		{ robotDisabled = true; }

	/** Prints the exception with the agent's name */
	public void p(Exception o)
		{
		if(robotDisabled) return;
		p(o.toString());
		o.printStackTrace(System.out);
		}

	/** Prints each string with the agent's name */
	public void p(Strings o)
		{
		for(int i = 0; i < o.length; i++)
			p(o.at(i));
		}

	/** Prints the string with the agent's name */
	public void p(String o)
		{
		if(!robotDisabled)
			System.out.println(getAgentName() + ": " + o);
		}

	/**
	 * Opens the URL (http GET, file: and the other URL kinds) for reading.
	 * @param _URL url
	 * @return reader
	 */
	public xReader OpenReader(String _URL) throws Exception
		{ return(connect(_URL, null, (String) requestCookie.get())); }

	/**
	 * Sends the request's parameters as a form POST to the url, with its connect:cookie.
	 * @param parameters request
	 * @param url url
	 * @return reader
	 */
	public xReader OpenReader(AMap parameters, String url) throws Exception
		{ return(connect(url, parameters.getPostString(), parameters.get("connect:cookie"))); }

	private xReader connect(String url, String post, String cookie) throws Exception
		{
		URLConnection c = new URL(url).openConnection();
		if(cookie != null && cookie.length() > 0)
			c.setRequestProperty("Cookie", cookie);
		if(post != null)
			{
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream o = c.getOutputStream();
			o.write(post.getBytes("UTF-8"));
			o.close();
			}
		return(new xReader(c));
		}

	/**
	 * Sets the pauses (minutes) between the retries of a failed reading
	 * @param times series; empty means no retries
	 * @throws FatalAgentException for a null series or a negative pause
	 */
	public void setWaitingTimeSeries(int[] times) throws FatalAgentException
		{
		if(times == null)
			throw new FatalAgentException("No waiting time series");
		for(int i = 0; i < times.length; i++)
			if(times[i] < 0)
				throw new FatalAgentException("Negative waiting time: " + times[i]);
		waitingTimeSeries = times.clone();
		}

	/** @return the pauses (minutes) between retries */
	public int[] getWaitingTimeSeries()
		{ return(waitingTimeSeries.clone()); }

	/** @return agent's connection URL */
	public String getFormURL()
		{ return(formURL); }

	/** @param newFormURL agent's connection URL */
	public void setFormURL(String newFormURL)
		{ formURL = newFormURL; }

	/** @param newTime cache expiration time (days) */
	public void setCacheExpirationTime(int newTime)
		{ cacheExpirationTime = newTime; }

	/** @return cache expiration time (days) */
	public int getCacheExpirationTime()
		{ return(cacheExpirationTime); }
	}
