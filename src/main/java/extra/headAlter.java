/*
 * Copies every .java file under a root folder into a mirror folder tree, replacing each file's
 * first doc comment with a fixed header. scan walks the tree recursively and hands each source
 * file to alter. alter copies the text before the comment, keeps the comment's plain prose, and
 * passes it to headerComment to be wrapped inside the new header. The rest of the file follows
 * unchanged. rootSegment, set once in the constructor, is shared by every alter call to cut the
 * root prefix off each file path.
 */
package extra;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;

public class headAlter {
 File home;

 public static void main(String[] args) {
  try {
   File root = new File("E:\\JBuilder\\Sight_210\\src");
   new headAlter(root).scan(root);
  } catch (Exception exc) {
   exc.printStackTrace();
  }
 }

 public headAlter(File root) {
  home = root;
  // A root path of length 6 turns a file path such as "/a/src/x/Y.java" into "/x/Y.java", which is
  // then appended to the mirror base.
  rootSegment = home.getAbsolutePath().length();
 }

 int N = - 1;
 int rootSegment;

 void scan(File root) {

  File[] subs = root.listFiles();
  for (int i = 0; i < subs.length; i++) {
   if (subs[i].isDirectory())
    scan(subs[i]);
   else if (subs[i].getName().endsWith(".java")) {
    alter(subs[i]);
   }
  }
 }
 PrintStream out = new PrintStream(System.out);

 /** Copies the file into the mirror tree, replacing its first doc comment
  * with the standard header.
  */
 public void alter(File file) {

  BufferedWriter write = null;
  BufferedReader read = null;
  try {
   String mirror = file.getAbsolutePath().substring(rootSegment);
   mirror = "E:/Temp/src" + mirror;

   File f = new File(mirror);
   f.getParentFile().mkdirs();

   write = new BufferedWriter(new FileWriter(mirror));
   read = new BufferedReader(new FileReader(file));

   StringBuffer b = null;
   // The text before the first doc comment, copied as it stands.
   StringBuffer head = new StringBuffer();
   // The starting value is not a space, so the comment's first space is kept.
   char prev = (char)252;
   do {
    int x = read.read();
    if (x < 0) {
     System.out.println("No header for " + file);
     // Without a doc comment the file is copied whole.
     write.write(head.toString());
     write.close();
     break;
    }
    if (x == '/') {
     // The mark lets two chars be read ahead and reset if they are not "**".
     read.mark(5);
     char c1 = (char)read.read();
     char c2 = (char)read.read();
     if (c1 == '*' && c2 == '*') {
      b = new StringBuffer();
      while (true) {
       if (b.toString().endsWith("*/"))
        break;

       x = read.read();
       if (x < 0){
        System.out.println("Syntax error " +file);
        break;
       }
       else if (prev != ' ' || x != ' ')
        b.append( (char)x);
       prev = (char)x;
      }
      b.setLength(b.length() - 2);
      break;
     }
     else
      read.reset();
    }
    head.append((char)x);
   }
   while (true);

   if (b != null) {

    String r=b.toString();
    String[] e = r.split("\n");
    b = new StringBuffer();
    String s;
    for (int i=0;i<e.length;i++) {
     s = e[i].replace('*',' ').replace('\n',' ').replace('\r',' ').trim();
      if (s.indexOf('@') >= 0 || s.indexOf("Copyright") >= 0 || s.indexOf("Title:") >= 0)
       {}
      else if (s.trim().length()>0)
        b.append(s+" ");
    }
    StringBuffer bb = new StringBuffer(head);

    bb.append(headerComment(b));

    bb.append(" */");
    write.write(bb.toString());
    write.write('\n');
    // The rest of the file is copied line by line, and every line ending becomes '\n'.
    while ( (s = read.readLine()) != null) {
     write.write(s);
     write.write('\n');
    }
    write.flush();
    write.close();
   }
  } catch (Exception exc) {
   System.out.println("error altering " + file);
   exc.printStackTrace(System.out);
  } finally {
   try {
    if (read != null)
     read.close();
    if (write != null)
     write.close();
   } catch (IOException exc) {
    exc.printStackTrace(System.out);
   }
  }

 }

 /** Builds the header comment, wrapping the given text into lines. */
 String headerComment(CharSequence x) {
  StringBuffer b = new StringBuffer();
  b.append("/** Sight, code generator system for web server integration.\n * \n * ");
  int p = 0;
  boolean space = true;
  for (int i = 0; i < x.length(); i++) {
   if (!space || x.charAt(i) != ' ') {
    space = x.charAt(i) == ' ';
    // p counts kept chars; once past 70, the next space starts a new " *" line, so no word is
    // split.
    if ( ++p > 70 && x.charAt(i) == ' ') {
     p = 0;
     b.append("\n *");
    }
    b.append(x.charAt(i));
   }
  }
  b.append("\n * \n * @version 2.1.0. Programmer Dr Jane Doe\n * ");
  b.append("@institution Example Institute, Sample Lab\n * ");
  b.append("@author J.Doe, R.Roe, M.Moe\n * ");
  b.append(
   "Copyright Example Institute, 2002, see license file in root folder.");
  return b.toString();
 }

}
