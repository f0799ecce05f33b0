package Sight.tools;

/**
 * A form submission that failed: the reason, the HTTP request that was sent and, when one came,
 * the server's response.
 */
public class reactionFailedException extends Exception
{
    /** The text the server answered; null when no answer came (connection failed). */
    public String server_response;
    private String request;

    public reactionFailedException(String message, String httpRequest, String serverResponse, Throwable cause)
    {
	super(message, cause);
	request = httpRequest;
	server_response = serverResponse;
    }

    /** @return the request as sent: method, URL, cookie and content */
    public String getHTTPRequest()
    {
	return request;
    }
}
