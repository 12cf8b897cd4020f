/*
 * Stand-in for the app's live-score feed (the socket.io server behind Server.scoreUrl), which cannot
 * be had. A socket.io server (socket.io-server over engine.io-server, its polling transport carried
 * by Jetty) on 127.0.0.1 at the port of the setting rcg.scoreUrl. To each client that connects it
 * sends the stored live data ({"data": {...}}) of every live fixture (status 2, with live data) on
 * the event the app listens on, the fixture's match_key; when that stored data changes it sends it
 * again to every client. BackendServer starts and stops it with the back end.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.socket.engineio.server.EngineIoServer;
import io.socket.socketio.server.SocketIoNamespace;
import io.socket.socketio.server.SocketIoServer;
import io.socket.socketio.server.SocketIoSocket;

import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.ee10.servlet.ServletHolder;
import org.eclipse.jetty.server.Server;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class ScoreFeed {

    private final Store store;
    private final Server jetty;
    private final SocketIoNamespace clients;
    /** The live data last sent, by match key. */
    private final Map<String, String> sent = new HashMap<>();
    private final ScheduledExecutorService watch = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "score-feed-stand-in");
        t.setDaemon(true);
        return t;
    });

    ScoreFeed(Store store, int port) {
        this.store = store;
        EngineIoServer engineIo = new EngineIoServer();
        clients = new SocketIoServer(engineIo).namespace("/");
        clients.on("connection", args -> liveData().forEach((key, data) -> ((SocketIoSocket) args[0]).send(key, json(data))));
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
                engineIo.handleRequest(request, response);
            }
        }), "/socket.io/*");
        jetty = new Server(new InetSocketAddress("127.0.0.1", port));
        jetty.setHandler(context);
    }

    void start() {
        try {
            jetty.start();
        } catch (Exception e) {
            throw new IllegalStateException("live-score feed stand-in did not start on " + jetty.getURI(), e);
        }
        sent.putAll(liveData());
        watch.scheduleWithFixedDelay(this::sendChanges, 500, 500, TimeUnit.MILLISECONDS);
    }

    void stop() {
        watch.shutdownNow();
        try {
            jetty.stop();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stored live data of each live fixture, by match key. */
    private Map<String, String> liveData() {
        Map<String, String> live = new HashMap<>();
        synchronized (store) {
            for (JsonElement e : store.data.getAsJsonArray("fixtures")) {
                JsonObject f = e.getAsJsonObject();
                String data = Store.text(f.get("data"));
                if (f.get("status").getAsInt() == 2 && !data.isEmpty())
                    live.put(f.get("match_key").getAsString(), data);
            }
        }
        return live;
    }

    private void sendChanges() {
        try {
            liveData().forEach((key, data) -> {
                if (!data.equals(sent.put(key, data)))
                    clients.broadcast((String) null, key, json(data));
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
