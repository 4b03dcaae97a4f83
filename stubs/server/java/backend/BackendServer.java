package backend;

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
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend. Holds users, wallpapers and GIFs in memory, seeded from
 * {@code <dataDir>/seed.json}, and serves the files under {@code <dataDir>/files} plus uploads
 * (kept in a temporary directory). Run: {@code java stubs/server/java/backend/BackendServer.java [port] [dataDir]}.
 */
public final class BackendServer {
    static final int PAGE = 10;
    static final String ENVELOPE = "video-status-image";

    final Path files;
    final Path uploads;
    final Map<String, Object> app;
    final List<Object> notifications, categories, colors;
    final List<User> users = new ArrayList<>();
    final List<Item> wallpapers = new ArrayList<>();
    final List<Item> gifs = new ArrayList<>();

    static final class User {
        int id, loginType, status = 1;
        String name = "", email = "", password, phone = "", deviceId = "", image = "";
    }

    /** A wallpaper or a GIF. */
    static final class Item {
        int id, cid, userId, downloads;
        String name = "", path = "", description = "", hash = "";
        List<String> colors = new ArrayList<>();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/server");
        HttpServer server = start(port, dir);
        System.out.println("Backend listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port; read it from getAddress()). */
    public static HttpServer start(int port, Path dataDir) throws IOException {
        final BackendServer backend = new BackendServer(dataDir);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", ex -> {
            try {
                backend.handle(ex);
            } catch (Throwable t) {
                t.printStackTrace();
                try { backend.send(ex, 500, msg("Server error: " + t)); } catch (IOException ignored) { }
            } finally {
                ex.close();
            }
        });
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.start();
        return server;
    }

    @SuppressWarnings("unchecked")
    BackendServer(Path dataDir) throws IOException {
        files = dataDir.resolve("files").toAbsolutePath().normalize();
        uploads = Files.createTempDirectory("backend-uploads");
        Map<String, Object> seed = (Map<String, Object>) new Json(new String(
                Files.readAllBytes(dataDir.resolve("seed.json")), StandardCharsets.UTF_8)).value();
        app = (Map<String, Object>) seed.get("app");
        notifications = (List<Object>) seed.get("notifications");
        categories = (List<Object>) seed.get("categories");
        colors = (List<Object>) seed.get("colors");
        for (Object o : (List<Object>) seed.get("users")) {
            Map<String, Object> m = (Map<String, Object>) o;
            User u = new User();
            u.id = num(m.get("id"));
            u.loginType = num(m.get("login_type"));
            u.name = str(m.get("name"));
            u.email = str(m.get("email"));
            u.password = m.get("password") == null ? null : str(m.get("password"));
            u.phone = str(m.get("phone"));
            u.deviceId = str(m.get("device_id"));
            u.image = str(m.get("image"));
            users.add(u);
        }
        for (Object o : (List<Object>) seed.get("wallpapers")) wallpapers.add(item((Map<String, Object>) o));
        for (Object o : (List<Object>) seed.get("gifs")) gifs.add(item((Map<String, Object>) o));
    }

    static Item item(Map<String, Object> m) {
        Item it = new Item();
        it.id = num(m.get("id"));
        it.name = str(m.get("name"));
        it.path = str(m.get("path"));
        it.cid = num(m.get("cid"));
        it.userId = num(m.get("user_id"));
        it.downloads = num(m.get("downloads"));
        it.description = str(m.get("description"));
        it.colors = splitIds(str(m.get("cc_id")));
        return it;
    }

    // ------------------------------------------------------------------------------- dispatch

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        String type = header(ex, "Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        Map<String, Part> parts = new HashMap<>();
        if (type.startsWith("multipart/form-data")) {
            parts = multipart(body, type);
            for (Part part : parts.values()) if (part.fileName == null) p.put(part.name, part.text());
        } else if (body.length > 0) {
            p.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
        System.out.println(ex.getRequestMethod() + " /" + path + " " + p.keySet());
        dispatch(ex, path, p, parts);
    }

    synchronized void dispatch(HttpExchange ex, String path, Map<String, String> p, Map<String, Part> parts) throws IOException {
        switch (path) {
            case "post_user_status": userStatus(ex, p); return;
            case "post_user_Social_Login": socialLogin(ex, p); return;
            case "email_signup": emailSignUp(ex, p); return;
            case "email_login": emailLogin(ex, p); return;
            case "get_All_notification": send(ex, 200, envelope(notifications(ex))); return;
            case "get_app_details": send(ex, 200, envelope(list(app))); return;
            case "get_color_details": send(ex, 200, envelope(colors)); return;
            case "get_img_cat": send(ex, 200, envelope(categories)); return;
            case "image_upload": upload(ex, p, parts.get("image")); return;
            case "wallpaper_download_count": downloadCount(ex, p); return;
            case "get_wallpapers": sendPage(ex, p, sorted(wallpapers, p.get("filter")), "wallpapers"); return;
            case "get_gifs": sendPage(ex, p, sorted(gifs, p.get("filter")), "gifs"); return;
            case "get_user_wallpapers": sendPage(ex, p, filter(wallpapers, "user", p.get("user_id")), "wallpapers"); return;
            case "get_wallpapers_by_category": sendPage(ex, p, filter(wallpapers, "cid", p.get("cid")), "wallpapers"); return;
            case "get_wallpapers_by_color": sendPage(ex, p, filter(wallpapers, "color", p.get("cc_id")), "wallpapers"); return;
            case "search_wallpapers": sendPage(ex, p, filter(wallpapers, "search", p.get("search")), "wallpapers"); return;
            default: sendFile(ex, path);
        }
    }

    // ---------------------------------------------------------------------------------- users

    User userByEmail(String email) {
        for (User u : users) if (u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    User userById(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    User newUser(Map<String, String> p) {
        User u = new User();
        for (User o : users) u.id = Math.max(u.id, o.id);
        u.id++;
        u.email = p.get("email").trim();
        users.add(u);
        return u;
    }

    void userStatus(HttpExchange ex, Map<String, String> p) throws IOException {
        User u = userByEmail(get(p, "email"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_status", u == null ? 0 : 1);
        if (u != null) {
            m.put("id", u.id);
            m.put("login_type", u.loginType);
            m.put("name", u.name);
            m.put("email", u.email);
            String digits = u.phone.replaceAll("[^0-9]", "");
            m.put("phone", digits.isEmpty() || digits.length() > 18 ? 0L : Long.parseLong(digits));
            m.put("device_id", u.deviceId);
            m.put("status", u.status);
            m.put("image", u.image);
        }
        send(ex, 200, envelope(list(m)));
    }

    void socialLogin(HttpExchange ex, Map<String, String> p) throws IOException {
        if (!get(p, "email").contains("@")) { send(ex, 400, msg("A valid email is required")); return; }
        User u = userByEmail(get(p, "email"));
        boolean created = u == null;
        if (created) u = newUser(p);
        if (!get(p, "name").trim().isEmpty()) u.name = get(p, "name").trim();
        if (!get(p, "image").trim().isEmpty()) u.image = get(p, "image").trim();
        u.phone = get(p, "phone").trim();
        u.deviceId = get(p, "device_id");
        u.loginType = num(get(p, "login_type"));
        send(ex, 200, envelope(list(session(u, created ? "Registered successfully" : "Login successful"))));
    }

    void emailSignUp(HttpExchange ex, Map<String, String> p) throws IOException {
        String email = get(p, "email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) { send(ex, 400, msg("Please enter a valid email")); return; }
        if (get(p, "password").length() < 6) { send(ex, 400, msg("Password must have at least 6 characters")); return; }
        if (get(p, "name").trim().isEmpty()) { send(ex, 400, msg("Please enter your name")); return; }
        if (userByEmail(email) != null) { send(ex, 400, msg("This email is already registered")); return; }
        User u = newUser(p);
        u.name = get(p, "name").trim();
        u.password = get(p, "password");
        u.phone = get(p, "phone").trim();
        u.deviceId = get(p, "device_id");
        u.loginType = 3;
        send(ex, 200, envelope(list(session(u, "Registered successfully"))));
    }

    void emailLogin(HttpExchange ex, Map<String, String> p) throws IOException {
        User u = userByEmail(get(p, "email"));
        if (u == null) { send(ex, 400, msg("No account with this email")); return; }
        if (u.password == null) { send(ex, 400, msg("This account signs in with Google or Facebook")); return; }
        if (!u.password.equals(get(p, "password"))) { send(ex, 400, msg("Wrong password")); return; }
        if (!get(p, "device_id").isEmpty()) u.deviceId = get(p, "device_id");
        send(ex, 200, envelope(list(session(u, "Login successful"))));
    }

    static Map<String, Object> session(User u, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msg", msg);
        m.put("login_type", "" + u.loginType);
        m.put("id", "" + u.id);
        m.put("name", u.name);
        m.put("email", u.email);
        m.put("phone", u.phone);
        m.put("device_id", u.deviceId);
        m.put("status", "" + u.status);
        m.put("image", u.image);
        return m;
    }

    // ------------------------------------------------------------------------------- listings

    @SuppressWarnings("unchecked")
    List<Object> notifications(HttpExchange ex) {
        List<Object> out = new ArrayList<>();
        for (Object o : notifications) {
            Map<String, Object> m = new LinkedHashMap<>((Map<String, Object>) o);
            String image = str(m.get("image"));
            if (!image.isEmpty() && !image.matches("(?i)https?://.*")) m.put("image", root(ex) + image);
            out.add(m);
        }
        return out;
    }

    static List<Item> sorted(List<Item> items, String filter) {
        List<Item> out = new ArrayList<>(items);
        Comparator<Item> latest = (a, b) -> b.id - a.id;
        if ("trending".equalsIgnoreCase(filter == null ? "" : filter.trim())) {
            out.sort((a, b) -> a.downloads != b.downloads ? b.downloads - a.downloads : latest.compare(a, b));
        } else {
            out.sort(latest);
        }
        return out;
    }

    static List<Item> filter(List<Item> items, String by, String value) {
        String v = value == null ? "" : value.trim();
        List<Item> out = new ArrayList<>();
        for (Item it : sorted(items, "latest")) {
            boolean keep;
            switch (by) {
                case "user": keep = v.equals("" + it.userId); break;
                case "cid": keep = v.equals("" + it.cid); break;
                case "color": keep = it.colors.contains(v); break;
                default: keep = it.name.toLowerCase(Locale.ROOT).contains(v.toLowerCase(Locale.ROOT));
            }
            if (keep) out.add(it);
        }
        return out;
    }

    void sendPage(HttpExchange ex, Map<String, String> p, List<Item> items, String key) throws IOException {
        int page = Math.max(1, num(p.get("page")));
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < Math.min(items.size(), page * PAGE); i++) {
            out.add("gifs".equals(key) ? gifJson(items.get(i)) : wallpaperJson(items.get(i)));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", items.size());
        m.put("itemsPerPage", PAGE);
        m.put("page", page);
        m.put(key, out);
        send(ex, 200, m);
    }

    Map<String, Object> wallpaperJson(Item it) {
        User u = userById(it.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", it.id);
        m.put("name", it.name);
        m.put("image", it.path);
        m.put("artistName", u == null ? "" : u.name);
        m.put("userId", "" + it.userId);
        m.put("downloadCount", it.downloads);
        m.put("description", it.description);
        m.put("cid", it.cid);
        m.put("cc_id", String.join(",", it.colors));
        return m;
    }

    static Map<String, Object> gifJson(Item it) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", it.id);
        m.put("name", it.name);
        m.put("image", it.path);
        m.put("downloads", it.downloads);
        return m;
    }

    // --------------------------------------------------------------------- upload and counter

    void upload(HttpExchange ex, Map<String, String> p, Part image) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) { send(ex, 405, msg("POST required")); return; }
        int cid = num(get(p, "cid").trim());
        boolean knownCat = false;
        for (Object c : categories) knownCat |= num(((Map<?, ?>) c).get("cid")) == cid;
        User u = userById(num(get(p, "user_id").trim()));
        String ext = image == null ? null : imageType(image.data);
        if (image == null || ext == null) { send(ex, 400, msg("An image (JPEG, PNG or GIF) is required")); return; }
        if (!knownCat) { send(ex, 400, msg("Unknown category")); return; }
        if (u == null) { send(ex, 400, msg("Unknown user")); return; }
        if (get(p, "image_name").trim().isEmpty()) { send(ex, 400, msg("Please enter the image name")); return; }
        String hash = sha1(image.data);
        for (Item w : wallpapers) {
            if (w.hash.equals(hash) && w.userId == u.id && w.name.equals(get(p, "image_name").trim())) {
                send(ex, 200, envelope(list(msgMap("Uploaded successfully")))); // a retried request
                return;
            }
        }
        Item it = new Item();
        for (Item w : wallpapers) it.id = Math.max(it.id, w.id);
        it.id++;
        String file = it.id + "_" + System.currentTimeMillis() + "." + ext;
        Files.write(uploads.resolve(file), image.data);
        it.path = "images/uploads/" + file;
        it.name = get(p, "image_name").trim();
        it.description = get(p, "description").trim();
        it.cid = cid;
        it.userId = u.id;
        it.hash = hash;
        it.colors = splitIds(get(p, "cc_id"));
        wallpapers.add(it);
        send(ex, 200, envelope(list(msgMap("Uploaded successfully"))));
    }

    void downloadCount(HttpExchange ex, Map<String, String> p) throws IOException {
        for (Item w : wallpapers) {
            if (("" + w.id).equals(get(p, "wallpaper_id").trim())) {
                w.downloads++;
                Map<String, Object> m = msgMap("Download count updated");
                m.put("download_count", w.downloads);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put(ENVELOPE, m);
                send(ex, 200, r);
                return;
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put(ENVELOPE, msgMap("Wallpaper not found"));
        send(ex, 404, r);
    }

    static String imageType(byte[] d) {
        if (d.length > 3 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) return "jpg";
        if (d.length > 8 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') return "png";
        if (d.length > 6 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') return "gif";
        return null;
    }

    // ---------------------------------------------------------------------------------- files

    void sendFile(HttpExchange ex, String rawPath) throws IOException {
        String rel = URLDecoder.decode(rawPath.replace("+", "%2B"), "UTF-8");
        Path base = rel.startsWith("images/uploads/") ? uploads : files;
        Path f = base.resolve(rel.startsWith("images/uploads/") ? rel.substring(15) : rel).normalize();
        if (rel.isEmpty() || !f.startsWith(base) || !Files.isRegularFile(f)) { send(ex, 404, msg("Not found: " + rel)); return; }
        String name = f.getFileName().toString().toLowerCase(Locale.ROOT);
        String type = name.endsWith(".gif") ? "image/gif" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        byte[] data = Files.readAllBytes(f);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(200, head ? -1 : data.length);
        if (!head) try (OutputStream os = ex.getResponseBody()) { os.write(data); }
    }

    // -------------------------------------------------------------------------------- helpers

    void send(HttpExchange ex, int code, Object body) throws IOException {
        byte[] data = Json.write(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(data); }
    }

    static Map<String, Object> envelope(Object list) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(ENVELOPE, list);
        return m;
    }

    static Map<String, Object> msgMap(String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msg", text);
        m.put("message", text);
        return m;
    }

    /** Error body read by the app's error listeners: {"msg": ...}. */
    static Map<String, Object> msg(String text) {
        return Collections.singletonMap("msg", text);
    }

    static List<Object> list(Object o) {
        return new ArrayList<>(Collections.singletonList(o));
    }

    static String root(HttpExchange ex) {
        String host = header(ex, "Host");
        return "http://" + (host.isEmpty() ? "127.0.0.1:" + ex.getLocalAddress().getPort() : host) + "/";
    }

    static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    static String get(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    static String str(Object o) {
        return o == null ? "" : o instanceof Double && (Double) o == Math.rint((Double) o) ? "" + ((Double) o).longValue() : o.toString();
    }

    static int num(Object o) {
        if (o instanceof Number) return ((Number) o).intValue();
        try { return o == null ? 0 : (int) Double.parseDouble(o.toString().trim()); } catch (NumberFormatException e) { return 0; }
    }

    static List<String> splitIds(String s) {
        List<String> out = new ArrayList<>();
        for (String id : s.split(",")) if (id.trim().matches("\\d+")) out.add(id.trim());
        return out;
    }

    static String sha1(byte[] d) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(d)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "" + Arrays.hashCode(d);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> form(String s) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            m.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    static final class Part {
        String name, fileName;
        byte[] data;

        String text() { return new String(data, StandardCharsets.UTF_8); }
    }

    static Map<String, Part> multipart(byte[] body, String contentType) {
        Map<String, Part> parts = new LinkedHashMap<>();
        int bi = contentType.indexOf("boundary=");
        if (bi < 0) return parts;
        String boundary = contentType.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) {
                    part.name = attr(line, "name");
                    part.fileName = attr(line, "filename");
                }
            }
            int end = next - 2; // the CRLF before the delimiter
            part.data = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, end));
            if (part.name != null) parts.put(part.name, part);
            pos = next;
        }
        return parts;
    }

    static String attr(String line, String key) {
        for (String piece : line.split(";")) {
            String t = piece.trim();
            if (t.startsWith(key + "=")) return t.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Minimal JSON reader (objects, arrays, strings, numbers, literals) and writer. */
    static final class Json {
        final String s;
        int i;

        Json(String s) { this.s = s; }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') { i++; return m; }
                while (true) {
                    skip();
                    String k = (String) value();
                    skip();
                    i++; // ':'
                    m.put(k, value());
                    skip();
                    if (s.charAt(i++) == '}') return m;
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') { i++; return l; }
                while (true) {
                    l.add(value());
                    skip();
                    if (s.charAt(i++) == ']') return l;
                }
            }
            if (c == '"') {
                StringBuilder sb = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char ch = s.charAt(i);
                    if (ch == '\\') {
                        char e = s.charAt(++i);
                        if (e == 'u') { sb.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; }
                        else sb.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
                    } else sb.append(ch);
                }
                i++;
                return sb.toString();
            }
            int start = i;
            while (i < s.length() && ",]} \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            String t = s.substring(start, i);
            if (t.equals("true") || t.equals("false")) return Boolean.valueOf(t);
            if (t.equals("null")) return null;
            double d = Double.parseDouble(t);
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
        }

        void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        static String write(Object o) {
            StringBuilder sb = new StringBuilder();
            write(o, sb);
            return sb.toString();
        }

        static void write(Object o, StringBuilder sb) {
            if (o == null) sb.append("null");
            else if (o instanceof Number || o instanceof Boolean) sb.append(o);
            else if (o instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    if (!first) sb.append(',');
                    first = false;
                    write(String.valueOf(e.getKey()), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                }
                sb.append('}');
            } else if (o instanceof List) {
                sb.append('[');
                for (int k = 0; k < ((List<?>) o).size(); k++) {
                    if (k > 0) sb.append(',');
                    write(((List<?>) o).get(k), sb);
                }
                sb.append(']');
            } else {
                sb.append('"');
                for (char c : o.toString().toCharArray()) {
                    if (c == '"' || c == '\\') sb.append('\\').append(c);
                    else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
                }
                sb.append('"');
            }
        }
    }
}
