/*
 * Tests how an Approacher checks and trims a page. A page must contain every required string. A
 * page holding an error text raises ReturnErrorException, and one holding a zero case raises
 * ReturnEmptyResultException. Any other page is cut after far_start, then after top, and before
 * bottom.
 */
package Sight.tools.xCreator;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ApproacherTest {
    @Test
    void checksThenCutsAfterFarStartAndTopAndBeforeBottom() throws Exception {
        Approacher a = new Approacher();
        a.far_start = "Results";
        a.top = "<ol>";
        a.bottom = "</ol>";
        a.requiredStrings = new String[] {"Results"};
        a.errorCases = new String[] {"", "Server error"};
        a.zeroCases = new String[] {"Nothing found"};
        // The cut after "Results" skips the first <ol>, so top matches the second <ol>, and
        // "</ol>" then ends the result at "<li>1".
        assertEquals("<li>1", a.approach("<ol>menu</ol> Results <ol><li>1</ol>"));
        assertEquals(" x", a.approach("Results x"), "unfound cuts are skipped");
        assertTrue(assertThrows(Approacher.ReturnErrorException.class, () -> a.approach("Results. Server error"))
                .getMessage().contains("Server error"));
        assertThrows(Approacher.ReturnEmptyResultException.class, () -> a.approach("Results: Nothing found"));
        assertTrue(assertThrows(Approacher.ReturnErrorException.class, () -> a.approach("<ol><li>1</ol>"))
                .getMessage().startsWith("Required text not found"));
    }
}
