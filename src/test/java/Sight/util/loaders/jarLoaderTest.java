/*
 * Compiles a tiny class p.Hello whose toString returns "hi". It packs that class into a plain jar,
 * into a jar under lib/ inside an outer jar, and into a jar at the root of another jar, then loads
 * it through jarLoader directly and by inner jar name. It also expects ClassNotFoundException for
 * an unknown inner jar or class. Counting /proc/self/fd before and after repeated loads checks
 * that archives are not left open, which needs a /proc file system.
 */
package Sight.util.loaders;

import org.junit.jupiter.api.Test;

import javax.tools.ToolProvider;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import static org.junit.jupiter.api.Assertions.*;

class jarLoaderTest {
    @Test
    void loadsFromAJarAndFromAJarInsideAJar() throws Exception {
        Path dir = Files.createTempDirectory("jl");
        Path src = Files.createDirectories(dir.resolve("p")).resolve("Hello.java");
        Files.writeString(src, "package p; public class Hello { public String toString() { return \"hi\"; } }");
        // With no -d, javac writes p/Hello.class next to the source, where the next line reads it.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, src.toString()));
        byte[] cls = Files.readAllBytes(dir.resolve("p/Hello.class"));

        ByteArrayOutputStream inner = new ByteArrayOutputStream();
        // The inner jar is built in memory so it can be stored as an entry of other jars.
        writeJar(inner, "p/Hello.class", cls);
        Path plain = dir.resolve("plain.jar");
        try (OutputStream o = new FileOutputStream(plain.toFile())) { writeJar(o, "p/Hello.class", cls); }
        Path outer = dir.resolve("outer.jar");
        try (OutputStream o = new FileOutputStream(outer.toFile())) { writeJar(o, "lib/inner.jar", inner.toByteArray()); }

        Class c = new jarLoader(plain.toString()).findClass("p.Hello");
        assertEquals("hi", c.getDeclaredConstructor().newInstance().toString());
        // "inner.jar" is found although the entry is "lib/inner.jar", so the lookup matches the
        // entry name without its folder.
        Class d = new jarLoader(outer.toString(), "inner.jar").findClass("p.Hello");
        assertEquals("hi", d.getDeclaredConstructor().newInstance().toString());
        assertThrows(ClassNotFoundException.class, () -> new jarLoader(outer.toString(), "other.jar").findClass("p.Hello"));

        // The same inner jar stored at the root of the outer archive.
        Path root = dir.resolve("root.jar");
        try (OutputStream o = new FileOutputStream(root.toFile())) { writeJar(o, "inner.jar", inner.toByteArray()); }
        Class e = new jarLoader(root.toString(), "inner.jar").findClass("p.Hello");
        assertEquals("hi", e.getDeclaredConstructor().newInstance().toString());

        // 60 loads follow. A difference under 10 descriptors allows for small unrelated changes
        // but fails if each load left an archive open.
        long open = new java.io.File("/proc/self/fd").list().length;
        for (int i = 0; i < 20; i++) {
            new jarLoader(plain.toString()).findClass("p.Hello");
            new jarLoader(outer.toString(), "inner.jar").findClass("p.Hello");
            assertThrows(ClassNotFoundException.class, () -> new jarLoader(outer.toString(), "inner.jar").findClass("p.None"));
        }
        assertTrue(new java.io.File("/proc/self/fd").list().length - open < 10, "archives left open");
    }

    /**
     * Calls finish rather than close, so the caller's stream stays open. The callers close their
     * file streams, and the byte array stream needs no closing.
     */
    static void writeJar(OutputStream o, String name, byte[] data) throws Exception {
        JarOutputStream j = new JarOutputStream(o);
        j.putNextEntry(new JarEntry(name));
        j.write(data);
        j.closeEntry();
        j.finish();
    }
}
