package stubserver;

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

/**
 * Stand-in for the web services the app calls (weather, city lookup, life services). It runs on
 * loopback; the system property {@code weather.server} (read by HttpPostTask.serverUrl) points the
 * app's requests at it. Each service registers its paths in {@link #ROUTES}.
 */
public final class StubServer {

    /** Answers one request: the path, the query and form parameters, and the raw body. */
    public interface Route {
        String answer(String path, Map<String, String> params, String body) throws Exception;
    }

    /** Path prefix to the service that answers it. */
    public static final Map<String, Route> ROUTES = new LinkedHashMap<>();

    static {
        // Each stand-in service adds its paths here, one line a service.
        LifeServer.register(ROUTES);
        WeatherService.register(ROUTES);
        AirRankingService.register(ROUTES);
        AlmanacService.register(ROUTES);
        LifeServicesServer.register(ROUTES);
    }

    private static HttpServer server;

    private StubServer() {
    }

    /** Starts the server once on a free loopback port, sets weather.server and returns its address. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", StubServer::handle);
            server.createContext("/todayOnhistory/pic/", LifeServer::picture);
            server.start();
        }
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("weather.server", address);
        return address;
    }

    /** Stops the server; requests then fail as with no network. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(body, params);
        }
        String answer = null;
        int code = 404;
        try {
            for (Map.Entry<String, Route> route : ROUTES.entrySet()) {
                if (path.startsWith(route.getKey())) {
                    answer = route.getValue().answer(path, params, body);
                    code = answer == null ? 404 : 200;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
        }
        byte[] bytes = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (Exception e) {
                into.put(key, value);
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
