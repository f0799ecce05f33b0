/*
 * Shows one XML sample in three tabs: the original document, the result of an XSLT run over it and
 * the trace of the last failed run. setSample parses the string into the first view. doTransform
 * compiles the stylesheet text, transforms that view's DOM tree and shows the resulting node in
 * the second view. getExpectedResult then picks which of the two trees stands for this sample.
 */
package Sight.tools.xXML;

import Sight.io.GUI.xml_view.XML_view;

import java.awt.BorderLayout;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Node;

public class pnSample extends JPanel
{
	BorderLayout borderLayout1=new BorderLayout();
	JTabbedPane jS1=new JTabbedPane();
	XML_view msXML=new XML_view();
	XML_view msXML_transformed=new XML_view();

	public pnSample()
	{
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	void jbInit() throws Exception
	{
		this.setLayout(borderLayout1);
		msXML.setSimplify(false);
		msXML_transformed.setSimplify(false);
		this.add(jS1,BorderLayout.CENTER);
		jS1.add(msXML,"Initial document");
		jS1.add(msXML_transformed,"Transformed document");
		jS1.add(spErrors,"Errors");
		spErrors.getViewport().add(jErrors,null);
	}
	String xml="";
	JScrollPane spErrors=new JScrollPane();
	JTextArea jErrors=new JTextArea();
	public void setSample(String xml)
	{
		// The raw text is kept in xml while the first view parses its own reader over it.
		this.xml=xml;
		msXML.showStream(new StringReader(xml));
	}

	public String xsl="";
	public void doTransform(String xslt,URIResolver resolver)
	{
		// Stored before the try, so even a failed run counts as a stylesheet in getExpectedResult.
		xsl=xslt;
		try
		{
	    	jErrors.setText("");
	    	TransformerFactory tFactory=TransformerFactory.newInstance();
	    	StreamSource XSLSource=new StreamSource(new StringReader(xslt));
			XSLSource.setSystemId("");
		    Transformer transformer=tFactory.newTransformer(XSLSource);
		    // xsl:include, xsl:import and document() references are looked up through the given
		    // resolver.
		    transformer.setURIResolver(resolver);
		    DOMResult r=new DOMResult();
	    	// The source is the DOM held by the first view, not the xml string, so it is whatever
	    	// that view parsed.
	    	transformer.transform(new DOMSource(msXML.getTree()),r);
	    	msXML_transformed.setTree(r.getNode());
		}
		catch(Exception exc)
		{
			// Any failure, while compiling the stylesheet or while transforming, lands here. The
			// trace is shown and its tab is selected, and the transformed view is emptied, so no
			// tree of an earlier stylesheet stands for the output of this one.
			msXML_transformed.setTree(null);
			StringWriter sw=new StringWriter();
			PrintWriter writer=new PrintWriter(sw);
			exc.printStackTrace(writer);writer.flush();
			jErrors.setText(sw.toString());
	    	jS1.setSelectedComponent(spErrors);
		}
	}

	public Node getExpectedResult()
	{
		Node n=null;
		// A non-blank stylesheet makes the transformed tree the answer; if that view returns null,
		// the original tree is used instead.
		if(xsl!=null && xsl.trim().length()>0) n=msXML_transformed.getTree();
		if(n==null) n=msXML.getTree();
		return n;
	}
}
