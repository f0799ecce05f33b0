/*
 * Walks one Signatures object through changing settings. Items are the texts between left and
 * right, searched after top and before bottom. A missing bottom always fails, while a missing top
 * fails only when it is required.
 */
package Sight.tools.xSignature;

import static org.junit.jupiter.api.Assertions.*;

import Sight.tools.xCreator.Signatures.SignatureException;
import org.junit.jupiter.api.Test;

class SignaturesTest {
    @Test
    void missingTopBottomAndRequiredSignatures() throws Exception {
        Signatures s = new Signatures();
        s.left = "<b>";
        s.right = "</b>";
        s.top = "TOP";
        String text = "<b>a</b> x <b>b</b> END";
        assertEquals("a\nb\n", s.getIds(text).toString(), "a missing top that is not required: from the start");
        s.topSignatureRequired = true;
        assertThrows(SignatureException.class, () -> s.getIds(text));
        // With top "x" the search starts after the x between the two items, so only b is found.
        s.top = "x";
        assertEquals("b\n", s.getIds(text).toString());
        s.bottom = "NONE";
        assertThrows(SignatureException.class, () -> s.getIds(text), "a missing bottom is always an error");
        s.bottom = "END";
        assertEquals("b\n", s.getIds(text).toString());
        s.topSignatureRequired = false;
        assertEquals("a\n", s.getIds("<b>a</b> and <b>b END</b>").toString(), "nothing past the bottom");
        s.top = "T";
        s.bottom = null;
        assertEquals("a\nb\n", s.getIds("T<b>a</b><b>b</b>").toString(), "items next to each other");
    }
}
