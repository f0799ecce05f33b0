package Sight.io.GUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * A window that shows a server response as a page. Links are resolved against the base URL
 * given by setBase; following a link loads the linked page into the same window.
 */
public class frmHTMLBrowser extends JFrame
{
    JEditorPane jPage = new JEditorPane();
    JLabel jStatus = new JLabel(" ");
    String content = "";
    URL base = null;

    public frmHTMLBrowser()
    {
	try { jbInit(); }
	catch(Exception e) { e.printStackTrace(); }
    }

    private void jbInit() throws Exception
    {
	this.setTitle("Server response");
	this.setSize(new Dimension(700, 500));
	this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	jPage.setEditorKit(new HTMLEditorKit());
	jPage.setEditable(false);
	jPage.addHyperlinkListener(new HyperlinkListener()
	    {
		public void hyperlinkUpdate(HyperlinkEvent e) { link(e); }
	    });
	this.getContentPane().add(new JScrollPane(jPage), BorderLayout.CENTER);
	this.getContentPane().add(jStatus, BorderLayout.SOUTH);
    }

    /** Shows the given text (HTML) as the page. */
    public void setContentText(String text)
    {
	content = text==null ? "" : text;
	show(content);
    }

    /** Sets the URL against which the links of the page are resolved. A malformed URL sets none. */
    public void setBase(String url)
    {
	try { base = url==null ? null : new URL(url); }
	catch(Exception exc) { base = null; }
	if(base!=null) setTitle("Server response: "+url);
	show(content);
    }

    private void show(String text)
    {
	HTMLDocument doc = (HTMLDocument) jPage.getEditorKit().createDefaultDocument();
	doc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
	doc.setBase(base);
	jPage.setDocument(doc);
	jPage.setText(text);
	jPage.setCaretPosition(0);
    }

    void link(HyperlinkEvent e)
    {
	if(e.getEventType()==HyperlinkEvent.EventType.ENTERED)
	    jStatus.setText(e.getURL()==null ? e.getDescription() : e.getURL().toExternalForm());
	else if(e.getEventType()==HyperlinkEvent.EventType.EXITED) jStatus.setText(" ");
	else if(e.getEventType()==HyperlinkEvent.EventType.ACTIVATED && e.getURL()!=null)
	{
	    try
	    {
		jPage.setPage(e.getURL());
		setTitle("Server response: "+e.getURL());
	    }
	    catch(Exception exc) { jStatus.setText("Unable to read "+e.getURL()+": "+exc.getMessage()); }
	}
    }
}
