/*
 * Opens a one-off TLS connection, writes a fixed 25-byte message, reads one length-prefixed UTF-8
 * reply and closes everything. It returns the reply, or an empty string on any failure. talk runs
 * the sequence, while sendMessage and receiveMessage keep their streams in fields so talk can
 * close them. searchUrlSocket runs talk on a fresh instance.
 */
package com.galvivex.xiaomei.tools;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

public class SslClient {

    private SSLSocket sslSocket;
    private DataInputStream in;
    private DataOutputStream out;

    public SslClient() throws IOException {
    }

    public  void sendMessage(Socket socket) {
        try {
            out = new DataOutputStream(socket.getOutputStream());
            // 25 zero bytes with byte 7 set to 1 and the last byte set to a fixed value. This
            // matches the TCPClient handshake layout but leaves the key bytes at zero.
            byte[] sendBytes = new byte[25];
            sendBytes[7] = 0x01;
            sendBytes[24] = 0x0B;

            out.write(sendBytes);
        } catch (IOException e) {

        }
    }

    public String receiveMessage(Socket socket) {
        try {
            // Reads a two-byte big-endian length, then that many bytes. For example, 0x00 0x05
            // reads five bytes. A length above 32767 reads as negative, the array allocation
            // throws, and the result is "".
            ByteBuffer bb = ByteBuffer.allocateDirect(10);
            in = new DataInputStream(socket.getInputStream());
            for (int i = 0; i < 2; i++) {
                bb.put((byte) in.read());
            }
            bb.limit(bb.position());
            bb.position(0);
            short len = bb.getShort();
            byte[] buf = new byte[len];
            // trim also strips leading and trailing NUL and other control characters.
            if (safeRead(in, buf, 0, len)) {
                return new String(buf, "utf-8").trim();
            } else
                return "";
        } catch (Exception e) {
            return "";
        }
    }

    public String talk(String ip, int port) throws Exception {
        String back = "";
        try {

            X509TrustManager myTrustManager = new MyX509TrustManager();
            TrustManager[] trustManagers = new TrustManager[] {myTrustManager};
            //创建ssl socket factory
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();

            sslSocket = (SSLSocket)socketFactory.createSocket();
            //设置连接超时时间(毫秒)
            int timeoutMillis = 10000;//10秒
            // Waits up to 10 seconds to connect. No read timeout is set here, so a silent server
            // can block receiveMessage.
            sslSocket.connect(new InetSocketAddress(ip, port), timeoutMillis);
            // 证书须是签发给所连地址的
            if (!OkHostnameVerifier.INSTANCE.verify(ip, sslSocket.getSession())) {
                throw new SSLPeerUnverifiedException(ip);
            }

            sendMessage(sslSocket);
            back = receiveMessage(sslSocket);
            out.close();
            in.close();
            if (sslSocket!= null) {
                sslSocket.close();
            }
        } catch(Exception e) {
            back = "";
            e.printStackTrace();
            if (out != null)
                out.close();
            if (in != null)
                in.close();
            if (sslSocket!= null) {
                sslSocket.close();
            }
        }
        return back;
    }

    public String searchUrlSocket(String ip, int port) throws Exception {
        SslClient sslClient = new SslClient();
        return sslClient.talk(ip,port);
    }

    /**
     * Loops because read may return fewer bytes than asked. It returns false if the buffer is too
     * small, the stream ends early or read throws.
     */
    private boolean safeRead(InputStream istream, byte[] buf, int offset, int len) {
        int cnt = 0;
        try {
            if (buf.length < (offset + len)) {
                return false;
            }
            while (cnt < len) {
                int ret = istream.read(buf, offset, len - cnt);
                if (ret == -1) {
                    return false;
                }
                cnt += ret;
                offset += ret;
            }
            return true;
        } catch(Exception e) {
            return false;
        }
    }


}
