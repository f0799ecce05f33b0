package Sight.tools.xCreator.htmlFrame;

/**
 * A mark placed in a stalkerFrame: from..to are the marked characters in the page source, how
 * the mark label, asp..ase the marked part of the shown page.
 */
public class Text {
  public int from, to, asp, ase;
  public String how;
  /** The highlight that shows the mark, or null. */
  Object tag;
}
