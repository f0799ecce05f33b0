package Sight.dds;

/**
 * Data description structure of an agent's request or result.
 */
public interface dStructure extends java.io.Serializable
	{
	}
