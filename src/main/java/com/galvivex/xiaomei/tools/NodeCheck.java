/*
 * Checks a node before connecting. connectServer opens a TLS socket to host:port with a 5-second
 * connect and read timeout and stores it in the shared socket field. sendHandshake then writes one
 * credential line on that socket, reads one reply line and closes the socket. The two calls must
 * run in that order on the single instance from getInstance, because sendHandshake uses whatever
 * socket the last connectServer left. A failure in either step gives false or an empty string
 * instead of an exception.
 */
package com.galvivex.xiaomei.tools;

import com.galvivex.xiaomei.activity.MainActivity;
import com.galvivex.xiaomei.activity.StartPageActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * 连接前检测节点：TLS 连到节点，发送 "用户id#1#token"（与代理的 -t 相同），
 * 节点回 "HelloWorld"（可用）或 "NotAuthorized"（无权限）。
 */
public class NodeCheck {
    /**
     * Used for both the connect and SO_TIMEOUT, so readLine in sendHandshake gives up once 5000 ms
     * pass without data.
     */
    private static final int TIMEOUT = 5000;
    private static NodeCheck instance;
    private SSLSocket socket;

    /**
     * Creates the shared instance on first use; synchronized so two threads calling at once cannot
     * each create one.
     */
    public static synchronized NodeCheck getInstance() {
        if (instance == null) {
            instance = new NodeCheck();
        }
        return instance;
    }

    public boolean connectServer(String host, int port) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new MyX509TrustManager()}, new SecureRandom());
            socket = (SSLSocket) sslContext.getSocketFactory().createSocket();
            socket.connect(new InetSocketAddress(host, port), TIMEOUT);
            socket.setSoTimeout(TIMEOUT);
            // 证书须是签发给所连地址的
            if (!OkHostnameVerifier.INSTANCE.verify(host, socket.getSession())) {
                // The socket is closed on a hostname mismatch, so a following sendHandshake fails
                // on its first write and returns "".
                socket.close();
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // 返回节点的回答；出错时为 ""
    public String sendHandshake() {
        // try-with-resources closes the socket after one exchange, so every check needs a new
        // connectServer. If socket is still null, the close is skipped, getOutputStream throws,
        // and the catch returns "".
        try (SSLSocket s = socket) {
            // The trailing "\n" ends the line, so the node can read the credential as one line; an
            // exception while building it, such as a null user model, also ends in "".
            String credential = MainActivity.getUserInfoModel.getIt() + "#1#" + StartPageActivity.token + "\n";
            OutputStream out = s.getOutputStream();
            out.write(credential.getBytes(StandardCharsets.UTF_8));
            out.flush();
            // Only the first line is read, and trim strips surrounding spaces, so a reply of "
            // HelloWorld " compares equal to "HelloWorld"; a connection closed with no line gives
            // "".
            String line = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
