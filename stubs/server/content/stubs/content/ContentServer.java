// Stands in for the content API server (`{apiTarget}/app/…`): in memory, from a data file.
package stubs.content;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;
import java.awt.image.BufferedImage;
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
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * One server for every program. URL scheme: {@code http://127.0.0.1:<port>/<prefix>/app/<api path>} for the API and
 * {@code http://127.0.0.1:<port>/<prefix>/files/<name>} for files, where prefix is the program's short name
 * ({@code nsf nsg nsi nsss nssl}) or its enum name; so each program's {@code apiTarget} becomes {@link #baseUrl}.
 * Accounts are shared by all programs; content, strips and playlists are per program.
 */
public final class ContentServer {
    private static final String[][] PROGRAMS = {
        {"French", "nsf"}, {"German", "nsg"}, {"Italian", "nsi"}, {"Spanish", "nsss"}, {"Latino", "nssl"}};
    private static final Map<String, String> TYPE_PATHS = new LinkedHashMap<>();
    private static final Set<String> FILTERS = Set.of(
        "All", "News", "Beginner", "Advanced", "Series", "BegSeries", "AdvSeries", "Featured", "Announcement");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static {
        String[] t = {"News", "news", "Advanced", "editorial", "Beginner", "topic", "Episode", "episode",
            "EpisodeIntro", "episode/intro", "EpisodeNews", "episode/news", "EpisodeClose", "episode/close",
            "BegEpisode", "beg-episode", "BegEpisodeNews", "beg-episode/news", "AdvEpisode", "adv-episode",
            "AdvEpisodeNews", "adv-episode/news", "AdvEpisodeClose", "adv-episode/close",
            "Series", "chapter", "BegSeries", "chapter", "AdvSeries", "chapter"};
        for (int i = 0; i < t.length; i += 2) TYPE_PATHS.put(t[i], t[i + 1]);
    }

    private final Path dir;
    private final JsonObject data;
    private final HttpServer http;
    private HttpsServer https;
    private final List<String> log = new ArrayList<>();
    private boolean maintenance;
    private volatile long delayMs;
    private int nextId = 1;

    private ContentServer(Path file, int port) throws IOException {
        dir = file.toAbsolutePath().getParent();
        data = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        maintenance = "true".equals(str(data, "maintenance", null));
        data.add("cancellations", new JsonArray());
        for (JsonElement a : arr(data, "accounts")) {
            JsonObject acc = a.getAsJsonObject();
            acc.add("subscriptions", new JsonObject()); // none until a test's own call grants one
            if (str(acc, "token", "").isEmpty()) acc.addProperty("token", UUID.randomUUID().toString());
            JsonObject lists = objIn(acc, "playlists");
            for (String prog : lists.keySet()) {
                for (JsonElement p : lists.getAsJsonArray(prog)) {
                    JsonObject pl = p.getAsJsonObject();
                    pl.addProperty("id", nextId++);
                    JsonArray items = new JsonArray();
                    for (JsonElement ref : arr(pl, "items")) items.add(newItem(prog, ref.getAsString()));
                    pl.add("items", items);
                }
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    // ---- public API for tests and the start command ----

    /** Starts the stand-in on 127.0.0.1; port 0 takes any free port. */
    public static ContentServer start(Path dataFile, int port) throws IOException {
        return new ContentServer(dataFile, port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        if (https != null) https.stop(0);
    }

    /**
     * Test only: also serves the same state over TLS on another port, with a certificate for 127.0.0.1 that the JDK's
     * keytool makes for this run; returns the client context that trusts it.
     */
    public synchronized SSLContext serveHttps() throws Exception {
        Path store = Files.createTempDirectory("content-stand-in").resolve("tls.p12");
        char[] pass = "stand-in".toCharArray();
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
            "-genkeypair", "-keyalg", "RSA", "-alias", "stand-in", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
            "-validity", "2", "-storetype", "PKCS12", "-keystore", store.toString(), "-storepass", new String(pass))
            .redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            keys.load(in, pass);
        }
        KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        km.init(keys, pass);
        SSLContext server = SSLContext.getInstance("TLS");
        server.init(km.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(server));
        https.createContext("/", this::handle);
        https.start();
        TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tm.init(keys);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tm.getTrustManagers(), null);
        return client;
    }

    /** The TLS port, once {@link #serveHttps} has started it. */
    public int httpsPort() {
        return https.getAddress().getPort();
    }

    /** What replaces {@code Program.apiTarget} for the program (enum name or short), e.g. http://127.0.0.1:p/nsf. */
    public String baseUrl(String program) {
        String name = programOf(program);
        for (String[] p : PROGRAMS) if (p[0].equals(name)) return "http://127.0.0.1:" + port() + "/" + p[1];
        throw new IllegalArgumentException("Unknown program " + program);
    }

    /** Test only: grants a subscription; newsLevel "content" gives content access, roomsLevel "full" (or null) rooms. */
    public synchronized void grantSubscription(String email, String program, String newsLevel, String roomsLevel) {
        JsonObject acc = accountByEmail(email);
        String prog = programOf(program);
        if (acc == null || prog == null) throw new IllegalArgumentException("Unknown account or program");
        JsonObject sub = new JsonObject();
        sub.addProperty("news", newsLevel);
        if (roomsLevel != null) sub.addProperty("rooms", roomsLevel);
        objIn(acc, "subscriptions").add(prog, sub);
    }

    /** Test only: a content subscription without rooms access. */
    public void grantSubscription(String email, String program) {
        grantSubscription(email, program, "content", null);
    }

    /** Test only: while on, every API call answers the maintenance error (status 700). */
    public synchronized void setMaintenance(boolean on) {
        maintenance = on;
    }

    /** Test only: each API call is answered this many ms late, as over a slow network (files are not). */
    public void setDelay(long ms) {
        delayMs = ms;
    }

    /** Whether the account cancelled its subscription to the program through the API. */
    public synchronized boolean isCancelled(String email, String program) {
        for (JsonElement c : arr(data, "cancellations")) {
            JsonObject o = c.getAsJsonObject();
            if (str(o, "email", "").equalsIgnoreCase(email) && str(o, "program", "").equals(programOf(program))) return true;
        }
        return false;
    }

    /** Test only: changes a program's state (the data file's form) in place, e.g. to publish new content. */
    public synchronized void update(String program, Consumer<JsonObject> change) {
        change.accept(objIn(objIn(data, "programs"), programOf(program)));
    }

    /** Test only: publishes an item (data file form) at the front of strip number {@code strip}. */
    public synchronized void publish(String program, int strip, String itemJson) {
        JsonObject p = objIn(objIn(data, "programs"), programOf(program));
        JsonObject it = JsonParser.parseString(itemJson).getAsJsonObject();
        if (item(p, ref(it)) == null) arrIn(p, "items").add(it);
        arrIn(arrIn(p, "strips").get(strip).getAsJsonObject(), "items").asList().add(0, new JsonPrimitive(ref(it)));
    }

    /** Test only: the account's playlists in the program, in order: name → its items' "Type:id" refs. */
    public synchronized Map<String, List<String>> playlists(String email, String program) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        for (JsonElement e : arr(obj(accountByEmail(email), "playlists"), programOf(program))) {
            List<String> refs = new ArrayList<>();
            for (JsonElement i : arr(e.getAsJsonObject(), "items")) refs.add(str(i.getAsJsonObject(), "ref", ""));
            out.put(str(e.getAsJsonObject(), "name", ""), refs);
        }
        return out;
    }

    /** The requests received so far ("METHOD uri"). */
    public synchronized List<String> requests() {
        return new ArrayList<>(log);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: ContentServer <data.json> [port]");
            System.exit(2);
        }
        ContentServer s = start(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        for (String[] p : PROGRAMS) System.out.println(p[0] + " apiTarget: " + s.baseUrl(p[0]));
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if (delayMs > 0 && ex.getRequestURI().getRawPath().matches("/[^/]+/app/.*")) Thread.sleep(delayMs);
            synchronized (this) {
                log.add(ex.getRequestMethod() + " " + ex.getRequestURI());
                Req r = new Req(ex);
                if (r.kind.equals("files")) {
                    body = file(r.rest);
                    type = contentType(r.rest);
                } else {
                    body = GSON.toJson(api(r)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (ApiError e) {
            status = e.http;
            body = GSON.toJson(e.json()).getBytes(StandardCharsets.UTF_8);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        } catch (RuntimeException e) {
            status = 500;
            body = GSON.toJson(new ApiError(500, 500, "error", String.valueOf(e)).json()).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: its program (from the path prefix) and its parameters (query, then JSON or form body). */
    private final class Req {
        final HttpExchange ex;
        final String prefix, program, kind, rest;
        final JsonObject params = new JsonObject();

        Req(HttpExchange ex) {
            this.ex = ex;
            String[] p = ex.getRequestURI().getRawPath().split("/", 4);
            if (p.length < 4 || programOf(p[1]) == null || !(p[2].equals("app") || p[2].equals("files"))) {
                throw err(404, "not_found", "No such path");
            }
            prefix = p[1];
            program = programOf(prefix);
            kind = p[2];
            rest = decode(p[3]);
            form(ex.getRequestURI().getRawQuery());
            String b;
            try {
                b = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            } catch (IOException e) {
                throw err(400, "bad_request", "Unreadable body");
            }
            if (b.startsWith("{")) {
                for (Entry<String, JsonElement> e : JsonParser.parseString(b).getAsJsonObject().entrySet()) {
                    params.add(e.getKey(), e.getValue());
                }
            } else {
                form(b);
            }
        }

        private void form(String q) {
            if (q == null || q.isEmpty()) return;
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                params.addProperty(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
            }
        }

        String str(String... keys) {
            for (String k : keys) {
                String v = ContentServer.str(params, k, null);
                if (v != null) return v;
            }
            return null;
        }

        int integer(String... keys) {
            String v = str(keys);
            try {
                return (int) Double.parseDouble(v);
            } catch (NullPointerException | NumberFormatException e) {
                throw err(422, "bad_request", "Missing or bad '" + keys[0] + "'");
            }
        }

        boolean flag(String key) {
            return "true".equalsIgnoreCase(str(key));
        }

        String token() {
            return ex.getRequestHeaders().getFirst("Token");
        }

        /** Absolute URL of a file named by the state (names already absolute are kept). */
        String url(String name) {
            if (name == null || name.startsWith("http")) return name;
            String host = ex.getRequestHeaders().getFirst("Host");
            return (ex instanceof HttpsExchange ? "https://" : "http://") + (host != null ? host : "127.0.0.1:" + port())
                + "/" + prefix + "/files/" + name;
        }
    }

    private static final class ApiError extends RuntimeException {
        final int http, status;
        final String code;

        ApiError(int http, int status, String code, String message) {
            super(message);
            this.http = http;
            this.status = status;
            this.code = code;
        }

        /** The app's ApiErrorJson: {"apiError":{"status","message","code"}}. */
        JsonObject json() {
            JsonObject e = new JsonObject();
            e.addProperty("status", status);
            e.addProperty("message", getMessage());
            e.addProperty("code", code);
            JsonObject o = new JsonObject();
            o.add("apiError", e);
            return o;
        }
    }

    private static ApiError err(int status, String code, String message) {
        return new ApiError(status, status, code, message);
    }

    // ---- the API ----

    private JsonElement api(Req r) {
        if (maintenance) {
            throw new ApiError(503, 700, "maintenance", "The service is down for maintenance. Please try again later.");
        }
        String path = r.rest;
        if (path.equals("series/subscriptions")) return subscriptions(r);
        JsonObject acc = accountByToken(r.token());
        if (acc == null) throw err(401, "unauthorized", "Your session has expired. Please log in again.");
        if (!obj(acc, "subscriptions").has(r.program)) {
            throw err(403, "no_subscription", "You have no " + title(r.program) + " subscription.");
        }
        JsonObject p = prog(r.program);
        switch (path) {
            case "series/strips": return strips(r, p);
            case "series/strips/checkFP": return upToDate(fingerprint(p, filter(r)).equals(r.str("fp")));
            case "series/strip": return loadMore(r, p);
            case "series/strip/filters": return filters(r, p);
            case "series/featured/checkFP": return upToDate(normal(postedFeatured(r)).equals(normal(featured(r, p))));
            case "series/announcements": return announcements(p);
            case "series/episode": return episode(r, p, "Episode");
            case "series/beg-episode": return episode(r, p, "BegEpisode");
            case "series/adv-episode": return episode(r, p, "AdvEpisode");
            case "series/subscription/pre-cancel": return preCancel(r, acc);
            case "series/subscription/cancel": return cancel(r, acc);
            default:
                if (path.equals("series/playlists") || path.startsWith("series/playlists/")) {
                    return playlists(r, acc, path.substring("series/playlists".length()));
                }
                return segmentAt(r, p, path);
        }
    }

    /** Login (with a password, no token) or the subscription re-check (token of that email). */
    private JsonElement subscriptions(Req r) {
        JsonObject acc = accountByEmail(r.str("email"));
        String pass = r.str("password");
        if (pass != null) {
            if (acc == null || !pass.equals(str(acc, "password", null))) {
                throw err(401, "bad_credentials", "Wrong email or password.");
            }
        } else if (acc == null || !str(acc, "token", "").equals(r.token())) {
            throw err(401, "unauthorized", "Your session has expired. Please log in again.");
        }
        JsonObject subscriber = new JsonObject();
        subscriber.addProperty("email", str(acc, "email", ""));
        subscriber.addProperty("token", str(acc, "token", ""));
        subscriber.addProperty("lastCheckedUnix", (int) Instant.now().getEpochSecond());
        subscriber.addProperty("checkIntervalSeconds", Integer.parseInt(str(data, "checkIntervalSeconds", "3600")));
        JsonArray subs = new JsonArray();
        for (Entry<String, JsonElement> e : obj(acc, "subscriptions").entrySet()) {
            JsonObject s = e.getValue().getAsJsonObject(), o = new JsonObject();
            o.addProperty("language", e.getKey());
            o.add("newsLevel", level(str(s, "news", null)));
            if (s.has("rooms")) o.add("roomsLevel", level(str(s, "rooms", null)));
            subs.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("subscriber", subscriber);
        o.add("subscriptions", subs);
        return o;
    }

    private JsonElement strips(Req r, JsonObject p) {
        String f = filter(r);
        int size = pageSize(p);
        JsonArray strips = new JsonArray();
        for (JsonObject s : stripsFor(p, f)) {
            List<JsonObject> items = stripItems(p, s);
            JsonObject o = new JsonObject();
            o.addProperty("title", str(s, "title", ""));
            o.addProperty("subTitle", str(s, "subTitle", ""));
            if (s.has("description")) o.addProperty("description", str(s, "description", null));
            o.add("items", stripItemsJson(r, items.subList(0, Math.min(size, items.size()))));
            o.addProperty("maxItemTitleLines", Integer.parseInt(str(s, "maxItemTitleLines", "2")));
            o.addProperty("done", items.size() <= size);
            strips.add(o);
        }
        JsonObject meta = new JsonObject(), o = new JsonObject();
        meta.addProperty("filter", f);
        meta.addProperty("fingerprint", fingerprint(p, f));
        o.add("meta", meta);
        o.add("strips", strips);
        return o;
    }

    /** Next page after the reference item; 409 when that item is no longer at that index in any strip. */
    private JsonElement loadMore(Req r, JsonObject p) {
        int index = r.integer("index");
        String ref = r.str("itemType") + ":" + r.integer("itemId");
        String sub = r.str("itemSubType") == null ? "" : r.str("itemSubType");
        for (JsonElement e : arr(p, "strips")) {
            List<JsonObject> items = stripItems(p, e.getAsJsonObject());
            if (index >= 0 && index < items.size() && ref(items.get(index)).equals(ref)
                && str(items.get(index), "subType", "").equals(sub)) {
                int from = index + 1, to = Math.min(items.size(), from + pageSize(p));
                JsonObject o = new JsonObject();
                o.add("items", stripItemsJson(r, items.subList(from, to)));
                o.addProperty("done", to >= items.size());
                return o;
            }
        }
        throw err(409, "new_content", "The list has changed: new content is available.");
    }

    private JsonElement filters(Req r, JsonObject p) {
        JsonObject f = obj(p, "filters"), o = new JsonObject();
        o.addProperty("language", r.program);
        for (String pane : new String[] {"news", "series"}) {
            JsonArray list = new JsonArray();
            for (JsonElement e : arr(f, pane)) {
                String name = e.getAsString();
                if (name.equals("Announcement") && !r.flag("announcement")) continue;
                if (name.startsWith("Beg") && !r.flag("beginner")) continue;
                JsonObject item = new JsonObject();
                item.addProperty("filter", name);
                list.add(item);
            }
            o.add(pane, list);
        }
        JsonElement featured = featured(r, p);
        if (!featured.isJsonNull()) o.add("featured", featured);
        return o;
    }

    /** The featured banner as the app reads it (the whole object is its fingerprint), or JSON null. */
    private JsonElement featured(Req r, JsonObject p) {
        JsonElement e = obj(p, "filters").get("featured");
        if (e == null || !e.isJsonObject()) return JsonNull.INSTANCE;
        JsonObject f = e.getAsJsonObject(), o = new JsonObject(), filter = new JsonObject();
        for (String k : new String[] {"title", "description", "textColor", "overlayColor"}) o.addProperty(k, str(f, k, null));
        filter.addProperty("filter", str(f, "filter", "Featured"));
        o.add("filter", filter);
        o.addProperty("thumbnail", r.url(str(f, "thumbnail", null)));
        o.add("thumbnailMeta", obj(f, "thumbnailMeta"));
        return o;
    }

    private JsonElement postedFeatured(Req r) {
        JsonElement e = r.params.get("featured");
        if (e != null && e.isJsonPrimitive()) {
            try {
                return JsonParser.parseString(e.getAsString());
            } catch (RuntimeException bad) {
                throw err(422, "bad_request", "Bad 'featured'");
            }
        }
        return e == null ? JsonNull.INSTANCE : e;
    }

    private JsonElement announcements(JsonObject p) {
        JsonObject a = obj(p, "announcements"), o = new JsonObject();
        if (a.has("description")) o.add("description", a.get("description"));
        o.add("announcements", arr(a, "announcements"));
        return o;
    }

    private JsonElement episode(Req r, JsonObject p, String type) {
        JsonObject e = item(p, type + ":" + r.integer("id"));
        if (e == null || !e.has("parts")) throw err(404, "not_found", "Episode not found.");
        JsonObject o = new JsonObject();
        o.addProperty("language", r.program);
        o.addProperty("id", e.get("id").getAsInt());
        o.addProperty("name", str(e, "title", ""));
        o.addProperty("playlistName", str(e, "playlistName", str(e, "title", "")));
        o.addProperty("pdf", pdfPath(str(e, "pdf", null)));
        o.addProperty("flashcard", r.url(str(e, "flashcard", null)));
        JsonArray items = new JsonArray();
        for (JsonObject part : refs(p, arr(e, "parts"))) {
            JsonObject i = new JsonObject();
            i.addProperty("language", r.program);
            i.add("stripItem", stripItemJson(r, part));
            items.add(i);
        }
        o.add("items", items);
        return o;
    }

    /** A segment by its URL path (e.g. news/101, episode/news/512), as SegmentGenericJson. */
    private JsonElement segmentAt(Req r, JsonObject p, String path) {
        int slash = path.lastIndexOf('/');
        if (slash > 0) {
            String typePath = path.substring(0, slash), id = path.substring(slash + 1);
            for (JsonElement e : arr(p, "items")) {
                JsonObject it = e.getAsJsonObject();
                if (it.has("audio") && it.get("id").getAsString().equals(id)
                    && typePath.equals(TYPE_PATHS.get(str(it, "type", "")))) {
                    return segmentJson(r, r.program, it);
                }
            }
        }
        throw err(404, "not_found", "Not found: " + path);
    }

    private JsonObject segmentJson(Req r, String program, JsonObject it) {
        JsonObject p = prog(program), o = new JsonObject(), meta = new JsonObject(), content = new JsonObject();
        o.addProperty("language", program);
        meta.addProperty("artist", str(it, "artist", title(program)));
        meta.addProperty("title", str(it, "title", null));
        o.add("audioMeta", meta);
        o.add("audioSpeeds", p.has("audioSpeeds") ? p.get("audioSpeeds") : data.get("audioSpeeds"));
        o.add("stripItem", stripItemJson(r, it));
        neighbours(p, it, o);
        o.addProperty("audioUrl", r.url(str(it, "audio", null)));
        content.addProperty("title", str(it, "title", null));
        content.addProperty("thumbnail", r.url(str(it, "thumbnail", null)));
        content.addProperty("credits", str(it, "credits", null));
        content.addProperty("story", str(it, "story", null));
        if (it.has("transcript")) content.add("transcript", it.get("transcript"));
        content.addProperty("date", str(it, "date", null));
        o.add("content", content);
        return o;
    }

    /** prevUrl/nextUrl: the segments beside it in the first strip, else episode, that holds it. */
    private void neighbours(JsonObject p, JsonObject it, JsonObject out) {
        List<JsonArray> lists = new ArrayList<>();
        for (JsonElement s : arr(p, "strips")) lists.add(arr(s.getAsJsonObject(), "items"));
        for (JsonElement i : arr(p, "items")) lists.add(arr(i.getAsJsonObject(), "parts"));
        for (JsonArray list : lists) {
            List<JsonObject> segs = new ArrayList<>(refs(p, list));
            segs.removeIf(s -> !s.has("audio"));
            int i = segs.indexOf(it);
            if (i >= 0) {
                if (i > 0) out.addProperty("prevUrl", segmentUrl(segs.get(i - 1)));
                if (i < segs.size() - 1) out.addProperty("nextUrl", segmentUrl(segs.get(i + 1)));
                return;
            }
        }
    }

    private JsonElement preCancel(Req r, JsonObject acc) {
        JsonObject sub = obj(acc, "subscriptions").getAsJsonObject(r.program), o = new JsonObject();
        o.addProperty("title", "Cancel Subscription");
        o.addProperty("message", "Cancel the " + title(r.program) + " subscription of " + str(acc, "email", "")
            + (sub.has("rooms") ? " (content and rooms)" : "") + "? Access ends at once.");
        o.addProperty("confirm", "Yes, cancel");
        o.addProperty("cancel", "No, keep it");
        return o;
    }

    private JsonElement cancel(Req r, JsonObject acc) {
        obj(acc, "subscriptions").remove(r.program);
        JsonObject record = new JsonObject(), o = new JsonObject();
        record.addProperty("email", str(acc, "email", ""));
        record.addProperty("program", r.program);
        record.addProperty("at", Instant.now().toString());
        arrIn(data, "cancellations").add(record);
        o.addProperty("title", "Subscription Canceled");
        o.addProperty("message", "Your " + title(r.program) + " subscription has been canceled.");
        return o;
    }

    // ---- playlists (per account and program) ----

    private JsonElement playlists(Req r, JsonObject acc, String op) {
        JsonArray lists = arrIn(objIn(acc, "playlists"), r.program);
        JsonObject pl;
        switch (op) {
            case "":
                return playlistsJson(r, lists);
            case "/create":
                pl = new JsonObject();
                pl.addProperty("id", nextId++);
                pl.addProperty("name", checkedName(r, lists, null));
                pl.addProperty("readOnly", r.flag("readOnly"));
                pl.addProperty("pdf", r.str("pdf"));
                pl.addProperty("flashcard", r.str("flashcard"));
                pl.add("items", new JsonArray());
                if (r.params.has("segment") || r.params.has("itemId")) addItem(r, pl);
                lists.add(pl);
                return playlistsJson(r, lists);
            case "/rename":
                pl = playlist(r, lists);
                pl.addProperty("name", checkedName(r, lists, pl));
                return playlistsJson(r, lists);
            case "/remove":
                lists.remove(playlist(r, lists));
                return playlistsJson(r, lists);
            case "/playlist":
                return itemsJson(r, playlist(r, lists));
            case "/moveItem": {
                pl = playlist(r, lists);
                List<JsonElement> items = arr(pl, "items").asList();
                int from = r.integer("from", "fromIndex"), to = r.integer("to", "toIndex");
                if (from < 0 || to < 0 || from >= items.size() || to >= items.size()) {
                    throw err(422, "bad_request", "No item at that position.");
                }
                items.add(to, items.remove(from));
                return itemsJson(r, pl);
            }
            case "/removeItem": {
                pl = playlist(r, lists);
                int id = r.integer("item", "playlistItemId");
                if (!arr(pl, "items").asList().removeIf(i -> i.getAsJsonObject().get("id").getAsInt() == id)) {
                    throw err(404, "not_found", "Playlist item not found.");
                }
                return itemsJson(r, pl);
            }
            case "/addItem": {
                addItem(r, playlist(r, lists));
                JsonObject o = new JsonObject();
                o.addProperty("message", "OK");
                return o;
            }
            case "/download": {
                pl = playlist(r, lists);
                JsonObject o = new JsonObject();
                o.add("playlist", playlistJson(r, pl));
                o.add("items", itemsJson(r, pl));
                return o;
            }
            default:
                throw err(404, "not_found", "Not found: series/playlists" + op);
        }
    }

    private JsonObject playlist(Req r, JsonArray lists) {
        int id = r.integer("id", "playlistId");
        for (JsonElement e : lists) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        throw err(404, "not_found", "Playlist not found.");
    }

    private static String checkedName(Req r, JsonArray lists, JsonObject self) {
        String name = r.str("name", "playlistName");
        name = name == null ? "" : name.trim();
        if (name.isEmpty()) throw err(422, "name_required", "Please enter a name for the playlist.");
        for (JsonElement e : lists) {
            if (e != self && str(e.getAsJsonObject(), "name", "").equalsIgnoreCase(name)) {
                throw err(403, "name_taken", "A playlist with this name already exists.");
            }
        }
        return name;
    }

    /** Adds the request's segment ({program,type,id} object or JSON string, or itemId + itemType). */
    private void addItem(Req r, JsonObject pl) {
        JsonElement e = r.params.get("segment");
        JsonObject seg = null;
        try {
            if (e != null && e.isJsonObject()) seg = e.getAsJsonObject();
            else if (e != null && e.isJsonPrimitive()) seg = JsonParser.parseString(e.getAsString()).getAsJsonObject();
        } catch (RuntimeException bad) {
            throw err(422, "bad_request", "Bad 'segment'");
        }
        String prog = seg == null ? r.program : programOf(str(seg, "program", str(seg, "language", r.program)));
        String type = seg == null ? r.str("itemType") : str(seg, "type", null);
        String id = seg == null ? r.str("itemId") : str(seg, "id", null);
        String ref;
        try {
            ref = type + ":" + (int) Double.parseDouble(id);
        } catch (NullPointerException | NumberFormatException bad) {
            throw err(422, "bad_request", "Missing segment");
        }
        if (prog == null || item(prog(prog), ref) == null) throw err(422, "unknown_segment", "Unknown segment " + ref + ".");
        for (JsonElement i : arr(pl, "items")) {
            JsonObject o = i.getAsJsonObject();
            if (str(o, "ref", "").equals(ref) && str(o, "program", "").equals(prog)) {
                throw err(422, "already_added", "This segment is already in the playlist.");
            }
        }
        arrIn(pl, "items").add(newItem(prog, ref));
    }

    private JsonObject newItem(String program, String ref) {
        JsonObject o = new JsonObject();
        o.addProperty("id", nextId++);
        o.addProperty("program", program);
        o.addProperty("ref", ref);
        return o;
    }

    private JsonObject playlistsJson(Req r, JsonArray lists) {
        JsonArray a = new JsonArray();
        for (JsonElement e : lists) a.add(playlistJson(r, e.getAsJsonObject()));
        JsonObject o = new JsonObject();
        o.add("playlists", a);
        return o;
    }

    private JsonObject playlistJson(Req r, JsonObject pl) {
        StringBuilder fp = new StringBuilder();
        for (String k : new String[] {"name", "readOnly", "pdf", "flashcard"}) fp.append(str(pl, k, "")).append('|');
        for (JsonElement i : arr(pl, "items")) fp.append(str(i.getAsJsonObject(), "program", "")).append(str(i.getAsJsonObject(), "ref", "")).append(',');
        JsonObject o = new JsonObject();
        o.addProperty("language", r.program);
        o.addProperty("id", pl.get("id").getAsInt());
        o.addProperty("name", str(pl, "name", ""));
        o.addProperty("fingerprint", sha1(fp.toString()));
        o.addProperty("readOnly", "true".equals(str(pl, "readOnly", "false")));
        o.addProperty("pdf", pdfPath(str(pl, "pdf", null)));
        o.addProperty("flashcard", r.url(str(pl, "flashcard", null)));
        return o;
    }

    private JsonObject itemsJson(Req r, JsonObject pl) {
        JsonArray items = new JsonArray();
        for (JsonElement e : arr(pl, "items")) {
            JsonObject i = e.getAsJsonObject(), o = new JsonObject();
            String prog = str(i, "program", r.program), ref = str(i, "ref", ":0");
            JsonObject it = item(prog(prog), ref);
            o.addProperty("language", prog);
            o.addProperty("id", i.get("id").getAsInt());
            o.addProperty("playlistId", pl.get("id").getAsInt());
            o.addProperty("recordId", Integer.parseInt(ref.substring(ref.indexOf(':') + 1)));
            o.addProperty("recordType", ref.substring(0, ref.indexOf(':')));
            if (it != null && it.has("audio")) o.add("newsItem", segmentJson(r, prog, it));
            items.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("playlistName", str(pl, "name", ""));
        o.add("items", items);
        return o;
    }

    // ---- state helpers ----

    private JsonObject prog(String program) {
        return obj(obj(data, "programs"), program);
    }

    private String title(String program) {
        return str(prog(program), "title", program);
    }

    private JsonObject accountByEmail(String email) {
        for (JsonElement a : arr(data, "accounts")) {
            if (email != null && str(a.getAsJsonObject(), "email", "").equalsIgnoreCase(email.trim())) return a.getAsJsonObject();
        }
        return null;
    }

    private JsonObject accountByToken(String token) {
        for (JsonElement a : arr(data, "accounts")) {
            if (token != null && !token.isEmpty() && token.equals(str(a.getAsJsonObject(), "token", null))) return a.getAsJsonObject();
        }
        return null;
    }

    private static String programOf(String nameOrShort) {
        for (String[] p : PROGRAMS) if (p[0].equalsIgnoreCase(nameOrShort) || p[1].equalsIgnoreCase(nameOrShort)) return p[0];
        return null;
    }

    private static String filter(Req r) {
        String f = r.str("filter");
        if (!FILTERS.contains(f)) throw err(422, "bad_request", "Unknown filter " + f);
        return f;
    }

    private static int pageSize(JsonObject p) {
        return Integer.parseInt(str(p, "pageSize", "4"));
    }

    private static List<JsonObject> stripsFor(JsonObject p, String filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement s : arr(p, "strips")) {
            if (arr(s.getAsJsonObject(), "filters").contains(new JsonPrimitive(filter))) out.add(s.getAsJsonObject());
        }
        return out;
    }

    private static List<JsonObject> stripItems(JsonObject p, JsonObject strip) {
        return refs(p, arr(strip, "items"));
    }

    /** Catalog items for a list of "Type:id" refs (unknown refs are skipped). */
    private static List<JsonObject> refs(JsonObject p, JsonArray refs) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement ref : refs) {
            JsonObject it = item(p, ref.getAsString());
            if (it != null) out.add(it);
        }
        return out;
    }

    private static JsonObject item(JsonObject p, String ref) {
        for (JsonElement e : arr(p, "items")) if (ref(e.getAsJsonObject()).equals(ref)) return e.getAsJsonObject();
        return null;
    }

    private static String ref(JsonObject it) {
        return str(it, "type", "") + ":" + it.get("id").getAsInt();
    }

    /** Changes whenever a strip of the filter or one of its items changes. */
    private static String fingerprint(JsonObject p, String filter) {
        StringBuilder sb = new StringBuilder(filter);
        for (JsonObject s : stripsFor(p, filter)) {
            sb.append(s);
            for (JsonObject it : stripItems(p, s)) sb.append(it);
        }
        return sha1(sb.toString());
    }

    private static JsonElement upToDate(boolean same) {
        if (same) return new JsonArray();
        throw err(409, "new_content", "New content is available.");
    }

    private JsonArray stripItemsJson(Req r, List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject it : items) a.add(stripItemJson(r, it));
        return a;
    }

    private static JsonObject stripItemJson(Req r, JsonObject it) {
        JsonObject o = new JsonObject();
        o.addProperty("itemId", it.get("id").getAsInt());
        o.addProperty("itemType", str(it, "type", null));
        o.addProperty("itemSubType", str(it, "subType", ""));
        o.addProperty("description", str(it, "title", null));
        o.addProperty("date", str(it, "date", null));
        o.addProperty("thumbnail", r.url(str(it, "thumbnail", null)));
        o.addProperty("url", segmentUrl(it));
        return o;
    }

    private static String segmentUrl(JsonObject it) {
        return "/app/" + TYPE_PATHS.get(str(it, "type", "")) + "/" + it.get("id").getAsInt();
    }

    /** The PDF path the app appends to apiTarget: a bare file name becomes /files/<name>. */
    private static String pdfPath(String pdf) {
        return pdf == null || pdf.startsWith("/") || pdf.startsWith("http") ? pdf : "/files/" + pdf;
    }

    private static JsonObject level(String level) {
        JsonObject o = new JsonObject();
        o.addProperty("level", level);
        return o;
    }

    /** Drops null members, so the app's serialised copy compares equal to ours. */
    private static JsonElement normal(JsonElement e) {
        if (e == null || e.isJsonNull()) return JsonNull.INSTANCE;
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                if (!m.getValue().isJsonNull()) o.add(m.getKey(), normal(m.getValue()));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement i : e.getAsJsonArray()) a.add(normal(i));
            return a;
        }
        return e;
    }

    private static String str(JsonObject o, String key, String dflt) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return dflt;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject objIn(JsonObject o, String key) {
        if (!(o.get(key) instanceof JsonObject)) o.add(key, new JsonObject());
        return o.getAsJsonObject(key);
    }

    private static JsonArray arrIn(JsonObject o, String key) {
        if (!(o.get(key) instanceof JsonArray)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String sha1(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(d, 0, 8);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- files ----

    /** A file: <data dir>/files/<name>, else the content the data file's "files" gives, else tiny bytes made
     *  for its extension when the state names it; otherwise 404. */
    private byte[] file(String name) {
        Path root = dir.resolve("files"), disk = root.resolve(name).normalize();
        try {
            if (disk.startsWith(root) && Files.isRegularFile(disk)) return Files.readAllBytes(disk);
            String given = str(obj(data, "files"), name, "");
            if (!given.isEmpty()) {
                return given.startsWith("base64:") ? Base64.getDecoder().decode(given.substring(7)) : given.getBytes(StandardCharsets.UTF_8);
            }
            if (!obj(data, "files").has(name) && !named(obj(data, "programs"), name) && !named(arr(data, "accounts"), name)) throw err(404, "not_found", "No file " + name);
            return generate(name, itemNumber(name, name.endsWith(".pdf") ? "pages" : "seconds"));
        } catch (IOException e) {
            throw err(500, "error", "Cannot read " + name);
        }
    }

    private static boolean named(JsonElement e, String name) {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) if (named(m.getValue(), name)) return true;
        } else if (e.isJsonArray()) {
            for (JsonElement i : e.getAsJsonArray()) if (named(i, name)) return true;
        } else if (e.isJsonPrimitive()) {
            String s = e.getAsString();
            return s.equals(name) || s.endsWith("/" + name);
        }
        return false;
    }

    /** The [key] ("seconds" of its audio, "pages" of its PDFs) of the item that names the file, if the data gives one; else 0. */
    private double itemNumber(String name, String key) {
        for (JsonElement p : obj(data, "programs").asMap().values()) {
            for (JsonElement e : arr(p.getAsJsonObject(), "items")) {
                JsonObject it = e.getAsJsonObject();
                if (it.has(key) && it.entrySet().stream().anyMatch(f -> f.getValue().isJsonPrimitive() && name.equals(f.getValue().getAsString()))) {
                    return it.get(key).getAsDouble();
                }
            }
        }
        return 0;
    }

    /** [number]: an MP3's seconds or a PDF's pages, 0 when the data gives none. */
    private static byte[] generate(String name, double number) throws IOException {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "mp3": { // silent MPEG-1 Layer III frames, 128 kbit/s, 44.1 kHz, mono (1152 samples each): 12, or the item's seconds
                int frames = number > 0 ? (int) Math.ceil(number * 44100 / 1152) : 12;
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                // 144 * 128000 / 44100 = 417.96 bytes a frame: a frame takes the padding byte (and bit) whenever the
                // remainders add up to a whole byte, as the standard does
                for (int f = 0, rest = 0; f < frames; f++) {
                    rest += 144 * 128000 % 44100;
                    boolean pad = rest >= 44100;
                    if (pad) rest -= 44100;
                    byte[] frame = new byte[pad ? 418 : 417];
                    frame[0] = (byte) 0xFF;
                    frame[1] = (byte) 0xFB;
                    frame[2] = (byte) (pad ? 0x92 : 0x90);
                    frame[3] = (byte) 0xC0;
                    b.write(frame);
                }
                return b.toByteArray();
            }
            case "pdf":
                return pdf(name, Math.max(1, (int) number));
            case "png": case "jpg": case "jpeg": case "gif": {
                BufferedImage img = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 16; x++) for (int y = 0; y < 9; y++) img.setRGB(x, y, name.hashCode() & 0xFFFFFF);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, ext.equals("jpeg") ? "jpg" : ext, out);
                return out.toByteArray();
            }
            default:
                return name.getBytes(StandardCharsets.UTF_8);
        }
    }

    /** A PDF of the given pages, each showing the document's name and its page number. */
    private static byte[] pdf(String name, int pages) {
        List<String> objs = new ArrayList<>(List.of("<< /Type /Catalog /Pages 2 0 R >>", "",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"));
        StringBuilder kids = new StringBuilder();
        for (int i = 1; i <= pages; i++) {
            String text = "BT /F1 12 Tf 10 45 Td (" + name.replaceAll("[()\\\\]", "_") + " " + i + ") Tj ET";
            kids.append(objs.size() + 1).append(" 0 R ");
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 100] /Contents " + (objs.size() + 2)
                + " 0 R /Resources << /Font << /F1 3 0 R >> >> >>");
            objs.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        objs.set(1, "<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages + " >>");
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.size(); i++) {
            offsets.add(sb.length());
            sb.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "mp3": return "audio/mpeg";
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "pdf": return "application/pdf";
            default: return "application/octet-stream";
        }
    }
}
