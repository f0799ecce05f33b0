package Sight.tools.xCreator.Signatures;

/**
 * Where a signature found an item: the item, its bounds, and the bounds of the whole frame
 * (left border, item, right border) around it.
 */
public interface Location {
  public String getItem();
  public int getStart();
  public int getEnd();
  public int getItemStart();
  public int getItemEnd();
}
