package Sight.util.priv;

import Sight.Structures.Strings;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class tokenizerTest {
    @Test
    void selfDelimitersComeBackAsTokensAndSingleLettersAreSkipped() {
        tokenizer t = new tokenizer("ab = cd , e fg", " ", "=,");
        List<String> got = new ArrayList<>();
        while (t.hasMoreTokens()) got.add(t.nextToken());
        assertEquals(List.of("ab", "=", "cd", ",", "fg"), got);
        assertEquals("ab,cd", tokenizer.getWords("ab, cd ef", 2));
    }

    @Test
    void extractsValues() {
        assertEquals("abc", tokenizer.getEq("x=\"abc\""));
        assertEquals("2", tokenizer.getEq("a=\"1\" b=\"2\"", "b="));
        assertNull(tokenizer.getEq("a=1", "b"));
        assertEquals("x.html", tokenizer.getURL("left <A HREF=\"x.html\"> right"));
        assertEquals("", tokenizer.getURL("no link"));
        assertEquals("mid", tokenizer.take("[ mid ] end", "[", "]"));
        assertEquals(" tail", tokenizer.take("[ tail", "[", "]"));
        assertEquals("", tokenizer.take("none", "[", "]"));
    }

    @Test
    void searchesWordSets() {
        assertTrue(tokenizer.is("eal", "weka#sealed"));
        assertFalse(tokenizer.is("eals", "weka#sealed"));
        Strings s = new Strings();
        s.add("first line");
        s.add("an error here");
        assertTrue(tokenizer.isScan(s, "fatal#error"));
        assertFalse(tokenizer.isScan(s, "fatal#warning"));
    }
}
