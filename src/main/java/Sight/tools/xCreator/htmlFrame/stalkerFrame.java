package Sight.tools.xCreator.htmlFrame;

import java.awt.Color;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.parser.DTD;
import javax.swing.text.html.parser.Entity;

/**
 * Shows a sample page as the browser would, and marks on the page's source what the user selects
 * in it. A selection is found in the source by its visible characters (white space aside): the
 * same occurrence, counted from the start, of the same characters outside tags, comments,
 * scripts, styles and the title, with entities decoded.
 */
public class stalkerFrame extends JEditorPane {
  /** The page source shown. */
  public String html = "";
  /** The marks placed (Text), in the order they were made. */
  public ArrayList selections = new ArrayList();
  private boolean highlight;
  private URL base;
  /** The visible characters of the source, and where each starts and ends in it. */
  private StringBuffer visible = new StringBuffer();
  private int[] vFrom = new int[0], vTo = new int[0];

  /**
   * @param readOnly the page cannot be edited
   * @param highlight the marks are shown on the page in their colours
   */
  public stalkerFrame(boolean readOnly, boolean highlight) {
    setContentType("text/html");
    setEditable(!readOnly);
    this.highlight = highlight;
  }

  /** Sets the URL that relative links and images of the next pages are resolved against. */
  public void setDefaultBase(String base) throws MalformedURLException {
    this.base = base == null || base.length() == 0 ? null : new URL(base);
    if (getDocument() instanceof HTMLDocument) ((HTMLDocument) getDocument()).setBase(this.base);
  }

  /** Shows the page source t; the marks are removed. */
  public void setText(String t) {
    html = t == null ? "" : t;
    selections.clear();
    getHighlighter().removeAllHighlights();
    HTMLDocument d = (HTMLDocument) getEditorKit().createDefaultDocument();
    d.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
    if (base != null) d.setBase(base);
    try {
      getEditorKit().read(new StringReader(html), d, 0);
    }
    catch (Exception exc) {
      exc.printStackTrace();
    }
    setDocument(d);
    index();
  }

  /**
   * Marks the selection with the label how and the background colour back (front is not used:
   * the page keeps its own text colours).
   * @return the mark, with the marked part of the source
   * @throws cannotMark when nothing visible is selected or the selection is not in the source
   */
  public Text mark(String how, Color front, Color back) throws cannotMark {
    int a = getSelectionStart(), b = getSelectionEnd(), first = -1, last = -1;
    String doc;
    try {
      doc = getDocument().getText(0, getDocument().getLength());
    }
    catch (BadLocationException exc) {
      throw new cannotMark(exc.getMessage());
    }
    StringBuffer shown = new StringBuffer();
    for (int i = 0; i < doc.length(); i++) {
      char c = doc.charAt(i);
      if (blank(c)) continue;
      if (i >= a && i < b) {
        if (first < 0) first = shown.length();
        last = shown.length();
      }
      shown.append(c);
    }
    if (first < 0) throw new cannotMark("Nothing is selected.");
    String s = shown.substring(first, last + 1);
    int k = 0;
    for (int j = shown.indexOf(s); j >= 0 && j < first; j = shown.indexOf(s, j + 1)) k++;
    int j = -1;
    for (int m = 0; m <= k; m++)
      if ((j = visible.indexOf(s, j + 1)) < 0) throw new cannotMark("The selection is not found in the page source.");
    Text t = new Text();
    t.from = vFrom[j];
    t.to = vTo[j + s.length() - 1];
    t.how = how;
    t.asp = a;
    t.ase = b;
    try {
      if (highlight) t.tag = getHighlighter().addHighlight(a, b, new DefaultHighlighter.DefaultHighlightPainter(back));
    }
    catch (BadLocationException exc) {}
    selections.add(t);
    return t;
  }

  public void removeMark(Text t) {
    if (t.tag != null) getHighlighter().removeHighlight(t.tag);
    selections.remove(t);
  }

  public void clearAll() {
    while (!selections.isEmpty()) undo();
  }

  /** Removes the last mark made. */
  public void undo() {
    if (!selections.isEmpty()) removeMark((Text) selections.get(selections.size() - 1));
  }

  private static boolean blank(char c) {
    return Character.isWhitespace(c) || c == '\u00a0';
  }

  /** Finds the visible characters of html. */
  private void index() {
    visible.setLength(0);
    int n = html.length(), count = 0;
    vFrom = new int[n];
    vTo = new int[n];
    for (int i = 0; i < n; ) {
      if (html.startsWith("<!--", i)) {
        int e = html.indexOf("-->", i);
        i = e < 0 ? n : e + 3;
        continue;
      }
      if (html.charAt(i) == '<' && i + 1 < n && (Character.isLetter(html.charAt(i + 1)) || "/!?".indexOf(html.charAt(i + 1)) >= 0)) {
        int e = i + 1, q = 0;
        for (; e < n && (q != 0 || html.charAt(e) != '>'); e++) {
          char c = html.charAt(e);
          if (q == 0 && (c == '"' || c == '\'')) q = c;
          else if (c == q) q = 0;
        }
        int k = i + 1;
        while (k < e && Character.isLetter(html.charAt(k))) k++;
        String tag = html.substring(i + 1, k).toLowerCase();
        i = Math.min(e + 1, n);
        if (tag.equals("script") || tag.equals("style") || tag.equals("title")) {
          for (k = html.indexOf("</", i); k >= 0 && !html.regionMatches(true, k + 2, tag, 0, tag.length()); k = html.indexOf("</", k + 2));
          i = k < 0 ? n : k;
        }
        continue;
      }
      int s = i;
      char c = html.charAt(i++);
      int semi = c == '&' ? html.indexOf(';', i) : -1;
      if (semi > i && semi - i < 10) {
        char d = entity(html.substring(i, semi));
        if (d != 0) {
          c = d;
          i = semi + 1;
        }
      }
      if (blank(c)) continue;
      visible.append(c);
      vFrom[count] = s;
      vTo[count++] = i;
    }
  }

  /** The character of the entity name (as "amp" or "#38"), or 0 when unknown. */
  private static char entity(String name) {
    try {
      if (name.startsWith("#x") || name.startsWith("#X")) return (char) Integer.parseInt(name.substring(2), 16);
      if (name.startsWith("#")) return (char) Integer.parseInt(name.substring(1));
      Entity e = DTD.getDTD("html32").getEntity(name);
      return e == null ? 0 : e.getData()[0];
    }
    catch (Exception exc) {
      return 0;
    }
  }
}
