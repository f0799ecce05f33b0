package Sight.tools.xXML;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.TreeSet;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import org.junit.jupiter.api.Test;

class xslGeneratorTest {
    static final String DOC = "<catalog><shop><book id='1' lang='en'><title>A</title><price>3</price></book></shop>"
        + "<book id='2'><price>4</price><title>B</title></book><title>none</title></catalog>";

    static String apply(String xslt, String xml) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer(new StreamSource(new StringReader(xslt)));
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter w = new StringWriter();
        t.transform(new StreamSource(new StringReader(xml)), new StreamResult(w));
        return w.toString().replaceAll(">\\s+<", "><").trim();
    }

    /** Every root element anywhere becomes a record with only what the sub-paths select; an absolute
     *  sub-path through the root is cut, attributes come before elements. */
    @Test
    void keepsTheSubPathsUnderEveryRootElement() throws Exception {
        xslGenerator g = new xslGenerator();
        g.setRoot("/book");
        g.setPathes(new TreeSet(Arrays.asList("/catalog/shop/book/title", "@id")));
        assertEquals("<result><book id=\"1\"><title>A</title></book><book id=\"2\"><title>B</title></book></result>",
            apply(g.getXSLT(), DOC));
        // no sub-paths: "*" keeps every child; an empty root is the document
        g = new xslGenerator();
        g.setRoot("");
        assertEquals("<result>" + DOC.replace('\'', '"') + "</result>", apply(g.getXSLT(), DOC));
    }
}
