/*
 * Tests central, which learns extraction rules from marked examples in HTML. Items marked
 * alternately into two fields yield, after close, landmark signatures per field and a group
 * signature per record; stalkerSignatures then uses them to pull the fields out of changed or
 * extended pages. Also checks that field searches run one after another and that close fails when
 * the marks share no context.
 */
package Sight.Stalker;

import static org.junit.jupiter.api.Assertions.*;

import Sight.tools.xStalker.Signature;
import Sight.tools.xStalker.stalkerSignatures;
import org.junit.jupiter.api.Test;

class centralTest {
    /**
     * Marks each item at its next occurrence, searching from where the previous item was found, so
     * repeated strings are found in page order.
     */
    static central marked(String html, String... items) {
        central c = new central();
        for (int i = 0, a = 0; i < items.length; i++) {
            a = html.indexOf(items[i], a);
            // Field is the item's index parity: names go to field 0 and numbers to field 1.
            c.mindItem(i % 2, a, a + items[i].length(), html);
        }
        return c;
    }

    @Test
    void alternativesCoverItemsOneLandmarkMissesAndGroupsEncloseRecords() throws Exception {
        String html = "<ul><li><b>Ann</b> 1</li><li><i>Bob</i> 2</li><li><b>Cid</b> 3</li><li><i>Dan</i> 4</li></ul>";
        central c = marked(html, "Ann", "1", "Bob", "2", "Cid", "3", "Dan", "4");
        // close turns the marks into signatures; getLand and getGroup are read only after it.
        c.close();
        // Names sit in <b> and <i> alternately, so field 0 needs two alternative landmarks.
        assertEquals(2, c.getLand()[0].length);
        stalkerSignatures s = new stalkerSignatures();
        s.groups = new Signature(c.getGroup());
        s.signatures = new Signature[] {new Signature(c.getLand()[0]), new Signature(c.getLand()[1])};
        // Dan is replaced by Eve, so the signatures must find content by its context, not by the
        // marked text.
        String[][] ids = s.getIds(html.replace("Dan", "Eve"));
        assertArrayEquals(new String[] {"Ann", "Bob", "Cid", "Eve"}, ids[0]);
        assertArrayEquals(new String[] {"1", "2", "3", "4"}, ids[1]);
    }

    @Test
    void leadingColumnsOfATableRowAreARecord() throws Exception {
        String row = "<tr><td>a%1$s</td><td>b%1$s</td><td>c%1$s</td></tr>";
        String html = "<table><tr><th>A</th><th>B</th><th>C</th></tr>" + String.format(row, 1) + String.format(row, 2) + "</table>";
        // Only the first two columns are marked, and the header row of <th> cells must not become
        // a record.
        central c = marked(html, "a1", "b1", "a2", "b2");
        c.close();
        stalkerSignatures s = new stalkerSignatures();
        s.groups = new Signature(c.getGroup());
        s.signatures = new Signature[] {new Signature(c.getLand()[0]), new Signature(c.getLand()[1])};
        // A third row, unseen while learning, must also be extracted.
        String[][] ids = s.getIds(html.replace("</table>", String.format(row, 3) + "</table>"));
        assertArrayEquals(new String[] {"a1", "a2", "a3"}, ids[0]);
        assertArrayEquals(new String[] {"b1", "b2", "b3"}, ids[1]);
    }

    @Test
    void groupsWhoseMarkedItemsEndMidRowAndSkippedCellsOfAnyText() throws Exception {
        String row = "<tr><td>n%s</td><td>%s</td><td>%s</td><td>x</td></tr>";
        String html = "<table>" + String.format(row, 1, "DNA", 17) + String.format(row, 2, "protein", 25) + "</table>";
        // Each record's marks skip the middle cell, and the group ends mid-row, before the "x"
        // cell.
        central c = marked(html, "n1", "17", "n2", "25");
        c.close();
        stalkerSignatures s = new stalkerSignatures();
        s.groups = new Signature(c.getGroup());
        s.signatures = new Signature[] {new Signature(c.getLand()[0]), new Signature(c.getLand()[1])};
        // The skipped cell holds a new text, RNA, in the added row.
        String[][] ids = s.getIds(html.replace("</table>", String.format(row, 3, "RNA", 9) + "</table>"));
        assertArrayEquals(new String[] {"n1", "n2", "n3"}, ids[0]);
        assertArrayEquals(new String[] {"17", "25", "9"}, ids[1]);
    }

    @Test
    void eachFieldIsSearchedAfterThePreviousOne() throws Exception {
        stalkerSignatures s = new stalkerSignatures();
        // Three identical signatures yield successive cells, because each search starts after the
        // previous match.
        s.signatures = new Signature[] {new Signature("<td>", "</td>"), new Signature("<td>", "</td>"), new Signature("<td>", "</td>")};
        assertArrayEquals(new String[] {"aaaa", "bb", "c"}, s.getIdsFromGroup("<td>aaaa</td><td>bb</td><td>c</td>"));
    }

    @Test
    void nothingCommonFails() {
        // "x" does not occur in the text, so this mark shares nothing with the others.
        central c = marked("Name: Ann; Who=Bob.", "Ann", "x", "Bob");
        Exception e = assertThrows(Exception.class, c::close);
        assertTrue(e.getMessage().contains("nothing in common"), e.getMessage());
        // A failed close leaves no landmarks.
        assertNull(c.getLand());
        // close with no marks at all also throws.
        assertThrows(Exception.class, new central()::close);
    }
}
