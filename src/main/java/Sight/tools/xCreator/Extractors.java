package Sight.tools.xCreator;

/** What the signature finders produce: extracts the items of every field from a text. */
public interface Extractors {
  /** One array per field, with the items found in text, in order. */
  public String[][] getIds(String text) throws Exception;
}
