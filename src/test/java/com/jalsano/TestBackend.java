package com.jalsano;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Paths;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Starts the stand-in backend (stubs/server) once per test JVM on a free local port and points the
 * app at it through the "api.host" setting that ApiConfig reads, and waits for replies that arrive
 * on other threads.
 */
public final class TestBackend {

    private TestBackend() {
    }

    /** Call before the app's classes are used (ApiConfig reads the setting once). */
    public static synchronized void start() {
        // The property doubles as the started flag, so the server starts once per JVM however many
        // tests call this.
        if (System.getProperty("api.host") == null) {
            try {
                // Port 0 lets the system pick a free port. The port actually bound is read back
                // below.
                HttpServer server = BackendServer.start(0, Paths.get("stubs/server"));
                // The server is kept in the JVM-wide system properties. A static field would be
                // separate for each class loader that loads this class.
                System.getProperties().put(TestBackend.class.getName(), server);
                // The trailing slash lets endpoint names be appended directly, as latestWallpapers
                // does.
                System.setProperty("api.host", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Until restore(endpoint), the server answers every path that starts with endpoint with the HTTP
     * status, or with status 0 closes the connection unanswered, as a failed network does.
     */
    public static void fail(String endpoint, int status) {
        server().createContext("/" + endpoint, ex -> {
            // A length of -1 means the response has no body. The exchange is closed either way.
            if (status > 0) ex.sendResponseHeaders(status, -1);
            ex.close();
        });
    }

    /**
     * Until restore(endpoint), the server answers every path that starts with endpoint as a list of
     * total wallpapers (ids 1 up) in pages of ten; the returned list gets each page asked for.
     */
    public static List<Integer> list(String endpoint, int total) {
        List<Integer> asked = new CopyOnWriteArrayList<>();
        server().createContext("/" + endpoint, ex -> {
            // Everything up to the last "page=" is dropped, so page must be the last query
            // parameter or parsing fails.
            int page = Integer.parseInt(ex.getRequestURI().getQuery().replaceAll(".*page=", ""));
            asked.add(page);
            StringBuilder rows = new StringBuilder();
            // Page p holds ids 10p-9 to 10p, cut off at total. For example, with total 25, page 3
            // holds ids 21 to 25, and page 4 holds none.
            for (int id = page * 10 - 9; id <= Math.min(total, page * 10); id++) {
                rows.append(rows.length() > 0 ? "," : "").append("{\"id\":" + id + ",\"image\":\"images/red.png\"}");
            }
            byte[] body = ("{\"total\":" + total + ",\"itemsPerPage\":10,\"wallpapers\":[" + rows + "]}").getBytes("UTF-8");
            // The body length is known up front, so it is sent with a fixed Content-Length.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        return asked;
    }

    public static void restore(String endpoint) {
        server().removeContext("/" + endpoint);
    }

    private static HttpServer server() {
        return (HttpServer) System.getProperties().get(TestBackend.class.getName());
    }

    /** The server's wallpapers on this page of its "Latest" list, newest first. */
    public static JSONArray latestWallpapers(int page) throws Exception {
        try (InputStream in = new URL(System.getProperty("api.host") + "get_wallpapers?filter=Latest&page=" + page).openStream()) {
            // The \A delimiter makes next() return the whole stream as one token.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("wallpapers");
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        // The ten-second cap turns a condition that never holds into a failed assertion and not a
        // hung test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The sleep gives the threads carrying replies time to post their results to the
                // main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }
}
