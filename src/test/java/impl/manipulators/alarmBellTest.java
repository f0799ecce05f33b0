/*
 * Runs alarmBell's main with standard output captured, then submits one more note. It checks the
 * link printed for note 1 and the numbering and HTML escaping written to Events.html in a
 * temporary log folder.
 */
package impl.manipulators;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import testkit.Fixture;

class alarmBellTest {
    @Test
    void notesAreNumberedAndEscaped() throws Exception {
        Path log = Fixture.logFolder();
        PrintStream out = System.out;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // Autoflush makes main's output reach the buffer before it is read.
        System.setOut(new PrintStream(b, true));
        try {
            alarmBell.main(new String[0]);
        } finally {
            // Standard output is restored even if main throws.
            System.setOut(out);
        }
        assertEquals("<a href=\"Events.html#evt_1\">note 1</a><a name=\"evt_1\"></a>", b.toString().trim());
        alarmBell.Request r = alarmBell.getDefaultRequest();
        // The text contains <, & and quotes, which must appear as &lt;, &amp; and &quot;. Fields 0
        // and 2 are joined with <br>.
        r.field_0 = "a<b & \"c\"";
        r.field_2 = "d";
        // The note is numbered 2 because numbering continues from the note main wrote.
        assertTrue(((alarmBell.Result) r.submit().getResult()).getReport(2).contains("note 2"));
        String events = Files.readString(log.resolve("Events.html"));
        assertTrue(events.contains("<a href=\"Index.html#evt_2\">note 2</a>\n<a name=\"evt_2\"></a>"
                + "<blockquote>a&lt;b &amp; &quot;c&quot;<br>d</blockquote>"), events);
    }
}
