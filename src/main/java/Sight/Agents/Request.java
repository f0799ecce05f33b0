package Sight.Agents;

/**
 * A request submitted to an agent: the agent runs it in its own thread, and getResult()
 * waits for the answer.
 */
public class Request implements Runnable
	{
	private final Agent agent;
	private final Sight.Request request;
	private final String key;
	private final Thread thread;
	private Object result;
	private Throwable failure;

	private Request(Agent _agent, Sight.Request _request, String _key)
		{
		agent = _agent;
		request = _request;
		key = _key;
		thread = new Thread(this);
		}

	/**
	 * Starts agent.go(request, key) in a new thread, or runs it at once for a Fast agent
	 * @param agent agent
	 * @param request request
	 * @param key cache key
	 * @return the submission
	 */
	public static Request submit(Agent agent, Sight.Request request, String key)
		{
		Request r = new Request(agent, request, key);
		if(agent instanceof Sight.Agents.Prototypes.Fast)
			r.run();
		else
			r.thread.start();
		return(r);
		}

	/** Runs the request; the submission's thread calls it */
	public void run()
		{
		try
			{ result = agent.go(request, key); }
		catch (Throwable exc)
			{ failure = exc; }
		}

	/**
	 * Waits for the agent
	 * @return the agent's answer
	 * @throws Exception the exception the agent threw
	 */
	public Object getResult() throws Exception
		{
		thread.join();
		if(failure instanceof Exception) throw (Exception) failure;
		if(failure != null) throw (Error) failure;
		return(result);
		}
	}
