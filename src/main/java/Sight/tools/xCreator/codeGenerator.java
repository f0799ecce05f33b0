package Sight.tools.xCreator;

import java.io.StringWriter;

import javax.lang.model.SourceVersion;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;

/**
 * Fills a Velocity template with the values its subclass puts into the context.
 * Templates are loaded from the root of the classpath (src/main/resources). A template may read
 * the public fields of the objects in the context ($f.name), as well as their getters.
 */
public abstract class codeGenerator {
    /** The values the template is filled with, by name. */
    public VelocityContext context = new VelocityContext();

    private static VelocityEngine engine;

    /** @return the file name of the template, relative to the classpath root */
    public abstract String getTemplateName();

    /**
     * Merges the template named by getTemplateName() with the context.
     * @return the generated text
     */
    public String getGeneratedCode() {
        StringWriter w = new StringWriter();
        Template t = getEngine().getTemplate(getTemplateName(), "UTF-8");
        t.merge(context, w);
        return w.toString();
    }

    private static synchronized VelocityEngine getEngine() {
        if (engine == null) {
            VelocityEngine e = new VelocityEngine();
            e.setProperty("resource.loaders", "classpath");
            e.setProperty("resource.loader.classpath.class", ClasspathResourceLoader.class.getName());
            e.setProperty("introspector.uberspect.class",
                "org.apache.velocity.util.introspection.UberspectImpl,org.apache.velocity.util.introspection.UberspectPublicFields");
            e.init();
            engine = e;
        }
        return engine;
    }

    /**
     * Makes a valid Java identifier from any name: characters that cannot stand in an identifier
     * become '_', a name that cannot start one gets a leading '_', and a keyword gets a trailing '_'.
     * For example "file:-input" gives "file__input" and "2nd" gives "_2nd".
     */
    public static String jNameStat(String name) {
        StringBuffer b = new StringBuffer();
        if (name == null) name = "";
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            b.append(Character.isJavaIdentifierPart(c) && !Character.isIdentifierIgnorable(c) ? c : '_');
        }
        if (b.length() == 0 || !Character.isJavaIdentifierStart(b.charAt(0))) b.insert(0, '_');
        if (SourceVersion.isKeyword(b)) b.append('_');
        return b.toString();
    }

    /** @return the Java literal of the text, or null when the text is null */
    public static String jString(String s) {
        return Sight.Stalker.Landmark.javaString(s);
    }
}
