package apiserver;

// STAND-IN for the app's backend, for local development and tests only; it is not the real
// service. One listener per node on 127.0.0.1:<node port>, answering on the same port:
//  - the socket transport the client uses when Config.Httptype is false (tools/TCPClient.java):
//    TLS, a 25-byte hello (bytes 0-6 zero, byte 7 = 0x01, 8-23 random, byte 24 = 0x0D) answered
//    by echoing bytes 8-23, then frames of a 2-byte big-endian length + UTF-8 JSON both ways;
//    request {path, method, headers, body}, reply {"data": {errorCode, msg, data}};
//    byte 24 = 0x0B instead (tools/SslClient.java) gets one frame holding the HTTP base URL;
//  - the node check (NodeCheck): the UTF-8 text "<user id>#1#<token>" ended by '\n' (or sent as
//    one length-prefixed frame), answered "HelloWorld\n" or "NotAuthorized\n" (framed likewise).
// Both work over TLS or plain TCP: a first byte of 0x16 starts TLS. The TLS key and certificate
// are node.p12 beside www (password "stand-in"): an EC certificate for 127.0.0.1, issued by the
// stand-in CA whose certificate the app ships as src/main/assets/ca.cer.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class NodeSockets {
    private final Api api;
    private final SSLSocketFactory tls;
    private final Map<Long, ServerSocket> listeners = new ConcurrentHashMap<>();
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "apiserver-node"); t.setDaemon(true); return t;
    });

    NodeSockets(Api api) throws GeneralSecurityException, IOException {
        this.api = api;
        this.tls = nodeCertificate(api.wwwDir.getParent().resolve("node.p12"));
    }

    /** Opens (or re-opens) the listener of a node; returns the bound port. */
    int open(long nodeId, int port) throws IOException {
        close(nodeId);
        ServerSocket ss = new ServerSocket();
        ss.setReuseAddress(true);
        ss.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        listeners.put(nodeId, ss);
        pool.execute(() -> {
            while (!ss.isClosed()) {
                try {
                    Socket s = ss.accept();
                    pool.execute(() -> serve(nodeId, s));
                } catch (IOException e) { return; }
            }
        });
        return ss.getLocalPort();
    }

    void close(long nodeId) {
        ServerSocket ss = listeners.remove(nodeId);
        if (ss != null) try { ss.close(); } catch (IOException ignored) { }
    }

    void stop() {
        for (Long id : listeners.keySet()) close(id);
        for (Socket s : open) try { s.close(); } catch (IOException ignored) { }
        pool.shutdownNow();
    }

    private void serve(long nodeId, Socket raw) {
        open.add(raw);
        try (Socket s = raw) {
            s.setSoTimeout(30_000);
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            int first = in.read();
            if (first == 0x16) {   // TLS ClientHello: hand the byte already read back to the TLS layer
                SSLSocket ssl;
                try {
                    ssl = (SSLSocket) tls.createSocket(s, new ByteArrayInputStream(new byte[]{0x16}), true);
                } catch (UnsupportedOperationException e) {   // a provider without that call (Conscrypt, first under Robolectric)
                    ssl = (SSLSocket) tls.createSocket(new Replay(s, 0x16), s.getInetAddress().getHostAddress(), s.getPort(), true);
                }
                ssl.setUseClientMode(false);
                ssl.startHandshake();
                in = ssl.getInputStream();
                out = ssl.getOutputStream();
                first = in.read();
            }
            if (first < 0) return;
            DataInputStream din = new DataInputStream(new BufferedInputStream(in));
            if (first != 0) {      // node check, line form
                ByteArrayOutputStream line = new ByteArrayOutputStream();
                for (int b = first; b >= 0 && b != '\n' && line.size() < 1024; b = din.read()) line.write(b);
                out.write((api.nodeCheck(nodeId, line.toString(StandardCharsets.UTF_8)) + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                return;
            }
            int second = din.read();
            if (second > 0) {      // node check, one frame (length < 256)
                byte[] b = din.readNBytes(second);
                frame(out, api.nodeCheck(nodeId, new String(b, StandardCharsets.UTF_8)));
                return;
            }
            byte[] hello = new byte[25];
            din.readFully(hello, 2, 23);
            if (hello[7] != 0x01) return;
            if (hello[24] == 0x0B) { frame(out, api.defaultBase); return; }
            out.write(hello, 8, 16);
            out.flush();
            s.setSoTimeout(0);     // the client keeps one connection open between requests
            String ip = s.getInetAddress().getHostAddress();
            while (true) {
                int hi = din.read(), lo = din.read();
                if (hi < 0 || lo < 0) return;
                int len = (hi << 8) | lo;
                byte[] b = din.readNBytes(len);
                if (b.length < len) return;
                JSONObject reply = new JSONObject(true);
                reply.put("data", request(new String(b, StandardCharsets.UTF_8), ip));
                frame(out, JSON.toJSONString(reply));
            }
        } catch (IOException | RuntimeException e) {
            Api.log("node " + nodeId + " connection ended: " + e.getMessage());
        } finally {
            open.remove(raw);
        }
    }

    /** The accepted socket with the byte already read put back in front of its input. */
    private static final class Replay extends Socket {
        private final Socket s;
        private final InputStream in;

        Replay(Socket s, int first) throws IOException {
            this.s = s;
            this.in = new SequenceInputStream(new ByteArrayInputStream(new byte[]{(byte) first}), s.getInputStream());
        }

        @Override public InputStream getInputStream() { return in; }
        @Override public OutputStream getOutputStream() throws IOException { return s.getOutputStream(); }
        @Override public boolean isConnected() { return s.isConnected(); }
        @Override public boolean isBound() { return s.isBound(); }
        @Override public boolean isClosed() { return s.isClosed(); }
        @Override public boolean isInputShutdown() { return s.isInputShutdown(); }
        @Override public boolean isOutputShutdown() { return s.isOutputShutdown(); }
        @Override public void shutdownInput() throws IOException { s.shutdownInput(); }
        @Override public void shutdownOutput() throws IOException { s.shutdownOutput(); }
        @Override public InetAddress getInetAddress() { return s.getInetAddress(); }
        @Override public InetAddress getLocalAddress() { return s.getLocalAddress(); }
        @Override public int getPort() { return s.getPort(); }
        @Override public int getLocalPort() { return s.getLocalPort(); }
        @Override public SocketAddress getRemoteSocketAddress() { return s.getRemoteSocketAddress(); }
        @Override public SocketAddress getLocalSocketAddress() { return s.getLocalSocketAddress(); }
        @Override public void setSoTimeout(int t) throws SocketException { s.setSoTimeout(t); }
        @Override public int getSoTimeout() throws SocketException { return s.getSoTimeout(); }
        @Override public void setTcpNoDelay(boolean on) throws SocketException { s.setTcpNoDelay(on); }
        @Override public boolean getTcpNoDelay() throws SocketException { return s.getTcpNoDelay(); }
        @Override public synchronized void close() throws IOException { s.close(); }
    }

    /** A socket request: property names are read leniently, since the client's model class is not fixed. */
    private JSONObject request(String text, String ip) {
        JSONObject req;
        try { req = JSON.parseObject(text); } catch (RuntimeException e) { req = null; }
        if (req == null) return Api.jo("errorCode", String.valueOf(Api.E_ARG), "msg", "bad frame", "data", new JSONObject());
        String path = firstString(req, "path", "url", "uri");
        if (path.contains("://")) path = URI.create(path).getPath();
        JSONObject h = asObject(req.containsKey("headers") ? req.get("headers") : req.get("header"));
        Object b = req.containsKey("body") ? req.get("body") : req.containsKey("params") ? req.get("params") : req.get("data");
        Map<String, String> headers = new HashMap<>();
        h.forEach((k, v) -> headers.put(k.toLowerCase(), v == null ? "" : v.toString()));
        return api.dispatch(path, asObject(b), headers, null, ip, null, null);
    }

    private static String firstString(JSONObject o, String... keys) {
        for (String k : keys) if (o.getString(k) != null) return o.getString(k);
        return "";
    }

    private static JSONObject asObject(Object o) {
        if (o instanceof JSONObject j) return j;
        if (o instanceof String s && s.trim().startsWith("{")) return JSON.parseObject(s);
        return new JSONObject();
    }

    private static void frame(OutputStream out, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        if (b.length > 32767) Api.log("warning: socket reply of " + b.length + " bytes exceeds the client's signed 2-byte length");
        out.write(new byte[]{(byte) (b.length >> 8), (byte) b.length});
        out.write(b);
        out.flush();
    }

    /** The node's key and certificate (issued for 127.0.0.1 by the CA whose certificate the app ships as assets/ca.cer). */
    private static SSLSocketFactory nodeCertificate(Path keyStore) throws GeneralSecurityException, IOException {
        char[] pw = "stand-in".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx.getSocketFactory();
    }
}
