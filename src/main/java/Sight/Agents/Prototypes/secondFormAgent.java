package Sight.Agents.Prototypes;

import Sight.Agents.ServerResponse;
import Sight.Agents.util.FatalAgentException;
import Sight.Generators.Form;
import Sight.Structures.AMap;
import Sight.tools.xForm.formParser;

import java.net.URL;

/**
 * Base class of the second-form robots: go() submits the request's form, takes the form in the
 * answer, submits it with the request's values set into its controls of the same name (the others
 * keep the values received), and answers the result of the final page.
 */
public abstract class secondFormAgent extends Wrapper
	{
	/**
	 * Submits the request's form
	 * @param request the robot's request
	 * @return the server's response, its data cut by the form's preScan ("" for a no-result case)
	 */
	public abstract ServerResponse submitRequest(Object request) throws Exception;

	/**
	 * @param answer the final answer (or the empty first answer of a no-result case)
	 * @return the robot's result
	 */
	public abstract Object getResult(ServerResponse answer);

	public Object go(Object request) throws Exception
		{
		ServerResponse first = submitRequest(request);
		if(first.data.trim().length() == 0) return(getResult(first));
		Form[] forms = formParser.parse(first.data);
		if(forms.length == 0)
			throw new FatalAgentException("No form in the answer to the request");
		AMap args = forms[0].getArgs();
		java.lang.reflect.Field[] f = request.getClass().getFields();
		for(int i = 0; i < f.length; i++)
			if(args.containsKey(f[i].getName()))
				{
				Object v = f[i].get(request);
				args.put(f[i].getName(), (v == null) ? "" : v.toString());
				}
		// A relative action is resolved against the page, else (a command's answer) against the master
		// URL; an empty one is the page itself.
		String base = (first.base != null) ? first.base : (first.url != null) ? first.url : getMasterURL();
		String action = args.get("connect:url");
		if(base != null)
			args.put("connect:url", new URL(new URL(base), action == null ? "" : action).toExternalForm());
		if(first.cookies.length > 0)
			args.put("connect:cookie", String.join("; ", first.cookies));
		return(getResult(readContent(args)));
		}
	}
