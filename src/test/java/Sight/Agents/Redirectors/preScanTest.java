/*
 * Tests preScan.apply: text passes unchanged by default, an error case throws, a zero case gives
 * empty text, and the far_from, from, left and right borders cut out the section, whose required
 * strings are then checked.
 */
package Sight.Agents.Redirectors;

import static org.junit.jupiter.api.Assertions.*;

import Sight.Agents.util.FatalAgentException;
import org.junit.jupiter.api.Test;

class preScanTest {
    @Test
    void errorNoResultAndBorders() throws Exception {
        preScan s = new preScan();
        assertEquals("a ( b )", s.apply("a ( b )"));
        s.errorCases = new String[] {"Server error"};
        s.zeroCases = new String[] {"Nothing found"};
        // The error case wins even though the text also holds the zero case.
        FatalAgentException e = assertThrows(FatalAgentException.class, () -> s.apply("x Server error Nothing found"));
        assertEquals("Error case found: Server error", e.getMessage());
        assertEquals("", s.apply("a Nothing found ( b )"));
        s.far_from = "\u00bb\u00bb";
        s.from = "\u00bb";
        s.left = "(";
        s.right = ")";
        assertEquals(" in ", s.apply("A \u00bb B \u00bb\u00bb C \u00bb D ( in ) E )"));
        s.right = "]";
        // No "]" occurs, so everything after "(" is kept.
        assertEquals(" in ) E", s.apply("\u00bb ( in ) E"));
        s.requiredStrings = new String[] {"in"};
        assertEquals("Required text not found: in", assertThrows(FatalAgentException.class, () -> s.apply("( out )")).getMessage());
    }
}
