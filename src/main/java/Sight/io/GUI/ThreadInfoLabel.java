package Sight.io.GUI;

import Sight.Agents.util.Pind;
import Sight.core.sAgent;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Shows the state of a running thread: an icon and two texts. It remembers the thread that last
 * reported through it (any thread but the event thread), so that the thread can be stopped.
 */
public class ThreadInfoLabel extends JLabel {
	private String text1;
	private String text2;
	private Thread thread;

	/** Sets the first text, for example the state. */
	public void setText(String text) {
		text1 = text;
		showTexts();
	}

	/** Sets the second text, for example the URL or command. */
	public void setText2(String text) {
		text2 = text;
		showTexts();
	}

	private void showTexts() {
		remember();
		String a = text1 == null ? "" : text1;
		super.setText(text2 == null || text2.length() == 0 ? a : a + "   " + text2);
	}

	/**
	 * Shows the icon of a Pind state: a dot, green for NET_CGI (network), blue for RAM (local
	 * program), orange for WAIT (pause before a retry), grey for NET_OFF (idle).
	 */
	public void setIcon(final int icon) {
		remember();
		setIcon(new Icon() {
			public void paintIcon(Component c, Graphics g, int x, int y) {
				g.setColor(colorOf(icon));
				g.fillOval(x + 1, y + 1, 10, 10);
				g.setColor(Color.darkGray);
				g.drawOval(x + 1, y + 1, 10, 10);
			}
			public int getIconWidth() {
				return 12;
			}
			public int getIconHeight() {
				return 12;
			}
		});
	}

	private static Color colorOf(int icon) {
		switch (icon) {
		case Pind.NET_CGI: return Color.green;
		case Pind.RAM: return Color.blue;
		case Pind.WAIT: return Color.orange;
		default: return Color.lightGray;
		}
	}

	private void remember() {
		if (!EventQueue.isDispatchThread())
			thread = Thread.currentThread();
	}

	/**
	 * Stops the thread: marks it stopped for the agents (sAgent.stoppedThreads), so its retries
	 * and reads end, and interrupts it.
	 */
	public void Terminate() {
		Thread t = thread;
		if (t == null)
			return;
		synchronized (sAgent.stoppedThreads) {
			sAgent.stoppedThreads.add(t.getName());
		}
		t.interrupt();
	}

	/** Interrupts the thread, for example to end a pause between retries early. */
	public void Interrupt() {
		Thread t = thread;
		if (t != null)
			t.interrupt();
	}
}
