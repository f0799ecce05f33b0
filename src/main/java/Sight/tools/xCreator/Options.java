package Sight.tools.xCreator;

import Sight.util.Platform;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The generator's settings: the output folder and package of the robot stored last. They are kept
 * in options.properties in the log folder.
 */
public class Options {
    /** The default output folder: polygon in the working directory */
    public static String defaultPolygon = new File("polygon").getAbsolutePath() + File.separator;

    private String javaFolder = defaultPolygon;
    private String packageName = "";

    /** @return the settings saved last, or the defaults */
    public static Options load() {
        Options o = new Options();
        File f = getFile();
        if (f.exists()) {
            Properties p = new Properties();
            try (InputStream in = new FileInputStream(f)) {
                p.load(in);
                o.javaFolder = p.getProperty("javaFolder", o.javaFolder);
                o.packageName = p.getProperty("package", o.packageName);
            } catch (IOException exc) {
                System.out.println("Unable to read " + f + ": " + exc);
            }
        }
        return o;
    }

    /** Saves the output folder and package of the robot just stored. */
    static void save(String javaFolder, String packageName) {
        Properties p = new Properties();
        p.setProperty("javaFolder", javaFolder);
        p.setProperty("package", packageName == null ? "" : packageName.trim());
        try (OutputStream out = new FileOutputStream(getFile())) {
            p.store(out, "Sight robot generator");
        } catch (IOException exc) {
            System.out.println("Unable to save the options: " + exc);
        }
    }

    private static File getFile() { return new File(Platform.getLogFolder(), "options.properties"); }

    public String getJavaFolder() { return javaFolder; }

    public String getPackageName() { return packageName; }
}
