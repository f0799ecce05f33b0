package Sight.tools;

import Sight.Agents.Agent;
import Sight.Agents.ServerResponse;
import Sight.Agents.util.FatalAgentException;
import Sight.Agents.util.Pind;
import Sight.Generators.Form;
import Sight.Structures.AMap;
import Sight.tools.xForm.formParser;

import java.net.URL;
import java.util.StringTokenizer;

/**
 * The agent that submits a Form of the robot generator the way the generated robot will: its
 * connect settings, parameters and cookie, its waiting-time series and cache time. A form with no
 * URL of its own reads the URL typed in the generator window. The form's preScan is applied to the
 * answer, and forms found in what it leaves are added to the generator.
 */
public class agHTTP extends Agent
{
    frmCreateRobot host;
    ServerResponse response;

    /**
     * @param defaults the agent whose waiting-time series and cache time apply when the form sets
     * none; null for the generator's defaults (frmCreateRobot.anAgent)
     * @param host the generator window: its URL field, and where found forms go
     */
    public agHTTP(Agent defaults, frmCreateRobot host)
    {
	this.host = host;
	if(defaults==null) defaults = frmCreateRobot.anAgent;
	try { setWaitingTimeSeries(defaults.getWaitingTimeSeries()); }
	catch(FatalAgentException exc) { }
	setCacheExpirationTime(defaults.getCacheExpirationTime());
    }

    /**
     * Sends the form and reads the answer; getServerResponse() then answers it, cut by the form's
     * preScan.
     * @throws reactionFailedException when the settings are invalid, the reading fails or the
     * preScan finds an error case
     */
    public void submit(Form form) throws reactionFailedException
    {
	response = null;
	AMap args = form.getArgs();
	String url = args.get("connect:url");
	if(args.get("exe:command")==null && args.get("url:prefix")==null)
	{
	    // No URL of its own: the one typed in the window. A relative one: against the master.
	    String typed = host==null ? "" : host.jURL.getText().trim();
	    if(url==null || url.length()==0) url = typed;
	    else try { url = new URL(new URL(args.get("connect:master")!=null ? args.get("connect:master") : typed), url).toExternalForm(); }
	    catch(Exception exc) { }
	    if(url.length()==0) throw new reactionFailedException("No URL to read: type one in the Form url field.", "", null, null);
	    args.put("connect:url", url);
	    if(args.get("connect:action")==null) args.put("connect:action", "get");
	}
	String request = describe(args);
	ServerResponse r = null;
	try
	{
	    if(form.WaitingTimeSeries!=null)
	    {
		StringTokenizer st = new StringTokenizer(form.WaitingTimeSeries, " ,\t");
		int[] series = new int[st.countTokens()];
		for(int i=0;i<series.length;i++) series[i] = Integer.parseInt(st.nextToken());
		setWaitingTimeSeries(series);
	    }
	    if(form.CacheExpirationTime!=null) setCacheExpirationTime(Integer.parseInt(form.CacheExpirationTime.trim()));
	    Pind.Net("Reading", Pind.NET_CGI, getConnectURL(args));
	    r = (ServerResponse) go(args, request);
	    Pind.Net("Done", Pind.NET_OFF, r.url);
	    String text = form.preScan==null ? r.data : form.preScan.apply(r.data);
	    response = new ServerResponse(null, text);
	    response.url = r.url;
	    response.base = r.base;
	    response.cookies = r.cookies;
	    if(host!=null && formParser.parse(text).length>0) host.addHtmlContainingForms(response);
	}
	catch(NumberFormatException exc)
	{
	    throw new reactionFailedException("Invalid number in the retry series or cache time: "+exc.getMessage(), request, null, exc);
	}
	catch(Exception exc)
	{
	    Pind.Net("Failed", Pind.NET_OFF, exc.getMessage());
	    throw new reactionFailedException(exc.getMessage(), request, r==null ? null : r.data, exc);
	}
    }

    /** @return the answer of the last submit, cut by the form's preScan; null before */
    public ServerResponse getServerResponse()
    {
	return response;
    }

    /** The request as it is sent: method, URL, cookie and content (or the command line). */
    private String describe(AMap args)
    {
	if(args.get("exe:command")!=null) return "Command: "+args.get("exe:command");
	String url = getConnectURL(args), post = args.getPostString(), cookie = args.get("connect:cookie");
	String s = "get".equalsIgnoreCase(args.get("connect:action")) ?
	    "GET "+(post.length()>0 ? url+"?"+post : url) : "POST "+url+"\nContent: "+post;
	return cookie==null ? s : s+"\nCookie: "+cookie;
    }
}
