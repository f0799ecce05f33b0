/*
 * Exercises how msEditorPanel marks regions of an HTML text: with toolbar buttons found by
 * tooltip, with the middle mouse button, with the popup's last item, and from code through
 * findSelect and the unmark calls. Each test runs entirely on the event thread.
 */
package jxSight;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.MouseEvent;
import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class msEditorPanelTest {
  /**
   * Offsets: "head" at 3–7, "<b>" at 11–14, "7" at 14–15, the second "<p>" at 19–22 and the second
   * "head" at 22–26.
   */
  static final String HTML = "<p>head</p><b>7</b><p>head</p>";

  @Test
  void toolbarMarkIsReadBackByLabel() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      msEditorPanel p = new msEditorPanel();
      // The labels turn into marks that are read back as "»" for "Start from" and "1" for "Field
      // 1".
      p.specifyPossibleMarks("Field 1,Far start,Start from,Required text,anchor");
      p.setText(HTML);
      // Selects the first "head"; the "7" is marked next.
      p.jE.select(3, 7);
      button(p, "Start from").doClick();
      p.jE.select(14, 15);
      button(p, "Field 1").doClick();
      assertEquals("head", p.jE.getMarkedRegion("\u00bb"));
      assertNull(p.jE.getMarkedRegion("\u00bb\u00bb"));
      assertEquals("7", p.jE.getMarkedRegion("1"));
      p.jE.select(22, 26);
      // A middle-button press repeats the last mark, "1", on the selection of the second "head".
      p.jE.dispatchEvent(new MouseEvent(p.jE, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON2_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON2));
      assertEquals(2, p.jE.getMarkedRegions("1").length, "the middle button repeats the last mark");
      // The selection 4–15 touches the "»" mark on 3–7 and the "1" on 14–15. The popup's last item
      // removes both and leaves "1" on the second "head".
      p.jE.select(4, 15);
      ((JMenuItem) p.jE.getPopupMenu().getComponent(p.jE.getPopupMenu().getComponentCount() - 1)).doClick();
      assertNull(p.jE.getMarkedRegion("\u00bb"));
      assertEquals("head", p.jE.getMarkedRegion("1"), "the menu's Unmark removes the marks under the selection");
      // A label outside the known set is rejected.
      assertThrows(IllegalArgumentException.class, () -> p.specifyPossibleMarks("Field 1,Nothing"));
    });
  }

  /**
   * Every component of pnMarks is cast to AbstractButton; an unknown tooltip throws
   * AssertionError.
   */
  static AbstractButton button(msEditorPanel p, String name) {
    for (Component c : p.pnMarks.getComponents())
      if (name.equals(((AbstractButton) c).getToolTipText())) return (AbstractButton) c;
    throw new AssertionError(name);
  }

  @Test
  void programMarksAreRemovedAndUserMarksStay() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      msEditorPanel p = new msEditorPanel();
      p.setText(HTML);
      // The user's mark covers the first "<p>". Because the next call uses NO_OVERRIDE, that mark
      // keeps its "»" label, and five regions result in all.
      p.jE.getPainter().mark(0, 3, "\u00bb");
      p.findSelect("<p>", "\u00bb+", Insert.NO_OVERRIDE);
      p.findSelect("head", "\u00bb\u00bb+", Insert.NO_OVERRIDE);
      p.findSelect("<b>", "\u00bb+<input ");
      msHighLightSet s = p.jE.getPainter().getHighLightedRegions();
      assertEquals(5, s.length());
      assertEquals("\u00bb", s.at(0).label);
      assertEquals("\u00bb+", s.at(3).label);
      assertEquals(19, s.at(3).from);
      assertEquals(2, p.jE.getMarkedRegions("\u00bb").length);
      assertEquals(2, p.jE.getMarkedRegions("\u00bb\u00bb").length);
      // Removes every region whose label contains "+", which leaves only the user's mark;
      // unMarkAll then clears that one too.
      p.jE.unMarkMatching(new sStringFilter("+"));
      assertEquals(1, p.jE.getPainter().getHighLightedRegions().length());
      assertEquals("<p>", p.jE.getMarkedRegion("\u00bb"));
      p.jE.unMarkAll();
      assertNull(p.jE.getMarkedRegion("\u00bb"));
    });
  }
}
