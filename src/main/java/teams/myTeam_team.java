/*
 * Runs a team whose data flow is one tree rooted at an initiator wrapping a simple id reader;
 * createAgents must set initiator before createDataFlow copies it into the tree root.
 */
package teams;

import Sight.Agents.Initiators.idReader_simple;
import Sight.Team;
import Sight.tools.Team.agTree;
import Sight.tools.Team.rootCell;

public class myTeam_team extends Team
{
  protected void createAgents()
  {
    initiator = new rootCell(new idReader_simple());
  }

  agTree flow;
  protected void createDataFlow()
  {
    flow = new agTree();
    if (isWriteXML())
      flow.setWriteXML(true);
    else
      flow.setWriteXML(false);

    flow.root = initiator;

  }

  public void run()
  {
    // Needs createDataFlow to have run first, or flow is still null.
    flow.main();
  }

  public myTeam_team()
  {
  }

  public static void main(String[] args)
  {
    try
    {
      myTeam_team team = new myTeam_team();
      team.Main(args);
    }
    catch(Exception ex)
    {
      if (ex != null) System.out.println(ex.getMessage());
      ex.printStackTrace();
    }
  }

}
