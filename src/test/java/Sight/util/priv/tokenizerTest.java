/*
 * Checks that tokenizer splits text with skipped and returned delimiters, and checks its static
 * helpers that pull quoted values, links and bracketed text and that search #-separated word
 * lists.
 */
package Sight.util.priv;

import Sight.Structures.Strings;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class tokenizerTest {
    @Test
    void selfDelimitersComeBackAsTokensAndOnlyDelimitersAreSkipped() {
        // Spaces are skipped, while "=" and "," come back as tokens of their own, with or without
        // spaces around them.
        assertEquals(List.of("ab", "=", "cd", ",", "e", "fg"), all(new tokenizer("ab = cd , e fg", " ", "=,")));
        assertEquals(List.of("ab", ",", "cd", "=", "ef"), all(new tokenizer("ab,cd=ef", " ", "=,")));
        assertEquals(List.of("x", "=", "1", ",", "y"), all(new tokenizer("x = 1 , y", " ", "=,")));
        // getWords joins the first 3 words with no separator.
        assertEquals("Isawa", tokenizer.getWords("I saw a cat", 3));
    }

    static List<String> all(tokenizer t) {
        List<String> got = new ArrayList<>();
        while (t.hasMoreTokens()) got.add(t.nextToken());
        return got;
    }

    @Test
    void extractsValues() {
        assertEquals("abc", tokenizer.getEq("x=\"abc\""));
        assertEquals("2", tokenizer.getEq("a=\"1\" b=\"2\"", "b="));
        // getEq answers null when the key is absent.
        assertNull(tokenizer.getEq("a=1", "b"));
        assertEquals("x.html", tokenizer.getURL("left <A HREF=\"x.html\"> right"));
        // getURL answers "" when there is no link.
        assertEquals("", tokenizer.getURL("no link"));
        assertEquals("mid", tokenizer.take("[ mid ] end", "[", "]"));
        // With no closing mark, take returns the rest after the opening mark, leading space
        // included. Without the opening mark it returns "".
        assertEquals(" tail", tokenizer.take("[ tail", "[", "]"));
        assertEquals("", tokenizer.take("none", "[", "]"));
    }

    @Test
    void searchesWordSets() {
        // is matches when the text occurs inside any #-separated word: "eal" is in "sealed", but
        // "eals" is not.
        assertTrue(tokenizer.is("eal", "weka#sealed"));
        assertFalse(tokenizer.is("eals", "weka#sealed"));
        Strings s = new Strings();
        s.add("first line");
        s.add("an error here");
        // isScan is true when any line contains any of the words; here "error" is on the second
        // line.
        assertTrue(tokenizer.isScan(s, "fatal#error"));
        assertFalse(tokenizer.isScan(s, "fatal#warning"));
    }
}
