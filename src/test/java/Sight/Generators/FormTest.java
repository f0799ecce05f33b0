/*
 * Parses the first form of formParserTest.PAGE and sets two fields; the args map lists connect:
 * entries first, then the fields in form order, and the post string URL-encodes only the fields
 * without the connect: prefix.
 */
package Sight.Generators;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Sight.Structures.AMap;
import Sight.tools.xForm.formParser;
import Sight.tools.xForm.formParserTest;

import org.junit.jupiter.api.Test;

public class FormTest {

	@Test
	void argsOfParsedForm() {
		Form f=formParser.parse(formParserTest.PAGE)[0];
		f.set("db", "nuc");
		f.set("connect:cookie", "k=v");
		assertEquals("k=v", f.get("connect:cookie"));
		AMap a=f.getArgs();
		assertEquals("{connect:cookie=k=v, connect:url=search.cgi?a=1&b=2, connect:action=get, q=a & b!, db=nuc, "
			+"x=on, r=two, s=2, t=<b><line}", a.toString());
		assertEquals("q=a+%26+b%21&db=nuc&x=on&r=two&s=2&t=%3Cb%3E%3Cline", a.getPostString());
	}
}
