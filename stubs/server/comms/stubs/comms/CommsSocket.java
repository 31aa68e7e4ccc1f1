// Stands in for the conferencing backend the SDK talks to: its comms websocket and the RTS viewer websocket (RFC 6455 on a plain ServerSocket: text frames, ping/pong, close).
package stubs.comms;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class CommsSocket implements Runnable {
    static final String PATH = "/v1/session/websocket";
    /** The RTS viewers' websocket (the stream director's), where view and select commands come. */
    static final String RTS_PATH = "/ws/rts";
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    /** What the hub asks of the server: who holds a user token, and what to do with what a client sends. */
    interface Hub {
        String userForSocketToken(String jwtUserToken);

        void opened(Connection c);

        void closed(Connection c);

        void text(Connection c, String message);

        /** The viewer a view token was given to, or null. */
        String userForRtsToken(String viewToken);

        void rtsOpened(Connection c);
    }

    private final ServerSocket server;
    private final Hub hub;
    private final Thread thread;

    CommsSocket(int port, Hub hub) throws IOException {
        this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.hub = hub;
        this.thread = new Thread(this, "comms-ws-accept");
        thread.setDaemon(true);
        thread.start();
    }

    int port() {
        return server.getLocalPort();
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void run() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "comms-ws-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One client socket: the HTTP upgrade, then frames until close. */
    private void serve(Socket s) {
        Connection c = null;
        try {
            s.setTcpNoDelay(true);
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            String requestLine = line(in);
            Map<String, String> headers = new LinkedHashMap<>();
            for (String l = line(in); l != null && !l.isEmpty(); l = line(in)) {
                int i = l.indexOf(':');
                if (i > 0) headers.put(l.substring(0, i).trim().toLowerCase(Locale.ROOT), l.substring(i + 1).trim());
            }
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            String target = parts.length > 1 ? parts[1] : "";
            String key = headers.get("sec-websocket-key");
            // The handshake checks neither Sec-WebSocket-Version nor the Connection header, both
            // of which a server following RFC 6455 checks before it answers 101.
            if (parts.length < 2 || !"GET".equals(parts[0]) || key == null
                    || !"websocket".equalsIgnoreCase(headers.getOrDefault("upgrade", ""))) {
                refuse(out, 400, "Bad Request", "not a websocket upgrade");
                return;
            }
            String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
            boolean rts = path.equals(RTS_PATH);
            if (!rts && !path.equals(PATH) && !path.equals(PATH + "/")) {
                refuse(out, 404, "Not Found", "no websocket at " + path);
                return;
            }
            String token = token(target);
            String userId = rts ? hub.userForRtsToken(token) : hub.userForSocketToken(token);
            if (userId == null) {
                refuse(out, 401, "Unauthorized", "invalid or missing Token");
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + GUID).getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            c = new Connection(s, out, userId, token);
            if (rts) hub.rtsOpened(c);
            else hub.opened(c);
            readFrames(in, c);
        } catch (Exception ignored) {
        } finally {
            if (c != null) hub.closed(c);
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The Token query parameter. */
    private static String token(String target) {
        int q = target.indexOf('?');
        if (q < 0) return null;
        String query = target.substring(q + 1);
        int i = query.indexOf("Token=");
        if (i < 0) return null;
        String v = query.substring(i + 6);
        int amp = v.indexOf('&');
        if (amp >= 0) v = v.substring(0, amp);
        return URLDecoder.decode(v, StandardCharsets.UTF_8);
    }

    private static void refuse(OutputStream out, int code, String reason, String body) throws IOException {
        byte[] b = CommsModel.json(CommsModel.obj("error_code", code, "error_reason", reason, "error_description", body))
                .getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + code + " " + reason + "\r\nContent-Type: application/json\r\nContent-Length: " + b.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(b);
        out.flush();
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int ch;
        while ((ch = in.read()) >= 0) {
            if (ch == '\n') return sb.toString();
            if (ch != '\r') sb.append((char) ch);
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    private void readFrames(InputStream in, Connection c) throws IOException {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        while (true) {
            int b0 = in.read(), b1 = in.read();
            if (b0 < 0 || b1 < 0) return;
            // The three reserved bits of the first byte are never looked at, while RFC 6455 fails
            // the connection when any is set without a negotiated extension.
            boolean fin = (b0 & 0x80) != 0;
            int opcode = b0 & 0x0F;
            // Client frames are accepted whether or not they are masked, unlike RFC 6455, under
            // which a server fails the connection on an unmasked client frame.
            boolean masked = (b1 & 0x80) != 0;
            long len = b1 & 0x7F;
            if (len == 126) len = (readN(in, 1)[0] & 0xFFL) << 8 | (readN(in, 1)[0] & 0xFFL);
            else if (len == 127) {
                len = 0;
                for (byte x : readN(in, 8)) len = len << 8 | (x & 0xFFL);
            }
            if (len > 16 * 1024 * 1024) {
                c.close(1009, "message too big");
                return;
            }
            byte[] mask = masked ? readN(in, 4) : null;
            byte[] payload = readN(in, (int) len);
            if (mask != null) for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
            switch (opcode) {
                // A continuation frame is appended even when no text frame came before it, where
                // RFC 6455 treats that as a protocol error.
                case 0x0: // continuation
                case 0x1: // text
                    message.write(payload);
                    if (fin) {
                        // Text that is not valid UTF-8 is decoded with replacement characters and
                        // passed on, whereas RFC 6455 has the endpoint fail the connection with
                        // code 1007.
                        String text = message.toString(StandardCharsets.UTF_8);
                        message.reset();
                        hub.text(c, text);
                    }
                    break;
                case 0x2: // binary: not part of this protocol
                    if (fin) message.reset();
                    break;
                case 0x8: { // close: answer with the same code, then end
                    int code = payload.length >= 2 ? ((payload[0] & 0xFF) << 8 | (payload[1] & 0xFF)) : 1000;
                    c.close(code, "");
                    return;
                }
                case 0x9: // ping
                    c.frame(0xA, payload);
                    break;
                case 0xA: // pong
                    break;
                default:
                    c.close(1002, "unknown opcode");
                    return;
            }
        }
    }

    private static byte[] readN(InputStream in, int n) throws IOException {
        byte[] b = in.readNBytes(n);
        if (b.length < n) throw new IOException("socket ended mid-frame");
        return b;
    }

    /** One open websocket of one user; frames the server sends are unmasked. */
    static final class Connection {
        final Socket socket;
        final OutputStream out;
        final String userId, token;
        final long openedAt = System.currentTimeMillis();
        volatile boolean closeSent;

        Connection(Socket socket, OutputStream out, String userId, String token) {
            this.socket = socket;
            this.out = out;
            this.userId = userId;
            this.token = token;
        }

        boolean sendText(String text) {
            return frame(0x1, text.getBytes(StandardCharsets.UTF_8));
        }

        synchronized boolean frame(int opcode, byte[] payload) {
            if (closeSent && opcode != 0x8) return false;
            try {
                out.write(0x80 | opcode);
                if (payload.length < 126) out.write(payload.length);
                else if (payload.length < 65536) {
                    out.write(126);
                    out.write(payload.length >>> 8);
                    out.write(payload.length & 0xFF);
                } else {
                    out.write(127);
                    for (int i = 7; i >= 0; i--) out.write((int) ((long) payload.length >>> (8 * i)) & 0xFF);
                }
                out.write(payload);
                out.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        /** A close frame with this code, then the socket is shut. */
        void close(int code, String reason) {
            byte[] r = reason.getBytes(StandardCharsets.UTF_8);
            byte[] p = new byte[2 + r.length];
            p[0] = (byte) (code >>> 8);
            p[1] = (byte) code;
            System.arraycopy(r, 0, p, 2, r.length);
            synchronized (this) {
                if (!closeSent) frame(0x8, p);
                closeSent = true;
            }
            try {
                socket.shutdownOutput();
            } catch (IOException ignored) {
            }
        }

        /** Drops the TCP connection without a close frame, as a lost network would. */
        void drop() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
