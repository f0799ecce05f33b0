package Sight.Agents.Prototypes;

import Sight.Agents.Agent;

/**
 * Base class of the robots (generated wrappers and alarmBell): the agents that may block
 * their cache (sAgent.setReadCache/setWriteCache).
 */
public class Wrapper extends Agent
	{
	public Wrapper()
		{
		}
	}
