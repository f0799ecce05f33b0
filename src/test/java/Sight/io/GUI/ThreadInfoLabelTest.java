/*
 * Checks that ThreadInfoLabel's Interrupt only ends one retry pause of an Agent post, while
 * Terminate ends the whole retry loop with a FatalAgentException. The label reaches the worker
 * through the listener set on Pind.
 */
package Sight.io.GUI;

import static org.junit.jupiter.api.Assertions.*;

import Sight.Agents.Agent;
import Sight.Agents.util.FatalAgentException;
import Sight.Agents.util.Pind;
import Sight.Structures.AMap;
import java.net.ServerSocket;
import org.junit.jupiter.api.Test;

class ThreadInfoLabelTest {
	@Test
	void terminateStopsACapricornRetryLoop() throws Exception {
		ThreadInfoLabel label = new ThreadInfoLabel();
		// The listener hands out this one label for every thread, so its controls act on the
		// worker.
		Pind.setThreadIconListener(new ThreadIconListener() {
			public void Net(String a, int icon, String b) {
				label.setIcon(icon);
			}
			public ThreadInfoLabel getThreadLabel(Thread t) {
				return label;
			}
		});
		int port;
		// Binds a free port and releases it, so the URL points where no server listens and every
		// attempt fails.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		AMap request = new AMap();
		request.put("connect:url", "http://127.0.0.1:" + port + "/");
		Agent agent = new Agent();
		// Three waits keep the worker retrying long enough for the label to act.
		agent.setWaitingTimeSeries(new int[] {10, 10, 10});
		Object[] outcome = new Object[1];
		Thread worker = new Thread(() -> {
			try {
				outcome[0] = agent.post(request);
			} catch (Exception e) {
				outcome[0] = e;
			}
		});
		worker.start();
		// Polls for up to about 5 s until the worker sits in a timed pause.
		for (int i = 0; i < 100 && worker.getState() != Thread.State.TIMED_WAITING; i++)
			Thread.sleep(50);
		label.Interrupt(); // ends the first pause only: the loop goes on
		Thread.sleep(500);
		assertTrue(worker.isAlive());
		label.Terminate();
		worker.join(5000);
		// The listener is static, so it is cleared before the asserts can fail and leave it set.
		Pind.setThreadIconListener(null);
		assertFalse(worker.isAlive());
		assertTrue(outcome[0] instanceof FatalAgentException, "" + outcome[0]);
	}
}
