// Stands in for the conferencing backend the SDK talks to: its in-memory model (users, sessions, conferences), JWTs and SDP offers.
package stubs.comms;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class CommsModel {
    private CommsModel() {
    }

    static final ObjectMapper JSON = new ObjectMapper();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Every permission the stand-in knows; joiners get them all unless the data file, an invitation or an update says otherwise. */
    static final List<String> ALL_PERMISSIONS = List.of("INVITE", "KICK", "UPDATE_PERMISSIONS", "JOIN", "SEND_AUDIO",
            "SEND_VIDEO", "SHARE_SCREEN", "SHARE_VIDEO", "SHARE_FILE", "SEND_MESSAGE", "RECORD", "STREAM");

    static final Set<String> LIVE = Set.of("CONNECTING", "ON_AIR");

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** Builds a map from key/value pairs, leaving out null values. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String json(Object o) {
        try {
            return JSON.writeValueAsString(o);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- JWT (HS256, signed with the server's own key)

    static final class Jwt {
        private final byte[] key = randomHex(32).getBytes(StandardCharsets.US_ASCII);

        String sign(Map<String, Object> claims) {
            Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
            String head = enc.encodeToString(json(obj("alg", "HS256", "typ", "JWT")).getBytes(StandardCharsets.UTF_8));
            String body = enc.encodeToString(json(claims).getBytes(StandardCharsets.UTF_8));
            return head + "." + body + "." + enc.encodeToString(mac(head + "." + body));
        }

        /** The claims of a token this server signed, or null when the signature or form does not hold. */
        @SuppressWarnings("unchecked")
        Map<String, Object> verify(String token) {
            if (token == null) return null;
            String[] p = token.split("\\.");
            if (p.length != 3) return null;
            // Checks only the three-part form and the HMAC: exp is never compared with the clock,
            // whereas a JWT consumer rejects a token past its exp.
            String sig = Base64.getUrlEncoder().withoutPadding().encodeToString(mac(p[0] + "." + p[1]));
            if (!sig.equals(p[2])) return null;
            try {
                return JSON.readValue(Base64.getUrlDecoder().decode(p[1]), Map.class);
            } catch (Exception e) {
                return null;
            }
        }

        private byte[] mac(String data) {
            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(key, "HmacSHA256"));
                return mac.doFinal(data.getBytes(StandardCharsets.US_ASCII));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ---------------------------------------------------------------- users, sessions, access tokens

    static final class User {
        final String id;
        String externalId, name, avatarUrl, deviceType, deviceIdentifier, pushToken;

        User(String id) {
            this.id = id;
        }

        /** The EventParticipant form the notification events carry. */
        Map<String, Object> eventParticipant(String status) {
            return obj("userId", id, "externalId", externalId, "externalName", name, "externalPhotoUrl", avatarUrl,
                    "participantStatus", status);
        }
    }

    record Session(User user, String userToken, String jwtUserToken) {
    }

    static final class AccessGrant {
        final String consumerKey, refreshToken;
        final long expiresAtMs;
        boolean revoked;

        AccessGrant(String consumerKey, String refreshToken, long expiresAtMs) {
            this.consumerKey = consumerKey;
            this.refreshToken = refreshToken;
            this.expiresAtMs = expiresAtMs;
        }

        boolean valid() {
            return !revoked && System.currentTimeMillis() < expiresAtMs;
        }
    }

    // ---------------------------------------------------------------- conferences

    static final class Member {
        final User user;
        String status = "CONNECTING", type = "user";
        boolean audio, video, screenShare;
        final Set<String> permissions = new LinkedHashSet<>();
        /** Remote participant ids (with ":audio" / ":video") this member asked not to receive. */
        final Set<String> stoppedRemote = new LinkedHashSet<>();
        final List<Map<String, Object>> candidates = new ArrayList<>();
        String ufrag = randomHex(4), pwd = randomHex(12), lastOid, lastAnswerSdp;
        /** Video forwarding: at most forwardMax videos, those asked for first; what was last told to the member. */
        int forwardMax = 16;
        String forwardStrategy;
        List<String> forwardWanted = new ArrayList<>(), forwarded = new ArrayList<>();
        /** The mids of each offer sent to this member, by offer id: an answer must mirror them. */
        final Map<String, List<String>> offeredMids = new HashMap<>();
        int offerVersion;
        final long ssrc = 1000L + (RANDOM.nextInt(1 << 20) * 4L);

        Member(User user) {
            this.user = user;
        }

        boolean live() {
            return LIVE.contains(status);
        }

        /** The RestParticipant form of the join answer. */
        Map<String, Object> rest(String conferenceId) {
            return obj("participant_id", user.id, "externalId", user.externalId, "participantType", type,
                    "conference_id", conferenceId, "device_type", user.deviceType, "status", status,
                    "name", user.name, "avatarUrl", user.avatarUrl);
        }

        /** The ParticipantAdded / ParticipantUpdated events. */
        Map<String, Object> event(String type, String conferenceId) {
            return obj("type", type, "conferenceId", conferenceId, "participantId", user.id,
                    "externalId", user.externalId, "name", user.name, "avatarUrl", user.avatarUrl,
                    "participantType", this.type, "status", status, "audio", audio);
        }
    }

    static final class Invitation {
        final String externalId, name, avatarUrl;
        final Set<String> permissions;
        String status = "IN_PROGRESS";

        Invitation(String externalId, String name, String avatarUrl, Set<String> permissions) {
            this.externalId = externalId;
            this.name = name;
            this.avatarUrl = avatarUrl;
            this.permissions = permissions;
        }
    }

    static final class Conf {
        final String id, alias, ownerId;
        final boolean demo;
        final Map<String, Object> metadata, params;
        final LinkedHashMap<String, Member> members = new LinkedHashMap<>();
        final Map<String, Invitation> invitations = new LinkedHashMap<>();
        final List<Map<String, Object>> history = new ArrayList<>();
        final List<Map<String, Object>> errors = new ArrayList<>();
        final Map<String, Object> spatial = new HashMap<>();
        final Map<String, Object> simulcast = new HashMap<>();
        boolean ended, locked, recording;
        String recordingUser;
        long createdAt = System.currentTimeMillis(), startedAt, recordingSince;
        int maxParticipants;
        Map<String, Object> presentation;
        Map<String, Object> filePresentation;
        final int mediaPort = 40000 + RANDOM.nextInt(20000);

        Conf(String id, String alias, String ownerId, boolean demo, Map<String, Object> metadata, Map<String, Object> params) {
            this.id = id;
            this.alias = alias;
            this.ownerId = ownerId;
            this.demo = demo;
            this.metadata = metadata;
            this.params = params;
        }

        Collection<Member> live() {
            List<Member> l = new ArrayList<>();
            for (Member m : members.values()) if (m.live()) l.add(m);
            return l;
        }

        void log(String event, String userId) {
            history.add(obj("type", event, "userId", userId, "timestamp", System.currentTimeMillis()));
        }

        Map<String, Object> eventConference() {
            return obj("confId", id, "confAlias", alias);
        }
    }

    // ---------------------------------------------------------------- SDP offer the server sends to one member

    /**
     * One BUNDLE of m-lines: first the member's own upstream (audio, video when sending it, screen share when sharing),
     * then one line per stream of each other live member that sends it, tagged with msid "participantId trackId" and an
     * ssrc; a stream the member asked not to receive stays in the offer as inactive.
     */
    static Map<String, Object> offer(Conf conf, Member to) {
        to.offerVersion++;
        to.lastOid = conf.id.substring(0, Math.min(8, conf.id.length())) + "-" + to.user.id + "-" + to.offerVersion;
        StringBuilder media = new StringBuilder();
        List<Map<String, Object>> candidates = new ArrayList<>();
        List<String> mids = new ArrayList<>();
        String upDir = to.type.equals("listener") ? "inactive" : "recvonly";
        mline(media, mids, candidates, conf, "audio", to.audio ? upDir : "inactive", null, null, 0);
        if (to.video) mline(media, mids, candidates, conf, "video", upDir, null, null, 0);
        if (to.screenShare) mline(media, mids, candidates, conf, "video", upDir, null, null, 0);
        for (Member m : conf.members.values()) {
            if (m == to || !"ON_AIR".equals(m.status)) continue;
            if (m.audio) mline(media, mids, candidates, conf, "audio",
                    to.stoppedRemote.contains(m.user.id + ":audio") ? "inactive" : "sendonly", m.user.id, m.user.id + "-audio", m.ssrc);
            if (m.video) mline(media, mids, candidates, conf, "video",
                    to.stoppedRemote.contains(m.user.id + ":video") ? "inactive" : "sendonly", m.user.id, m.user.id + "-video", m.ssrc + 1);
            if (m.screenShare) mline(media, mids, candidates, conf, "video", "sendonly",
                    m.user.id + "_screenshare", m.user.id + "-screenshare", m.ssrc + 2);
        }
        to.offeredMids.put(to.lastOid, mids);
        String sdp = "v=0\r\n"
                + "o=- " + Math.abs(conf.id.hashCode()) + " " + to.offerVersion + " IN IP4 127.0.0.1\r\n"
                + "s=-\r\nt=0 0\r\n"
                + "a=group:BUNDLE " + String.join(" ", mids) + "\r\n"
                + "a=msid-semantic: WMS *\r\n"
                + "a=ice-ufrag:" + to.ufrag + "\r\n"
                + "a=ice-pwd:" + to.pwd + "\r\n"
                + "a=fingerprint:sha-256 " + fingerprint(conf.id) + "\r\n"
                + media;
        return obj("description", obj("type", "offer", "sdp", sdp, "oid", to.lastOid), "candidates", candidates, "state", "DEFAULT");
    }

    /** The a=mid values of an SDP, in order. */
    static List<String> mids(String sdp) {
        List<String> mids = new ArrayList<>();
        for (String line : sdp.split("\r?\n")) if (line.startsWith("a=mid:")) mids.add(line.substring(6));
        return mids;
    }

    private static void mline(StringBuilder sb, List<String> mids, List<Map<String, Object>> candidates, Conf conf,
                              String kind, String dir, String streamId, String trackId, long ssrc) {
        int index = mids.size();
        String mid = String.valueOf(index);
        mids.add(mid);
        boolean audio = kind.equals("audio");
        sb.append("m=").append(kind).append(" 9 UDP/TLS/RTP/SAVPF ").append(audio ? "111" : "96").append("\r\n")
                .append("c=IN IP4 0.0.0.0\r\n")
                .append("a=rtcp:9 IN IP4 0.0.0.0\r\n")
                .append("a=setup:actpass\r\n")
                .append("a=mid:").append(mid).append("\r\n")
                .append("a=").append(dir).append("\r\n")
                .append("a=rtcp-mux\r\n")
                .append(audio ? "a=rtpmap:111 opus/48000/2\r\na=fmtp:111 minptime=10;useinbandfec=1\r\n"
                        : "a=rtpmap:96 H264/90000\r\na=fmtp:96 level-asymmetry-allowed=1;packetization-mode=1;profile-level-id=42e01f\r\n");
        if (streamId != null) {
            sb.append("a=msid:").append(streamId).append(' ').append(trackId).append("\r\n")
                    .append("a=ssrc:").append(ssrc).append(" cname:").append(streamId).append("\r\n")
                    .append("a=ssrc:").append(ssrc).append(" msid:").append(streamId).append(' ').append(trackId).append("\r\n");
        }
        candidates.add(obj("mid", mid, "mLine", String.valueOf(index),
                "sdp", "candidate:1 1 udp 2130706431 127.0.0.1 " + conf.mediaPort + " typ host generation 0"));
    }

    private static String fingerprint(String seed) {
        try {
            // The fingerprint is a SHA-256 of the conference id, so it matches no DTLS
            // certificate, whereas in SDP it names the hash of the certificate the DTLS handshake
            // presents.
            byte[] d = java.security.MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            StringBuilder s = new StringBuilder();
            for (byte b : d) s.append(s.length() == 0 ? "" : ":").append(String.format("%02X", b));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
