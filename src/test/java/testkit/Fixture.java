package testkit;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** Shared test fixtures: a local HTTP server on a free port, and a temporary log folder. */
public class Fixture {
    /** What a page answers: the exchange, its query (or null) and its request body. */
    public interface Page {
        String answer(HttpExchange ex, String query, String body) throws IOException;
    }

    private static HttpServer server;

    /** Serves the page at path on 127.0.0.1 and answers the base URL, for example http://127.0.0.1:4711 */
    public static synchronized String serve(String path, Page page) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.start();
        }
        try { server.removeContext(path); } catch (IllegalArgumentException none) { }
        server.createContext(path, ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] out;
            int code = 200;
            try {
                out = page.answer(ex, ex.getRequestURI().getRawQuery(), body).getBytes(StandardCharsets.UTF_8);
            } catch (RuntimeException e) {
                code = 500;
                out = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(code, out.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(out); }
        });
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points Platform.getLogFolder() at a new temporary folder and answers it. */
    public static Path logFolder() throws IOException {
        Path p = Files.createTempDirectory("sightlog");
        System.setProperty("sight.log", p.toString());
        return p;
    }
}
