package Sight.tools.Team;

import Sight.Log.LogFileOpener;
import Sight.Structures.Strings;
import Sight.core.sAgent;
import Sight.io.file.XMLStream;
import Sight.util.Platform;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * The data-flow tree of a team. main() passes each id of the initiator through the cells and
 * writes the team's report: on standard output, into Index.html of the log folder (entry N has
 * the anchor evt_N) and, when asked, into Index.xml.
 */
public class agTree
	{
	/** the root cell, holding the initiator */
	public rootCell root;
	private boolean writeXML = false;

	/** @param newWriteXML true to write Index.xml too */
	public void setWriteXML(boolean newWriteXML)
		{ writeXML = newWriteXML; }

	/** Runs the team: one report entry for each id the initiator gives */
	public void main()
		{
		try
			{
			Strings ids = (Strings) root.agent.go(root.arguments);
			PrintStream html = LogFileOpener.OpenHTML("Index");
			html.println("<html><head><title>Team report</title></head><body>");
			OutputStream xo = null;
			XMLStream xml = null;
			if(writeXML)
				{
				xml = new XMLStream(xo = new FileOutputStream(Platform.getLogFolder() + "Index.xml"));
				xml.open("team");
				xml.open("agents");
				signatures(root, xml);
				xml.close("agents");
				}
			for(int i = 0; i < ids.length; i++)
				{
				StringBuffer e = new StringBuffer("<a name=\"evt_" + (i + 1) + "\"></a><p><b>" + (i + 1) + ".</b> ");
				if(xml != null) xml.open("entry");
				pass(root, ids.at(i), e, xml);
				if(xml != null) xml.close("entry");
				e.append("</p>");
				html.println(e);
				System.out.println(e);
				}
			html.println("</body></html>");
			html.close();
			if(xml != null)
				{
				xml.close("team");
				xo.close();
				}
			}
		catch (Exception exc)
			{ throw new RuntimeException("Team run failed: " + exc.getMessage(), exc); }
		}

	private static void signatures(rootCell cell, XMLStream xml)
		{
		cell.agent.xml_writeAgentSignature(xml);
		for(int i = 0; i < cell.cells.size(); i++)
			signatures((rootCell) cell.cells.get(i), xml);
		}

	/** Reports what the cell's agent gave, then passes it to the cells below */
	private static void pass(rootCell cell, Object value, StringBuffer e, XMLStream xml)
		{
		sAgent a = cell.agent;
		e.append(value instanceof Sight.Result ? ((Sight.Result) value).getReport(2) : a.getReport(value, 2));
		e.append("<br>\n");
		if(xml != null)
			{
			xml.open("report");
			xml.field("agent", a.getAgentName());
			a.xml_writeReport(xml, value);
			xml.close("report");
			}
		for(int i = 0; i < cell.cells.size(); i++)
			{
			rootCell next = (rootCell) cell.cells.get(i);
			try
				{ pass(next, next.agent.go(value), e, xml); }
			catch (Exception exc)
				{ e.append(next.agent.getHTMLSignature() + "failed: " + exc.getMessage() + "<br>\n"); }
			}
		}
	}
