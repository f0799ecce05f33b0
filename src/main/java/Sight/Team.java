package Sight;

import Sight.tools.Team.rootCell;

import java.util.Vector;

/**
 * A team of agents: Main(args) reads the options, then builds the agents and their data flow
 * and runs it. Options: -xml (write an XML report too) and the names of the ids files.
 */
public abstract class Team
	{
	/** root cell of the data flow, holding the initiator agent; set by createAgents() */
	protected rootCell initiator;
	private boolean writeXML = false;

	/**
	 * Reads the options, then calls createAgents(), createDataFlow() and run(). The file names
	 * become the initiator's arguments.
	 * @param args options
	 */
	public void Main(String[] args) throws Exception
		{
		Vector files = new Vector();
		for(int i = 0; i < args.length; i++)
			{
			if(args[i].equalsIgnoreCase("-xml"))
				writeXML = true;
			else if(args[i].startsWith("-"))
				throw new Exception("Unknown option " + args[i] + ". Options: [-xml] [ids file...]");
			else
				files.add(args[i]);
			}
		createAgents();
		if(initiator != null)
			initiator.arguments = (String[]) files.toArray(new String[0]);
		createDataFlow();
		run();
		}

	/** @return true when the options ask for an XML report (-xml) */
	public boolean isWriteXML()
		{ return(writeXML); }

	/** Creates the agents, the initiator among them */
	protected abstract void createAgents();

	/** Connects the agents into the data flow */
	protected abstract void createDataFlow();

	/** Runs the data flow */
	public abstract void run();
	}
