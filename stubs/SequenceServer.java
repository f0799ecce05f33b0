// Stand-in for the remote servers that the robot generator's defaults name (a sequence search form
// and a text viewer by accession), which cannot be reached here. Start: java stubs/SequenceServer.java PORT
// Pages: /search (the form), /results (GET or POST; format=xml for XML), /details (the second form's
// target), /viewer?txt=on&val=ID. A cookie "visits" is set on every page and read back.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves every path through handle, which merges the query string and the form body into one map
 * (a key in both keeps the body's value, parsed second), raises the count read from the incoming
 * cookie and picks the page by path, or 404. results and details write their rows into table
 * between the START and END lines, so a reader can cut the results out of the page; with
 * format=xml, results writes one record element per row instead. Any exception in handle is only
 * printed, and the exchange is closed either way.
 */
public class SequenceServer {
    static final String START = "<b>Search results</b>", END = "<b>End of results</b>";
    static final String NONE = "No matching sequences found.";

    public static void main(String[] args) throws Exception {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        s.createContext("/", SequenceServer::handle);
        s.start();
        System.out.println("Stand-in server on http://127.0.0.1:" + args[0] + "/search");
    }

    static void handle(HttpExchange ex) {
        try {
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), p);
            int visits = 1;
            Matcher c = Pattern.compile("visits=(\\d+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Cookie")));
            if (c.find()) visits = Integer.parseInt(c.group(1)) + 1;
            ex.getResponseHeaders().add("Set-Cookie", "visits=" + visits + "; Path=/");
            String path = ex.getRequestURI().getPath(), type = "text/html", out;
            int code = 200;
            if (path.equals("/") || path.equals("/search")) out = form(visits);
            else if (path.equals("/results")) {
                boolean xml = "xml".equals(p.get("format"));
                if (xml) type = "text/xml";
                out = results(p, xml, visits);
            }
            else if (path.equals("/details")) out = details(p);
            else if (path.equals("/viewer")) out = viewer(p.get("val"), "on".equals(p.get("txt")));
            else { code = 404; out = "<html><body>Not found: " + path + "</body></html>"; }
            byte[] b = out.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
            ex.sendResponseHeaders(code, b.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(b); }
        } catch (Exception e) {
            e.printStackTrace();
        } finally { ex.close(); }
    }

    static void parse(String q, Map<String, String> p) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
    }

    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    static String form(int visits) {
        return "<html><head><title>Sequence search</title></head><body>\n<h2>Sequence search</h2>\n"
            + "<p>Visit " + visits + " of this session.</p>\n"
            + "<form action=\"results\" method=\"post\">\n"
            + "<input type=\"hidden\" name=\"db\" value=\"demo\">\n"
            + "Sequences (separated by spaces or commas):<br>\n<textarea name=\"seq\" rows=\"6\" cols=\"60\"></textarea><br>\n"
            + "Molecule: <select name=\"mol\"><option value=\"any\" selected>any</option>"
            + "<option value=\"protein\">protein</option><option value=\"nucleotide\">nucleotide</option></select>\n"
            + "Minimum length: <input type=\"text\" name=\"min\" value=\"1\">\n"
            + "<input type=\"checkbox\" name=\"gc\" value=\"on\" checked> GC content\n"
            + "<input type=\"submit\" name=\"go\" value=\"Search\">\n</form>\n</body></html>\n";
    }

    /** One record of a query item: name, type, length, most frequent residue with its count, GC percent. */
    static String[] record(int n, String s) {
        String t = s.matches("[ACGTN]+") ? "DNA" : s.matches("[ACGUN]+") ? "RNA" : "protein";
        int[] cnt = new int[128];
        for (char ch : s.toCharArray()) cnt[ch]++;
        char top = 'A';
        for (char ch = 'A'; ch <= 'Z'; ch++) if (cnt[ch] > cnt[top]) top = ch;
        String gc = t.equals("protein") ? "-" : String.format("%.1f", 100.0 * (cnt['G'] + cnt['C']) / s.length());
        return new String[] {"" + n, "query_" + n, t, "" + s.length(), top + " (" + cnt[top] + ")", gc};
    }

    static final String[] COLS = {"no", "name", "type", "length", "top", "gc"};

    static String results(Map<String, String> p, boolean xml, int visits) {
        String q = p.getOrDefault("seq", "").trim().toUpperCase(), mol = p.getOrDefault("mol", "any");
        String err = null;
        int min = 1;
        try { min = Integer.parseInt(p.getOrDefault("min", "1").trim()); }
        catch (NumberFormatException e) { err = "ERROR: the minimum length must be a number."; }
        String[] items = q.isEmpty() ? new String[0] : q.split("[\\s,;]+");
        if (items.length == 0) err = "ERROR: nothing to search for.";
        List<String[]> recs = new ArrayList<>();
        for (int i = 0; err == null && i < items.length; i++) {
            if (!items[i].matches("[A-Z*]+")) { err = "ERROR: item " + (i + 1) + " is not a sequence: " + items[i]; break; }
            String[] r = record(i + 1, items[i]);
            boolean prot = r[2].equals("protein");
            if (items[i].length() >= min && (mol.equals("any") || prot == mol.equals("protein"))) recs.add(r);
        }
        int cols = "on".equals(p.get("gc")) ? 6 : 5;
        StringBuilder b = new StringBuilder();
        if (xml) {
            b.append("<?xml version=\"1.0\"?>\n<results db=\"").append(esc(p.getOrDefault("db", ""))).append("\">\n");
            if (err != null) b.append("<error>").append(err).append("</error>\n");
            else if (recs.isEmpty()) b.append("<none>").append(NONE).append("</none>\n");
            for (String[] r : recs) {
                b.append(" <record>");
                for (int k = 0; k < cols; k++) b.append('<').append(COLS[k]).append('>').append(r[k]).append("</").append(COLS[k]).append('>');
                b.append("</record>\n");
            }
            return b.append("</results>\n").toString();
        }
        b.append("<html><head><title>Search results</title></head><body>\n<p>Database: ").append(esc(p.getOrDefault("db", "")))
            .append(". Visit ").append(visits).append(" of this session.</p>\n").append(START).append('\n');
        if (err != null) b.append("<p>").append(esc(err)).append("</p>\n");
        else if (recs.isEmpty()) b.append("<p>").append(NONE).append("</p>\n");
        else table(b, new String[] {"No", "Name", "Type", "Length", "Top residue", "GC %"}, recs, cols);
        b.append(END).append('\n');
        if (!recs.isEmpty()) {
            b.append("<form action=\"details\" method=\"get\">\n<input type=\"hidden\" name=\"seq\" value=\"")
                .append(String.join(" ", items)).append("\">\nItem: <select name=\"item\">");
            for (String[] r : recs) b.append("<option value=\"").append(r[0]).append("\">").append(r[1]).append("</option>");
            b.append("</select>\n<input type=\"submit\" value=\"Composition\">\n</form>\n");
        }
        return b.append("</body></html>\n").toString();
    }

    /** The second form's target: one record per residue of the chosen item (residue, count, percent). */
    static String details(Map<String, String> p) {
        String[] items = p.getOrDefault("seq", "").trim().toUpperCase().split("[\\s,;]+");
        StringBuilder b = new StringBuilder("<html><head><title>Composition</title></head><body>\n" + START + "\n");
        int n;
        try { n = Integer.parseInt(p.getOrDefault("item", "")); }
        catch (NumberFormatException e) { n = 0; }
        if (n < 1 || n > items.length || !items[n - 1].matches("[A-Z*]+")) b.append("<p>ERROR: no such item.</p>\n");
        else {
            String s = items[n - 1];
            List<String[]> recs = new ArrayList<>();
            for (char ch = 'A'; ch <= 'Z'; ch++) {
                int c = s.length() - s.replace("" + ch, "").length();
                if (c > 0) recs.add(new String[] {"" + ch, "" + c, String.format("%.1f", 100.0 * c / s.length())});
            }
            table(b, new String[] {"Residue", "Count", "Percent"}, recs, 3);
        }
        return b.append(END).append("\n</body></html>\n").toString();
    }

    static void table(StringBuilder b, String[] head, List<String[]> recs, int cols) {
        b.append("<table border=\"1\">\n<tr>");
        for (int k = 0; k < cols; k++) b.append("<th>").append(head[k]).append("</th>");
        b.append("</tr>\n");
        for (String[] r : recs) {
            b.append("<tr>");
            for (int k = 0; k < cols; k++) b.append("<td>").append(r[k]).append("</td>");
            b.append("</tr>\n");
        }
        b.append("</table>\n");
    }

    /** The viewer: what an accession number says of itself (molecule, source, number). */
    static String viewer(String val, boolean txt) {
        String body;
        Matcher m = Pattern.compile("([A-Z]{1,2})(_?)(\\d{5,9})(\\.\\d+)?").matcher(val == null ? "" : val.trim());
        if (!m.matches()) body = "ERROR: invalid accession: " + val;
        else {
            String[] kinds = {"NP", "protein", "NM", "mRNA", "NR", "RNA", "NT", "genomic contig", "NC", "chromosome",
                "AC", "genomic clone", "AL", "genomic clone", "XP", "model protein", "XM", "model mRNA"};
            String kind = null;
            for (int i = 0; i < kinds.length; i += 2) if (kinds[i].equals(m.group(1))) kind = kinds[i + 1];
            body = kind == null ? "No items found." : "ACCESSION   " + m.group() + "\nMOLECULE    " + kind
                + "\nSOURCE      " + (m.group(2).isEmpty() ? "archive" : "reference") + "\nNUMBER      " + Integer.parseInt(m.group(3))
                + "\nVERSION     " + (m.group(4) == null ? "1" : m.group(4).substring(1));
        }
        return txt ? "<html><body><pre>\n" + esc(body) + "\n</pre></body></html>\n" : "<html><body><p>" + esc(body).replace("\n", "<br>") + "</p></body></html>\n";
    }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); }
}
