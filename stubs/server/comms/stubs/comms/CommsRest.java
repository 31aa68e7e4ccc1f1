// Stands in for the conferencing backend the SDK talks to: its REST API (OAuth token, session, conferences, media, telemetry, RTS director).
package stubs.comms;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.comms.CommsModel.Conf;
import stubs.comms.CommsModel.Member;
import stubs.comms.CommsModel.Session;
import stubs.comms.CommsModel.User;

import static stubs.comms.CommsModel.obj;

final class CommsRest implements HttpHandler {
    private enum Auth {NONE, BEARER, USER}

    private interface Handler {
        Object handle(Req r);
    }

    private record Route(String method, Pattern pattern, Auth auth, Handler handler) {
    }

    /** An answer other than 200, with a BackendError body. */
    static final class Fail extends RuntimeException {
        final int status;
        final Object body;

        Fail(int status, int errorCode, String reason, String description) {
            super(reason);
            this.status = status;
            this.body = obj("error_code", errorCode, "error_reason", reason, "error_description", description);
        }
    }

    static final class Req {
        String method, path;
        String[] g;
        JsonNode json = NullNode.instance;
        String rawBody = "", authorization;
        Session session;

        User user() {
            return session.user();
        }
    }

    private final CommsServer s;
    private final List<Route> routes = new ArrayList<>();

    CommsRest(CommsServer server) {
        this.s = server;
        String c = "/v1/conferences/([^/]+)";
        route("POST", "/v1/oauth2/token", Auth.NONE, this::token);
        route("POST", "/v1/session/identify", Auth.BEARER, this::identify);
        route("POST", "/v1/session/update", Auth.USER, this::update);
        route("POST", "/v1/session/logout", Auth.USER, this::logout);
        route("POST", "/v1/conferences/create", Auth.USER, this::create);
        route("GET", "/v1/conferences/demo", Auth.USER, this::demo);
        route("POST", c + "/join", Auth.USER, this::join);
        route("POST", c + "/leave", Auth.USER, this::leave);
        route("POST", c + "/invite", Auth.USER, this::invite);
        route("POST", c + "/decline", Auth.USER, this::decline);
        route("POST", c + "/kick/([^/]+)", Auth.USER, this::kick);
        route("POST", c + "/permissions", Auth.USER, this::permissions);
        route("POST", c + "/videoforwarding", Auth.USER, this::videoForwarding);
        route("POST", c + "/replay", Auth.USER, this::replay);
        route("POST", c + "/error", Auth.USER, this::error);
        route("POST", c + "/answer/([^/]+)", Auth.USER, this::answer);
        route("POST", c + "/candidates/([^/]+)", Auth.USER, this::candidates);
        route("POST", c + "/iceRestart", Auth.USER, this::iceRestart);
        route("POST", c + "/media/([^/]+)/(start|stop)", Auth.USER, this::media);
        route("POST", c + "/screenshare/(start|stop)", Auth.USER, this::screenShare);
        route("POST", c + "/simulcast", Auth.USER, this::simulcast);
        route("POST", c + "/broadcast", Auth.USER, this::broadcast);
        route("POST", c + "/recording/(start|stop)", Auth.USER, this::recording);
        route("POST", c + "/videoPresentation/(start|stop|play|pause|seek)", Auth.USER, this::videoPresentation);
        route("(POST|PUT)", c + "/spatial(/.*)?", Auth.USER, this::spatial);
        route("POST", c + "/filePresentation/(start|update|stop)", Auth.USER, this::filePresentation);
        route("GET", c + "/status", Auth.USER, this::status);
        route("GET", c + "/history", Auth.USER, this::history);
        route("GET", c + "/invited", Auth.USER, this::invited);
        route("POST", c + "/(subscribe|unsubscribe|subscribeForCall|unsubscribeForCall)", Auth.USER, this::subscribe);
        route("POST", "/v1/notifications/(subscribe|unsubscribe)", Auth.USER, this::notifications);
        route("GET", "/v1/telemetry/metrics/configuration", Auth.BEARER, this::telemetryConfiguration);
        route("POST", "/api/director/subscribe", Auth.NONE, this::rtsSubscribe);
        route("(PUT|POST)", "/v1/telemetry/.*", Auth.BEARER, this::telemetryUpload);
    }

    private void route(String method, String regex, Auth auth, Handler h) {
        routes.add(new Route(method, Pattern.compile(regex), auth, h));
    }

    // ---------------------------------------------------------------- dispatch

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object body;
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath();
        try {
            r.rawBody = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String t = r.rawBody.trim();
            if (t.startsWith("{") || t.startsWith("[")) r.json = CommsModel.JSON.readTree(r.rawBody);
            r.authorization = ex.getRequestHeaders().getFirst("Authorization");
            Route route = null;
            boolean pathKnown = false;
            for (Route x : routes) {
                Matcher m = x.pattern.matcher(r.path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!r.method.matches(x.method)) continue;
                route = x;
                r.g = new String[m.groupCount()];
                for (int i = 0; i < r.g.length; i++) r.g[i] = m.group(i + 1) == null ? null : pct(m.group(i + 1));
                break;
            }
            // A known path asked with another method gets 405 without an Allow header, which HTTP
            // requires an origin server to send with a 405.
            if (route == null) throw new Fail(pathKnown ? 405 : 404, pathKnown ? 405 : 404, "not_found", r.method + " " + r.path);
            synchronized (s) {
                if (route.auth != Auth.NONE) bearer(r);
                if (route.auth == Auth.USER) user(r, ex.getRequestHeaders().getFirst("X-Token"), ex.getRequestHeaders().getFirst("Calvofen-Token"));
                body = route.handler.handle(r);
            }
        } catch (Fail f) {
            status = f.status;
            body = f.body;
        } catch (Exception e) {
            status = 400;
            body = obj("error_code", 90, "error_reason", "illegal_argument", "error_description", String.valueOf(e));
        }
        s.requestLog.add(r.method + " " + r.path + " -> " + status);
        byte[] out = CommsModel.json(body == null ? obj() : body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String pct(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** Bearer access token: unknown, expired or revoked ones get 401 with error_code 89 so the SDK refreshes and retries once. */
    private void bearer(Req r) {
        String a = r.authorization;
        String token = a != null && a.regionMatches(true, 0, "Bearer ", 0, 7) ? a.substring(7).trim() : null;
        CommsModel.AccessGrant g = token == null ? null : s.grants.get(token);
        if (g == null || !g.valid()) throw new Fail(401, 89, "invalid_token", token == null ? "no bearer token" : "access token expired or unknown");
    }

    /** The user session from X-Token (the jwt_user_token), else Calvofen-Token (the user_token). */
    private void user(Req r, String xToken, String userToken) {
        Session session = xToken == null ? null : s.sessionsByJwt.get(xToken);
        if (session == null && userToken != null) session = s.sessionsByUserToken.get(userToken);
        if (session == null) throw new Fail(401, 89, "invalid_user_token", "no session for this user token; identify first");
        r.session = session;
    }

    private static String text(JsonNode n, String field) {
        JsonNode v = n.get(field);
        return v == null || v.isNull() ? null : v.asText();
    }

    private static Fail notFound(String what) {
        return new Fail(404, 100, "conference_not_found", what);
    }

    private Conf conf(Req r) {
        Conf c = s.find(r.g[0]);
        if (c == null) throw notFound("no conference " + r.g[0]);
        return c;
    }

    /** The caller's live membership in the conference, with a permission when one is named. */
    private Member caller(Conf c, Req r, String permission) {
        Member m = c.members.get(r.user().id);
        if (m == null || !m.live()) throw new Fail(403, 403, "not_in_conference", "join the conference first");
        if (permission != null && !m.permissions.contains(permission))
            throw new Fail(403, 403, "permission_denied", "missing permission " + permission);
        return m;
    }

    // ---------------------------------------------------------------- auth and session

    private Object token(Req r) {
        String a = r.authorization;
        if (a == null || !a.regionMatches(true, 0, "Basic ", 0, 6)) throw new Fail(401, 401, "invalid_client", "Basic key:secret expected");
        String pair = new String(Base64.getDecoder().decode(a.substring(6).trim()), StandardCharsets.UTF_8);
        int i = pair.indexOf(':');
        String key = i < 0 ? pair : pair.substring(0, i), secret = i < 0 ? "" : pair.substring(i + 1);
        if (!secret.equals(s.consumers.get(key))) throw new Fail(401, 401, "invalid_client", "unknown consumer key or wrong secret");
        String grant = form(r, "grant_type");
        if ("refresh_token".equals(grant)) {
            String refresh = form(r, "refresh_token");
            if (refresh == null || !key.equals(s.refreshTokens.remove(refresh)))
                throw new Fail(400, 400, "invalid_grant", "unknown refresh token");
        } else if (grant != null && !"client_credentials".equals(grant)) {
            throw new Fail(400, 400, "unsupported_grant_type", grant);
        }
        return s.issueToken(key);
    }

    /** A form field (application/x-www-form-urlencoded) or a JSON field of the body. */
    private static String form(Req r, String field) {
        if (r.json.isObject()) return text(r.json, field);
        for (String kv : r.rawBody.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0 && URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8).equals(field))
                return URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    private Object identify(Req r) {
        JsonNode b = r.json;
        String externalId = text(b, "externalId"), device = text(b, "deviceIdentifier");
        User u = null;
        for (User x : s.users.values()) {
            if (externalId != null && !externalId.isEmpty() ? externalId.equals(x.externalId)
                    : device != null && device.equals(x.deviceIdentifier) && x.externalId == null) u = x;
        }
        if (u == null) {
            u = new User("u-" + CommsModel.randomHex(6));
            s.users.put(u.id, u);
        }
        u.externalId = externalId == null || externalId.isEmpty() ? u.externalId : externalId;
        u.name = text(b, "name");
        u.avatarUrl = text(b, "avatarUrl");
        u.deviceIdentifier = device;
        u.deviceType = text(b, "deviceType");
        u.pushToken = text(b, "devicePushToken");
        Session session = new Session(u, CommsModel.randomHex(16), userJwt(u));
        s.sessionsByJwt.put(session.jwtUserToken(), session);
        s.sessionsByUserToken.put(session.userToken(), session);
        return obj("user_token", session.userToken(), "jwt_user_token", session.jwtUserToken(), "user_id", u.id);
    }

    private String userJwt(User u) {
        long now = System.currentTimeMillis() / 1000;
        return s.jwt.sign(obj("iss", "comms-stand-in", "sub", u.id, "user_id", u.id, "external_user_id", u.externalId,
                "iat", now, "exp", now + 7 * 24 * 3600, "jti", CommsModel.randomHex(6)));
    }

    private Object update(Req r) {
        User u = r.user();
        if (r.json.has("name")) u.name = text(r.json, "name");
        if (r.json.has("avatarUrl")) u.avatarUrl = text(r.json, "avatarUrl");
        for (Conf c : s.conferences.values()) {
            Member m = c.members.get(u.id);
            if (m != null && m.live()) s.sendLive(c, m.event("ParticipantUpdated", c.id), null);
        }
        Session next = new Session(u, r.session.userToken(), userJwt(u));
        s.sessionsByJwt.put(next.jwtUserToken(), next);
        return obj("jwt_user_token", next.jwtUserToken());
    }

    private Object logout(Req r) {
        User u = r.user();
        for (Conf c : s.conferences.values()) {
            Member m = c.members.get(u.id);
            if (m != null && m.live()) leaveMember(c, m, "LEFT");
        }
        // Every jwt of this session (identify and later updates) dies with it, with the sockets opened on them.
        for (Session x : new ArrayList<>(s.sessionsByJwt.values())) {
            if (!x.userToken().equals(r.session.userToken())) continue;
            s.sessionsByJwt.remove(x.jwtUserToken());
            s.closeSockets(x.jwtUserToken());
        }
        s.sessionsByUserToken.remove(r.session.userToken());
        s.notificationSubscriptions.removeIf(x -> x.startsWith(u.id + "|"));
        for (Set<String> subs : s.statusSubscribers.values()) subs.remove(u.id);
        return obj();
    }

    // ---------------------------------------------------------------- conferences

    private Object create(Req r) {
        String alias = text(r.json, "alias");
        Conf existing = alias == null ? null : s.find(alias);
        boolean isNew = existing == null || existing.ended;
        Conf c = isNew ? newConference(r, alias, false) : existing;
        return createResult(c, r.user(), isNew);
    }

    @SuppressWarnings("unchecked")
    private Conf newConference(Req r, String alias, boolean demo) {
        String id = UUID.randomUUID().toString();
        Map<String, Object> metadata = r.json.has("metadata") ? CommsModel.JSON.convertValue(r.json.get("metadata"), Map.class) : null;
        Map<String, Object> params = r.json.has("params") ? CommsModel.JSON.convertValue(r.json.get("params"), Map.class) : null;
        Conf c = new Conf(id, alias == null || alias.isEmpty() ? id : alias, r.user().id, demo, metadata, params);
        c.maxParticipants = params != null && params.get("maxParticipants") instanceof Number ? ((Number) params.get("maxParticipants")).intValue() : 0;
        s.conferences.put(id, c);
        return c;
    }

    private Map<String, Object> createResult(Conf c, User u, boolean isNew) {
        boolean audioOnly = c.params != null && Boolean.TRUE.equals(c.params.get("audioOnly"));
        Set<String> perms = u.id.equals(c.ownerId) ? new LinkedHashSet<>(CommsModel.ALL_PERMISSIONS) : new LinkedHashSet<>(s.defaultPermissions);
        return obj("conferenceId", c.id, "conferenceAlias", c.alias, "isNew", isNew, "isProtected", false,
                "isAudioOnly", audioOnly, "ownerToken", s.conferenceToken(c, u, perms));
    }

    private Object demo(Req r) {
        Conf c = newConference(r, "demo-" + CommsModel.randomHex(3), true);
        return createResult(c, r.user(), true);
    }

    private Object join(Req r) {
        Conf c = conf(r);
        User u = r.user();
        if (s.lockedKeys.contains(c.id) || s.lockedKeys.contains(c.alias))
            throw new Fail(403, 403, "conference_locked", "the conference " + c.alias + " is locked");
        Member m = c.members.get(u.id);
        boolean wasLive = m != null && m.live();
        int max = c.maxParticipants > 0 ? c.maxParticipants : s.maxParticipants;
        if (!wasLive && max > 0 && c.live().size() >= max)
            throw new Fail(403, 403, "conference_full", "the conference " + c.alias + " has " + max + " participants");
        boolean firstLive = c.ended || c.live().isEmpty();
        if (c.ended) c.ended = false;
        if (firstLive) c.startedAt = System.currentTimeMillis();
        if (m == null) {
            m = new Member(u);
            c.members.put(u.id, m);
        }
        boolean listener = "LISTENER".equalsIgnoreCase(text(r.json.path("user"), "type"));
        JsonNode constraints = r.json.path("options").path("constraints");
        m.type = listener ? "listener" : "user";
        m.status = "CONNECTING";
        m.permissions.clear();
        CommsModel.Invitation inv = u.externalId == null ? null : c.invitations.get(u.externalId);
        m.permissions.addAll(u.id.equals(c.ownerId) ? CommsModel.ALL_PERMISSIONS
                : inv != null && inv.permissions != null && !inv.permissions.isEmpty() ? inv.permissions : s.defaultPermissions);
        if (listener) m.permissions.removeIf(p -> p.startsWith("SEND_") || p.startsWith("SHARE_"));
        m.audio = !listener && constraints.path("audio").asBoolean(true) && m.permissions.contains("SEND_AUDIO");
        m.video = !listener && constraints.path("video").asBoolean(false) && m.permissions.contains("SEND_VIDEO");
        m.screenShare = false;
        m.stoppedRemote.clear();
        m.candidates.clear();
        JsonNode forwarding = r.json.path("options").path("maxVideoForwarding");
        m.forwardMax = forwarding.isInt() && forwarding.asInt() >= 0 ? forwarding.asInt() : 16;
        m.forwardStrategy = text(r.json.path("options"), "forwardingStrategy");
        m.forwardWanted = new ArrayList<>();
        m.forwarded = new ArrayList<>();
        if (inv != null) inv.status = "ACCEPTED";
        c.log("join", u.id);
        s.sendLive(c, m.event(wasLive ? "ParticipantUpdated" : "ParticipantAdded", c.id), u.id);
        if (firstLive) s.notify(c, "Conference.Created", obj("type", "ConferenceCreatedNotification", "conference", c.eventConference()));
        s.notify(c, "Participant.Joined", obj("type", "ParticipantJoinedNotification", "conference", c.eventConference(),
                "participant", u.eventParticipant(m.status)));
        s.activeParticipantsChanged(c);
        if (!m.permissions.containsAll(CommsModel.ALL_PERMISSIONS)) updateToken(c, m);

        Map<String, Object> answer = obj("conferenceId", c.id, "conferenceAlias", c.alias, "conferenceType", c.demo ? "DEMO" : "CONFERENCE");
        answer.putAll(CommsModel.offer(c, m));
        List<Object> participants = new ArrayList<>();
        for (Member x : c.live()) participants.add(x.rest(c.id));
        answer.put("participants", participants);
        answer.put("recordingStatus", c.recording ? "RECORDING" : "NOT_RECORDING");
        if (c.recording) {
            answer.put("recordingUser", c.recordingUser);
            answer.put("startRecordTimestamp", c.recordingSince);
        }
        if (c.metadata != null) answer.put("metadata", c.metadata);
        if (listener && "mixed".equalsIgnoreCase(text(r.json.path("options"), "listenMode"))) answer.put("rtsInfo", s.rtsInfo(c, u));
        return answer;
    }

    /** The member's conference access token with its current permissions, on the websocket as UpdateToken. */
    private void updateToken(Conf c, Member m) {
        String amu = CommsModel.randomHex(8);
        s.pendingAcks.put(amu, m.user.id);
        s.send(m.user.id, obj("type", "UpdateToken", "conferenceId", c.id, "amu", amu,
                "content", obj("access_token", s.conferenceToken(c, m.user, m.permissions))));
    }

    private Object leave(Req r) {
        Conf c = conf(r);
        Member m = c.members.get(r.user().id);
        if (m != null && m.live()) leaveMember(c, m, "LEFT");
        return obj();
    }

    /** The member is out (LEFT or KICKED): the others see it updated and get an offer without its streams. */
    private void leaveMember(Conf c, Member m, String status) {
        m.status = status;
        m.audio = m.video = m.screenShare = false;
        c.log(status.equals("KICKED") ? "kicked" : "left", m.user.id);
        if (c.presentation != null && m.user.id.equals(c.presentation.get("userId"))) c.presentation = null;
        s.sendLive(c, m.event("ParticipantUpdated", c.id), m.user.id);
        s.renegotiateOthers(c, m.user.id);
        s.notify(c, "Participant.Left", obj("type", "ParticipantLeftNotification", "conference", c.eventConference(),
                "participant", m.user.eventParticipant(status)));
        s.activeParticipantsChanged(c);
        s.endIfEmpty(c);
    }

    private Object invite(Req r) {
        Conf c = conf(r);
        Member inviter = caller(c, r, "INVITE");
        List<CommsModel.Invitation> invited = new ArrayList<>();
        if (r.json.has("externalProfiles")) {
            for (JsonNode p : r.json.get("externalProfiles")) {
                Set<String> perms = new LinkedHashSet<>();
                for (JsonNode x : p.path("permissions")) perms.add(x.asText());
                invited.add(new CommsModel.Invitation(text(p, "externalId"), text(p, "externalName"), text(p, "externalPhotoUrl"), perms));
            }
        } else {
            // The older body: a list of external ids, under whatever field name.
            for (JsonNode field : r.json) if (field.isArray()) for (JsonNode x : field)
                if (x.isTextual()) invited.add(new CommsModel.Invitation(x.asText(), null, null, null));
        }
        for (CommsModel.Invitation inv : invited) {
            if (inv.externalId == null || inv.externalId.isEmpty()) continue;
            c.invitations.put(inv.externalId, inv);
            for (User u : s.users.values()) {
                if (!inv.externalId.equals(u.externalId)) continue;
                Set<String> perms = inv.permissions == null || inv.permissions.isEmpty() ? new LinkedHashSet<>(s.defaultPermissions) : inv.permissions;
                User from = inviter.user;
                s.send(u.id, obj("type", "InvitationReceivedEvent", "conferenceId", c.id, "confAlias", c.alias,
                        "userId", from.id, "participantId", from.id, "externalId", from.externalId, "externalName", from.name,
                        "externalAvatarUrl", from.avatarUrl, "inviter", from.eventParticipant(null),
                        "conferenceInfo", obj("conferenceId", c.id, "conferenceAlias", c.alias),
                        "confToken", s.conferenceToken(c, u, perms)));
            }
        }
        c.log("invite", inviter.user.id);
        return obj();
    }

    private Object decline(Req r) {
        Conf c = conf(r);
        User u = r.user();
        CommsModel.Invitation inv = u.externalId == null ? null : c.invitations.get(u.externalId);
        if (inv != null) inv.status = "DECLINE";
        Member m = c.members.get(u.id);
        if (m != null && m.live()) throw new Fail(409, 409, "in_conference", "leave the conference instead");
        c.log("decline", u.id);
        s.sendLive(c, obj("type", "ParticipantUpdated", "conferenceId", c.id, "participantId", u.id, "externalId", u.externalId,
                "name", u.name, "avatarUrl", u.avatarUrl, "participantType", "user", "status", "DECLINE", "audio", false), u.id);
        return obj();
    }

    private Object kick(Req r) {
        Conf c = conf(r);
        caller(c, r, "KICK");
        Member target = c.members.get(r.g[1]);
        if (target == null || !target.live()) throw new Fail(404, 404, "participant_not_found", r.g[1] + " is not in the conference");
        s.send(target.user.id, obj("type", "ParticipantKicked", "conferenceId", c.id, "participantId", target.user.id));
        leaveMember(c, target, "KICKED");
        return obj();
    }

    private Object permissions(Req r) {
        Conf c = conf(r);
        caller(c, r, "UPDATE_PERMISSIONS");
        List<Member> changed = new ArrayList<>();
        for (JsonNode p : r.json.path("userPermissions")) {
            Member m = c.members.get(text(p, "userId"));
            if (m == null) throw new Fail(404, 404, "participant_not_found", text(p, "userId") + " is not in the conference");
            m.permissions.clear();
            for (JsonNode x : p.path("newPermissions")) m.permissions.add(x.asText());
            changed.add(m);
        }
        for (Member m : changed) {
            if (!m.live()) continue;
            updateToken(c, m);
            // What the new permissions no longer allow stops being forwarded to the others.
            boolean audio = m.audio, video = m.video, share = m.screenShare;
            m.audio &= m.permissions.contains("SEND_AUDIO");
            m.video &= m.permissions.contains("SEND_VIDEO");
            m.screenShare &= m.permissions.contains("SHARE_SCREEN");
            if (audio != m.audio || video != m.video || share != m.screenShare) {
                s.sendLive(c, m.event("ParticipantUpdated", c.id), null);
                s.renegotiateOthers(c, m.user.id);
            }
        }
        return obj();
    }

    private Object videoForwarding(Req r) {
        Conf c = conf(r);
        Member me = caller(c, r, null);
        JsonNode fs = r.json.path("forwardingStrategy");
        me.forwardMax = fs.path("params").path("maxActiveStreams").asInt(16);
        me.forwardStrategy = text(fs, "type");
        me.forwardWanted = new ArrayList<>();
        for (JsonNode x : fs.path("forwardingVideoList")) if (!me.forwardWanted.contains(x.asText())) me.forwardWanted.add(x.asText());
        s.forwardVideo(c, me, true);
        return obj();
    }

    private Object replay(Req r) {
        Conf c = conf(r);
        return obj("conferenceId", c.id, "conferenceAlias", c.alias, "isProtected", false,
                "ownerToken", s.conferenceToken(c, r.user(), new LinkedHashSet<>(s.defaultPermissions)));
    }

    private Object error(Req r) {
        Conf c = conf(r);
        c.errors.add(obj("userId", r.user().id, "errorType", text(r.json, "errorType"), "errorDescription", text(r.json, "errorDescription")));
        return obj();
    }

    // ---------------------------------------------------------------- media negotiation

    private Object answer(Req r) {
        Conf c = conf(r);
        Member m = caller(c, r, null);
        if (!m.user.id.equals(r.g[1])) throw new Fail(403, 403, "wrong_peer", "answers are for the caller's own peer");
        String sdp = text(r.json, "sdp"), type = text(r.json, "type");
        if (sdp == null || sdp.isBlank() || (type != null && !type.equalsIgnoreCase("answer")))
            throw new Fail(400, 90, "illegal_argument", "an SDP answer is expected");
        String oid = text(r.json, "oid");
        List<String> offered = m.offeredMids.get(oid != null && m.offeredMids.containsKey(oid) ? oid : m.lastOid);
        if (offered != null && !offered.equals(CommsModel.mids(sdp)))
            throw new Fail(400, 90, "illegal_argument", "the answer's m-lines " + CommsModel.mids(sdp) + " do not match the offer's " + offered);
        m.lastAnswerSdp = sdp;
        if ("CONNECTING".equals(m.status)) {
            m.status = "ON_AIR";
            s.sendLive(c, m.event("ParticipantUpdated", c.id), null);
            // the newcomer learns the state (status, audio) of those already there, as they learn of a later joiner
            for (Member x : c.live()) if (x != m) s.send(m.user.id, x.event("ParticipantUpdated", c.id));
            s.renegotiateOthers(c, m.user.id);
            s.activeParticipantsChanged(c);
        }
        return obj();
    }

    private Object candidates(Req r) {
        Conf c = conf(r);
        Member m = caller(c, r, null);
        if (!m.user.id.equals(r.g[1])) throw new Fail(403, 403, "wrong_peer", "candidates are for the caller's own peer");
        for (JsonNode x : r.json.isArray() ? r.json : r.json.path("candidates"))
            m.candidates.add(obj("sdpMid", text(x, "sdpMid"), "sdpMLineIndex", x.path("sdpMLineIndex").asInt(), "sdp", text(x, "sdp")));
        return obj("count", m.candidates.size());
    }

    private Object iceRestart(Req r) {
        Conf c = conf(r);
        Member m = caller(c, r, null);
        m.ufrag = CommsModel.randomHex(4);
        m.pwd = CommsModel.randomHex(12);
        s.send(m.user.id, s.offerCreated(c, m));
        return obj();
    }

    /** Body {"video": bool, "audio": bool}: the caller starts or stops sending, or receiving a remote participant. */
    private Object media(Req r) {
        Conf c = conf(r);
        Member me = caller(c, r, null);
        boolean start = r.g[2].equals("start");
        boolean audio = r.json.path("audio").asBoolean(false), video = r.json.path("video").asBoolean(false);
        if (me.user.id.equals(r.g[1])) {
            if (start && audio && !me.permissions.contains("SEND_AUDIO")) throw new Fail(403, 403, "permission_denied", "missing permission SEND_AUDIO");
            if (start && video && !me.permissions.contains("SEND_VIDEO")) throw new Fail(403, 403, "permission_denied", "missing permission SEND_VIDEO");
            if (audio) me.audio = start;
            if (video) me.video = start;
            s.sendLive(c, me.event("ParticipantUpdated", c.id), me.user.id);
            s.renegotiateOthers(c, me.user.id);
        } else {
            Member remote = c.members.get(r.g[1]);
            if (remote == null || !remote.live()) throw new Fail(404, 404, "participant_not_found", r.g[1] + " is not in the conference");
            for (String kind : audio && video ? List.of("audio", "video") : audio ? List.of("audio") : video ? List.of("video") : List.<String>of()) {
                if (start) me.stoppedRemote.remove(remote.user.id + ":" + kind);
                else me.stoppedRemote.add(remote.user.id + ":" + kind);
            }
        }
        return mediaResponse(c, me);
    }

    private Map<String, Object> mediaResponse(Conf c, Member me) {
        Map<String, Object> o = obj("participantId", me.user.id);
        o.putAll(CommsModel.offer(c, me));
        return o;
    }

    private Object screenShare(Req r) {
        Conf c = conf(r);
        boolean start = r.g[1].equals("start");
        Member me = caller(c, r, start ? "SHARE_SCREEN" : null);
        if (start) for (Member m : c.live())
            if (m != me && m.screenShare) throw new Fail(409, 409, "screenshare_in_progress", m.user.id + " is sharing");
        me.screenShare = start;
        s.sendLive(c, me.event("ParticipantUpdated", c.id), me.user.id);
        s.renegotiateOthers(c, me.user.id);
        return mediaResponse(c, me);
    }

    /** Body {"participants": [{"id": "...", "quality": "LD" | "MD" | "HD"}]}: the quality each live participant's video is wanted in. */
    private Object simulcast(Req r) {
        Conf c = conf(r);
        Member me = caller(c, r, null);
        for (JsonNode p : r.json.path("participants")) {
            Member m = c.members.get(text(p, "id"));
            if (m == null || !m.live()) throw new Fail(404, 404, "participant_not_found", text(p, "id") + " is not in the conference");
            if (!List.of("LD", "MD", "HD").contains(String.valueOf(text(p, "quality"))))
                throw new Fail(400, 90, "illegal_argument", "quality LD, MD or HD expected");
        }
        c.simulcast.put(me.user.id, r.json);
        return obj();
    }

    // ---------------------------------------------------------------- messages, recording, presentation, spatial

    private Object broadcast(Req r) {
        Conf c = conf(r);
        Member me = caller(c, r, "SEND_MESSAGE");
        String message = text(r.json, "message");
        if (message == null) throw new Fail(400, 90, "illegal_argument", "message expected");
        s.sendLive(c, obj("type", "ConferenceMessageReceived", "conferenceId", c.id, "userId", me.user.id, "message", message), me.user.id);
        return obj();
    }

    private Object recording(Req r) {
        Conf c = conf(r);
        Member me = caller(c, r, "RECORD");
        boolean start = r.g[1].equals("start");
        if (start == c.recording) throw new Fail(409, 409, start ? "already_recording" : "not_recording", c.alias);
        c.recording = start;
        c.recordingUser = start ? me.user.id : null;
        c.recordingSince = start ? System.currentTimeMillis() : 0;
        s.sendLive(c, obj("type", "RecordingStatusUpdated", "conferenceId", c.id, "participantId", me.user.id,
                "recordingStatus", start ? "RECORDING" : "NOT_RECORDING", "timeStamp", System.currentTimeMillis()), null);
        return obj();
    }

    private Object videoPresentation(Req r) {
        Conf c = conf(r);
        String action = r.g[1];
        Member me = caller(c, r, action.equals("start") ? "SHARE_VIDEO" : null);
        long timestamp = r.json.path("timestamp").asLong(0);
        Map<String, Object> p = c.presentation;
        if (action.equals("start")) {
            String url = text(r.json, "url");
            if (url == null || url.isBlank()) throw new Fail(400, 90, "illegal_argument", "url expected");
            p = c.presentation = obj("key", CommsModel.randomHex(8), "url", url, "userId", me.user.id, "timestamp", 0L);
            s.sendLive(c, obj("type", "VideoPresentationStarted", "conferenceId", c.id, "key", p.get("key"), "userId", me.user.id,
                    "url", url, "timestamp", 0L), null);
            return obj("key", p.get("key"));
        }
        if (p == null) throw new Fail(409, 409, "no_presentation", "no video presentation in " + c.alias);
        if (action.equals("stop")) {
            c.presentation = null;
            s.sendLive(c, obj("type", "VideoPresentationStopped", "conferenceId", c.id, "key", p.get("key"), "userId", me.user.id), null);
        } else {
            if (!action.equals("play")) p.put("timestamp", timestamp);
            String type = action.equals("play") ? "VideoPresentationPlay" : action.equals("pause") ? "VideoPresentationPause" : "VideoPresentationSeek";
            s.sendLive(c, obj("type", type, "conferenceId", c.id, "key", p.get("key"), "userId", me.user.id, "timestamp", p.get("timestamp")), null);
        }
        return obj("key", p.get("key"));
    }

    /** Body {"fileId", "imageCount"} to start, {"position"} to turn to a page: the caller presents a converted file. */
    private Object filePresentation(Req r) {
        Conf c = conf(r);
        String action = r.g[1];
        Member me = caller(c, r, action.equals("start") ? "SHARE_FILE" : null);
        Map<String, Object> p = c.filePresentation;
        if (action.equals("start")) {
            String fileId = text(r.json, "fileId");
            int pages = r.json.path("imageCount").asInt(0);
            if (fileId == null || pages < 1) throw new Fail(400, 90, "illegal_argument", "fileId and imageCount expected");
            p = c.filePresentation = obj("fileId", fileId, "userId", me.user.id, "imageCount", pages, "position", 0);
        } else if (p == null) {
            throw new Fail(409, 409, "no_presentation", "no file presentation in " + c.alias);
        } else if (action.equals("stop")) {
            c.filePresentation = null;
        } else {
            int position = r.json.path("position").asInt(-1);
            if (position < 0 || position >= (int) p.get("imageCount")) throw new Fail(400, 90, "illegal_argument", "no page " + position);
            p.put("position", position);
        }
        String type = action.equals("start") ? "FilePresentationStarted" : action.equals("stop") ? "FilePresentationStopped" : "FilePresentationUpdated";
        Map<String, Object> e = obj("type", type, "conferenceId", c.id, "userId", p.get("userId"), "fileId", p.get("fileId"));
        if (!action.equals("stop")) {
            e.put("imageCount", p.get("imageCount"));
            e.put("position", p.get("position"));
        }
        s.sendLive(c, e, null);
        return obj("fileId", p.get("fileId"));
    }

    private Object spatial(Req r) {
        Conf c = conf(r);
        Member me = caller(c, r, null);
        c.spatial.put(me.user.id + (r.g[1] == null ? "" : r.g[1]), r.json);
        return obj();
    }

    // ---------------------------------------------------------------- out of conference: status, history, subscriptions

    private Object status(Req r) {
        Conf c = conf(r);
        List<Object> ps = new ArrayList<>();
        for (Member m : c.members.values())
            ps.add(obj("userId", m.user.id, "status", m.status, "participantType", m.type,
                    "metadata", obj("externalId", m.user.externalId, "externalName", m.user.name, "externalPhotoUrl", m.user.avatarUrl)));
        return obj("conferenceId", c.id, "conferenceAlias", c.alias, "isLive", !c.ended && !c.live().isEmpty(),
                "startTimestamp", c.startedAt, "participants", ps);
    }

    private Object history(Req r) {
        Conf c = conf(r);
        return obj("conferenceId", c.id, "conferenceAlias", c.alias, "history", c.history);
    }

    private Object invited(Req r) {
        Conf c = conf(r);
        List<Object> ps = new ArrayList<>();
        for (CommsModel.Invitation inv : c.invitations.values()) {
            String userId = null;
            for (User u : s.users.values()) if (inv.externalId.equals(u.externalId)) userId = u.id;
            Member m = userId == null ? null : c.members.get(userId);
            ps.add(obj("userId", userId, "status", m != null ? m.status : inv.status, "permissions", inv.permissions,
                    "metadata", obj("externalId", inv.externalId, "externalName", inv.name, "externalPhotoUrl", inv.avatarUrl)));
        }
        return obj("conferenceId", c.id, "conferenceAlias", c.alias, "participants", ps);
    }

    /** Conference status subscriptions; they may name an alias that has no conference yet. */
    private Object subscribe(Req r) {
        String key = r.g[0], userId = r.user().id;
        if (r.g[1].startsWith("un")) {
            Set<String> subs = s.statusSubscribers.get(key);
            if (subs != null) subs.remove(userId);
            return obj();
        }
        s.statusSubscribers.computeIfAbsent(key, k -> new HashSet<>()).add(userId);
        Conf c = s.find(key);
        if (c != null) s.send(userId, s.statusEvent(c, "ConferenceStatusUpdated"));
        return obj();
    }

    /** Body {"subscriptions": [{"type": "Participant.Joined", "conferenceAlias": "..."}]}. */
    private Object notifications(Req r) {
        boolean add = r.g[0].equals("subscribe");
        for (JsonNode x : r.json.path("subscriptions")) {
            String type = text(x, "type");
            if (type == null) throw new Fail(400, 90, "illegal_argument", "subscription type expected");
            String alias = text(x, "conferenceAlias");
            String entry = r.user().id + "|" + type + "|" + (alias == null ? "" : alias);
            if (add) s.notificationSubscriptions.add(entry);
            else s.notificationSubscriptions.remove(entry);
        }
        return obj();
    }

    /** The director: Authorization "Bearer <subscribeToken>" of a join, body {streamName, streamAccountId} -> where to view the stream. */
    private Object rtsSubscribe(Req r) {
        String a = r.authorization;
        Map<String, Object> claims = a != null && a.startsWith("Bearer ") ? s.jwt.verify(a.substring(7).trim()) : null;
        if (claims == null || !"rts-subscribe".equals(claims.get("scope"))) throw new Fail(401, 401, "unauthorized", "a subscribe token is expected");
        String stream = text(r.json, "streamName");
        if (stream == null || !stream.equals(claims.get("streamName")) || !CommsServer.RTS_ACCOUNT.equals(text(r.json, "streamAccountId")))
            throw new Fail(403, 403, "forbidden", "the token does not subscribe to " + stream);
        Conf c = s.conferences.get(stream);
        if (c == null || !s.rtsLive(c)) throw new Fail(400, 400, "stream_not_live", "the stream " + stream + " is not live");
        long now = System.currentTimeMillis() / 1000;
        String view = s.jwt.sign(obj("scope", "rts-view", "streamName", stream, "user_id", claims.get("user_id"), "iat", now, "exp", now + 3600));
        return obj("status", "success", "data", obj("wsUrl", s.rtsUrl(), "urls", List.of(s.rtsUrl()), "jwt", view,
                "iceServers", new ArrayList<>(), "streamAccountId", CommsServer.RTS_ACCOUNT));
    }

    /** Keeps each upload by its path: JSON as sent, anything else (zipped dumps) by its size. */
    private Object telemetryUpload(Req r) {
        JsonNode body = r.json.isNull() ? CommsModel.JSON.getNodeFactory().numberNode(r.rawBody.length()) : r.json;
        s.telemetryUploads.add(Map.entry(r.path, body));
        return obj();
    }

    /** The data file's "telemetry" object; without one, {} (the SDK's own defaults apply). */
    private Object telemetryConfiguration(Req r) {
        return s.telemetryConfiguration != null ? s.telemetryConfiguration : obj();
    }
}
