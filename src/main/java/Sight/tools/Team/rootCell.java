package Sight.tools.Team;

import Sight.core.sAgent;

import java.util.Vector;

/**
 * A cell of the data-flow tree: an agent and the cells that receive what it answers. The
 * root cell holds the initiator agent, which answers the ids for its arguments.
 */
public class rootCell
	{
	/** the cell's agent */
	public sAgent agent;
	/** the request of the initiator: the team's arguments (file names) */
	public String[] arguments = new String[0];
	/** the cells (rootCell objects) fed with what this cell's agent answers */
	public Vector cells = new Vector();

	/** @param _agent the cell's agent; the initiator for the root */
	public rootCell(sAgent _agent)
		{ agent = _agent; }
	}
