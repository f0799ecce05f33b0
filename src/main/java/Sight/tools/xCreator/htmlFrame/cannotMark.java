package Sight.tools.xCreator.htmlFrame;

/** The selection in a stalkerFrame cannot be marked (nothing selected, or not found in the source). */
public class cannotMark extends Exception {
  public cannotMark(String message) {
    super(message);
  }
}
