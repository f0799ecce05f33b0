/*
 * Checks that vertFlowLayout stacks visible children top to bottom at their preferred heights,
 * stretches them across the inner width and skips hidden ones.
 */
package Sight.io.GUI.Layouts;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.Rectangle;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import org.junit.jupiter.api.Test;

class vertFlowLayoutTest {
  @Test
  void stacksAtPreferredHeightsAcrossTheWidth() {
    JPanel p = new JPanel(new vertFlowLayout());
    p.setBorder(BorderFactory.createEmptyBorder(2, 3, 4, 5));
    JLabel a = new JLabel(), hidden = new JLabel(), b = new JLabel();
    a.setPreferredSize(new Dimension(40, 10));
    hidden.setVisible(false);
    b.setPreferredSize(new Dimension(70, 20));
    p.add(a);
    p.add(hidden);
    p.add(b);
    // Width is the widest child 70 plus insets 3+5 = 78; height is 10+20 plus insets 2+4 = 36; the
    // hidden label adds nothing.
    assertEquals(new Dimension(78, 36), p.getPreferredSize());
    p.setSize(200, 300);
    p.doLayout();
    // Inner width is 200-3-5 = 192; b starts at 2+10 = 12.
    assertEquals(new Rectangle(3, 2, 192, 10), a.getBounds());
    assertEquals(new Rectangle(3, 12, 192, 20), b.getBounds());
  }
}
