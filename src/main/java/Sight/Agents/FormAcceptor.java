package Sight.Agents;

/**
 * Submits a form: go(AMap) sends the form the map describes (connect:url, connect:action,
 * connect:cookie and the fields) and answers the server's response in a Result.
 */
public class FormAcceptor extends Agent
	{
	/** What the server answered to the form */
	public static class Result
		{
		public ServerResponse response;
		}

	/**
	 * @param form the AMap of the form
	 * @return FormAcceptor.Result
	 */
	public Object go(Object form) throws Exception
		{
		Result r = new Result();
		r.response = readContent(form);
		return(r);
		}
	}
