package Sight.tools.xCreator;

import Sight.dds.dField;
import Sight.tools.xCreator.swing.pnField;

/**
 * A record field of a robot: its data definition, the number of the value it takes, the values
 * found for it in the samples, and the report level from which it is reported.
 */
public class Field extends dField {
    /** The number of the value (column) the field takes from a record; from 0 */
    public int recNum;
    /** The values found for the field in the samples */
    public String[] sampleValues = new String[0];
    /** The field appears in the reports of this level and above (0..2); above 2 in none */
    public int reportLimit;
    /** The panel that edits the field */
    public transient pnField pn;
}
