/*
 * Keeps one process-wide TLS connection to a node built from an encrypted address and sends
 * length-prefixed JSON requests over it. Callers get the shared client with getInstance, open the
 * socket with connectServer, check the link with sendHandshake, then call sendDataSocket for each
 * request and reply. Setting the public instance field to null makes the next getInstance build a
 * client for a new address. Each send or receive replaces the stream fields.
 */
package com.galvivex.xiaomei.tools;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.galvivex.xiaomei.model.SocketRequestModel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Random;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

public class TCPClient {
    /**
     * Shared client. It is public so callers can null it to switch nodes. Only getInstance is
     * synchronized around it.
     */
    public static TCPClient instance = null;
    private static final String TAG = "TCPClient";
    /**
     * Connect timeout in milliseconds, here 8 seconds.
     */
    private static final int CONNECT_TIMEOUT = 8000;
    private Context mContext;
    private SSLSocket sslSocket;
    private String mip;
    private int mport;
    private DataInputStream in;
    private DataOutputStream out;

    private TCPClient(String ip, int port) {
        mip = ip;
        mport = port;
    }

    public static synchronized TCPClient getInstance(String ipaddr,int port) {
        String ipPort = null;
        if (instance == null) {
            try {
                ipPort = AESUtils.getInstance(AESUtils.hashKey).decryptHash(ipaddr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            instance = new TCPClient(ipPort.split(":")[0],Integer.parseInt(ipPort.split(":")[1]));
        }
        return instance;
    }

    /**
     * Returns false on any failure instead of throwing. The callers shown ignore the result and
     * rely on sendHandshake to find a bad link.
     */
    public boolean connectServer(){
        boolean connected = false;
        try {
            connected = talk(mip,mport);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connected;
    }

    private void sendMessage(Socket socket,byte[] sendBytes) {
        try {
            out = new DataOutputStream(socket.getOutputStream());
            out.write(sendBytes);
        } catch (IOException e) {

        }
    }

    /**
     * Returns true only when the socket is connected and its certificate matches ip under OkHttp's
     * host name verifier. Otherwise it closes the socket, or on an exception closes the streams
     * and socket, and returns false.
     */
    private boolean talk(String ip, int port) throws Exception {
        try {

            X509TrustManager myTrustManager = new MyX509TrustManager();
            TrustManager[] trustManagers = new TrustManager[] {myTrustManager};
            //创建ssl socket factory
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();

            sslSocket = (SSLSocket)socketFactory.createSocket();
            //设置连接超时时间(毫秒)
            sslSocket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
            // 证书须是签发给所连地址的
            if (!sslSocket.isConnected() || !OkHostnameVerifier.INSTANCE.verify(ip, sslSocket.getSession())){
                sslSocket.close();
                return false;
            }
            return true;
        } catch(Exception e) {
            e.printStackTrace();
            if (out != null)
                out.close();
            if (in != null)
                in.close();
            if (sslSocket!= null) {
                sslSocket.close();
            }
        }
        return false;
    }

    /**
     * Reads a two-byte big-endian length and then that many bytes as UTF-8. A short read, an error
     * or a length above 32767 all give "".
     */
    private String receiveMessage(Socket socket) {
        try {
            ByteBuffer bb = ByteBuffer.allocateDirect(10);
            in = new DataInputStream(socket.getInputStream());
            for (int i = 0; i < 2; i++) {
                bb.put((byte) in.read());
            }
            bb.limit(bb.position());
            bb.position(0);
            short len = bb.getShort();
            byte[] buf = new byte[len];
            if (safeRead(in, buf, 0, len)) {
                return new String(buf, "utf-8").trim();
            } else
                return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads exactly 16 bytes. Any short read or error gives 16 zero bytes, so the handshake check
     * then compares against 0.
     */
    private byte[] receiveHandshakeMessage(Socket socket) {
        try {
            in = new DataInputStream(socket.getInputStream());
            byte[] buf = new byte[16];
            if (safeRead(in, buf, 0, 16)){
                return buf;
            }
        } catch (Exception e) {
            return new byte[16];
        }
        return new byte[16];
    }


    /**
     * Sends 25 bytes: byte 7 is 1, bytes 8 to 23 hold a random 16-byte key and byte 24 is a fixed
     * value. It succeeds when reply byte 1 equals data[9], which is key[1]. For example, if key[1]
     * is 0x3F, the reply byte must be 0x3F. A failed read matches only when key[1] is 0.
     */
    public boolean sendHandshake() throws Exception {
        Random random = new Random();
        byte[] key = new byte[16];
        byte[] data = new byte[25];
        random.nextBytes(key);
        data[7] = 1;
        for (int i = 0; i < key.length; i++) {
            data[i+8] = key[i];
        }
        data[24] = 0x0D;
        sendMessage(sslSocket,data);
        return receiveHandshakeMessage(sslSocket)[1] == data[9];
    }

    /**
     * Synchronized so requests from different threads don't interleave on the one socket. The
     * frame is a two-byte big-endian length followed by the JSON bytes. For example, a 300-byte
     * body starts 0x01 0x2C. A body over 32767 bytes makes the short cast wrap.
     */
    public synchronized String sendDataSocket(SocketRequestModel socketRequestModel) throws Exception {
        String messageStr = JSONObject.toJSONString(socketRequestModel);
        ByteBuffer bb = ByteBuffer.allocateDirect(messageStr.getBytes().length + 2);
        bb.putShort((short) messageStr.getBytes().length);
        bb.put(messageStr.getBytes());
        sendMessage(sslSocket,bytebuffer2ByteArray(bb));
        return receiveMessage(sslSocket);
    }

    /**
     * Loops until len bytes arrive. It returns false if the buffer is too small, the stream ends
     * early or read throws.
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

    /**
     * flip sets the limit to the bytes written and the position to 0, and the loop then copies
     * exactly those bytes. For a buffer filled to capacity, that is its whole length.
     */
    private byte[] bytebuffer2ByteArray(ByteBuffer buffer) {
        //重置limit和postion值否则 buffer读取数据都是0
        buffer.flip();
        //获取buffer中有效大小
        int len = buffer.limit() - buffer.position();

        byte[] bytes = new byte[len];

        for (int i = 0; i < bytes.length; i++) {
            //循环读取
            bytes[i] = buffer.get();
        }
        return bytes;
    }
}
