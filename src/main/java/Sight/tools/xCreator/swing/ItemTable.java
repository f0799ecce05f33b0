package Sight.tools.xCreator.swing;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * A table of the items found in a sample: one row a record, column N is Field N+1.
 */
public class ItemTable extends JScrollPane {
  JTable table = new JTable();

  public ItemTable() {
    getViewport().add(table, null);
  }

  /** Shows the rows; a short row leaves its last cells empty. */
  public void setTable(String[][] rows) {
    int n = 0;
    for (int i = 0; i < rows.length; i++) n = Math.max(n, rows[i].length);
    String[] names = new String[n];
    for (int i = 0; i < n; i++) names[i] = "Field " + (i + 1);
    table.setModel(new DefaultTableModel(rows, names));
  }
}
