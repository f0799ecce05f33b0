/*
 * Checks that codeGenerator.jNameStat makes Java names. ':' and '-' each become '_', a leading
 * digit gets an underscore in front, and a keyword gets one behind.
 */
package Sight.tools.xCreator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class codeGeneratorTest {
    @Test
    void jNameStatMakesJavaNames() {
        assertEquals("file__input", codeGenerator.jNameStat("file:-input"));
        assertEquals("_2nd", codeGenerator.jNameStat("2nd"));
        assertEquals("class_", codeGenerator.jNameStat("class"));
        assertEquals("__", codeGenerator.jNameStat("")); // "_" alone is a keyword
    }
}
