package Sight.Agents.Prototypes;

import Sight.Agents.util.FatalAgentException;
import Sight.tools.xCreator.Approacher;
import Sight.tools.xSignature.multiSignatures;

/**
 * Base class of the robots the Stalker and signature analysers write: the generated constructor
 * sets signatures, and getRecords reads the records of an answer with them.
 */
public class signatureBasedAgent extends Wrapper {
  /** The signatures (a stalkerSignatures for Stalker robots) the records are read with. */
  public multiSignatures signatures;

  /**
   * The records of the answer text: one row a group the signatures find, the values in field
   * order (null where a field is not found). None on a no-result page.
   * @throws FatalAgentException on an error page
   */
  public String[][] getRecords(String text) throws Exception {
    try {
      signatures.approach(text);
    }
    catch (Approacher.ReturnEmptyResultException exc) {
      return new String[0][];
    }
    catch (Approacher.ReturnErrorException exc) {
      throw new FatalAgentException(exc.getMessage(), exc);
    }
    String[][] ids = signatures.getIds(text);
    int n = 0;
    for (int i = 0; i < ids.length; i++) n = Math.max(n, ids[i].length);
    String[][] rows = new String[n][ids.length];
    for (int i = 0; i < ids.length; i++)
      for (int j = 0; j < ids[i].length; j++) rows[j][i] = ids[i][j];
    return rows;
  }
}
