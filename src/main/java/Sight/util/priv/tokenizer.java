package Sight.util.priv;

import Sight.Structures.Strings;
import Sight.util.Recycler.Recycled;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/** Tokenizes as java.util.StringTokenizer, but has an option to
 * return separate delimiter chars as individual tokens.
 */

public class tokenizer extends StringTokenizer implements Serializable {
 public tokenizer(String input) {
  super(input);
 }

 public tokenizer(String input, String delimiters) {
  super(input, delimiters);
 }

 public tokenizer(String input, String delimiters, boolean return_them) {
  super(input, delimiters, return_them);
 }

 /** Returns tokens as in standard StringTokenizer, however if a token is
  * selfDelimiter, it is returned as one token even if not containing
  * delimiters.
  * @param input String the input string.
  * @param _delimiters String the standard delimiters.
  * @param _selfDelimiters String the chars that are returned as one token.
  */
 public tokenizer(String input, String _delimiters, String _selfDelimiters) {
  // Both kinds split the input and are returned as tokens; nextToken drops the plain delimiters.
  super(input, _delimiters + _selfDelimiters, true);
  selfDelimiters = _selfDelimiters;
  delimiters = _delimiters;

  Recycled.register(this);


 }

 /** Use default delimiters and set.
  * @param input String
  * @param mode int
  */
 public tokenizer(String input, int mode) {
  // mode is not used. Whitespace splits the input; the punctuation chars are the self delimiters.
  this(input, " \t\r\n", "!?,;.:\"'$%&(){}[]<>|=*+-/\\");
 }

 /** Save the default delimiters. */
 public String delimiters = null;

 /** Save the list of self delimiters. */
 public String selfDelimiters = null;

 /** Token already read ahead by hasMoreTokens().
  *
  */
 private String waiting = null;
 /** Returns the next token. When self delimiters are set, single char
  * plain delimiter tokens are skipped, self delimiters are returned.
  @return the next token
  @exception throws NoSuchElementException
                    if there are no more tokens
  */

 public String nextToken() throws NoSuchElementException {
  if (selfDelimiters == null)
    return super.nextToken();
  // A token read ahead by hasMoreTokens must be returned before reading on.
  if (waiting != null) {
   String s = waiting;
   waiting = null;
   return s;
  }
  // An empty input throws from super.nextToken.
  do {

   String s = super.nextToken();
   if (s.length() > 1)
     return s;
   char c = s.charAt(0);
   if (selfDelimiters.indexOf(c) >= 0 || delimiters.indexOf(c) < 0)
     return s;
  }
  while (super.hasMoreTokens());
  throw new NoSuchElementException();
 }

 /** Tests if there are any tokens left
  *
  @return true if there are tokens
  */
 public boolean hasMoreTokens() {
  if (selfDelimiters == null)
    return super.hasMoreTokens();
  if (waiting != null)
    return true;
  try {
   // Skipped tokens make super.hasMoreTokens unreliable, so the next real token is read ahead and
   // kept in waiting.
   waiting = nextToken();
   return true;
  } catch (NoSuchElementException n) {
   return false;
  }
 }

 /** Returns the number of remaining tokens.
  * @return the number of tokens, or -1 when self delimiters are used
  */
 public int countTokens() {
  if (selfDelimiters == null)
    return super.countTokens();
  // The count would need a full scan past skipped tokens, so it is not computed.
  return -1;
 }


 /**
  * Returns the text between the first pair of quotes after the first "=", or from the start when
  * there is no "=": x="abc" gives abc.
  */
 public static String getEq(String s) {
  int a = s.indexOf("=");
  if (a < 0)
    a = 0;
  a = s.indexOf("\"",a) + 1;
  // 0 means no quote was found.
  if (a == 0)
    return null;
  int b = s.indexOf("\"", a);
  if (b < 0)
    return null;
  return s.substring(a, b);
 }

 /**
  * Cuts from key through the second quote after it, then extracts the quoted value: key b in a="1"
  * b="2" gives 2.
  */
 public static String getEq(String s, String key) {
  int a = s.indexOf(key);
  if (a < 0) {
   return null;
  }
  int b = s.indexOf('"', a);
  if (b < 0) {
   return null;
  }
  b = s.indexOf('"', b+1);
  if (b < 0) {
   return null;
  }
  return getEq(s.substring(a, b+1));
 }

 static String ahref="<a href";
 /** Get url from ahref entry.<br>
  * <CODE>String url = tokenizer.getURL("left <a href="x"> right.");</CODE>
  * <br>The url="x".
  */
 public static String getURL(String s) {
  try {

   int a = s.indexOf(ahref);
   // The lowercase retry finds "<A HREF" and other mixed-case forms.
   if (a<0)
     a = s.toLowerCase().indexOf(ahref);
   if (a<0)
     return "";
   a += ahref.length();

   a = s.indexOf("=",a) + 1;
   int b = s.indexOf(">", a);
   // Quotes become spaces, keeping indexes valid, and are then trimmed away: <a href="x"> gives x.
   s = s.replace('"',' ');
   return s.substring(a, b).trim();
  } catch (Exception exc) {
   // Also returns "" when no ">" follows.
   return "";
  }
 }
 
 /**
  * Get a substring, containing the given number of words from the input string.
  * 
  * @param s the string to operate on.
  * @param numWords the number of words that must be contained in the returned
  * string.
  * @return the result. Whitespace is skipped; the words are appended
  * without separators.
  */
 public static String getWords(String s, int numWords)
 {
  // Words are joined without separators; fewer than numWords words gives as many as were found.
  tokenizer t=new tokenizer(s, 0);
  StringBuffer b=new StringBuffer();
  try
  {
   for (int k=1; k<=numWords; k++)
    b.append(t.nextToken());
  }
  catch (Exception e) 
  {
  }
  return b.toString();  
 }
 
 
 /** Replaces this object with null when serialized.
  @throws ObjectStreamException
  @return Object
  */
 Object writeReplace() throws ObjectStreamException {
  // A tokenizer is written to a stream as null.
  return null;
 }

 /** Cut the substring between the start key and stop key.
  * @param base String
  * @param de_a String
  * @param de_b String
  * @return String
  */
 public static String take(String base, String de_a, String de_b) {
  try {
   int a = base.indexOf(de_a);
   if (a >= 0) {
    a += de_a.length();
    int b = base.indexOf(de_b, a);
    // Without the end key the rest is returned untrimmed.
    if (b < 0)
      return base.substring(a);
    else
      return base.substring(a, b).trim();
   }
   else
     return "";
  } catch (Exception e) {
   return "";
  }
 }

 /** Tests if string x is contained within some word of a string
  * delimited set. For example
  * "eal" is in weka#sealed - true.
  * "eals" is in weka#sealed - false.
  * @param x String the substring to test.
  * @param set String several words separated by #.
  * @return boolean
  */
 public static boolean is(String x, String set) {
  StringTokenizer st = new StringTokenizer(set, "#");
  while (st.hasMoreTokens()) {
   if (st.nextToken().indexOf(x) >= 0)
     return true;
  }
  return false;
 }

 /** Check every string in x, if any of these strings has
  * any of the keywords inside.
  *
  * @param x Strings the strings to scan.
  * @param set String the set of keywords that should be searched
  * within x, separated by "#".
  * @return boolean true when any string contains any of the keywords.
  */
 public static boolean isScan(Strings x, String set) {
	 StringTokenizer st = new StringTokenizer(set, "#");
	 String t;
	 while (st.hasMoreTokens()) {
		 t = st.nextToken();
		 for (int i=0;i<x.length;i++) {
			 if (x.at(i).indexOf(t)>=0)
				 return true;
		 }
	 }
	 return false;
  }


  /**
   * Translate a string into lower case using Character.toLowerCase
   * for each char. Returns the same string if it is already lowercase.
   *
   * @param  str  The string to be converted
   * @return      The str, converted to lowercase.
   */
   public static String toLowerCase(String str) {
      int len = str.length();
      int different = - 1;
      // Scans from the end for the last char that changes; chars after it are already lowercase.
      for (int i = len - 1; i >= 0; i--) {
          char ch = str.charAt(i);
          if (Character.toLowerCase(ch) != ch) {
              different = i;
              break;
          }
      }
      if (different == - 1) {
          // Returns the same instance when nothing changes.
          return str;
      }
      char[] chars = new char[len];
      str.getChars(0, len, chars, 0);
      for (int j = different; j >= 0; j--) {
          // Lowercasing per char keeps the length unchanged.
          chars[j] = Character.toLowerCase(chars[j]);
      }
      return new String(chars);
   }
}
