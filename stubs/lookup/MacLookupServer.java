package lookup;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the MAC-vendor lookup service, on 127.0.0.1: GET /MAC answers the vendor as plain
 * text, GET /MAC__mac/ as a page whose #main_content holds it; the vendor is the one that oui.txt
 * gives for the MAC's first three octets, and an unknown prefix is answered 404.
 */
public class MacLookupServer {
    public static HttpServer server;

    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        Map<String, String> vendors = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                MacLookupServer.class.getResourceAsStream("oui.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("#")) continue;
                vendors.put(line.substring(0, 8), line.substring(9).trim());
            }
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            return; // served already, by this JVM's copy of this class in another Robolectric sandbox
        }
        server.createContext("/", exchange -> answer(exchange, vendors));
        server.start();
    }

    public static void answer(HttpExchange exchange, Map<String, String> vendors) throws IOException {
        String mac = exchange.getRequestURI().getPath().substring(1);
        boolean page = mac.endsWith("__mac/");
        if (page) mac = mac.substring(0, mac.length() - "__mac/".length());
        String prefix = mac.length() < 8 ? "" : mac.substring(0, 8).replace('-', ':').toUpperCase(Locale.US);
        String vendor = vendors.get(prefix);
        String body = vendor == null ? "Not Found" : vendor;
        if (page) body = "<html><body><div id=\"main_content\">" + body + "</div></body></html>";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (page ? "text/html" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(vendor == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
