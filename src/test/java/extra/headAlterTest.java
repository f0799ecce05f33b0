/*
 * Builds a temporary source tree with one class that has a doc comment with an @author tag and one
 * class without a comment. It runs headAlter over the tree and reads the copies under E:/Temp/src.
 * The copy with a comment must get the new header, keep the description and drop the author; the
 * other must be copied unchanged. The finally block deletes the whole tree under E:.
 */
package extra;

import org.junit.jupiter.api.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

class headAlterTest {
    @Test
    void rewritesTheDocHeaderIntoTheMirror() throws Exception {
        Path root = Files.createTempDirectory("src");
        Path pkg = Files.createDirectories(root.resolve("a"));
        Files.writeString(pkg.resolve("X.java"),
            "package a;\nimport java.util.List;\n/**\n * Reads the records.\n * @author Somebody\n */\nclass X {}\n");
        Files.writeString(pkg.resolve("Y.java"), "package a;\nclass Y {}\n");
        // The copies are expected under E:/Temp, so the test depends on that path being writable.
        File mirrorRoot = new File("E:");
        try {
            // headAlter is given the root of the source tree, and scan walks that tree.
            new headAlter(root.toFile()).scan(root.toFile());
            String out = Files.readString(new File("E:/Temp/src/a/X.java").toPath());
            assertTrue(out.startsWith("package a;\nimport java.util.List;\n/** Sight, code generator system"), out);
            assertTrue(out.contains("Reads the records."), out);
            assertFalse(out.contains("Somebody"), out);
            assertTrue(out.endsWith("class X {}\n"), out);
            assertEquals("package a;\nclass Y {}\n", Files.readString(new File("E:/Temp/src/a/Y.java").toPath()));
        } finally {
            delete(mirrorRoot);
        }
    }

    /**
     * Deletes children first, because File.delete removes a directory only when it is empty.
     */
    static void delete(File f) {
        File[] subs = f.listFiles();
        if (subs != null) for (File s : subs) delete(s);
        f.delete();
    }
}
