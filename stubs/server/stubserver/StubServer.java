/*
 * Stand-in for the app's backend, which can't be had: a small JDK HTTP server with in-memory
 * state seeded from stubs/data/seed.json. It does the work of each endpoint the app calls (the
 * route classes beside it register them) and serves placeholder PNGs under /image/.
 * Run alone: java stubserver.StubServer [port]; the app reaches it through the okhttputils
 * stand-in's property "okhttputils.server".
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class StubServer {
    /** A route: the request in, a reply out (a Map/List as JSON, a String as HTML, byte[] as PNG). */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    public final Store store;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    /** Files uploaded to this server, by their path ("image/upload/…"). */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** The paths asked for, in order. */
    public final List<String> calls = new CopyOnWriteArrayList<>();

    private StubServer(int port) throws IOException {
        store = new Store(loadSeed());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        route("image", req -> uploads.containsKey(req.path) ? uploads.get(req.path) : Images.png(req.path));
        AccountRoutes.register(this);
        LawyerRoutes.register(this);
        ConsultRoutes.register(this);
        ProfileRoutes.register(this);
        OrderRoutes.register(this);
        DeskRoutes.register(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + s.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers a path such as "legalPerson/login.htmls"; "image" matches every path below it. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The route registered for that path. */
    public Route route(String path) {
        return routes.get(path);
    }

    private static Map<String, List<Map<String, Object>>> loadSeed() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            Req req = Req.parse(ex);
            calls.add(req.path);
            Route route = routes.get(req.path);
            if (route == null && req.path.startsWith("image/")) {
                route = routes.get("image");
            }
            if (route == null) {
                status = 404;
                out = ("no route " + req.path).getBytes(StandardCharsets.UTF_8);
            } else {
                Object reply = route.handle(req);
                if (reply instanceof byte[]) {
                    out = (byte[]) reply;
                    type = "image/png";
                } else if (reply instanceof String) {
                    out = ((String) reply).getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                } else {
                    out = new Gson().toJson(absolute(reply)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Image paths in the data ("image/…") point at this server. */
    @SuppressWarnings("unchecked")
    private Object absolute(Object v) {
        if (v instanceof String && ((String) v).startsWith("image/")) {
            return url() + "/" + v;
        } else if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                m.put(e.getKey(), absolute(e.getValue()));
            }
            return m;
        } else if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<Object>) v) {
                l.add(absolute(o));
            }
            return l;
        }
        return v;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
