package Sight.Generators;

import Sight.Agents.ServerResponse;

/**
 * A window that takes a server response, shows the forms found in it and sends them itself,
 * independently of the main window.
 */
public interface IndependentSubmitter {
	/**
	 * Adds the forms of a response.
	 * @param response the response to parse
	 * @param base the base URL of local links; null or blank to take the response's own
	 */
	public void addSample(ServerResponse response, String base);
}
