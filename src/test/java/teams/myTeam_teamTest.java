/*
 * Runs myTeam_team on an ids file with "-xml" and checks Index.html and Index.xml in a temporary
 * log folder.
 */
package teams;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import testkit.Fixture;

class myTeam_teamTest {
    @Test
    void reportsEachIdOfTheFile() throws Exception {
        Path log = Fixture.logFolder();
        // Three lines: "AB1", an empty line and "  C<2 ".
        Path ids = Files.writeString(log.resolve("ids.txt"), "AB1\n\n  C<2 \n");
        myTeam_team.main(new String[] {ids.toString(), "-xml"});
        String html = Files.readString(log.resolve("Index.html"));
        // The second id is reported as event 2, trimmed and escaped as C&lt;2.
        assertTrue(html.contains("<a name=\"evt_2\"></a><p><b>2.</b> <I><B>Sight.Agents.Initiators.idReader_simple: </B></I> C&lt;2<br>"), html);
        // No event 3, so the empty line produces no report.
        assertFalse(html.contains("evt_3"));
        String xml = Files.readString(log.resolve("Index.xml"));
        assertTrue(xml.contains("<class>Sight.Agents.Initiators.idReader_simple</class>"), xml);
        assertTrue(xml.contains("<entry>\n    <report>\n      <agent>Sight.Agents.Initiators.idReader_simple</agent>\n      <String>AB1</String>"), xml);
    }
}
