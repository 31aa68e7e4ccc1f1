// Stands in for the conferencing backend the SDK talks to: REST (token, session, conferences, media), the comms websocket and the RTS director and viewer websocket, state in memory.
package stubs.comms;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static stubs.comms.CommsModel.obj;

/**
 * The stand-in server. {@link #start(Path, int)} reads the data file (JSON):
 * <pre>
 * { "consumers": [ {"key": "k", "secret": "s"} ],      // OAuth client credentials (Basic key:secret)
 *   "accessTokens": [ "..." ],                          // Bearer tokens accepted as given (initialize(token, refresh))
 *   "tokenTtlSeconds": 3600,                            // optional, lifetime of issued access tokens
 *   "lockedAliases": [ "locked-room" ],                 // optional, joins refused with 403
 *   "maxParticipants": 0,                               // optional, 0 = no limit
 *   "permissions": [ "SEND_AUDIO", ... ],               // optional, what a joiner gets by default (default: all)
 *   "telemetry": { ... } }                              // optional, answered by GET /v1/telemetry/metrics/configuration
 * </pre>
 * All state lives in memory and every change happens under this object's monitor.
 */
public final class CommsServer implements CommsSocket.Hub {
    final CommsModel.Jwt jwt = new CommsModel.Jwt();
    final Map<String, String> consumers = new HashMap<>();
    final Map<String, CommsModel.AccessGrant> grants = new HashMap<>();
    final Map<String, String> refreshTokens = new HashMap<>();
    final Map<String, CommsModel.User> users = new LinkedHashMap<>();
    final Map<String, CommsModel.Session> sessionsByJwt = new HashMap<>();
    final Map<String, CommsModel.Session> sessionsByUserToken = new HashMap<>();
    final Map<String, CommsModel.Conf> conferences = new LinkedHashMap<>();
    final Set<String> lockedKeys = new HashSet<>();
    /** Conference id or alias as given -> users subscribed to ConferenceStatusUpdated. */
    final Map<String, Set<String>> statusSubscribers = new HashMap<>();
    /** "userId|type|alias" entries of the notification subscriptions. */
    final Set<String> notificationSubscriptions = new LinkedHashSet<>();
    final Map<String, List<CommsSocket.Connection>> sockets = new HashMap<>();
    final Map<String, List<String>> received = new HashMap<>();
    final Map<String, String> pendingAcks = new HashMap<>();
    final Set<String> acknowledged = new HashSet<>();
    final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());
    final List<String> defaultPermissions = new ArrayList<>(CommsModel.ALL_PERMISSIONS);
    JsonNode telemetryConfiguration;
    /** Path -> JSON body of every telemetry upload, in order. */
    final List<Map.Entry<String, JsonNode>> telemetryUploads = new ArrayList<>();
    long tokenTtlMs = 3600_000L;
    int maxParticipants;

    /** The RTS viewers' websockets, and the layer each one selected ("" before any). */
    final Set<CommsSocket.Connection> rtsSockets = new HashSet<>();
    final Map<CommsSocket.Connection, String> rtsViewers = new HashMap<>();
    /** The mixed stream's simulcast encodings: id, bitrate, width, height. */
    static final Object[][] RTS_ENCODINGS = {{"h", 2_500_000, 1280, 720}, {"m", 1_000_000, 640, 360}, {"l", 300_000, 320, 180}};
    static final String RTS_ACCOUNT = "stand-in-account";

    private HttpServer http;
    private ExecutorService executor;
    private CommsSocket socket;

    private CommsServer() {
    }

    // ---------------------------------------------------------------- start / stop

    public static CommsServer start(Path dataFile, int port) throws IOException {
        return start(dataFile, port, 0);
    }

    /** REST on {@code port}, the comms websocket on {@code socketPort} (0 = any free port for either). */
    public static CommsServer start(Path dataFile, int port, int socketPort) throws IOException {
        CommsServer s = new CommsServer();
        s.load(CommsModel.JSON.readTree(Files.readAllBytes(dataFile)));
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "comms-rest");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext("/", new CommsRest(s));
        s.http.start();
        s.socket = new CommsSocket(socketPort, s);
        return s;
    }

    private void load(JsonNode data) {
        for (JsonNode c : data.path("consumers")) consumers.put(c.path("key").asText(), c.path("secret").asText());
        for (JsonNode t : data.path("accessTokens"))
            grants.put(t.asText(), new CommsModel.AccessGrant("data-file", null, Long.MAX_VALUE));
        if (data.has("tokenTtlSeconds")) tokenTtlMs = data.get("tokenTtlSeconds").asLong() * 1000L;
        for (JsonNode a : data.path("lockedAliases")) lockedKeys.add(a.asText());
        maxParticipants = data.path("maxParticipants").asInt(0);
        if (data.has("permissions")) {
            defaultPermissions.clear();
            for (JsonNode p : data.get("permissions")) defaultPermissions.add(p.asText());
        }
        telemetryConfiguration = data.get("telemetry");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public int socketPort() {
        return socket.port();
    }

    /** REST base for the SDK's server URL and telemetry URL, ends with "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The comms websocket URL for the SDK's socket URL (the SDK appends "?Token=<jwt_user_token>"). */
    public String socketUrl() {
        return "ws://127.0.0.1:" + socketPort() + CommsSocket.PATH;
    }

    public void stop() {
        socket.stop();
        synchronized (this) {
            for (List<CommsSocket.Connection> l : sockets.values()) for (CommsSocket.Connection c : l) c.drop();
            sockets.clear();
        }
        http.stop(0);
        executor.shutdownNow();
    }

    /** {@code java stubs.comms.CommsServer <data.json> [port] [socketPort]}: runs until killed. */
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: CommsServer <data.json> [port] [socketPort]");
            System.exit(2);
        }
        CommsServer s = start(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0,
                args.length > 2 ? Integer.parseInt(args[2]) : 0);
        System.out.println("comms stand-in: rest " + s.baseUrl() + " socket " + s.socketUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- test-only calls

    /** A fresh access token (JWT) as the token endpoint would give, e.g. for initialize(token, refreshCallback). */
    public synchronized String issueAccessToken() {
        return (String) issueToken("app").get("access_token");
    }

    /** Every access token issued so far (and those of the data file) is refused from now on with 401, error_code 89. */
    public synchronized void expireAccessTokens() {
        for (CommsModel.AccessGrant g : grants.values()) g.revoked = true;
    }

    /** Refuses (or again allows) joins to the conference with this id or alias: 403 "conference_locked". */
    public synchronized void setLocked(String conferenceIdOrAlias, boolean locked) {
        if (locked) lockedKeys.add(conferenceIdOrAlias);
        else lockedKeys.remove(conferenceIdOrAlias);
    }

    /** Live participants per conference; a further join is refused with 403 "conference_full". 0 = no limit. */
    public synchronized void setMaxParticipants(int max) {
        maxParticipants = max;
    }

    /** Ends the conference as the backend would: ConferenceEndedEvent to everyone in it. */
    public synchronized void endConference(String conferenceIdOrAlias) {
        finish(find(conferenceIdOrAlias), "ConferenceEndedEvent");
    }

    /** Destroys the conference: ConferenceDestroyedPush to everyone in it. */
    public synchronized void destroyConference(String conferenceIdOrAlias) {
        finish(find(conferenceIdOrAlias), "ConferenceDestroyedPush");
    }

    /** Cuts the participant's websockets without a close frame (a lost network), so the SDK reconnects. */
    public synchronized void dropSockets(String participantId) {
        for (CommsSocket.Connection c : new ArrayList<>(sockets.getOrDefault(participantId, List.of()))) c.drop();
    }

    /** Sends a raw JSON event on the participant's websockets; false when none is open. */
    public synchronized boolean pushEvent(String participantId, String json) {
        return send(participantId, json) > 0;
    }

    public synchronized int openSockets(String participantId) {
        return sockets.getOrDefault(participantId, List.of()).size();
    }

    /** Messages the participant's clients sent on the websocket (keep-alives, acks...). */
    public synchronized List<String> received(String participantId) {
        return new ArrayList<>(received.getOrDefault(participantId, List.of()));
    }

    /** What GET /v1/telemetry/metrics/configuration answers from now on (a JSON object). */
    public synchronized void setTelemetryConfiguration(String json) throws IOException {
        telemetryConfiguration = CommsModel.JSON.readTree(json);
    }

    /** The JSON bodies of the telemetry uploads whose path starts with this prefix, in order. */
    public synchronized List<JsonNode> telemetry(String pathPrefix) {
        List<JsonNode> l = new ArrayList<>();
        for (Map.Entry<String, JsonNode> e : telemetryUploads) if (e.getKey().startsWith(pathPrefix)) l.add(e.getValue());
        return l;
    }

    /** The participant id identify gave for this external id, or null. */
    public synchronized String participantId(String externalId) {
        for (CommsModel.User u : users.values()) if (externalId != null && externalId.equals(u.externalId)) return u.id;
        return null;
    }

    /** Participant id -> status ("CONNECTING", "ON_AIR", "LEFT", "KICKED"...) of the conference with this id or alias. */
    public synchronized Map<String, String> participants(String conferenceIdOrAlias) {
        Map<String, String> m = new LinkedHashMap<>();
        CommsModel.Conf c = find(conferenceIdOrAlias);
        if (c != null) for (CommsModel.Member p : c.members.values()) m.put(p.user.id, p.status);
        return m;
    }

    /** The conference id for an id or alias (the live one first), or null. */
    public synchronized String conferenceId(String conferenceIdOrAlias) {
        CommsModel.Conf c = find(conferenceIdOrAlias);
        return c == null ? null : c.id;
    }

    /** "METHOD /path -> status" for every REST request, in order. */
    public List<String> requestLog() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    // ---------------------------------------------------------------- shared by the REST side

    Map<String, Object> issueToken(String consumerKey) {
        long now = System.currentTimeMillis();
        String token = jwt.sign(obj("iss", "comms-stand-in", "sub", consumerKey, "scope", "conference",
                "iat", now / 1000, "exp", (now + tokenTtlMs) / 1000, "jti", CommsModel.randomHex(8)));
        String refresh = CommsModel.randomHex(16);
        grants.put(token, new CommsModel.AccessGrant(consumerKey, refresh, now + tokenTtlMs));
        refreshTokens.put(refresh, consumerKey);
        return obj("access_token", token, "token_type", "Bearer", "expires_in", tokenTtlMs / 1000, "refresh_token", refresh);
    }

    /** A conference access token for one member, carrying its permissions as authorities. */
    String conferenceToken(CommsModel.Conf c, CommsModel.User u, Set<String> permissions) {
        long now = System.currentTimeMillis();
        return jwt.sign(obj("iss", "comms-stand-in", "sub", u.id, "user_id", u.id, "external_user_id", u.externalId,
                "conference_id", c.id, "iat", now / 1000, "exp", now / 1000 + 24 * 3600, "authorities", new ArrayList<>(permissions)));
    }

    /** By id, else the live conference with this alias, else the latest one with it. */
    CommsModel.Conf find(String key) {
        if (key == null) return null;
        CommsModel.Conf c = conferences.get(key), latest = null;
        if (c != null) return c;
        for (CommsModel.Conf x : conferences.values()) {
            if (!key.equals(x.alias)) continue;
            if (!x.ended) return x;
            latest = x;
        }
        return latest;
    }

    int send(String userId, Object event) {
        String text = event instanceof String ? (String) event : CommsModel.json(event);
        int n = 0;
        for (CommsSocket.Connection c : sockets.getOrDefault(userId, List.of())) if (c.sendText(text)) n++;
        return n;
    }

    void sendLive(CommsModel.Conf c, Object event, String exceptUserId) {
        for (CommsModel.Member m : c.live()) if (!m.user.id.equals(exceptUserId)) send(m.user.id, event);
    }

    /** A renegotiation offer to every on-air member but one, after the set of streams changed. */
    void renegotiateOthers(CommsModel.Conf c, String exceptUserId) {
        for (CommsModel.Member m : c.live())
            if (!m.user.id.equals(exceptUserId) && "ON_AIR".equals(m.status)) send(m.user.id, offerCreated(c, m));
        for (CommsModel.Member m : c.live()) forwardVideo(c, m, false);
    }

    /**
     * The videos forwarded to a member: those it asked for, then the others sent, up to its maximum; a change (or
     * always, when asked) is told with VideoForwardedChanged.
     */
    void forwardVideo(CommsModel.Conf c, CommsModel.Member me, boolean always) {
        List<String> forwarded = new ArrayList<>();
        for (String id : me.forwardWanted) {
            CommsModel.Member m = c.members.get(id);
            if (m != null && m != me && m.live() && m.video && forwarded.size() < me.forwardMax) forwarded.add(id);
        }
        for (CommsModel.Member m : c.live())
            if (m != me && m.video && !forwarded.contains(m.user.id) && forwarded.size() < me.forwardMax) forwarded.add(m.user.id);
        if (!always && forwarded.equals(me.forwarded)) return;
        me.forwarded = forwarded;
        send(me.user.id, obj("type", "VideoForwardedChanged", "conferenceId", c.id, "videoForwardedId", forwarded,
                "strategy", me.forwardStrategy, "maxVideoForwarding", me.forwardMax));
    }

    Map<String, Object> offerCreated(CommsModel.Conf c, CommsModel.Member m) {
        Map<String, Object> e = obj("type", "OfferCreated", "conference_id", c.id, "user_id", m.user.id,
                "device_type", m.user.deviceType, "externalId", m.user.externalId, "name", m.user.name, "avatarUrl", m.user.avatarUrl);
        e.putAll(CommsModel.offer(c, m));
        return e;
    }

    /** ConferenceStatusUpdated to the users subscribed to this conference (by id or alias). */
    void statusChanged(CommsModel.Conf c) {
        Set<String> to = new LinkedHashSet<>(statusSubscribers.getOrDefault(c.id, Set.of()));
        to.addAll(statusSubscribers.getOrDefault(c.alias, Set.of()));
        if (to.isEmpty()) return;
        Map<String, Object> e = statusEvent(c, "ConferenceStatusUpdated");
        for (String u : to) send(u, e);
    }

    Map<String, Object> statusEvent(CommsModel.Conf c, String type) {
        List<Object> ps = new ArrayList<>();
        for (CommsModel.Member m : c.members.values()) ps.add(m.user.eventParticipant(m.status));
        return obj("type", type, "confId", c.id, "confAlias", c.alias, "live", !c.ended && !c.live().isEmpty(),
                "startTimestamp", c.startedAt, "participants", ps);
    }

    /** The notification events (NotificationService subscriptions) of one kind for one conference. */
    void notify(CommsModel.Conf c, String subscriptionType, Map<String, Object> event) {
        for (String s : notificationSubscriptions) {
            String[] p = s.split("\\|", 3);
            if (p[1].equals(subscriptionType) && (p[2].isEmpty() || p[2].equals(c.alias) || p[2].equals(c.id))) send(p[0], event);
        }
    }

    void activeParticipantsChanged(CommsModel.Conf c) {
        List<Object> ps = new ArrayList<>();
        for (CommsModel.Member m : c.live()) ps.add(m.user.eventParticipant(m.status));
        int viewers = 0;
        for (CommsModel.Member m : c.live()) if (m.type.equals("listener")) viewers++;
        notify(c, "Conference.ActiveParticipants", obj("type", "ActiveParticipantsEvent", "conference", c.eventConference(),
                "participants", ps, "participantCount", ps.size() - viewers, "viewerCount", viewers));
        statusChanged(c);
    }

    /** Marks the conference ended once nobody is live in it any more. */
    void endIfEmpty(CommsModel.Conf c) {
        if (c.ended || !c.live().isEmpty()) return;
        c.ended = true;
        c.recording = false;
        c.presentation = null;
        c.filePresentation = null;
        notify(c, "Conference.Ended", obj("type", "ConferenceEndedNotification", "conference", c.eventConference()));
    }

    private void finish(CommsModel.Conf c, String eventType) {
        if (c == null) return;
        Map<String, Object> e = obj("type", eventType, "conferenceId", c.id);
        for (CommsModel.Member m : c.live()) {
            send(m.user.id, e);
            m.status = "LEFT";
            c.log("left", m.user.id);
        }
        activeParticipantsChanged(c);
        endIfEmpty(c);
    }

    // ---------------------------------------------------------------- websocket side (not for tests)

    @Override
    public synchronized String userForSocketToken(String token) {
        CommsModel.Session s = token == null ? null : sessionsByJwt.get(token);
        return s == null ? null : s.user().id;
    }

    @Override
    public synchronized void opened(CommsSocket.Connection c) {
        sockets.computeIfAbsent(c.userId, k -> new ArrayList<>()).add(c);
    }

    // ---------------------------------------------------------------- RTS: the conference's mixed stream for listeners

    /** Whether the conference's mix is on: somebody (not a listener) is on air in it. */
    boolean rtsLive(CommsModel.Conf c) {
        if (c.ended) return false;
        for (CommsModel.Member m : c.live()) if (!m.type.equals("listener") && "ON_AIR".equals(m.status)) return true;
        return false;
    }

    /** The rtsInfo of a join as a mixed listener: the conference's stream, and a token to subscribe to it. */
    Map<String, Object> rtsInfo(CommsModel.Conf c, CommsModel.User u) {
        long now = System.currentTimeMillis() / 1000;
        return obj("status", rtsLive(c) ? "in_progress" : "stopped", "streamName", c.id, "streamAccountId", RTS_ACCOUNT,
                "subscribeToken", jwt.sign(obj("scope", "rts-subscribe", "streamName", c.id, "user_id", u.id, "iat", now, "exp", now + 3600)));
    }

    /** The RTS websocket URL (the viewer's token goes in its Token parameter). */
    public String rtsUrl() {
        return "ws://127.0.0.1:" + socketPort() + CommsSocket.RTS_PATH;
    }

    /** The layers the viewers of this conference's stream selected. */
    public synchronized List<String> rtsSelections(String conferenceIdOrAlias) {
        CommsModel.Conf c = find(conferenceIdOrAlias);
        List<String> l = new ArrayList<>();
        if (c != null) for (Map.Entry<CommsSocket.Connection, String> v : rtsViewers.entrySet()) if (!v.getValue().isEmpty()
                && c.id.equals(String.valueOf(jwt.verify(v.getKey().token).get("streamName")))) l.add(v.getValue());
        return l;
    }

    @Override
    public synchronized String userForRtsToken(String token) {
        Map<String, Object> claims = token == null ? null : jwt.verify(token);
        return claims != null && "rts-view".equals(claims.get("scope")) ? (String) claims.get("user_id") : null;
    }

    @Override
    public synchronized void rtsOpened(CommsSocket.Connection c) {
        rtsSockets.add(c);
    }

    /** {type:"cmd", transId, name:"view"|"select", data}: answered with a "response", or an "error" saying why not. */
    private void rtsCommand(CommsSocket.Connection c, String message) {
        JsonNode m;
        try {
            m = CommsModel.JSON.readTree(message);
        } catch (IOException e) {
            return;
        }
        if (!"cmd".equals(m.path("type").asText())) return;
        long transId = m.path("transId").asLong();
        JsonNode data = m.path("data");
        String stream = String.valueOf(jwt.verify(c.token).get("streamName"));
        CommsModel.Conf conf = conferences.get(stream);
        try {
            switch (m.path("name").asText()) {
                case "view": {
                    if (!stream.equals(data.path("streamId").asText())) throw new IllegalArgumentException("this token does not view " + data.path("streamId").asText());
                    if (conf == null || !rtsLive(conf)) throw new IllegalStateException("the stream " + stream + " is not live");
                    String mixer = "mix-" + conf.id.substring(0, 8);
                    List<String> videoMids = new ArrayList<>();
                    String answer = rtsAnswer(mixer, data.path("sdp").asText(), videoMids);
                    rtsViewers.put(c, "");
                    c.sendText(CommsModel.json(obj("type", "response", "transId", transId, "data", obj("sdp", answer, "subscriberId", c.userId,
                            "clusterId", "stand-in", "streamId", stream, "streamViewId", CommsModel.randomHex(6)))));
                    for (JsonNode e : data.path("events")) if ("layers".equals(e.asText()) && !videoMids.isEmpty()) c.sendText(CommsModel.json(rtsLayers(videoMids)));
                    return;
                }
                case "select": {
                    if (!rtsViewers.containsKey(c)) throw new IllegalStateException("view the stream first");
                    String encoding = data.path("layer").path("encodingId").asText();
                    boolean known = false;
                    for (Object[] e : RTS_ENCODINGS) known |= e[0].equals(encoding);
                    if (!known) throw new IllegalArgumentException("no layer " + encoding);
                    rtsViewers.put(c, encoding);
                    c.sendText(CommsModel.json(obj("type", "response", "transId", transId)));
                    return;
                }
                default:
                    throw new IllegalArgumentException("unknown command " + m.path("name").asText());
            }
        } catch (RuntimeException e) {
            c.sendText(CommsModel.json(obj("type", "error", "transId", transId, "data", obj("message", String.valueOf(e.getMessage())))));
        }
    }

    /** The answer to a viewer's offer: each m-line it receives on is sent the mix's audio or video (msid of the mixer), host candidate on the socket's port. */
    private String rtsAnswer(String mixer, String offer, List<String> videoMids) {
        if (!offer.startsWith("v=0")) throw new IllegalArgumentException("an SDP offer is expected");
        StringBuilder media = new StringBuilder();
        List<String> mids = new ArrayList<>();
        String[] sections = offer.split("\r?\nm=");
        for (int i = 1; i < sections.length; i++) {
            String[] lines = sections[i].split("\r?\n");
            String[] f = lines[0].split(" ");
            String kind = f[0], format = f.length > 3 ? f[3] : "0", mid = null, dir = "sendrecv";
            List<String> codec = new ArrayList<>();
            for (String l : lines) {
                if (l.startsWith("a=mid:")) mid = l.substring(6);
                else if (l.equals("a=recvonly") || l.equals("a=sendonly") || l.equals("a=sendrecv") || l.equals("a=inactive")) dir = l.substring(2);
                else if (l.startsWith("a=rtpmap:" + format + " ") || l.startsWith("a=fmtp:" + format + " ")) codec.add(l);
            }
            if (mid == null) throw new IllegalArgumentException("m-line without mid");
            boolean send = dir.equals("recvonly") || dir.equals("sendrecv");
            mids.add(mid);
            if (send && kind.equals("video")) videoMids.add(mid);
            media.append("m=").append(kind).append(" 9 UDP/TLS/RTP/SAVPF ").append(format).append("\r\nc=IN IP4 127.0.0.1\r\n")
                    .append("a=setup:passive\r\na=mid:").append(mid).append("\r\na=").append(send ? "sendonly" : "inactive").append("\r\na=rtcp-mux\r\n");
            for (String l : codec) media.append(l).append("\r\n");
            if (send) media.append("a=msid:").append(mixer).append(' ').append(mixer).append('-').append(kind).append("\r\n")
                    .append("a=ssrc:").append(1000 + i).append(" cname:").append(mixer).append("\r\n");
            media.append("a=candidate:1 1 udp 2122260223 127.0.0.1 ").append(socketPort()).append(" typ host generation 0\r\n");
        }
        if (mids.isEmpty()) throw new IllegalArgumentException("no m-line in the offer");
        // The fingerprint is random hex set out in colon-separated pairs and belongs to no
        // certificate. A real WebRTC answer's a=fingerprint is the hash of the certificate used in
        // the DTLS handshake, so a peer that checks it against the handshake will find no match
        // here.
        return "v=0\r\no=- " + System.currentTimeMillis() + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\na=group:BUNDLE " + String.join(" ", mids)
                + "\r\na=ice-ufrag:" + CommsModel.randomHex(4) + "\r\na=ice-pwd:" + CommsModel.randomHex(12)
                + "\r\na=fingerprint:sha-256 " + CommsModel.randomHex(32).replaceAll("(..)(?!$)", "$1:") + "\r\n" + media;
    }

    /** The "layers" event: the mix's encodings, all active, on each video m-line. */
    private Map<String, Object> rtsLayers(List<String> videoMids) {
        List<Object> active = new ArrayList<>(), layers = new ArrayList<>();
        for (int i = 0; i < RTS_ENCODINGS.length; i++) {
            Object[] e = RTS_ENCODINGS[i];
            active.add(obj("id", e[0], "simulcastIdx", i, "bitrate", e[1], "width", e[2], "height", e[3]));
            layers.add(obj("encodingId", e[0], "simulcastIdx", i, "spatialLayerId", 0, "temporalLayerId", 0, "bitrate", e[1]));
        }
        Map<String, Object> medias = new LinkedHashMap<>();
        for (String mid : videoMids) medias.put(mid, obj("active", active, "inactive", new ArrayList<>(), "layers", layers));
        return obj("type", "event", "name", "layers", "data", obj("medias", medias));
    }

    @Override
    public synchronized void closed(CommsSocket.Connection c) {
        rtsSockets.remove(c);
        rtsViewers.remove(c);
        List<CommsSocket.Connection> l = sockets.get(c.userId);
        if (l != null) l.remove(c);
    }

    /** Keeps what clients send; an ack names the amu of an UpdateToken event, under whatever field. */
    @Override
    public synchronized void text(CommsSocket.Connection c, String message) {
        if (rtsSockets.contains(c)) {
            rtsCommand(c, message);
            return;
        }
        received.computeIfAbsent(c.userId, k -> new ArrayList<>()).add(message);
        try {
            for (JsonNode v : CommsModel.JSON.readTree(message))
                if (v.isTextual() && c.userId.equals(pendingAcks.get(v.asText()))) {
                    pendingAcks.remove(v.asText());
                    acknowledged.add(v.asText());
                }
        } catch (Exception ignored) {
        }
    }

    /** Closes the websockets opened with this user token (after logout). */
    void closeSockets(String jwtUserToken) {
        for (List<CommsSocket.Connection> l : sockets.values())
            for (CommsSocket.Connection c : new ArrayList<>(l)) if (jwtUserToken.equals(c.token)) c.close(1000, "logged out");
    }

    /** True once a client acknowledged the UpdateToken event with this amu. */
    public synchronized boolean acknowledged(String amu) {
        return acknowledged.contains(amu);
    }
}
