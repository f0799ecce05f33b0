package Sight.util.loaders;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Loads class from jar file.
 * Example of usage:
 * <CODE>
 *  jarLoader w = new jarLoader("E:\\JBuilder\\Sight_200\\Run\\Log\\weka-3-2-3.jar","weka.jar");
 *       System.out.println( w.findClass("weka.classifiers.IBk") );
 * </CODE>
 * This will load jar file within a jar file.
 *
 */
public class jarLoader extends ClassLoader {
 /**
  * Defines classes read from a jar file or from a jar stored inside another jar. Each lookup
  * reopens and scans the archive from the start.
  */
 final String jar;
 final String subJar;

 public jarLoader(String _jar, String _subJar) {
  // With the system loader as parent, findClass runs only for names the parent cannot load.
  super(getSystemClassLoader());
  jar = _jar;
  subJar = _subJar;
 }

 public jarLoader(String _jar) {
  super(getSystemClassLoader());
  jar = _jar;
  subJar = null;
 }

 /**
  * Any failure (missing file, missing entry, bad bytes) is rethrown as ClassNotFoundException
  * without its cause.
  */
 public Class findClass(String name) throws ClassNotFoundException {
  try {
   byte[] b;
   if (subJar != null)
    b = loadClassData(jar, subJar, name);
   else
    b = loadClassData(jar, name);
   return defineClass(name, b, 0, b.length);
  } catch (Exception exc) {
   throw new ClassNotFoundException("Cannot load " + name);
  }

 }

 /** Load class data from a jar file.
  *
  * @param jar String the name of file with class definition
  * @param name String the class name with full path, as usual.
  * @return The bytes of class file, ready for defineClass() method.
  */
 protected byte[] loadClassData(String jar, String name) throws IOException,
  ClassNotFoundException {
  // "a.b.C" becomes "a/b/C.class".
  name = name.replace('.', '/') + ".class";
  java.util.zip.ZipInputStream zw =
   new java.util.zip.ZipInputStream(new BufferedInputStream(new
    FileInputStream(jar)));
  try {
   java.util.zip.ZipEntry ze = zw.getNextEntry();
   while (ze != null) {
    // Matching is by suffix, so the first entry whose path ends with the class path wins, for
    // example "x/a/b/C.class".
    if (ze.getName().endsWith(name))
      break;
    ze = zw.getNextEntry();
   }

   if (ze == null)
    throw new ClassNotFoundException(name + " not found in " + jar);
   // The stream now stands at the start of the matched entry; reading ends at that entry's end.
   return readContent(zw);
  } finally {
   zw.close();
  }
 }

 /** Load class data from a jar file that itself is inside of another jar file.
  *
  * @param jar String the name of file with inner jar file.
  * @param subJar String the name of inner jar file.
  * @param name String the class definition inside of inner jar file.
  * @return byte[] The bytes of class file, ready for defineClass() method.
  */
 protected byte[] loadClassData(String jar, String subJar, String name) throws Exception {

  if (subJar == null)
   return loadClassData(jar, name);

  // The leading "/" makes the suffix test match a whole file name: "/weka.jar" matches
  // "lib/weka.jar" and, with "/" put before the entry name, "weka.jar", but not "lib/myweka.jar".
  if (!subJar.startsWith("/"))
    subJar = "/" + subJar;

  name = name.replace('.', '/') + ".class";

  java.util.zip.ZipInputStream zw;
  // When the outer path itself ends with the inner name, it is read as the inner jar.
  if (jar.endsWith(subJar))
   zw = new java.util.zip.ZipInputStream(new BufferedInputStream(new
   FileInputStream(jar)));
  else {
   java.util.zip.ZipInputStream zi =
    new java.util.zip.ZipInputStream(new BufferedInputStream(new
     FileInputStream(jar)));
   java.util.zip.ZipEntry ze = zi.getNextEntry();
   while (ze != null) {
    if (("/" + ze.getName()).endsWith(subJar))
      break;
    ze = zi.getNextEntry();
   }

   if (ze == null) {
    zi.close();
    throw new ClassNotFoundException(subJar + " not found in " + jar);
   }

   // zi is positioned at the inner jar's data, so wrapping it reads that entry as a zip of its
   // own.
   zw = new java.util.zip.ZipInputStream(zi);
  }
  // Printed on every class load through an inner jar.
  System.out.println(subJar + " found and opened.");

  // Closing zw also closes the outer stream it wraps.
  try {
   java.util.zip.ZipEntry ze = zw.getNextEntry();
   while (ze != null) {
    if (ze.getName().endsWith(name))
      break;
    ze = zw.getNextEntry();
   }

   if (ze == null)
    throw new ClassNotFoundException(name + " not found in " + subJar);

   return readContent(zw);
  } finally {
   zw.close();
  }
 }



 /** Gets class data file for inner jar.
  * The returned stream should point to the first byte of file.
  * Use the returned file with ZipEntry ze = zw.getNextEntry(); method.
  *
  * @return the  jar file starting from its first byte.
  */
 public java.util.zip.ZipInputStream getJarInputStream() throws Exception {

  // Same three cases as loadClassData; the stream stands before the first entry.
  if (subJar == null)
   return new java.util.zip.ZipInputStream(new BufferedInputStream(new
    FileInputStream(jar)));

  /** This is the case when the outer jar itself is the inner jar.
   *
   */

  else if (jar.endsWith(subJar))
   return new java.util.zip.ZipInputStream(new BufferedInputStream(new
    FileInputStream(jar)));

  /** Find the inner jar.
   */
  else {

   java.util.zip.ZipInputStream zi =
    new java.util.zip.ZipInputStream(new BufferedInputStream(new
     FileInputStream(jar)));
   java.util.zip.ZipEntry ze = zi.getNextEntry();
   while (ze != null) {
    if (ze.getName().endsWith(subJar))
      break;
    ze = zi.getNextEntry();
   }

   if (ze == null)
    throw new ClassNotFoundException(subJar + " not found in " + jar);

   return new java.util.zip.ZipInputStream(zi);
  }
 }

 /** Read all content of stream in the byte array.
  *
  * @param zw InputStream Reads from this stream; the stream is not closed.
  * @return byte[] the content of the stream.
  */
 public byte[] readContent(InputStream zw) throws IOException {
  ByteArrayOutputStream bu = new ByteArrayOutputStream(2000);
  int x;
  // Reads until -1, which a ZipInputStream returns at the end of the current entry, not of the
  // archive.
  while ( (x = zw.read()) != - 1)
   bu.write(x);
  return bu.toByteArray();
 }

 public static void main(String[] args) {
  try {
   jarLoader w = new jarLoader("E:\\JBuilder\\Sight_200\\Run\\Log\\weka-3-2-3.jar",
                               "weka.jar");

   System.out.println( w.findClass("weka.classifiers.IBk") );
  } catch (Exception exc) {
   exc.printStackTrace();
  }
 }

}
