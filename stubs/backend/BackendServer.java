// Stand-in for the SDK's backend, which can't be had here; tests and the README's example only.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens on 127.0.0.1 at a free port for the SDK's session uploads. It answers 401 when the
 * apiKey is missing or empty, and otherwise 200, and keeps per session id the frames and events
 * received, and the session fields of the latest upload.
 */
public final class BackendServer implements AutoCloseable {

    /**
     * What one session has received.
     */
    public static final class Received {
        public final JSONArray frames = new JSONArray();
        public final JSONArray events = new JSONArray();
        public JSONObject fields;
        public int uploads;
    }

    private final HttpServer server;
    private final Map<String, Received> sessions = new HashMap<>();

    public BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v1/sessions/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        try {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (body.isNull("apiKey") || body.getString("apiKey").isEmpty()) {
                status = 401;
            } else {
                String path = exchange.getRequestURI().getPath();
                receive(path.substring(path.lastIndexOf('/') + 1), body);
            }
        } catch (JSONException e) {
            status = 400;
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    private synchronized void receive(String sessionId, JSONObject body) throws JSONException {
        Received received = sessions.computeIfAbsent(sessionId, id -> new Received());
        JSONArray frames = (JSONArray) body.remove("frames");
        JSONArray events = (JSONArray) body.remove("events");
        for (int i = 0; i < frames.length(); i++) {
            received.frames.put(frames.get(i));
        }
        for (int i = 0; i < events.length(); i++) {
            received.events.put(events.get(i));
        }
        received.fields = body;
        received.uploads++;
        notifyAll();
    }

    /**
     * Waits up to ten seconds until the session has received that many uploads.
     *
     * @return what the session received, or null when it received nothing
     */
    public synchronized Received await(String sessionId, int uploads) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while ((!sessions.containsKey(sessionId) || sessions.get(sessionId).uploads < uploads) && System.currentTimeMillis() < end) {
            wait(100);
        }
        return sessions.get(sessionId);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
