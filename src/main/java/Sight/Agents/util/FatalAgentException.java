package Sight.Agents.util;

/**
 * An agent failure that retrying cannot mend.
 */
public class FatalAgentException extends Exception
	{
	public FatalAgentException(String message)
		{ super(message); }

	public FatalAgentException(String message, Throwable cause)
		{ super(message, cause); }
	}
