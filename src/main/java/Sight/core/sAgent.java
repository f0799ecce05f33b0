package Sight.core;

import Sight.Agents.ServerResponse;
import Sight.Agents.util.Executor;
import Sight.Agents.util.FatalAgentException;
import Sight.Agents.util.Pind;
import Sight.Agents.util.xReader;
import Sight.Structures.AMap;
import Sight.Structures.Strings;
import Sight.dds.dStructure;
import Sight.io.file.XMLStream;
import Sight.util.j2x;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.TreeSet;

/**
 * Serializable agent base class.
 *
 */

public abstract class sAgent extends iAgent implements Serializable
	{

	/*
	 * Redirected to Agent:
	 */

	/**
	 * Runs the request
	 * @param request request
	 * @return result
	 */
	public Object go(Object request) throws Exception
		{
		return super.go(request);
		}

	/**
	 * Runs the request with the given key
	 * @param request request
	 * @param key key
	 * @return result
	 */
	public Object go(Object request, String key) throws Exception
		{
		return super.go(request, key);
		}

	/**
	 * Instantiates a new agent of runTime derived from name
	 * using class name forName() mechansis.
	 * @param agentClassName name of the agent
	 * @throws Error if unable to create fot some reason. Detailed exception
	 * contained withing Error.cause. 
	 * @return just instantiated agent
	 */
	public static sAgent getAgent(String agentClassName)
	{
		try
			{
			Class c = Class.forName(agentClassName);
			return (sAgent) c.newInstance();
			} 
		catch (Exception exc)
			{ throw new Error("Unable to create "+agentClassName,exc); }
	}

	/**
	 * Stores the value in the cache, unless cache writing is blocked
	 * @param key key
	 * @param value value
	 */
	public final void put_cache(Object key, Object value)
		{
		if(isWriteCache())
			super.put_cache(key, value);
		}

	/**
	 * Reads the value from the cache, unless cache reading is blocked
	 * @param key key
	 * @return cached value or null
	 */
	public final Object get_cache(Object key)
		{
		if(isReadCache())
			return(super.get_cache(key));
		return(null);
		}
	 
	/**
	 * Disable passing messages as to robot running by this agent 
	 */
	public void disableRobot()
		{
		super.disableRobot();
		}

	/**
	 * Check if agent can accept request type
	 * @param o request
	 * @return true if request Type is supported.
	 */
	public boolean requestTypeSupported(Object o)
		{
		if(o instanceof CharSequence) return true;
		Class declarator = o.getClass().getDeclaringClass();
		if(getClass().equals(declarator) && o.getClass().getName().endsWith("Request"))
			return true;
		return(false);
		}

	/**
	 * Prints exception
	 * @param o exception to print. Class is irrelevant.
	 */
	public synchronized void p(Exception o)
		{
		super.p(o);
		}
		
	/**
	 * Opens reader by String or AMap request.
	 * @param o request
	 * @return reader
	 */
	public xReader OpenReader(Object o) throws Exception
		{
		if(o instanceof String)
			return(OpenReader((String)o));
		if(o instanceof AMap)
			return(OpenReader((AMap)o));
		throw new Error("Only String or AMap are supported by Agent.OpenReader(..) " +
			" but "+o.getClass().getName()+" passed."); 
		}
		
	/**
	 * Opens reader by String.
	 * @param _URL URL
	 * @return reader
	 */
	public xReader OpenReader(String _URL) throws Exception
		{
		return super.OpenReader(_URL);
		}
		
	
	/**
	 * Opens reader by AMap request. The URL is taken from getConnectURL(..)
	 *  @param parameters parameters
	 *  @return reader
	 */
	public xReader OpenReader(AMap parameters) throws Exception
		{
		String url = getConnectURL(parameters);
		return OpenReader(parameters, url);
		}
		
	/**
	 * Opens reader by AMap request and explicate url
	 * @param parameters request
	 * @param url url
	 * @return reader
	 */
	public xReader OpenReader(AMap parameters, String url)
		throws Exception
		{
		String command = parameters.get("exe:command");			
		// If we are to execute shell command 
		if(command != null)
			{
			Pind.Net("Executing", Pind.RAM,command);
			String exeString = parameters.getExeString();
			InputStream rdr = Executor.execOpeningStream(exeString);			
			Pind.Net("Finished", Pind.NET_OFF,command);
			return(new xReader(rdr, this));
			}
		
		////////////// Case of connect:master
		
		String master = parameters.get("connect:master");

		if(master!= null)
			{
			setMasterURL(master);
			}		

		////////////// Case of connect:action
		
		String action = parameters.get("connect:action");
		
		if(action!= null)
			{
			if(action.equalsIgnoreCase("post") )
				{
				return(super.OpenReader(parameters, url));
				}
			else if(action.equalsIgnoreCase("get") )
				{
				String para = parameters.getPostString();
				if(para.length() > 0)
					return(super.OpenReader(url+"?"+para));
				return(super.OpenReader(url));
				}
			else
				throw new Error("Invalid action: "+action);
			}
		return(super.OpenReader(parameters, url));
		}
	
	/**
	 * Prints Strings
	*	@param o Strings to print
	*/  	
	public synchronized void p(Strings o)
		{ super.p(o);	}
	
	/**
	 * Prints string
	*	@param o string to print
	*/
	public synchronized void p(String o)
		{ super.p(o);	}
	
	/**
	 * Sets waiting time series
	* @param times new series
	*/	
	public final void setWaitingTimeSeries(int[] times) throws FatalAgentException
		{		
		super.setWaitingTimeSeries(times);
		}		
	
	/**
	 * Return waiting time series
	 */	
	final public int[] getWaitingTimeSeries()
		{ return(super.getWaitingTimeSeries());}		

	/**
	 * Gets the connection URL from a String, or from the AMap keys connect:url
	 * or url:prefix, url:identifier and url:suffix.
	 * @param o request as String or AMap
	 * @return url, or null for an exe:command request
	 */
	public String getConnectURL(Object o)
		{
		if(o instanceof String)
			return((String)o);
		
		if(o instanceof AMap)
			{
			AMap m = (AMap) o;
			// In the case of command there is no connection url specified
			if(m.get("exe:command") != null)
            	return null;
			
			String url = m.get("connect:url");
			if(url != null && url.length()>0) return(url);
			
			String prefix = m.get("url:prefix");
			String suffix = m.get("url:suffix");
			String id = m.get("url:identifier");
			if(suffix == null) suffix = "";
			if(id == null) id = "";
			if(prefix!= null)
				return(prefix+id+suffix);
			throw new Error("Unable to get prefix.");
			}
		throw new Error("Unable to get url from "+o.getClass().getName());
		}
		
	/**
	 * Gets  data description structure for the results (output)
	 * @return results Dds
	 */
	public dStructure getResultDds()
		{
		return null;
		}
		
	/**
	 * Gets  data description structure for the parameters (input)
	 * @return parameters Dds
	 */
	public dStructure getRequestDds() {
		return null;
	}

	/** 
	 * Enables or disables writing to the cache (wrappers only)
	 * @param newWriteCache false if blocking
	 */
	public void setWriteCache(boolean newWriteCache) 
    	{
    	if( ! ( this instanceof Sight.Agents.Prototypes.Wrapper))
    		System.out.println("Cache blocking is permitted only for wrappers.");
    	else
    		writeCache = newWriteCache;
    	}
    /** Does the wrapper automatically stores results into cache?
     * @return boolean
     */
    public boolean isWriteCache() {
        return writeCache;
    }
	private boolean writeCache = true; //write results to cache automatically

	
	/** 
	 * Enables or disables reading the cache (wrappers only)
	 * @param newReadCache false if blocking
	 */
	public void setReadCache(boolean newReadCache) 
    	{
    	if( ! ( this instanceof Sight.Agents.Prototypes.Wrapper))
    		System.out.println("Cache blocking is permitted only for wrappers.");
    	else
    		readCache = newReadCache;
    	}

    /**
     * Does the wrapper automatically  read and utilize cache?
     * @return boolean 
     */
    public boolean isReadCache() {
        return readCache;
    }

	private boolean readCache = true; //read results from the cache automatically

	
	/**
	 * Sets the agent's master URL. Normal usage is to indicate path
	 * @param newMasterURL is string URL
	 */
	public void setMasterURL(String newMasterURL)
		{ MasterURL = newMasterURL;	}
		
	/**
	 * Gets the agent's master (unique URL point). 
	 */
	public String getMasterURL()
		{ return(MasterURL); }
	
	private  String MasterURL = "";

	/**
	 * Gets agent's connection URL
	 * @return string URL
	 */
	public String getFormURL()
		{ return(super.getFormURL()); }
	
	/**
	 * Sets agent's connection URL
	 * @param newFormURL is string URL
	 */
	public void setFormURL(String newFormURL)
		{ super.setFormURL(newFormURL); }

	/**
	 * Sets agent's description
	 * @param newDescription Description
	 */
	public void setDescription(String newDescription)
		{ description = newDescription;	}

	/**
	 * Gets agent's description
	 * @return Description
	 */
	public String getDescription()
		{ return(description);}

	private String description;

		
	/**
	 * Gets HTML-encoded signature of the agent (main report). 
	 */
	public String getHTMLSignature()
		{
		String url = getMasterURL();
		if (url !=null && url.trim().length() >0)
			return
			"<I><B><a href=\""+getMasterURL()+"\">" +
			getAgentName() +":</a>  </B></I> ";
		else
			return
			"<I><B>" + getAgentName()+": </B></I> ";
		}

	/**
	 * Sets agent's diplay name
	 * @param newName name
	 */
	public void setAgentName(String newName)
		{name = newName;}
	


	/*
	 * Returns the agent diplay name
	 * @return name
	 */
	public String getAgentName()
		{
		if(name == null || name.length() == 0)
			return(this.getClass().getName());
		return(name);
		}
	private String name;
		
	
	/** Constructs HTML report from the agent's output
	 * @param o data returned by  agent.go(...) request
	 * @param reporting_level Reporting level (0/1/2...
	 * Usually, the higher level overrides the lower report
	 * @return HTML-formatted string
	 */

	public String getReport(Object o, int reporting_level)
		{
		String s = (o == null) ? "" : o.toString();
		if(s.length() == 0) return("");
		else if(o != null) 
			{
			if(reporting_level >= 2)
				return(getHTMLSignature()+s);
			return(s);
			}
		else 
			return("");
		}

	/*
	 * Cache and Statistics
	 */
	
	/**
	 * Sets the default (general) expiration time for cache
	 * @param newWaitingTime new expiration time (days).
	 */
	final public void setCacheExpirationTime(int newWaitingTime)
		{ super.setCacheExpirationTime(newWaitingTime); }
		
	/**
	 * Gets default cache expiration time 
	 * @return expiration time (days)
	 */
	final public int getCacheExpirationTime()
		{ return(super.getCacheExpirationTime()); }
		
	/**
	 * Posts request to the server and retrieves text fragment
	 * @param parameters request
	 * @return result
	 */
	public Strings post(AMap parameters) 
        throws FatalAgentException
		{
		Pind.Net(getFormURL(),Pind.NET_CGI,"");
		Strings r = (Strings) new Sight.Agents.util.Capricorn(this){
	 		public Object run() throws Exception
	 			{
	            Strings sr = new Strings(100,1000);
	            xReader reader = OpenReader(parameters);
	            String s;
	            try
	            	{
	            	while ((s=reader.readLine()) != null)
	            		{ sr.add(s); }
	            	}
	            finally
	            	{ reader.close(); }
				return(sr);
				}
		}.Try();
		Pind.Net(getFormURL(),Pind.NET_OFF,"");
		return(r);
		}

	/**
	 * Reads the whole content from the given source, reporting progress every ten lines
	 * @param url String or AMap request
	 * @return server response
	 */
	public ServerResponse readContent(Object url)
        throws FatalAgentException
		{
		return (ServerResponse) new Sight.Agents.util.Capricorn(this){
	 		public Object run() throws Exception
	 			{
	            xReader reader = OpenReader(url);
	            StringBuffer b = new StringBuffer(5000);
	            int N = 0;
	            String s;
	            try
	            	{
	            	while ((s=reader.readLine()) != null)
	            		{
	            		b.append(s);
	            		b.append('\n');
	            		N++;
	            		if(N % 10 == 0)
	            			Pind.netProgress(N);
	            		}
	            	}
	            finally
	            	{ reader.close(); }
				return(new ServerResponse(reader, b));
				}
		}.Try();
		}
		

	/**
	 * Marks the thread as stopped by adding its name to stoppedThreads.
	 * @param t thread
	 */
		public void forcedTermination(Thread t)
	 	{ synchronized(stoppedThreads) { stoppedThreads.add(t.getName()); } }
		public static Collection stoppedThreads = new TreeSet();

	 public void xml_writeAgentSignature(XMLStream p)
	 	{
	 	 p.open("agent"); 			// === agent Structure ===
	 	 p.field("class", this.getClass().getName());
	 	 p.field("master_url", this.getMasterURL());
	 	 p.field("connect_url", getFormURL());
	 	 p.field("def", getDescription());
	 	 xml_writeAgentSignatureSpecificSection(p);
	 	 p.close("agent");		// === end Structure
		}
	/**
	 * Override this if some specific output need be included within
	 * the agent tags
	 * @param s stream
	 */
	public void xml_writeAgentSignatureSpecificSection(XMLStream s)
		{
		}
	
	
	/** Write output to stream.
	 * @param p stream
	 * @param v data
	 */
	public void xml_writeReport(XMLStream p,Object v)
		{
		j2x.write(p, v);
		}

	
	}
