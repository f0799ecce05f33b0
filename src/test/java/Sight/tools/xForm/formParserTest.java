/*
 * Checks two things. formParser must split a page into one Form per form outside comments, and a
 * pntForm editor must give back an equal form that carries the user's edits. Each form starts with
 * two connect controls for the action URL and the method, and entities are decoded. show writes
 * each control as type:name=value, with + when checked, so a whole form compares as one string.
 */
package Sight.tools.xForm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Sight.Generators.Form;
import Sight.tools.xForm.fControls.Control;

import java.util.Iterator;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

public class formParserTest {

	/** A page with two forms; shared with Sight.Generators.FormTest */
	public static final String PAGE="<html><form action=\"search.cgi?a=1&amp;b=2\">"
		+"<input type=text name=q value=\"a &amp; b&#33;\"><INPUT TYPE=hidden name='db' value=pubmed>"
		+"<input type=checkbox name=x checked><input type=checkbox name=y value=1>"
		+"<input type=radio name=r value=one><input type=radio name=r value=two checked>"
		+"<select name=s><option>first<option value=2 selected>second</select>"
		+"<textarea name=t>\n<b>&lt;line</textarea><input type=submit name=go value=Go></form>"
		+"<!-- <form action=no> --><FORM METHOD=POST action='/post'><input name=p><select name=e>"
		+"<option> only &gt; </option></select></FORM>";

	/**
	 * Walks the form's iterator in order; the trailing space after each control is part of the
	 * expected strings.
	 */
	static String show(Form f) {
		StringBuffer b=new StringBuffer();
		for (Iterator i=f.iterator(); i.hasNext();) {
			Control c=(Control)i.next();
			b.append(c.type+":"+c.name+"="+c.value+(c.isChecked?"+":"")+" ");
		}
		return b.toString();
	}

	@Test
	void twoFormsInDocumentOrder() {
		Form[] f=formParser.parse(PAGE);
		assertEquals(2, f.length);
		// The textarea loses its leading newline and keeps the <b> tag, but &lt; is decoded. A
		// checkbox without a value reads on, and the select takes its selected option's value.
		assertEquals("connect:connect:url=search.cgi?a=1&b=2 connect:connect:action=get text:q=a & b! "
			+"hidden:db=pubmed checkbox:x=on+ checkbox:y=1 radio:r=one radio:r=two+ select:s=2 "
			+"textarea:t=<b><line submit:go=Go ", show(f[0]));
		assertEquals("connect:connect:url=/post connect:connect:action=post text:p= select:e=only > ", show(f[1]));
	}

	@Test
	void editedValuesComeBack() throws Exception {
		Form f=formParser.parse(PAGE)[0];
		pntForm[] p=new pntForm[1];
		// The pntForm is built and edited on the event thread; the one-slot array carries it out
		// of the lambda.
		SwingUtilities.invokeAndWait(() -> {
			p[0]=new pntForm();
			p[0].setForm(f);
			for (Iterator i=p[0].getPanelsIterator(); i.hasNext();) {
				pntFormElement e=(pntFormElement)i.next();
				if (e.getId().equals("q")) ((feTextArea)e).jValue.setText("edited");
				// doClick flips each checkbox, so x ends unchecked and y ends checked.
				if (e instanceof feCheckBox) ((feCheckBox)e).cbChecked.doClick();
				if (e.getId().equals("db")) e.setIncluded(false);
			}
		});
		Form back=p[0].getForm();
		assertEquals(f, back);
		assertEquals("edited", back.get("q"));
		// The args leave out db, after setIncluded(false), and x, now unchecked. y is present now
		// that its click checked it.
		assertEquals("{connect:url=search.cgi?a=1&b=2, connect:action=get, q=edited, y=1, r=one, s=2, t=<b><line}",
			back.getArgs().toString());
	}
}
