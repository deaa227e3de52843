// Stand-in for the ad-config server: answers POST /api/client/v2/init with init.json (beside this class on the class path).
package adconfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AdConfigServer {
    public static final String PATH = "/api/client/v2/init";
    private final HttpServer server;
    private volatile int status = 200;

    private AdConfigServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on the loopback address; port 0 takes a free port. */
    public static AdConfigServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        AdConfigServer s = new AdConfigServer(http);
        http.createContext(PATH, s::handle);
        http.start();
        log("listening on http://127.0.0.1:" + s.port() + PATH);
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        log("stopped");
    }

    /** 200 answers the data file; any other status is answered in the body, {"status":N,"msg":...}. */
    public void setStatus(int status) {
        this.status = status;
        log("answering status " + status);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            if (!PATH.equals(ex.getRequestURI().getPath())) {
                log(method + " " + ex.getRequestURI() + " -> 404");
                send(ex, 404, "{\"status\":404,\"msg\":\"not found\"}");
                return;
            }
            if (!"POST".equals(method)) {
                log(method + " " + PATH + " -> 405");
                send(ex, 405, "{\"status\":405,\"msg\":\"POST only\"}");
                return;
            }
            log("POST " + PATH + " form " + parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            int answer = status;
            if (answer != 200) {
                log("-> " + answer);
                send(ex, 200, "{\"status\":" + answer + ",\"msg\":\"error " + answer + "\"}");
                return;
            }
            try (InputStream in = AdConfigServer.class.getResourceAsStream("init.json")) {
                if (in == null) {
                    log("init.json missing -> 500");
                    send(ex, 500, "{\"status\":500,\"msg\":\"no config\"}");
                    return;
                }
                // the server stamps its own time into "date"
                String body = new String(readAll(in), StandardCharsets.UTF_8)
                        .replaceFirst("\"date\"\\s*:\\s*\\d+", "\"date\": " + System.currentTimeMillis());
                log("-> 200, init.json (" + body.length() + " chars)");
                send(ex, 200, body);
            }
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void log(String msg) {
        System.out.println("[AdConfigServer] " + msg);
    }

    /** java -cp <classes> adconfig.AdConfigServer <port> */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    }
}
