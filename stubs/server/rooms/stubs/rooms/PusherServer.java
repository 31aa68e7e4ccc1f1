// Stands in for the Pusher websocket service (Pusher protocol 7 over RFC 6455) that pusher-java-client connects to.
package stubs.rooms;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Consumer;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A minimal Pusher app on 127.0.0.1: clients connect to {@code ws://127.0.0.1:<port>/app/<key>}, get
 * {@code pusher:connection_established}, subscribe to public channels or to private ones with the signature that
 * {@link #sign} computes (what the auth route hands out), answer {@code pusher:ping}, and receive what
 * {@link #publish} sends. Text frames only; ping, pong and close frames are answered.
 */
public final class PusherServer {
    private static final Gson GSON = new Gson();
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final int ACTIVITY_TIMEOUT = 120;

    private final String key;
    private final String secret;
    private final ServerSocket server;
    private final Consumer<String> log;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();

    PusherServer(String key, String secret, int port, Consumer<String> log) throws IOException {
        this.key = key;
        this.secret = secret;
        this.log = log;
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::accept, "pusher-stub-accept");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public String key() {
        return key;
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
            // already closed
        }
        for (Conn c : conns) c.close();
    }

    /** Pusher's channel auth signature: {@code key:hex(HMAC-SHA256(secret, "socket_id:channel_name"))}. */
    public String sign(String socketId, String channel) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] sig = mac.doFinal((socketId + ":" + channel).getBytes(StandardCharsets.UTF_8));
            return key + ":" + HexFormat.of().formatHex(sig);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends an event to every connection subscribed to the channel but the one with socket id {@code except}. */
    public int publish(String channel, String event, String data, String except) {
        JsonObject msg = new JsonObject();
        msg.addProperty("event", event);
        msg.addProperty("channel", channel);
        msg.addProperty("data", data);
        String text = GSON.toJson(msg);
        int n = 0;
        for (Conn c : conns) {
            if (c.channels.contains(channel) && !c.socketId.equals(except) && c.send(text)) n++;
        }
        return n;
    }

    /** The socket ids of the open connections subscribed to the channel. */
    public List<String> subscribers(String channel) {
        List<String> ids = new ArrayList<>();
        for (Conn c : conns) if (c.channels.contains(channel)) ids.add(c.socketId);
        return ids;
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> new Conn(s).run(), "pusher-stub-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return; // closed
            }
        }
    }

    /** One websocket connection. */
    private final class Conn {
        final Socket socket;
        final String socketId = ThreadLocalRandom.current().nextInt(100000, 999999) + "."
            + ThreadLocalRandom.current().nextInt(1000000, 9999999);
        final Set<String> channels = ConcurrentHashMap.newKeySet();
        OutputStream out;

        Conn(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try (socket) {
                InputStream in = socket.getInputStream();
                out = socket.getOutputStream();
                String path = handshake(in);
                if (path == null) return;
                conns.add(this);
                // The protocol, client and version query parameters are dropped unread, so any
                // protocol number is accepted; the Pusher service answers an unsupported protocol
                // version with an error and closes the connection.
                String appKey = path.replaceFirst("^/app/", "").replaceFirst("[?#].*$", "");
                if (!path.startsWith("/app/") || !appKey.equals(key)) {
                    error(4001, "App key " + appKey + " not in this cluster. Did you forget to specify the cluster?");
                    frame(0x8, closePayload(4001, "App key not found"));
                    return;
                }
                JsonObject est = new JsonObject();
                est.addProperty("socket_id", socketId);
                est.addProperty("activity_timeout", ACTIVITY_TIMEOUT);
                send(event("pusher:connection_established", null, GSON.toJson(est)));
                log.accept("ws open " + socketId);
                readFrames(in);
            } catch (IOException e) {
                // connection dropped
            } finally {
                conns.remove(this);
                log.accept("ws closed " + socketId);
            }
        }

        /** Reads the HTTP upgrade request and answers 101; returns the request path, or null if it was no upgrade. */
        private String handshake(InputStream in) throws IOException {
            String request = line(in);
            String wsKey = null;
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                int i = h.indexOf(':');
                if (i > 0 && h.substring(0, i).trim().equalsIgnoreCase("Sec-WebSocket-Key")) wsKey = h.substring(i + 1).trim();
            }
            String[] parts = request.split(" ");
            // Only Sec-WebSocket-Key is required here; Upgrade, Connection and
            // Sec-WebSocket-Version are never checked, whereas RFC 6455 has a server refuse a
            // handshake that lacks them.
            if (wsKey == null || parts.length < 2) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return null;
            }
            String accept;
            try {
                accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((wsKey + WS_GUID).getBytes(StandardCharsets.US_ASCII)));
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            synchronized (this) {
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.flush();
            }
            return parts[1];
        }

        private void readFrames(InputStream in) throws IOException {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            while (true) {
                int b0 = read(in), b1 = read(in);
                int opcode = b0 & 0x0F;
                long len = b1 & 0x7F;
                if (len == 126) len = (read(in) << 8) | read(in);
                else if (len == 127) {
                    len = 0;
                    for (int i = 0; i < 8; i++) len = (len << 8) | read(in);
                }
                // Unmasked client frames are accepted here; RFC 6455 requires a server to close
                // the connection when a client frame arrives without a mask.
                byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : null;
                if (len > (1 << 24)) throw new IOException("frame too large");
                byte[] payload = in.readNBytes((int) len);
                if (payload.length < len) throw new EOFException();
                if (mask != null) for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                switch (opcode) {
                    case 0x8 -> { // close: answer with the same code, then end
                        frame(0x8, payload.length >= 2 ? new byte[] {payload[0], payload[1]} : new byte[0]);
                        return;
                    }
                    case 0x9 -> frame(0xA, payload);
                    case 0xA -> { }
                    case 0x0, 0x1, 0x2 -> {
                        if (opcode != 0x0) message.reset();
                        message.write(payload);
                        if ((b0 & 0x80) != 0 && opcode != 0x2) onText(message.toString(StandardCharsets.UTF_8));
                    }
                    default -> throw new IOException("bad opcode " + opcode);
                }
            }
        }

        /** One Pusher protocol message from the client. */
        private void onText(String text) {
            JsonObject msg;
            try {
                msg = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                error(null, "Invalid JSON: " + text);
                return;
            }
            String ev = msg.has("event") ? msg.get("event").getAsString() : "";
            JsonElement d = msg.get("data");
            JsonObject data = d == null || d.isJsonNull() ? new JsonObject()
                : d.isJsonObject() ? d.getAsJsonObject() : parseObject(d.getAsString());
            String channel = data.has("channel") ? data.get("channel").getAsString() : null;
            switch (ev) {
                case "pusher:ping" -> send(event("pusher:pong", null, "{}"));
                case "pusher:subscribe" -> subscribe(channel, data.has("auth") ? data.get("auth").getAsString() : null);
                case "pusher:unsubscribe" -> {
                    if (channel != null) channels.remove(channel);
                    log.accept("ws " + socketId + " unsubscribe " + channel);
                }
                default -> {
                    // Client events are never relayed here, even on private or presence channels;
                    // the Pusher service forwards them to the channel's other subscribers when the
                    // app has client events enabled, and sends this error only when it has not.
                    if (ev.startsWith("client-")) error(null, "Client events are not enabled for this app");
                }
            }
        }

        private void subscribe(String channel, String auth) {
            if (channel == null || channel.isEmpty()) {
                error(null, "Channel name missing");
                return;
            }
            boolean needsAuth = channel.startsWith("private-") || channel.startsWith("presence-");
            // Presence channels are checked with the same socket_id:channel_name signature as
            // private ones; Pusher signs socket_id:channel_name:channel_data for presence channels
            // and requires channel_data with the member's info, which is ignored here.
            if (needsAuth && (auth == null || !MessageDigest.isEqual(
                    auth.getBytes(StandardCharsets.UTF_8), sign(socketId, channel).getBytes(StandardCharsets.UTF_8)))) {
                log.accept("ws " + socketId + " refused " + channel);
                error(null, "Invalid signature: Expected HMAC SHA256 hex digest of " + socketId + ":" + channel + ", but got " + auth);
                return;
            }
            channels.add(channel);
            log.accept("ws " + socketId + " subscribe " + channel);
            // For a presence channel, Pusher's subscription_succeeded carries the member list
            // (ids, hash and count); here it is always an empty object, and member_added and
            // member_removed events are never sent.
            send(event("pusher_internal:subscription_succeeded", channel, "{}"));
        }

        private void error(Integer code, String message) {
            JsonObject data = new JsonObject();
            data.add("code", code == null ? JsonNull.INSTANCE : GSON.toJsonTree(code));
            data.addProperty("message", message);
            JsonObject msg = new JsonObject();
            msg.addProperty("event", "pusher:error");
            msg.add("data", data);
            send(GSON.toJson(msg));
        }

        boolean send(String text) {
            try {
                frame(0x1, text.getBytes(StandardCharsets.UTF_8));
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        /** Writes one unmasked, final frame. */
        synchronized void frame(int opcode, byte[] payload) throws IOException {
            ByteArrayOutputStream f = new ByteArrayOutputStream(payload.length + 10);
            f.write(0x80 | opcode);
            if (payload.length < 126) f.write(payload.length);
            else if (payload.length < 65536) {
                f.write(126);
                f.write(payload.length >>> 8);
                f.write(payload.length & 0xFF);
            } else {
                f.write(127);
                for (int i = 7; i >= 0; i--) f.write((int) ((long) payload.length >>> (8 * i)) & 0xFF);
            }
            f.write(payload);
            out.write(f.toByteArray());
            out.flush();
        }

        void close() {
            conns.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private static String event(String event, String channel, String data) {
        JsonObject msg = new JsonObject();
        msg.addProperty("event", event);
        if (channel != null) msg.addProperty("channel", channel);
        msg.addProperty("data", data);
        return GSON.toJson(msg);
    }

    private static JsonObject parseObject(String s) {
        try {
            return JsonParser.parseString(s).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static byte[] closePayload(int code, String reason) {
        byte[] r = reason.getBytes(StandardCharsets.UTF_8);
        byte[] p = new byte[2 + r.length];
        p[0] = (byte) (code >>> 8);
        p[1] = (byte) code;
        System.arraycopy(r, 0, p, 2, r.length);
        return p;
    }

    private static int read(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) throw new EOFException();
        return b;
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c = read(in); c != '\n'; c = read(in)) if (c != '\r') sb.append((char) c);
        return sb.toString();
    }
}
