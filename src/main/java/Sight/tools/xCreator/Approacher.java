package Sight.tools.xCreator;

import java.io.Serializable;

/**
 * Brings a page down to the part that holds the records: checks it for error, no-result and
 * required texts, then cuts it after the far start, after the top and before the bottom text.
 */
public class Approacher implements Serializable {
  /** Texts the part starts after: far_start first, then top; bottom ends it. null = not set. */
  public String far_start, top, bottom;
  /** A page holding one of zeroCases has no result; one of errorCases, or lacking one of requiredStrings, is an error. */
  public String[] zeroCases, errorCases, requiredStrings;

  /** The page holds no result. */
  public static class ReturnEmptyResultException extends Exception {
    public ReturnEmptyResultException(String message) {
      super(message);
    }
  }

  /** The page is an error page. */
  public static class ReturnErrorException extends Exception {
    public ReturnErrorException(String message) {
      super(message);
    }
  }

  /**
   * Answers the part of text that holds the records. Each cut applies only when its text is set
   * and found.
   */
  public String approach(String text) throws ReturnEmptyResultException, ReturnErrorException {
    String c = firstIn(text, errorCases);
    if (c != null) throw new ReturnErrorException("Error case found: " + c);
    c = firstIn(text, zeroCases);
    if (c != null) throw new ReturnEmptyResultException("No result case found: " + c);
    for (int i = 0; requiredStrings != null && i < requiredStrings.length; i++)
      if (set(requiredStrings[i]) && text.indexOf(requiredStrings[i]) < 0)
        throw new ReturnErrorException("Required text not found: " + requiredStrings[i]);
    text = after(text, far_start);
    text = after(text, top);
    int b = set(bottom) ? text.indexOf(bottom) : -1;
    return b < 0 ? text : text.substring(0, b);
  }

  private static boolean set(String s) {
    return s != null && s.length() > 0;
  }

  private static String after(String text, String s) {
    int a = set(s) ? text.indexOf(s) : -1;
    return a < 0 ? text : text.substring(a + s.length());
  }

  private static String firstIn(String text, String[] cases) {
    for (int i = 0; cases != null && i < cases.length; i++)
      if (set(cases[i]) && text.indexOf(cases[i]) >= 0) return cases[i];
    return null;
  }
}
