package Sight.Agents.util;

import Sight.io.GUI.ThreadIconListener;
import Sight.io.GUI.ThreadInfoLabel;

/**
 * Status indicator of the agents' threads: passes their messages to the listener (a window's
 * label) and, after showConsoles(), to the console.
 */
public class Pind
	{
	/** Icon numbers of Net(..) */
	public static final int NET_OFF = 0, NET_CGI = 1, RAM = 2, WAIT = 3;

	private static ThreadIconListener listener;
	private static boolean consoles = false;

	/**
	 * Reports the state of the current thread
	 * @param message_a first text, for example the URL
	 * @param icon one of the icon numbers
	 * @param message_b second text
	 */
	public static void Net(String message_a, int icon, String message_b)
		{
		ThreadIconListener l = listener;
		if(l != null)
			l.Net(message_a, icon, message_b);
		if(consoles)
			System.out.println("[" + Thread.currentThread().getName() + "] " + message_a + " " + message_b);
		}

	/**
	 * Reports how many lines the current thread has read
	 * @param lines lines read
	 */
	public static void netProgress(int lines)
		{
		ThreadIconListener l = listener;
		ThreadInfoLabel label = (l == null) ? null : l.getThreadLabel(Thread.currentThread());
		if(label != null)
			label.setText2(lines + " lines read");
		if(consoles)
			System.out.println("[" + Thread.currentThread().getName() + "] " + lines + " lines read");
		}

	/** @param l the listener to report to; null for none */
	public static void setThreadIconListener(ThreadIconListener l)
		{ listener = l; }

	/** Makes the reports print on the console too */
	public static void showConsoles()
		{ consoles = true; }
	}
