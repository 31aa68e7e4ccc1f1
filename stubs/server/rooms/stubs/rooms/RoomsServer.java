// Stands in for the rooms API server (`apiRoomTarget`) with its Pusher auth route and events: in memory, from a data file.
package stubs.rooms;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * URL scheme: {@code http://127.0.0.1:<port>/<path>} where path is the app's rooms path ({@code rooms},
 * {@code rooms/7/booking}, {@code profile}, ...), so {@link #baseUrl} replaces {@code Program.apiRoomTarget} and
 * PusherService's target (its auth route is {@code <baseUrl>/pusher/auth}). Uploaded avatars are served at
 * {@code <baseUrl>/avatars/<uid>/<n>.jpg}. The Pusher websocket listens on {@link #pusherHost}:{@link #pusherPort},
 * plain ws (TLS off). Only accounts a test granted rooms access ({@link #grantRooms}) get past 403.
 */
public final class RoomsServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final List<String> STATES = List.of("Created", "Started", "GraceOver", "Closed", "Countdown", "Finished");
    private static final List<String> STATE_EVENTS =
        Arrays.asList(null, "room-started", "room-grace-over", "room-closed", "room-countdown", "room-finished");
    private static final Set<String> LANGUAGES = Set.of("French", "German", "Italian", "Spanish", "Latino");
    private static final Set<String> LEVELS = Set.of("Beginner", "Intermediate", "Advanced");
    private static final Map<String, String> CONDITION_FLAGS =
        Map.of("Terms", "termsViewed", "ProfileOrigin", "profileOriginViewed", "Welcome", "welcomeHide");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm");
    private static final Pattern ROOM_PATH = Pattern.compile("rooms/(\\d+)(?:/(booking|live|muteSpeaker|l360Ping))?");
    private static final Pattern CHANNEL = Pattern.compile("private-([A-Za-z]+)(?:-(\\d+))?");

    private final JsonObject data;
    private final HttpServer http;
    private final PusherServer pusher;
    private final ScheduledExecutorService ticker;
    private final List<Account> accounts = new ArrayList<>();
    private final Map<Integer, Room> rooms = new LinkedHashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final List<String> log = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private final long graceMs, closedMs, countdownMs;
    private final int maxListeners;
    private Supplier<String> tokenSource;
    private long clockOffset, lastMicros;
    private int nextId = 1, nextAvatar = 1;

    /** A member: login account (the content API's token) with its rooms profile, conditions and access. */
    private static final class Account {
        String email, token, uid, displayName, displayImage;
        boolean rooms, l360;
        final Set<String> conditions = new LinkedHashSet<>();
    }

    private static final class Room {
        int id, durationMinutes, maxSpeakers, maxListeners;
        String language, type, title, description, category, instructions, level, subLevel, forced, announced;
        long start;
        boolean allowListeners, active = true;
        Account host;
        final List<Account> booked = new ArrayList<>(), speakers = new ArrayList<>(), listeners = new ArrayList<>();
        final Set<Account> muted = new LinkedHashSet<>();
    }

    private RoomsServer(Path file, int port, int pusherPort) throws IOException {
        data = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        JsonObject timing = obj(data, "timing");
        graceMs = (long) (num(timing, "graceMinutes", 5) * 60_000);
        closedMs = (long) (num(timing, "closedMinutes", 5) * 60_000);
        countdownMs = (long) (num(timing, "countdownSeconds", 60) * 1000);
        maxListeners = (int) num(data, "maxListeners", 20);
        for (JsonElement e : arr(data, "accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = newAccount(str(o, "email", null), str(o, "token", null), str(o, "displayName", null));
            if (o.has("uid")) a.uid = str(o, "uid", a.uid);
            a.l360 = bool(o, "l360", false);
            a.displayImage = str(o, "displayImage", null);
            for (JsonElement c : arr(o, "accepted")) a.conditions.add(c.getAsString());
        }
        long base = minute(now());
        for (JsonElement e : arr(data, "rooms")) {
            JsonObject o = e.getAsJsonObject();
            Room r = new Room();
            r.id = o.has("id") ? o.get("id").getAsInt() : nextId;
            nextId = Math.max(nextId, r.id + 1);
            r.language = str(o, "language", "French");
            r.host = account(str(o, "host", null));
            if (r.host == null) throw new IllegalArgumentException("Room " + r.id + ": unknown host " + str(o, "host", null));
            write(r, o, false);
            r.start = o.has("datetime") ? r.start : base + (long) (num(o, "startsInMinutes", 60) * 60_000);
            r.maxListeners = (int) num(o, "maxListeners", maxListeners);
            r.active = bool(o, "active", true);
            for (String k : List.of("booked", "live", "listeners", "muted")) {
                for (JsonElement m : arr(o, k)) {
                    Account a = account(m.getAsString());
                    if (a == null) throw new IllegalArgumentException("Room " + r.id + ": unknown member " + m);
                    (k.equals("booked") ? r.booked : k.equals("live") ? r.speakers : k.equals("listeners") ? r.listeners : r.muted).add(a);
                }
            }
            r.announced = state(r);
            rooms.put(r.id, r);
        }
        JsonObject p = obj(data, "pusher");
        pusher = new PusherServer(str(p, "key", "stub-pusher-key"), str(p, "secret", "stub-pusher-secret"), pusherPort, this::logLine);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        ticker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "rooms-stub-clock");
            t.setDaemon(true);
            return t;
        });
        ticker.scheduleAtFixedRate(this::tick, 250, 250, TimeUnit.MILLISECONDS);
    }

    // ---- public API for tests and the start command ----

    /** Starts the stand-in on 127.0.0.1 (HTTP on {@code port}, Pusher on any free port); 0 takes any free port. */
    public static RoomsServer start(Path dataFile, int port) throws IOException {
        return new RoomsServer(dataFile, port, 0);
    }

    public static RoomsServer start(Path dataFile, int port, int pusherPort) throws IOException {
        return new RoomsServer(dataFile, port, pusherPort);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** What replaces {@code Program.apiRoomTarget} and PusherService's target: http://127.0.0.1:port (no slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The channel auth URL the app's HttpChannelAuthorizer posts to. */
    public String pusherAuthUrl() {
        return baseUrl() + "/pusher/auth";
    }

    public String pusherHost() {
        return "127.0.0.1";
    }

    /** The plain-ws port (PusherOptions: setHost(pusherHost()).setWsPort(pusherPort()).setUseTLS(false)). */
    public int pusherPort() {
        return pusher.port();
    }

    /** The app key handed out as {@code pusherKey} in GET rooms. */
    public String pusherKey() {
        return pusher.key();
    }

    public void stop() {
        ticker.shutdownNow();
        http.stop(0);
        pusher.stop();
    }

    /** Test only: gives the account (token or email) rooms access; a token not in the data file becomes an account. */
    public void grantRooms(String tokenOrEmail) {
        grantRooms(tokenOrEmail, null);
    }

    /** Test only: gives rooms access and sets whether the member is in the L360 group (null keeps it). */
    public synchronized void grantRooms(String tokenOrEmail, Boolean l360) {
        Account a = account(tokenOrEmail);
        if (a == null) {
            if (tokenOrEmail.contains("@")) throw new IllegalArgumentException("Unknown account " + tokenOrEmail);
            a = newAccount(null, tokenOrEmail, null);
        }
        a.rooms = true;
        if (l360 != null) a.l360 = l360;
    }

    /** Test only: takes rooms access away again. */
    public synchronized void revokeRooms(String tokenOrEmail) {
        need(tokenOrEmail).rooms = false;
    }

    /** Test only: the token {@code dolby/token} hands out (e.g. the conferencing stand-in's); read on each call. */
    public synchronized void setTokenSource(Supplier<String> source) {
        tokenSource = source;
    }

    /** Test only: another member (token or email) acting through the same rules and events as the API. */
    public synchronized Member member(String tokenOrEmail) {
        return new Member(need(tokenOrEmail));
    }

    /** Test only: a new member (not granted) with a fresh token and uid. */
    public synchronized Member addMember(String email, String displayName) {
        if (account(email) != null) throw new IllegalArgumentException("Account exists: " + email);
        return new Member(newAccount(email, null, displayName));
    }

    /** Test only: pins a room's state (Created ... Finished) and sends its event; null lets the clock decide again. */
    public synchronized void setState(int roomId, String state) {
        if (state != null && !STATES.contains(state)) throw new IllegalArgumentException("Unknown state " + state);
        room(roomId).forced = state;
        tick();
    }

    /** Test only: moves a room's start (kept to the minute, as the API carries it); state events follow. */
    public synchronized void setStart(int roomId, Instant start) {
        room(roomId).start = minute(start.toEpochMilli());
        tick();
    }

    /** Test only: moves the server's clock forward (or back) for every room's state. */
    public synchronized void advanceClock(Duration by) {
        clockOffset += by.toMillis();
        tick();
    }

    /** The room as the API shows it to a non-member (state, bookings, live speakers), plus its listener count. */
    public synchronized JsonObject roomView(int roomId) {
        Room r = room(roomId);
        JsonObject o = roomJson(r, null);
        o.addProperty("numListeners", r.listeners.size());
        return o;
    }

    /** The member as GET rooms shows it (profile, accepted conditions, groups), plus its rooms access. */
    public synchronized JsonObject accountView(String tokenOrEmail) {
        Account a = need(tokenOrEmail);
        JsonObject o = user(a, true);
        o.addProperty("rooms", a.rooms);
        return o;
    }

    /** The requests received so far ("METHOD uri"), with websocket opens, subscriptions and closes ("ws ..."). */
    public synchronized List<String> requests() {
        return new ArrayList<>(log);
    }

    /** The Pusher events sent so far ("channel event data"). */
    public synchronized List<String> events() {
        return new ArrayList<>(events);
    }

    /** Test handle: one member's actions, under the API's rules, with the API's Pusher events. */
    public final class Member {
        private final Account a;

        private Member(Account a) {
            this.a = a;
        }

        public String token() {
            return a.token;
        }

        public String uid() {
            return a.uid;
        }

        public JsonObject book(int roomId) {
            synchronized (RoomsServer.this) {
                return act(() -> RoomsServer.this.book(a, room(roomId), true, null));
            }
        }

        public JsonObject unbook(int roomId) {
            synchronized (RoomsServer.this) {
                return act(() -> RoomsServer.this.book(a, room(roomId), false, null));
            }
        }

        /** Joins live as speaker or listener; returns the API's answer {room, voice}. */
        public JsonObject join(int roomId, boolean listenerOnly) {
            synchronized (RoomsServer.this) {
                return act(() -> RoomsServer.this.join(a, room(roomId), listenerOnly, null));
            }
        }

        public void leave(int roomId) {
            synchronized (RoomsServer.this) {
                act(() -> RoomsServer.this.leave(a, room(roomId), null));
            }
        }

        public void mute(int roomId, boolean muted) {
            synchronized (RoomsServer.this) {
                act(() -> RoomsServer.this.mute(a, room(roomId), muted, null));
            }
        }

        /** Creates a room from the API's write form ({type, datetime, title, ...}); returns its id. */
        public int createRoom(String language, String roomJson) {
            synchronized (RoomsServer.this) {
                return act(() -> RoomsServer.this.create(a, language, JsonParser.parseString(roomJson).getAsJsonObject(), null))
                    .getAsJsonObject("room").get("id").getAsInt();
            }
        }

        public JsonObject editRoom(int roomId, String roomJson) {
            synchronized (RoomsServer.this) {
                return act(() -> RoomsServer.this.edit(a, room(roomId), JsonParser.parseString(roomJson).getAsJsonObject(), null));
            }
        }

        public void removeRoom(int roomId) {
            synchronized (RoomsServer.this) {
                act(() -> RoomsServer.this.remove(a, room(roomId), null));
            }
        }

        private JsonObject act(Supplier<JsonObject> op) {
            try {
                return op.get();
            } catch (ApiError e) {
                throw new IllegalStateException(e.status + ": " + e.getMessage(), e);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: RoomsServer <data.json> [port] [pusherPort]");
            System.exit(2);
        }
        RoomsServer s = start(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0,
            args.length > 2 ? Integer.parseInt(args[2]) : 0);
        System.out.println("apiRoomTarget: " + s.baseUrl());
        System.out.println("pusher auth: " + s.pusherAuthUrl());
        System.out.println("pusher ws: " + s.pusherHost() + ":" + s.pusherPort() + " (no TLS), key " + s.pusherKey());
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            synchronized (this) {
                log.add(ex.getRequestMethod() + " " + ex.getRequestURI());
                Req r = new Req(ex);
                if (r.path.startsWith("avatars/") && r.method.equals("GET")) {
                    body = avatars.get(r.path);
                    if (body == null) throw err(404, "not_found", "No such image");
                    type = "image/jpeg";
                } else {
                    body = GSON.toJson(api(r)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (ApiError e) {
            status = e.status;
            body = GSON.toJson(e.json()).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            body = GSON.toJson(new ApiError(500, "error", String.valueOf(e)).json()).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: method, path, headers, parameters (query, then a JSON or form body) and the raw body. */
    private static final class Req {
        final HttpExchange ex;
        final String method, path;
        final JsonObject params = new JsonObject();
        final byte[] raw;

        Req(HttpExchange ex) {
            this.ex = ex;
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            path = decode(ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", ""));
            form(ex.getRequestURI().getRawQuery());
            try {
                raw = ex.getRequestBody().readAllBytes();
            } catch (IOException e) {
                throw err(400, "bad_request", "Unreadable body");
            }
            String ct = header("Content-Type");
            if (ct == null || !ct.startsWith("multipart/")) {
                String b = new String(raw, StandardCharsets.UTF_8).trim();
                if (b.startsWith("{")) {
                    JsonObject json;
                    try {
                        json = JsonParser.parseString(b).getAsJsonObject();
                    } catch (RuntimeException e) {
                        throw err(400, "bad_request", "Malformed JSON body");
                    }
                    for (Map.Entry<String, JsonElement> e : json.entrySet()) params.add(e.getKey(), e.getValue());
                } else {
                    form(b);
                }
            }
        }

        private void form(String q) {
            if (q == null || q.isEmpty()) return;
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                params.addProperty(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
            }
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** The Pusher socket id the app sends while connected: its own events are not echoed to it. */
        String socket() {
            return header("SocketId");
        }
    }

    private static final class ApiError extends RuntimeException {
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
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
        return new ApiError(status, code, message);
    }

    private static ApiError rule(String message) {
        return new ApiError(422, "refused", message);
    }

    // ---- the API ----

    private JsonElement api(Req r) {
        String path = r.path;
        Account a = caller(r);
        if (path.equals("pusher/auth")) return pusherAuth(r);
        Matcher m = ROOM_PATH.matcher(path);
        switch (r.method + " " + (m.matches() ? "rooms/{id}" + (m.group(2) == null ? "" : "/" + m.group(2)) : path)) {
            case "GET rooms": return rooms(a, language(r));
            case "POST rooms": return create(a, language(r), roomParam(r), r.socket());
            case "GET rooms/{id}": return wrap("room", roomJson(room(m), a));
            case "PUT rooms/{id}": return edit(a, room(m), roomParam(r), r.socket());
            case "DELETE rooms/{id}": return remove(a, room(m), r.socket());
            case "POST rooms/{id}/booking": return book(a, room(m), true, r.socket());
            case "DELETE rooms/{id}/booking": return book(a, room(m), false, r.socket());
            case "POST rooms/{id}/live": return join(a, room(m), "true".equals(str(r.params, "listenerOnly", "false")), r.socket());
            case "DELETE rooms/{id}/live": return leave(a, room(m), r.socket());
            case "POST rooms/{id}/muteSpeaker": return mute(a, room(m), true, r.socket());
            case "DELETE rooms/{id}/muteSpeaker": return mute(a, room(m), false, r.socket());
            case "GET rooms/{id}/l360Ping": return wrap("numListeners", GSON.toJsonTree(room(m).listeners.size()));
            case "GET dolby/token": return dolbyToken();
            case "GET profile": return wrap("profile", profile(a));
            case "PUT profile": return updateProfile(a, r);
            case "POST profile/avatar": return uploadAvatar(a, r);
            case "GET condition": return condition(str(r.params, "condition", ""));
            case "POST profile/condition": return addConditions(a, r);
            default: throw err(m.matches() || knownPath(path) ? 405 : 404, "not_found", "No route " + r.method + " " + path);
        }
    }

    private static boolean knownPath(String path) {
        return Set.of("rooms", "dolby/token", "profile", "profile/avatar", "condition", "profile/condition").contains(path);
    }

    /** The account of the bearer token; 401 without one, 403 without rooms access. */
    private Account caller(Req r) {
        String auth = r.header("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
        Account a = token.isEmpty() ? null : account(token);
        if (a == null || !token.equals(a.token)) throw err(401, "unauthorized", "Your session has expired. Please log in again.");
        if (!a.rooms) throw err(403, "no_rooms_access", "Your subscription does not include Rooms.");
        return a;
    }

    private static String language(Req r) {
        String l = r.header("Language");
        if (l == null || !LANGUAGES.contains(l)) throw err(422, "bad_request", "Missing or unknown Language header");
        return l;
    }

    private Room room(Matcher m) {
        return room(Integer.parseInt(m.group(1)));
    }

    private Room room(int id) {
        Room r = rooms.get(id);
        if (r == null || !r.active) throw err(404, "not_found", "This room no longer exists.");
        return r;
    }

    private static JsonObject roomParam(Req r) {
        JsonElement e = r.params.get("room");
        if (e == null || !e.isJsonObject()) throw err(422, "bad_request", "Missing 'room'");
        return e.getAsJsonObject();
    }

    /** GET rooms: the language's open rooms, its workshops and the caller's own or booked ones. */
    private JsonObject rooms(Account a, String lang) {
        JsonObject o = new JsonObject();
        o.add("user", user(a, true));
        JsonArray all = new JsonArray(), workshops = new JsonArray(), mine = new JsonArray();
        List<Room> list = new ArrayList<>(rooms.values());
        list.sort(Comparator.comparingLong((Room x) -> x.start).thenComparingInt(x -> x.id));
        for (Room r : list) {
            if (!r.active || !r.language.equals(lang) || state(r).equals("Finished")) continue;
            JsonObject j = roomJson(r, a);
            (r.type.equals("Workshop") ? workshops : all).add(j);
            if (r.host == a || r.booked.contains(a)) mine.add(j);
        }
        o.add("rooms", all);
        o.add("workshops", workshops);
        o.add("myRooms", mine);
        o.addProperty("pusherKey", pusher.key());
        o.add("roomMeta", data.has("roomMeta") ? data.get("roomMeta").deepCopy() : defaultMeta());
        return o;
    }

    private JsonObject create(Account a, String lang, JsonObject in, String socket) {
        if (!LANGUAGES.contains(lang)) throw rule("Unknown language " + lang);
        Room r = new Room();
        r.language = lang;
        r.host = a;
        r.maxListeners = maxListeners;
        write(r, in, true);
        if (r.type.equals("Workshop") && !a.l360) throw rule("Only L360 teachers can create workshops.");
        r.id = nextId++;
        r.booked.add(a); // the host holds a speaker seat
        r.announced = state(r);
        rooms.put(r.id, r);
        return wrap("room", roomJson(r, a));
    }

    private JsonObject edit(Account a, Room r, JsonObject in, String socket) {
        if (r.host != a) throw err(403, "not_host", "Only the host can edit this room.");
        if (!state(r).equals("Created")) throw rule("A room can't be edited once it has started.");
        Room copy = new Room();
        copy.language = r.language;
        write(copy, in, true);
        if (copy.type.equals("Workshop") && !a.l360) throw rule("Only L360 teachers can create workshops.");
        if (copy.maxSpeakers < r.booked.size()) throw rule("More speakers have booked this room than that.");
        write(r, in, true);
        tick();
        JsonObject e = new JsonObject();
        e.addProperty("id", r.id);
        e.addProperty("category", r.category);
        e.addProperty("instructions", r.instructions);
        e.addProperty("title", r.title);
        e.addProperty("description", r.description);
        e.addProperty("allowListeners", r.allowListeners);
        e.addProperty("isActive", r.active);
        event(r.language, null, "room-edited", wrap("room", e), socket);
        return wrap("room", roomJson(r, a));
    }

    private JsonObject remove(Account a, Room r, String socket) {
        if (r.host != a) throw err(403, "not_host", "Only the host can remove this room.");
        if (!state(r).equals("Created")) throw rule("A room can't be removed once it has started.");
        r.active = false;
        JsonObject e = new JsonObject();
        e.addProperty("id", r.id);
        e.addProperty("title", r.title);
        e.addProperty("description", r.description);
        e.addProperty("allowListeners", r.allowListeners);
        e.addProperty("isActive", false);
        event(r.language, null, "room-edited", wrap("room", e), socket);
        rooms.remove(r.id);
        return message("OK");
    }

    private JsonObject book(Account a, Room r, boolean book, String socket) {
        String s = state(r);
        if (book) {
            if (!s.equals("Created") && !s.equals("Started")) throw rule("This room can no longer be booked.");
            if (r.booked.contains(a)) throw rule("You have already booked this room.");
            if (r.booked.size() >= r.maxSpeakers) throw rule("This room is fully booked.");
            r.booked.add(a);
        } else {
            if (!r.booked.remove(a)) throw rule("You have not booked this room.");
        }
        JsonObject e = new JsonObject();
        e.addProperty("id", r.id);
        e.addProperty("bookingFull", r.booked.size() >= r.maxSpeakers);
        e.add("speakersBooked", users(r.booked, null));
        event(r.language, null, book ? "room-booked" : "room-unbooked", wrap("room", e), socket);
        return wrap("room", roomJson(r, a));
    }

    /** POST live: enter as speaker (booked seat or free one) or listener (rooms open to listeners; workshops for L360). */
    private JsonObject join(Account a, Room r, boolean listenerOnly, String socket) {
        String s = state(r);
        if (!s.equals("Started") && !s.equals("GraceOver")) throw rule("This room is not open.");
        if (listenerOnly) {
            if (!r.allowListeners && !(r.type.equals("Workshop") && a.l360)) throw rule("This room is not open to listeners.");
            if (!r.listeners.contains(a) && r.listeners.size() >= r.maxListeners) throw rule("This room has no place for more listeners.");
            if (r.speakers.remove(a)) {
                r.muted.remove(a);
                speakersEvent(r, "room-user-disconnected", socket);
            }
            if (!r.listeners.contains(a)) r.listeners.add(a);
        } else if (!r.speakers.contains(a)) {
            if (!speakerSeat(r, a)) throw rule("There is no free speaker seat in this room.");
            r.listeners.remove(a);
            r.speakers.add(a);
            speakersEvent(r, "room-user-connected", socket);
        }
        JsonObject voice = new JsonObject();
        voice.addProperty("alias", "room-" + r.language.toLowerCase(Locale.ROOT) + "-" + r.id);
        voice.addProperty("externalId", a.uid);
        voice.addProperty("externalName", a.displayName);
        JsonObject o = wrap("room", roomJson(r, a));
        o.add("voice", voice);
        return o;
    }

    /** A seat as the app reckons it: before grace over, booked members hold theirs; after, only live count. */
    private boolean speakerSeat(Room r, Account a) {
        if (state(r).equals("GraceOver")) return r.speakers.size() < r.maxSpeakers;
        if (r.booked.contains(a)) return true;
        long unbookedLive = r.speakers.stream().filter(x -> !r.booked.contains(x)).count();
        return r.maxSpeakers - r.booked.size() > unbookedLive;
    }

    private JsonObject leave(Account a, Room r, String socket) {
        if (r.speakers.remove(a)) {
            r.muted.remove(a);
            speakersEvent(r, "room-user-disconnected", socket);
        }
        r.listeners.remove(a);
        return message("OK");
    }

    private JsonObject mute(Account a, Room r, boolean muted, String socket) {
        if (!r.speakers.contains(a)) throw rule("You are not speaking in this room.");
        if (muted) r.muted.add(a);
        else r.muted.remove(a);
        JsonObject e = new JsonObject();
        e.addProperty("speaker", a.uid);
        e.addProperty("muted", muted);
        event(r.language, r.id, "room-speaker-muted", e, socket);
        return message("OK");
    }

    private void speakersEvent(Room r, String name, String socket) {
        JsonObject e = new JsonObject();
        e.addProperty("id", r.id);
        e.add("speakersLive", users(r.speakers, r));
        event(r.language, null, name, wrap("room", e), socket);
    }

    private JsonObject dolbyToken() {
        String t = tokenSource != null ? tokenSource.get() : str(data, "dolbyToken", null);
        if (t == null) throw err(503, "voice_unavailable", "The voice service is not available.");
        return wrap("accessToken", GSON.toJsonTree(t));
    }

    private JsonObject updateProfile(Account a, Req r) {
        JsonElement p = r.params.get("profile");
        if (p == null || !p.isJsonObject() || !p.getAsJsonObject().has("displayImage")) {
            throw err(422, "bad_request", "Missing 'profile.displayImage'");
        }
        JsonElement img = p.getAsJsonObject().get("displayImage");
        String url = img.isJsonNull() ? null : img.getAsString();
        if (url != null && !avatars.containsKey(avatarKey(url, a))) throw rule("This image was not uploaded.");
        a.displayImage = url;
        return wrap("profile", profile(a));
    }

    /** POST profile/avatar: the multipart field "avatar" as the app writes it; answers the image's URL. */
    private JsonObject uploadAvatar(Account a, Req r) {
        String ct = r.header("Content-Type") == null ? "" : r.header("Content-Type");
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (!ct.startsWith("multipart/form-data") || !m.find()) throw err(422, "bad_request", "Expected multipart/form-data");
        byte[] image = part(r.raw, m.group(1), "avatar");
        if (image == null) throw err(422, "bad_request", "Missing the 'avatar' part");
        if (image.length == 0) throw rule("The image could not be read.");
        String key = "avatars/" + a.uid + "/" + nextAvatar++ + ".jpg";
        avatars.put(key, image);
        return wrap("displayImage", GSON.toJsonTree(baseUrl() + "/" + key));
    }

    private String avatarKey(String url, Account a) {
        String prefix = baseUrl() + "/avatars/" + a.uid + "/";
        return url.startsWith(prefix) ? url.substring(baseUrl().length() + 1) : "";
    }

    private JsonObject condition(String name) {
        JsonObject texts = obj(data, "conditions");
        if (!texts.has(name)) throw err(422, "bad_request", "Unknown condition '" + name + "'");
        return message(texts.get(name).getAsString());
    }

    private JsonObject addConditions(Account a, Req r) {
        JsonElement c = r.params.get("conditions");
        if (c == null || !c.isJsonArray() || c.getAsJsonArray().isEmpty()) throw err(422, "bad_request", "Missing 'conditions'");
        for (JsonElement e : c.getAsJsonArray()) {
            if (e.isJsonNull() || !CONDITION_FLAGS.containsValue(e.getAsString())) throw err(422, "bad_request", "Unknown condition " + e);
        }
        for (JsonElement e : c.getAsJsonArray()) a.conditions.add(e.getAsString());
        return message("OK");
    }

    /** POST pusher/auth (socket_id, channel_name): signs the language channel or a room channel of that language. */
    private JsonObject pusherAuth(Req r) {
        if (!r.method.equals("POST")) throw err(405, "not_found", "POST only");
        String socket = str(r.params, "socket_id", ""), channel = str(r.params, "channel_name", "");
        Matcher m = CHANNEL.matcher(channel);
        if (!socket.matches("\\d+\\.\\d+")) throw err(422, "bad_request", "Invalid socket_id");
        if (!m.matches() || !LANGUAGES.contains(m.group(1))) throw err(403, "forbidden", "Forbidden channel " + channel);
        if (m.group(2) != null) {
            Room room = rooms.get(Integer.parseInt(m.group(2)));
            if (room == null || !room.language.equals(m.group(1))) throw err(403, "forbidden", "Forbidden channel " + channel);
        }
        return wrap("auth", GSON.toJsonTree(pusher.sign(socket, channel)));
    }

    // ---- state ----

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** The room's state from the clock (start, grace, closing, countdown, end) unless a test pinned one. */
    private String state(Room r) {
        if (r.forced != null) return r.forced;
        long now = now(), end = r.start + r.durationMinutes * 60_000L;
        if (now < r.start) return "Created";
        if (now >= end) return "Finished";
        if (now < r.start + graceMs) return "Started";
        if (now < end - closedMs) return "GraceOver";
        return now < end - countdownMs ? "Closed" : "Countdown";
    }

    /** Announces every room whose state changed; a finished room empties. */
    private synchronized void tick() {
        for (Room r : rooms.values()) {
            String s = state(r);
            if (s.equals(r.announced)) continue;
            r.announced = s;
            if (s.equals("Finished")) {
                r.speakers.clear();
                r.listeners.clear();
                r.muted.clear();
            }
            String name = STATE_EVENTS.get(STATES.indexOf(s));
            if (name == null) continue;
            JsonObject e = new JsonObject();
            e.addProperty("roomId", r.id);
            e.addProperty("roomState", s);
            event(r.language, null, name, wrap("stateEvent", e), null);
        }
    }

    /** Sends a room event on {@code private-<Language>} (or the room's own channel) with its timestamp. */
    private void event(String lang, Integer roomId, String name, JsonObject payload, String exceptSocket) {
        long micros = Math.max(System.currentTimeMillis() * 1000, lastMicros + 1);
        lastMicros = micros;
        JsonObject ts = new JsonObject();
        ts.addProperty("millis", micros / 1000);
        ts.addProperty("micro", micros % 1000);
        payload.add("timestamp", ts);
        String channel = "private-" + lang + (roomId == null ? "" : "-" + roomId);
        String json = GSON.toJson(payload);
        events.add(channel + " " + name + " " + json);
        pusher.publish(channel, name, json, exceptSocket);
    }

    private synchronized void logLine(String line) {
        log.add(line);
    }

    /** Reads the writable room fields (the app's RoomJson write form); {@code strict} checks them as the API does. */
    private void write(Room r, JsonObject in, boolean strict) {
        String type = str(in, "type", "Standard");
        if (!type.equals("Standard") && !type.equals("Workshop")) throw rule("Unknown room type " + type);
        String title = str(in, "title", "").trim();
        if (title.isEmpty()) throw rule("A room needs a title.");
        int duration = (int) num(in, "durationMinutes", 40);
        if (strict && duration != 20 && duration != 40 && duration != 60) throw rule("A room lasts 20, 40 or 60 minutes.");
        int speakers = (int) num(in, "maxSpeakers", type.equals("Standard") ? 5 : 6);
        if (speakers < 1 || speakers > 10) throw rule("A room has 1 to 10 speakers.");
        String level = str(in, "level", null);
        if (type.equals("Standard") && (level == null || !LEVELS.contains(level))) throw rule("Choose the room's level.");
        String sub = str(in, "subLevel", null);
        if (strict && sub != null && !subLevels().contains(sub)) throw rule("Unknown sub-level " + sub);
        long start = r.start;
        if (in.has("datetime")) {
            try {
                start = LocalDateTime.parse(str(in, "datetime", ""), DATE).toInstant(ZoneOffset.UTC).toEpochMilli();
            } catch (DateTimeParseException e) {
                throw rule("Bad date " + str(in, "datetime", ""));
            }
            if (strict && (start < minute(now()) - 15 * 60_000L || start > now() + 15 * 86_400_000L)) {
                throw rule("A room starts between now and 14 days from now.");
            }
        } else if (strict) {
            throw rule("A room needs a date and time.");
        }
        r.type = type;
        r.title = title;
        r.description = str(in, "description", "");
        r.category = str(in, "category", null);
        r.instructions = str(in, "instructions", null);
        r.level = level;
        r.subLevel = sub;
        r.durationMinutes = duration;
        r.maxSpeakers = speakers;
        r.allowListeners = bool(in, "allowListeners", false);
        r.start = start;
    }

    private Set<String> subLevels() {
        Set<String> s = new LinkedHashSet<>();
        JsonObject meta = data.has("roomMeta") ? data.getAsJsonObject("roomMeta") : defaultMeta();
        for (JsonElement e : arr(obj(meta, "beginner"), "subLevels")) s.add(str(e.getAsJsonObject(), "subLevel", ""));
        return s;
    }

    // ---- JSON views ----

    /** RoomJson as the viewer (null: nobody) sees it. */
    private JsonObject roomJson(Room r, Account viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("type", r.type);
        o.addProperty("datetime", DATE.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(r.start), ZoneOffset.UTC)));
        o.addProperty("category", r.category);
        o.addProperty("instructions", r.instructions);
        o.addProperty("title", r.title);
        o.addProperty("description", r.description);
        o.addProperty("level", r.level);
        o.addProperty("subLevel", r.subLevel);
        o.addProperty("durationMinutes", r.durationMinutes);
        o.addProperty("maxSpeakers", r.maxSpeakers);
        o.addProperty("allowListeners", r.allowListeners);
        o.addProperty("language", r.language);
        o.addProperty("id", r.id);
        o.add("host", user(r.host, false));
        o.addProperty("myRoom", viewer != null && r.host == viewer);
        o.addProperty("booked", viewer != null && r.booked.contains(viewer));
        o.addProperty("bookingFull", r.booked.size() >= r.maxSpeakers);
        o.addProperty("liveRoomFull", r.speakers.size() >= r.maxSpeakers
            && (!r.allowListeners && !r.type.equals("Workshop") || r.listeners.size() >= r.maxListeners));
        o.addProperty("listenersFull", r.listeners.size() >= r.maxListeners);
        o.add("speakersBooked", users(r.booked, null));
        o.add("speakersLive", users(r.speakers, r));
        o.addProperty("state", state(r));
        o.addProperty("isActive", r.active);
        return o;
    }

    /** RoomUserJson; {@code self} adds the member's conditions. */
    private JsonObject user(Account a, boolean self) {
        JsonObject o = new JsonObject();
        o.add("profile", profile(a));
        if (self) {
            JsonObject c = new JsonObject();
            for (String flag : CONDITION_FLAGS.values()) c.addProperty(flag, a.conditions.contains(flag));
            o.add("conditions", c);
        }
        JsonObject g = new JsonObject();
        g.addProperty("l360", a.l360);
        o.add("groups", g);
        return o;
    }

    /** Speakers as RoomUserJson; with a live room, each carries its mute state. */
    private JsonArray users(List<Account> list, Room live) {
        JsonArray arr = new JsonArray();
        for (Account a : list) {
            JsonObject u = user(a, false);
            if (live != null) u.addProperty("muted", live.muted.contains(a));
            arr.add(u);
        }
        return arr;
    }

    private static JsonObject profile(Account a) {
        JsonObject p = new JsonObject();
        p.addProperty("displayName", a.displayName);
        p.addProperty("displayInitials", initials(a.displayName));
        p.addProperty("displayImage", a.displayImage);
        p.addProperty("uid", a.uid);
        return p;
    }

    private static String initials(String name) {
        StringBuilder sb = new StringBuilder();
        for (String w : name.trim().split("\\s+")) {
            if (!w.isEmpty() && sb.length() < 2) sb.appendCodePoint(Character.toUpperCase(w.codePointAt(0)));
        }
        return sb.toString();
    }

    private static JsonObject defaultMeta() {
        return JsonParser.parseString("{\"titlePrompt\":\"Title\",\"descriptionPrompt\":\"Description\","
            + "\"beginner\":{\"subLevelPrompt\":\"Choose a sub-level\",\"subLevelTrailer\":\"\",\"subLevels\":[]}}").getAsJsonObject();
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject message(String text) {
        return wrap("message", GSON.toJsonTree(text));
    }

    // ---- accounts ----

    private Account newAccount(String email, String token, String displayName) {
        Account a = new Account();
        a.email = email;
        a.token = token == null || token.isEmpty() ? UUID.randomUUID().toString() : token;
        a.uid = "u" + (accounts.size() + 1);
        String local = email == null ? "Member " + (accounts.size() + 1) : email.replaceFirst("@.*$", "");
        a.displayName = displayName != null ? displayName
            : Character.toUpperCase(local.charAt(0)) + local.substring(1).replaceAll("[._-]+", " ");
        accounts.add(a);
        return a;
    }

    /** By token, email or uid. */
    private Account account(String key) {
        if (key == null) return null;
        for (Account a : accounts) {
            if (key.equals(a.token) || key.equalsIgnoreCase(a.email) || key.equals(a.uid)) return a;
        }
        return null;
    }

    private Account need(String key) {
        Account a = account(key);
        if (a == null) throw new IllegalArgumentException("Unknown account " + key);
        return a;
    }

    // ---- helpers ----

    private static long minute(long millis) {
        return millis - Math.floorMod(millis, 60_000L);
    }

    /** The bytes of the multipart part named {@code field}, or null. */
    private static byte[] part(byte[] body, String boundary, String field) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int headStart = at + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (headEnd < 0) return null;
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headEnd + 4);
            if (next < 0) return null;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.ISO_8859_1);
            if (head.matches("(?is).*content-disposition:[^\r\n]*name=\"" + Pattern.quote(field) + "\".*")) {
                return Arrays.copyOfRange(body, headEnd + 4, next);
            }
            at = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static JsonObject obj(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : new JsonObject();
    }

    private static JsonArray arr(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    private static String str(JsonObject o, String k, String def) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() && o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : def;
    }

    private static double num(JsonObject o, String k, double def) {
        try {
            return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : def;
        } catch (RuntimeException e) {
            throw rule("Bad number '" + k + "'");
        }
    }

    private static boolean bool(JsonObject o, String k, boolean def) {
        String v = str(o, k, null);
        return v == null ? def : v.equalsIgnoreCase("true");
    }
}
