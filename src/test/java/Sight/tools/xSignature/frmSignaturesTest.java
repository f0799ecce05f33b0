/*
 * Tests the frmSignatures frame with the samples from frmStalkerTest. Trying the settings reports
 * valid or invalid signatures, and a failed analysis leaves the menus usable. Java generated from
 * the signatures yields a robot that reads a served page. open adds each sample and marks its
 * items in the sample's html editor, and tried runs the analysis and polls the Signatures text for
 * its verdict.
 */
package Sight.tools.xSignature;

import static Sight.tools.xStalker.frmStalkerTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class frmSignaturesTest {
    /** Adds the samples and marks their items, Field 1 and Field 2 in turn, in the html editor. */
    static frmSignatures open(String[]... samples) throws Exception {
        frmSignatures f = new frmSignatures();
        SwingUtilities.invokeAndWait(() -> {
            for (int s = 0; s < samples.length; s++) {
                f.addSample(samples[s][0], null);
                xSignatureSamplePanel p = (xSignatureSamplePanel) f.jSamples.getComponentAt(s);
                for (int i = 1, a = 0; i < samples[s].length; i++) {
                    // Each search starts at the previous item's start, which keeps the marks in
                    // page order.
                    a = samples[s][0].indexOf(samples[s][i], a);
                    p.msHtml.jE.select(a, a + samples[s][i].length());
                    // Items alternate between fields: i=1 gives "1", i=2 gives "2", i=3 gives "1"
                    // again.
                    p.mark("" + (2 - i % 2), null, null);
                }
            }
        });
        return f;
    }

    /** Tries the current settings and answers what the Signatures tab then shows. */
    static String tried(frmSignatures f) throws Exception {
        SwingUtilities.invokeAndWait(() -> f.mnFindSignatures_actionPerformed(null));
        // Polls up to 100 times at 100 ms, about ten seconds, since the analysis finishes after
        // the handler returns.
        for (int n = 0; n < 100 && !f.msSignatures.getText().startsWith("Signatures are"); n++) Thread.sleep(100);
        return f.msSignatures.getText();
    }

    @Test
    void tryCurrentSettingsTellsValidOrInvalidWithTheDescription() throws Exception {
        String d = tried(open(S1, S2));
        assertTrue(d.startsWith("Signatures are valid"), d);
        assertTrue(d.contains("Sample 1, field 1 finds: Ann Lee | Bob Ray | Cid Moe"), d);
        // Marks "Ann" in one sample and the full name "Dan Fox" in the other; the verdict is
        // invalid and the title reports 0 of 2 items found.
        frmSignatures f = open(new String[] {S1[0], "Ann"}, new String[] {S2[0], "Dan Fox"});
        d = tried(f);
        assertTrue(d.startsWith("Signatures are INVALID") && d.contains("not found: Ann"), d);
        assertTrue(f.getTitle().endsWith("false. 0 of 2 marked items are found."), f.getTitle());
    }

    @Test
    void aFailedAnalysisLeavesTheFrameUsable() throws Exception {
        // "Lee" is searched from the start of "Ann Lee", so the Field 2 mark lies inside the Field
        // 1 mark. The two-second wait lets the analysis end before the menu bar is checked.
        frmSignatures f = open(new String[] {S1[0], "Ann Lee", "Lee"});
        SwingUtilities.invokeAndWait(() -> f.mnFindSignatures_actionPerformed(null));
        Thread.sleep(2000);
        assertTrue(f.getJMenuBar().isEnabled());
    }

    @Test
    void robotFromTheSignaturesAnswersTheRecordsOfAnUnseenPage() throws Exception {
        frmSignatures f = open(S1, S2);
        Path out = form(f, "SignatureRobot", page("Gus Pi", "9.99", "Hal Yu", "0.50"));
        SwingUtilities.invokeAndWait(() -> f.mnGenerateJava_actionPerformed(null));
        assertEquals("Gus Pi 9.99 <br>Hal Yu 0.50 <br>", run(out, "SignatureRobot"));
    }

    @Test
    void eachRowIsOneRecordUpToTheLastRowThoughNoMarkedRowIsLast() throws Exception {
        // The second sample marks only its first row, yet getIds on an unseen page answers both
        // rows, as one array per field.
        frmSignatures f = open(S1, new String[] {S2[0], "Dan Fox", "1.25"});
        assertTrue(tried(f).startsWith("Signatures are valid"));
        assertArrayEquals(new String[][] {{"Gus Pi", "Hal Yu"}, {"9.99", "0.50"}}, f.sig.getIds(page("Gus Pi", "9.99", "Hal Yu", "0.50")));
    }
}
