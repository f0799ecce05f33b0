/*
 * Tests Agent against a local HTTP fixture. A request map with "connect:" keys comes back as a
 * ServerResponse whose data, base and cookies are checked, and a bare URL string is accepted as a
 * request too. An "exe:" command runs a local program. Failed requests are retried along the
 * waiting time series, and answers are cached under a key until the cache expiration time passes.
 */
package Sight.Agents;

import static org.junit.jupiter.api.Assertions.*;

import Sight.Agents.util.FatalAgentException;
import Sight.Structures.AMap;
import org.junit.jupiter.api.Test;
import testkit.Fixture;

class AgentTest {
    /**
     * Builds an AMap from alternating key, value arguments; an odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    static AMap map(String... kv) {
        AMap m = new AMap();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Passes the cache key to go (null means no key), casts the result to ServerResponse and
     * returns only its data text.
     */
    static String read(Agent a, Object request, String key) throws Exception {
        return ((ServerResponse) a.go(request, key)).data;
    }

    @Test
    void getAndPostWithParametersAndCookie() throws Exception {
        // The handler sets a cookie and echoes method, query, body and Cookie header behind a base
        // tag, so the test can check that r.base resolves "/x/" against the request URL.
        String url = Fixture.serve("/echo", (ex, q, body) -> {
            ex.getResponseHeaders().add("Set-Cookie", "s=1; Path=/");
            return "<base href=\"/x/\">\n" + ex.getRequestMethod() + " " + q + " " + body + " "
                    + ex.getRequestHeaders().getFirst("Cookie");
        }) + "/echo";
        // With action "get", parameter q "a b" goes into the query as q=a+b, the body is empty
        // (hence two spaces) and connect:cookie is sent as the Cookie header.
        ServerResponse r = (ServerResponse) new Agent().go(map("connect:url", url, "connect:action", "get",
                "connect:cookie", "c=2", "q", "a b"));
        assertTrue(r.data.endsWith("\nGET q=a+b  c=2\n"), r.data);
        assertEquals(url.replace("/echo", "/x/"), r.base);
        // Only the name=value part of Set-Cookie is kept: "s=1" without "; Path=/".
        assertArrayEquals(new String[] {"s=1"}, r.cookies);
        // A bare URL string is sent as a GET with no query and no cookie, so the fixture prints
        // null for both.
        assertTrue(read(new Agent(), url, null).endsWith("\nGET null  null\n"));
        assertTrue(read(new Agent(), map("connect:url", url, "connect:cookie", "c=3", "q", "\u00e9"), null)
                .endsWith("\nPOST null q=%C3%A9 c=3\n"));
    }

    @Test
    void exeCommandWithFileParameter() throws Exception {
        // The "file:" value reaches cat and comes back with each line ended by "\n".
        assertEquals("line 1\nline 2\n", read(new Agent(), map("exe:command", "cat", "file:", "line 1\nline 2"), null));
    }

    @Test
    void retriesWithTheWaitingTimeSeries() throws Exception {
        // A one-element array lets the lambda count calls, since captured locals must be
        // effectively final.
        int[] n = {0};
        String url = Fixture.serve("/flaky", (ex, q, b) -> {
            // Calls 1 and 2 throw and call 3 answers, so a request needs three attempts.
            if (++n[0] % 3 != 0) throw new RuntimeException("down");
            return "up";
        }) + "/flaky";
        Agent a = new Agent();
        assertTrue(a.getWaitingTimeSeries().length > 0 && a.getCacheExpirationTime() >= 3);
        // Two zero waits allow three attempts without pausing; the third succeeds, so n ends at 3.
        a.setWaitingTimeSeries(new int[] {0, 0});
        assertEquals("up\n", read(a, url, null));
        assertEquals(3, n[0]);
        // An empty series allows a single attempt; call 4 fails and go throws FatalAgentException.
        a.setWaitingTimeSeries(new int[] {});
        assertThrows(FatalAgentException.class, () -> a.go(url));
        assertEquals(4, n[0]);
        // A negative wait is rejected, and the series stays the empty one set before.
        assertThrows(FatalAgentException.class, () -> a.setWaitingTimeSeries(new int[] {0, -1}));
        assertEquals(0, a.getWaitingTimeSeries().length);
    }

    @Test
    void cacheByKeyUntilExpiry() throws Exception {
        int[] n = {0};
        // Each hit carries its count, so a repeated number shows the answer came from the cache.
        String url = Fixture.serve("/count", (ex, q, b) -> "hit " + ++n[0]) + "/count";
        Agent a = new Agent();
        assertEquals("hit 1\n", read(a, url, "k"));
        // Same key "k": the cached "hit 1" is returned without reaching the server.
        assertEquals("hit 1\n", read(a, url, "k"));
        assertEquals("hit 2\n", read(a, url, "other"));
        // Expiration 0 makes the entry for "k" stale, so the next read reaches the server again.
        a.setCacheExpirationTime(0);
        assertEquals("hit 3\n", read(a, url, "k"));
    }
}
