package Sight.tools.xXML;

import Sight.tools.xCreator.Field;

/**
 * A field filled from an XML record: xml is the name it reads there, an element name, or
 * element&attribute for an attribute of that element.
 */
public class xmlField extends Field
{
  /** The XML name the field reads. */
  public String xml="";
}
