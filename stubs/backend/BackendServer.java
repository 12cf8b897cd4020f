/*
 * Stand-in for the app's back end (the server behind Server.baseUrl), which cannot be had.
 * Plain JDK HTTP server: it answers every endpoint of core/constants/Server.java under
 * <base>api/..., from the sample content in sample-data.json, and keeps in memory what the app
 * sends. With it runs the live-score feed (ScoreFeed) at the port of the setting rcg.scoreUrl
 * (8189 when unset). Run both alone with: java backend.BackendServer [port]
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    public static final int DEFAULT_PORT = 8089;
    public static final String DEFAULT_BASE_PATH = "/pro/";
    public static final int DEFAULT_SCORE_PORT = 8189;

    private final HttpServer http;
    private final String basePath;
    private final Store store;
    private final ScoreFeed feed;
    private final Map<String, Api.Endpoint> routes = new HashMap<>();

    /**
     * Serves on 127.0.0.1:port. The base path (and the host the sample content's links name) come
     * from the setting rcg.baseUrl when it is set, else http://127.0.0.1:port/pro/.
     */
    public BackendServer(int port) throws IOException {
        String baseUrl = System.getProperty("rcg.baseUrl", "http://127.0.0.1:" + port + DEFAULT_BASE_PATH);
        String path = URI.create(baseUrl).getPath();
        basePath = path == null || path.isEmpty() ? "/" : path.endsWith("/") ? path : path + "/";
        store = new Store(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/");
        new AccountApi(store).register(routes);
        new PlayApi(store).register(routes);
        new StoreApi(store).register(routes);
        new WalletApi(store).register(routes);
        new SportsApi(store).register(routes);
        new MediaApi(store).register(routes);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        feed = new ScoreFeed(store, portOf(System.getProperty("rcg.scoreUrl"), DEFAULT_SCORE_PORT));
    }

    public BackendServer start() {
        http.start();
        feed.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        feed.stop();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : portOf(System.getProperty("rcg.baseUrl"), DEFAULT_PORT);
        BackendServer server = new BackendServer(port).start();
        System.out.println("Back-end stand-in on port " + port + ", base URL " + server.store.baseUrl
                + "; live-score feed on port " + portOf(System.getProperty("rcg.scoreUrl"), DEFAULT_SCORE_PORT));
    }

    private static int portOf(String url, int orElse) {
        int port = url == null ? -1 : URI.create(url).getPort();
        return port > 0 ? port : orElse;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith(basePath)) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = path.substring(basePath.length());
            if (!name.startsWith("api/")) {
                Content.serve(ex, name);
                return;
            }
            Api.Endpoint endpoint = routes.get(name.substring(4));
            Api.Reply reply;
            if (endpoint == null) {
                reply = new Api.Reply(404, Api.envelope(404, "Not found."));
            } else {
                Api.Call call = readCall(ex);
                synchronized (store) {
                    call.account = store.accountFor(call.token);
                    reply = endpoint.open || call.account != null
                            ? endpoint.handler.handle(call) : Api.unauthenticated();
                }
            }
            System.out.println(ex.getRequestMethod() + " " + path + " -> " + reply.body.get("status"));
            send(ex, reply.status, "application/json; charset=utf-8",
                    Store.GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    Store.GSON.toJson(Api.envelope(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Parameters come from the query string and from a form, multipart or JSON body alike. */
    private static Api.Call readCall(HttpExchange ex) throws IOException {
        Api.Call call = new Api.Call();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer "))
            call.token = auth.substring(7).trim();
        parseForm(ex.getRequestURI().getRawQuery(), call.params);
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (body.trim().startsWith("{") || type.contains("json")) {
            JsonElement json = body.isBlank() ? null : JsonParser.parseString(body);
            if (json != null && json.isJsonObject()) {
                call.json = json.getAsJsonObject();
                call.json.entrySet().forEach(e -> {
                    if (e.getValue().isJsonPrimitive())
                        call.params.put(e.getKey(), e.getValue().getAsString());
                });
            }
        } else if (type.contains("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), call.params);
        } else {
            parseForm(body, call.params);
        }
        return call;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty())
            return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(String body, String boundary, Map<String, String> into) {
        for (String part : body.split("--" + boundary.replace("\"", ""))) {
            int nameAt = part.indexOf("name=\"");
            int valueAt = part.indexOf("\r\n\r\n");
            if (nameAt < 0 || valueAt < 0)
                continue;
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(valueAt + 4);
            into.put(name, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
