/*
 * Stand-in for the app's servers, which can't be had here: the backend REST API
 * (app/network/ApiService.kt), the settings/users/legal/purchases service
 * (com.dormevan.oracle.api.OracleService), the event upload (app/network3/PicoApiService.kt) and the
 * debug-event upload (app/analytics2/EventsApi.kt). One small HTTP server on the JDK's
 * com.sun.net.httpserver plus Moshi, with only the endpoints the app declares. All state is in memory
 * and every answer is computed from the requests. Image generation can't be had: a generated image is a
 * plain PNG of one colour computed from the prompt and seed, or the uploaded image back.
 *
 * Start: mvn -B -pl stubs compile exec:java  (port 8080, the port of the base URL settings;
 * -Dexec.args=PORT for another one). Tests call StubServer.start(0) for a free port.
 */
package stubs;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    /** One handler per endpoint: gets the path's groups and the parsed JSON body (null if none). */
    interface Handler {
        Reply handle(Request request) throws IOException;
    }

    record Request(String method, Matcher path, Object body, byte[] raw, String host, Map<String, List<String>> headers) {
        @SuppressWarnings("unchecked")
        Map<String, Object> json() {
            return body instanceof Map ? (Map<String, Object>) body : new LinkedHashMap<>();
        }

        String group(int i) {
            return path.group(i);
        }

        /** Absolute URL on this server, built from the Host the client used. */
        String url(String path) {
            return "http://" + host + path;
        }
    }

    record Reply(int status, String contentType, byte[] body) {
        static Reply json(int status, Object value) {
            return new Reply(status, "application/json", JSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(Object value) {
            return json(200, value);
        }

        static Reply empty() {
            return new Reply(200, null, new byte[0]);
        }
    }

    private record Route(String method, Pattern path, Handler handler) {
    }

    static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class).serializeNulls();

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer server;

    /** The state every answer is computed from; tests read it back. */
    public final Backend backend;
    public final Oracle oracle;
    /** Event batches as received: path ("/v4/events" or the debug path) and the JSON body. */
    public final List<Map<String, Object>> events = new ArrayList<>();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::dispatch);
        backend = new Backend(this);
        oracle = new Oracle(this);
        route("POST", "/v4/events", this::storeEvents);
        route("POST", "/v2/public/apps/([^/]+)/events", this::storeEvents);
        route("GET", "/v4/events", r -> Reply.json(snapshot(events)));
    }

    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port);
        stub.server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL with a trailing "/", as Retrofit wants it. */
    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server on " + stub.baseUrl());
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), handler));
    }

    private Reply storeEvents(Request request) {
        Map<String, Object> batch = new LinkedHashMap<>();
        batch.put("path", request.path().group());
        batch.put("body", request.body());
        synchronized (events) {
            events.add(batch);
        }
        if (!request.path().group().equals("/v4/events")) return Reply.empty();
        // The pico answer: the newest event timestamp now stored, and the packet's delta back.
        Map<String, Object> packet = request.json();
        double last = ((Number) packet.getOrDefault("last_event_timestamp", 0.0)).doubleValue();
        for (Object event : (List<?>) packet.getOrDefault("events", List.of())) {
            Object timestamp = ((Map<?, ?>) event).get("timestamp");
            if (timestamp instanceof Number number) last = Math.max(last, number.doubleValue());
        }
        return Reply.json(Map.of("last_event_timestamp", last, "delta", packet.getOrDefault("delta", 0)));
    }

    static <T> List<T> snapshot(List<T> list) {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            byte[] raw = exchange.getRequestBody().readAllBytes();
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                raw = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(raw)).readAllBytes();
            }
            reply = null;
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher matcher = route.path.matcher(path);
                if (!matcher.matches()) continue;
                pathKnown = true;
                if (!route.method.equals(method)) continue;
                Object body = null;
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (raw.length > 0 && type != null && type.startsWith("application/json")) {
                    body = JSON.fromJson(new String(raw, StandardCharsets.UTF_8));
                }
                String host = exchange.getRequestHeaders().getFirst("Host");
                reply = route.handler.handle(new Request(method, matcher, body, raw, host, exchange.getRequestHeaders()));
                break;
            }
            if (reply == null) {
                reply = error(pathKnown ? 405 : 404, "app.not_found", method + " " + path + " is not served here");
            }
        } catch (RuntimeException | IOException e) {
            reply = error(400, "app.request_validation_failed", String.valueOf(e.getMessage()));
        }
        if (reply.contentType != null) exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** The backend's error body: error_code and error_description. */
    static Reply error(int status, String code, String description) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error_code", code);
        body.put("error_description", description);
        return Reply.json(status, body);
    }

    /** A square PNG of one colour computed from the text: image generation can't be had here. */
    static byte[] plainImage(String text) throws IOException {
        int rgb = text.hashCode() & 0xFFFFFF;
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static String newId() {
        return UUID.randomUUID().toString();
    }

    /** RFC 3339 in UTC with at most milliseconds, as the app's date adapters read it. */
    static String now() {
        return Instant.now().truncatedTo(java.time.temporal.ChronoUnit.MILLIS).toString();
    }
}
