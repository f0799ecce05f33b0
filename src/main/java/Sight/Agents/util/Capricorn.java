package Sight.Agents.util;

import Sight.core.sAgent;

/**
 * Retries a job: run() is tried again after each pause of the agent's waiting-time series.
 */
public abstract class Capricorn
	{
	private final sAgent agent;

	/** @param _agent the agent whose waiting-time series is used */
	public Capricorn(sAgent _agent)
		{ agent = _agent; }

	/** The job to try */
	public abstract Object run() throws Exception;

	/**
	 * Runs run(); when it fails, waits each pause of the series (minutes) in turn and tries
	 * again. An interrupt ends a pause early.
	 * @return what run() answers
	 * @throws FatalAgentException after the last pause, when run() throws it, or when the
	 * thread was marked by sAgent.forcedTermination
	 */
	public Object Try() throws FatalAgentException
		{
		int[] series = agent.getWaitingTimeSeries();
		for(int attempt = 0; ; attempt++)
			{
			checkStopped();
			try
				{ return(run()); }
			catch (FatalAgentException exc)
				{ throw exc; }
			catch (Exception exc)
				{
				checkStopped();
				if(attempt >= series.length)
					throw new FatalAgentException("Failed after " + (attempt + 1) + " attempt(s): " + exc, exc);
				agent.p("Attempt " + (attempt + 1) + " failed (" + exc + "), next in " + series[attempt] + " min.");
				Pind.Net("Waiting " + series[attempt] + " min.", Pind.WAIT, exc.toString());
				try
					{ Thread.sleep(series[attempt] * 60000L); }
				catch (InterruptedException woken)
					{ }
				}
			}
		}

	/** @throws FatalAgentException when sAgent.forcedTermination marked the current thread */
	static void checkStopped() throws FatalAgentException
		{
		String name = Thread.currentThread().getName();
		synchronized(sAgent.stoppedThreads)
			{
			if(sAgent.stoppedThreads.contains(name))
				throw new FatalAgentException("Thread " + name + " terminated");
			}
		}
	}
