package Sight.tools.xCreator;

import Sight.Agents.ServerResponse;

/**
 * A window that collects the forms of the pages read (the main window).
 */
public interface formCollection {
    /** Parses the response and adds the forms found in it to the collection. */
    void addHtmlContainingForms(ServerResponse response);
}
