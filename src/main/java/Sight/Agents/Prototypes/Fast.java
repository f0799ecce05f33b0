package Sight.Agents.Prototypes;

/**
 * Marks a robot that runs its requests in the caller's thread instead of a thread of its own.
 */
public interface Fast
	{
	}
