/*
 * Resolves domain names over TLS through one shared Netty client connection. resetLocalSocket
 * tears down any previous connection, builds a fresh bootstrap, stores the listener and starts an
 * asynchronous connect. The connection's pipeline wraps traffic in TLS with host name checking and
 * two-byte length framing. Once the connection is up, the listener receives "Ok", and testDns can
 * then encode an A query and send it. Each reply is parsed, and the first answer's data, or
 * "fail", goes to the same listener. The current channel, connecting future, bootstrap and
 * listener are shared fields that each reset replaces.
 */
package com.galvivex.xiaomei.tools;

import com.galvivex.xiaomei.inter.OnNewResponseListener;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.ssl.SslHandler;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.xbill.DNS.DClass;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Rcode;
import org.xbill.DNS.Record;
import org.xbill.DNS.Section;
import org.xbill.DNS.Type;

public class DotDnsLookup {
    /**
     * Size of the big-endian length prefix that DNS over TCP puts before each message. Both the
     * frame decoder and the prepender use it.
     */
    public static int TCP_FRAME_FIXED_HEADER_LENGTH = 2;
    /**
     * Largest accepted reply body, 8192 bytes. With the prefix, the decoder's frame limit is 8194,
     * and a longer frame raises a decoding error that exceptionCaught handles by closing the
     * channel.
     */
    public static int TCP_FRAME_MAX_BODY_LENGTH =8*1024;
    private static DotDnsLookup instance = null;
    private static final String TAG = "DotDnsLookup";
    private Bootstrap bootstrap = null;
    private Channel localSocket = null;
    private ChannelFuture localConnectingFuture = null;
    private SSLContext sslContext = null;
    private String serverHost;
    private int serverPort;
    OnNewResponseListener responseListener;

    /**
     * Lazily creates the single instance, so every caller shares the same connection and listener.
     */
    public static DotDnsLookup getInstance() {
        if (instance == null) {
            instance = new DotDnsLookup();
        }
        return instance;
    }

    private DotDnsLookup() {
    }
    /**
     * Builds the TLS context once and reuses it across resets, but gives each bootstrap a new
     * event loop group, which closeLocalSocket later shuts down. A connect attempt fails after
     * 5000 ms.
     */
    private void initLocalBootstrap() {
        try {
            if(sslContext == null){
                // default trust managers, so the server certificate is verified
                sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, null, new SecureRandom());
            }

            NioEventLoopGroup group = new NioEventLoopGroup();
            bootstrap = new Bootstrap();
            bootstrap.group(group).channel(NioSocketChannel.class);
            bootstrap.handler(new TCPChannelInitializerHandler());
            bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
            bootstrap.option(ChannelOption.TCP_NODELAY, true);
            bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 5000);
        } catch (Exception e) {
        }
    }
    public class TrustAllManager implements X509TrustManager{
        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
    private class TCPChannelInitializerHandler extends ChannelInitializer<Channel> {
        @Override
        protected void initChannel(Channel ch) throws Exception {
            ChannelPipeline pipeline = ch.pipeline();

            // The peer host given here is the name that the HTTPS identification check below
            // compares the server certificate against.
            SSLEngine sslEngine = sslContext.createSSLEngine(serverHost, serverPort);
            sslEngine.setUseClientMode(true);
            // The resolver's certificate must be issued for the host connected to.
            SSLParameters parameters = sslEngine.getSSLParameters();
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            sslEngine.setSSLParameters(parameters);
            // Added first, so inbound bytes are decrypted before framing, and outbound frames are
            // encrypted after their length is prepended.
            pipeline.addLast("ssl",new SslHandler(sslEngine));

            // Reads the two-byte length and strips it, so the handler receives only the DNS
            // message. For example, bytes 00 1D followed by 29 bytes yield a 29-byte buffer.
            pipeline.addLast("frameDecoder", new LengthFieldBasedFrameDecoder(
                    TCP_FRAME_FIXED_HEADER_LENGTH + TCP_FRAME_MAX_BODY_LENGTH , 0, TCP_FRAME_FIXED_HEADER_LENGTH, 0,TCP_FRAME_FIXED_HEADER_LENGTH));
            // Puts a two-byte length before every outgoing write, covering both DNS queries and
            // strings from sendData.
            pipeline.addLast("frameEncoder", new LengthFieldPrepender(TCP_FRAME_FIXED_HEADER_LENGTH));
            pipeline.addLast("tcpclient", new TcpClientHandler());
        }
    }
    private class TcpClientHandler extends SimpleChannelInboundHandler<ByteBuf> {
        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            super.channelActive(ctx);
            // Reports "Ok" through the same listener that later receives answers. resetLocalSocket
            // assigns responseListener before it starts the connect.
            responseListener.OnSuccessCallback("Ok");
            System.out.println("连接已成功建立！");
        }
        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            super.channelInactive(ctx);
            System.out.println("连接已断开");
        }
        @Override
        public void channelRead0(ChannelHandlerContext ctx, ByteBuf byteBuf) throws Exception {
            // Copies the whole frame, which the decoder has already cut to exactly one message,
            // into an array for the DNS parser.
            int length = byteBuf.readableBytes();
            byte[] array = new byte[length];
            byteBuf.readBytes(array);

            System.out.println("len :"+length);

            try{
                Message response = new Message(array);
                if (response.getRcode() == Rcode.NOERROR) {
                    // Only the first answer record is reported. A NOERROR reply with an empty
                    // answer section throws here and is printed by the catch, so the listener
                    // hears nothing.
                    responseListener.OnSuccessCallback(response.getSection(Section.ANSWER).get(0).rdataToString());
                }else{
                    // Any other response code, such as NXDOMAIN, is reported as the string "fail".
                    responseListener.OnSuccessCallback("fail");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
            // Closing fires the close listener set in tryConnectToHost, which shuts down the event
            // loop.
            ctx.close();
        }
    };

    /**
     * Writes only when the channel is active; otherwise the data is dropped and the listener is
     * never attached. The string is encoded with the platform default charset.
     */
    public void sendData(String msg, GenericFutureListener<? extends Future<? super Void>> listener){
        if (isLocalSocketReady() ) {
            ByteBuf firstMessage = Unpooled.wrappedBuffer(msg.getBytes());
            ChannelFuture future = localSocket.writeAndFlush(firstMessage);
            if (listener != null) {
                future.addListener(listener);
            }
        }
    }
    /**
     * Same as the string overload: nothing is written, and no listener is attached, unless the
     * channel is active.
     */
    public void sendData(byte[] msg, GenericFutureListener<? extends Future<? super Void>> listener){
        System.out.println("11111");
        if (isLocalSocketReady() ) {
            System.out.println("2222");
            ByteBuf firstMessage = Unpooled.wrappedBuffer(msg);
            ChannelFuture future = localSocket.writeAndFlush(firstMessage);
            if (listener != null) {
                future.addListener(listener);
            }
        }
    }
    /**
     * Returns the new channel at once, before the connect completes, so isLocalSocketReady stays
     * false until the connect finishes and anything sent in between is dropped. Returns null if
     * setup throws.
     */
    public Channel resetLocalSocket(String host, int port,OnNewResponseListener listener) {
        Channel nRet = null;
        try {
            this.closeLocalSocket();
            this.initLocalBootstrap();
            responseListener = listener;
            this.tryConnectToHost(host, port);
            nRet = this.localSocket;
        } catch (Exception e) {
            this.closeLocalSocket();
        }
        return nRet;
    }
    private boolean tryConnectToHost(String serverHost, int serverPort) {
        boolean nRet = false;
        try {
            // Stored before connecting because initChannel reads them to build the TLS engine for
            // this connection.
            this.serverHost = serverHost;
            this.serverPort = serverPort;
            ChannelFuture future = bootstrap
                    .connect(serverHost, serverPort);
            // The channel exists as soon as connect is called, though it is not active yet.
            localSocket = future.channel();
            localConnectingFuture = future;

            // Fires on any close of this channel, including one from closeLocalSocket. It shuts
            // down the channel's event loop and clears localSocket, unless a newer connection
            // has replaced it there.
            localSocket.closeFuture().addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) throws Exception {
                    if (future.channel() != null) {
                        future.channel().eventLoop().shutdownGracefully();
                    }
                    if (localSocket == future.channel()) {
                        localSocket = null;
                    }
                }
            });
            nRet = true;
        } catch (Exception e) {
        }
        return nRet;
    }
    public boolean isLocalSocketReady() {
        // Copied into a local so the null check and isActive see the same channel, even if the
        // close listener clears the field in the meantime.
        Channel localSocket = this.localSocket;
        return (localSocket != null && localSocket.isActive());
    }

    //close existed netty connect channel
    public void closeLocalSocket() {
        closeLocalSocket(true);
    }
    /**
     * Cancels a pending connect, then shuts down the event loop group, then closes the channel.
     * Each step is skipped when its field is already null, so calling this with nothing open does
     * nothing.
     */
    public void closeLocalSocket(boolean shutdown) {
        if (localConnectingFuture != null) {
            try {
                localConnectingFuture.cancel(true);
                localConnectingFuture = null;
            } catch (Exception e) {
            }
        }

        if (bootstrap != null) {
            try {
                bootstrap.config().group().shutdownGracefully();
                bootstrap = null;
            } catch (Exception e) {
            }
        }

        if (localSocket != null) {
            try {
                localSocket.close();
                localSocket = null;
            } catch (Exception e) {
            }
        }
    }


    /**
     * Sends the query only if the connection is already active, and the reply arrives later in
     * channelRead0. A domain that fails to parse has its error message printed, and nothing is
     * sent.
     */
    public void testDns(String domain){
        try{
            // An A query in class IN. The trailing dot makes the name absolute.
            Message req = Message.newQuery(
                    Record.newRecord(
                            Name.fromString(domain+"."),Type.A,DClass.IN)
                    );
            // Plain DNS wire format; the frame encoder adds the length prefix on the way out.
            byte[] wire = req.toWire();
            System.out.println("send dns req:"+wire.length);
            sendData(wire,null);


        }catch (Exception e){
            System.out.println(e.getMessage());
        }
    }
    protected  SSLContext createTrustAllSSLContext(TrustAllManager trustAllManager) {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustAllManager}, new SecureRandom());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sslContext;
    }

}
