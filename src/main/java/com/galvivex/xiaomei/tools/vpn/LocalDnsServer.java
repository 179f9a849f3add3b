/*
 * Runs a UDP DNS responder on a local port: one server thread blocks on the socket and hands each
 * datagram to a pool of six workers as a QueryTask. A worker answers from the shared hostsFile
 * when it holds A addresses for the queried name, and otherwise forwards the raw query upstream
 * and relays the reply to the client. When HomeFragment.type is 3, forwarding goes straight to
 * MyVPNService.rmtDnsChinaAddr on a socket passed to vpn.protect; for any other type it is wrapped
 * in a SOCKS5 UDP header and sent to the local proxy. After a forwarded reply, a DnsRecord is
 * constructed with hostsFile for each answer name that hostsFile does not already hold. startDns
 * and stopDns drive the loop through the isRunning and killServer flags, and the socket is closed
 * and cleared whenever the loop exits.
 */
package com.galvivex.xiaomei.tools.vpn;

import android.system.Os;
import android.system.OsConstants;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.galvivex.xiaomei.activity.fragment.HomeFragment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xbill.DNS.ARecord;
import org.xbill.DNS.DClass;
import org.xbill.DNS.Flags;
import org.xbill.DNS.Header;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Record;
import org.xbill.DNS.Section;
import org.xbill.DNS.Type;

/**
 * Dns服务器
 * 本地拦截器
 */
public class LocalDnsServer {

    //最大报文尺寸限制
    private final int UDP_MAX_SIZE = 512;
    static final String Tag = "sdn";
    //socks5报文请求头格式如下：
    //+----+-----+-------+------+----------+----------+
    //|VER | CMD |  RSV  | ATYP | DST.ADDR | DST.PORT |
    //+----+-----+-------+------+----------+----------+
    ///1/  /1/  /0x00/ /1/  /Variable/      /2/        /
    //+----+-----+-------+------+----------+----------+
    private short rmtDnsPort = 53;
    /**
     * Upstream resolver; parseAddress decides whether the SOCKS builders write it as an IPv4, IPv6
     * or domain-name address.
     */
    private String rmtDnsAddr = "8.8.4.4";
    /**
     * SOCKS5 proxy that receives wrapped queries on every path except HomeFragment.type 3.
     */
    private String locProxyAddr = "127.0.0.1";
    private int locProxyPort = 1080;
    /**
     * Shared by all worker threads: checked before forwarding, filled after forwarding, and
     * emptied by clear.
     */
    private HostsFile hostsFile=new HostsFile();
    /**
     * Read only when the socket is bound, so a change takes effect on the next start.
     */
    private int locDnsPort = 1133;
    /**
     * Set by the server thread only after a successful bind, and cleared when its loop ends.
     */
    private boolean isRunning = false;
    /**
     * Checked once per loop pass; because receive blocks, a stop is only seen after the next
     * datagram arrives.
     */
    private boolean killServer = false;
    DatagramSocket udpServer;
    private Thread serverThread = null;
    private ExecutorService executorService = Executors.newFixedThreadPool(6);
    
    public String getLocProxyAddr() {
        return locProxyAddr;
    }

    public void setLocProxyAddr(String locProxyAddr) {
        this.locProxyAddr = locProxyAddr;
    }

    public int getLocProxyPort() {
        return locProxyPort;
    }

    public void setLocProxyPort(int locProxyPort) {
        this.locProxyPort = locProxyPort;
    }

    public short getRmtDnsPort() {
        return rmtDnsPort;
    }

    public void setRmtDnsPort(short rmtDnsPort) {
        this.rmtDnsPort = rmtDnsPort;
    }

    public String getRmtDnsAddr() {
        return rmtDnsAddr;
    }

    public void setRmtDnsAddr(String rmtDnsAddr) {
        this.rmtDnsAddr = rmtDnsAddr;
    }

    public int getLocDnsPort() {
        return locDnsPort;
    }

    public void setLocDnsPort(int locDnsPort) {
        this.locDnsPort = locDnsPort;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * Only raises the flag; the loop closes the socket itself once its current receive returns.
     */
    public void stopDns() {
        this.killServer = true;
    }

    /**
     * Interrupts only a thread that is alive and whose loop is marked running.
     */
    public void forceStopIfNeed() {
        if (serverThread != null) {
            if (isRunning && serverThread.isAlive()) {
                serverThread.interrupt();
            }
        }
    }

    /**
     * A second call while the loop is marked running does nothing; otherwise killServer is reset
     * before the new thread starts.
     */
    public void startDns() {
        if (isRunning) { return; }
        killServer = false;
        serverThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // A bind failure ends the thread with a RuntimeException while isRunning is still
                // false.
                if (udpServer == null) {
                    try {
                        udpServer = new DatagramSocket(null);
                        // Address reuse must be set before bind, which is why the socket is
                        // created unbound; it lets a restart rebind the port right after a close.
                        udpServer.setReuseAddress(true);
                        udpServer.bind(new InetSocketAddress(locDnsPort));
                        Log.d("111", "run: --解析到的udpServer---"+JSON.toJSONString(udpServer));
                    } catch (SocketException e) {
                        throw new RuntimeException(e);
                    }
                }
                if (null == udpServer) {
                    return;
                }
                isRunning = true;
                while (!killServer) {
                    //作为数据接收缓存区
                    byte[] dnsBuf = new byte[UDP_MAX_SIZE];
                    DatagramPacket packet = new DatagramPacket(dnsBuf, UDP_MAX_SIZE);
                    try {   //阻塞式接收，所有客户端请求都会在这里等待
                        // Datagrams longer than 512 bytes are cut to the buffer size.
                        udpServer.receive(packet);
                        //线程池定长线程处理udp请求
                        QueryTask task = new QueryTask(udpServer,packet);

                       executorService.submit(task);
                    } catch (IOException e) {
                        // A receive error is only logged; the loop keeps running.
                        e.printStackTrace();
                    }
                }
                udpServer.close();
                // a later start binds a new socket
                udpServer = null;
                isRunning = false;
            }
        });

        serverThread.start();
    }

    /**
     * 处理socket的读请求,并执行转发
     */
    class QueryTask implements Runnable {
        /**
         * The same socket the server thread receives on, so replies leave from the listening port.
         */
        private final DatagramSocket udpServer;
        private final DatagramPacket packet;

        public QueryTask(DatagramSocket udpServer, DatagramPacket packet) {
            this.packet = packet;
            this.udpServer = udpServer;
        }

        @Override
        public void run() {
           try {
                // Parsing uses the whole 512-byte buffer; the section counts in the DNS header
                // decide how much of it is read.
                Message queryRequest = new Message(packet.getData());
                Header header = queryRequest.getHeader();
                // Any exception here, such as a query without a question, ends in the empty catch
                // below, and the client gets no reply.
                Name name = queryRequest.getQuestion().getName();
                boolean askRemote = true;
                //如果在本地hosts里查询到相关记录，则直接构建dns应答包返回
                if (hostsFile != null && hostsFile.searchIp(name.toString()) != null) {
                    Log.i(Tag, "processMessage: " + name.toString() + hostsFile.searchIp(name.toString()).getIps().get(0));
                    // The reply reuses the query ID so the client can match it; RD is echoed, and
                    // QR marks the packet as a response.
                    Message queryResponse = new Message(header.getID());
                    if (header.getFlag(Flags.RD))
                        queryResponse.getHeader().setFlag(Flags.RD);
                    queryResponse.getHeader().setFlag(Flags.QR);
                    queryResponse.getHeader().setFlag(Flags.RA);
                    //将请求报文拷贝到应答报文
                    queryResponse.addRecord(queryRequest.getQuestion(), Section.QUESTION);
                    // The answer comes from getRecord, a separate lookup from searchIp; A records
                    // are added only if it yields at least one IP.
                    DnsRecord dnsRecord = hostsFile.getRecord(name.toString());
                    Log.d("111", "run: --------根据存储的拿到dns记录"+JSON.toJSONString(dnsRecord));
                     if (dnsRecord != null){
                         List<String> ips = dnsRecord.getIps();
                         if (ips != null && ips.size() > 0) {
                             for (String ip : ips) {
                                 ARecord aRecord = new ARecord(name, DClass.IN, dnsRecord.getTtl(), InetAddress.getByName(ip));
                                 queryResponse.addRecord(aRecord, Section.ANSWER);
                             }

                             // When no IPs were added, the reply holding only the question is
                             // still sent below and the query is forwarded too, so the client gets
                             // two replies.
                             askRemote = false;
                         }
                     }
                    byte[] response = queryResponse.toWire();
                    udpServer.send(new DatagramPacket(response, response.length, packet.getAddress(), packet.getPort()));
                    Log.i(Tag, "本地processMessage: " + packet.getAddress() +packet.getPort());
                }


                //否则生成新dns请求并转发到外部dns服务器，获取到应答后在返回给客户端
                if (askRemote) {
                    Log.i(Tag, "域名：" + name);
                    // Only the received bytes are forwarded, trimmed to getLength.
                    byte[] response = remoteDnsQuery(Arrays.copyOf(packet.getData(), packet.getLength()));
                    if (null != response) {
                        // The upstream reply goes back unchanged to the client's source address
                        // and port.
                        udpServer.send(new DatagramPacket(response, response.length, packet.getAddress(), packet.getPort()));

                        //准备建立hosts映射表
                        Message res = new Message(response);
                        Log.i(Tag, "#############");
                        Record[] records = res.getSectionArray(Section.ANSWER);
                        Log.i(Tag, "answer count: " + records.length);

                        for (Record record : records) {
                            String domainName = record.getName().toString();
                            String answer = record.rdataToString();

                            //如果映射表里面没有当前域名的映射,则建立映射,已经存在,不做修改
                            if (hostsFile.getRecord(domainName) == null) {
                                // Expiry is in seconds, one day ahead: at 1000 s now, expireTime
                                // is 1000 + 86400 = 87400.
                                long expireTime = System.currentTimeMillis() / 1000 + 3600 * 24;
                                DnsRecord dnsRecord = new DnsRecord(domainName, record.getTTL(), expireTime, hostsFile);
                                Log.i("ttl","ttl" + record.getTTL());
                                Log.i("ttl","ttl" + domainName);

                                // A rdata is the address text and CNAME rdata is the target name;
                                // other types give a record with neither.
                                if (record.getType() == Type.A) {    //ip record
                                    dnsRecord.addIpIfAbsent(answer);
                                } else if (record.getType() == Type.CNAME) {  //nick name record
                                    dnsRecord.addNickNameIfAbsent(answer);
                                }
                                Log.i(Tag, domainName + "         " + answer);
                                Log.d("111", "putRecord: ---------map存储的服务器记录"+JSON.toJSONString(dnsRecord));
                            }
                        }
                        Log.i(Tag, "write back ##############");
                    } else {
                        Log.i(Tag, "dns query failed!");
                    }
                }
            } catch (Exception e) {
            }
        }
    }



    /**
     * 本地代理转发过程
     */
    public byte[] remoteDnsQuery(byte[] srcData) throws IOException {
        //会陷进去等待一会，之后返回response
        byte[] remoteResponse = null;
        //  udp
        byte[] b = new byte[1024];
        // Receive buffer of 1024 bytes leaves room for a SOCKS header in front of a 512-byte DNS
        // message; longer replies are cut to 1024.
        DatagramPacket packet = new DatagramPacket(b, b.length);
        // Type 3 sends the bare DNS query to port 53, on a socket passed to vpn.protect before
        // sending.
        if (HomeFragment.type == 3){
            try (DatagramSocket s = new DatagramSocket()) {
                vpn.protect(s);
                // After two seconds without a reply, receive throws SocketTimeoutException, which
                // reaches the QueryTask catch, so the client gets nothing.
                s.setSoTimeout(2000);
                DatagramPacket dnsReq = new DatagramPacket(srcData, srcData.length,
                        new InetSocketAddress(MyVPNService.rmtDnsChinaAddr, 53));
                s.send(dnsReq);
                Log.d("111", "remoteDnsQuery:执行智能模式 ");
                s.receive(packet);
                remoteResponse = Arrays.copyOf(packet.getData(), packet.getLength());
            }
        }else {
            try (DatagramSocket s = new DatagramSocket()) {

                s.setSoTimeout(2000);
                // The wrapper is built twice with identical bytes; the second call only supplies
                // the length.
                DatagramPacket dnsReq = new DatagramPacket(udpSendSocks5DnsQuery(srcData), udpSendSocks5DnsQuery(srcData).length,

                        new InetSocketAddress(locProxyAddr, locProxyPort));
                s.send(dnsReq);
                Log.d("111", "remoteDnsQuery:执行全局模式 ");
                s.receive(packet);
                // The SOCKS UDP header is stripped; a null from the parser is returned as is, so
                // the caller's null check covers it.
                remoteResponse = udpReadSocks5Response(Arrays.copyOf(packet.getData(), packet.getLength()));
            }
        }
        return remoteResponse;
    }

    /**
     * Os.inet_pton yields null for text that is not a literal of that family, so IPv4 is tried,
     * then IPv6, and null means the text is a host name.
     */
    public InetAddress parseAddress(String address) {
        InetAddress parsedAddress = Os.inet_pton(OsConstants.AF_INET, address);
        if (parsedAddress == null) {
            parsedAddress = Os.inet_pton(OsConstants.AF_INET6, address);
            if (parsedAddress == null) {
                return null;
            }
        }
        return parsedAddress;
    }








    /**
     * 发送socks报文交由本地代理服务器处理
     */
    public boolean tcpSendSocks5DnsQuery(DataOutputStream outputStream, byte[] payload) throws IOException {
        int destAddrLen = rmtDnsAddr.length();
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(4 + (destAddrLen + 2 + 2) + payload.length);
        // The first three bytes have the shape of a one-method greeting, and the connect request
        // follows at once without waiting for the proxy's choice.
        byteBuffer.put((byte) NetConstant.SOCKS_VERSION);
        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) 0x00);
        byteBuffer.put((byte) NetConstant.SOCKS_VERSION);
        byteBuffer.put((byte) NetConstant.SOCKS_CMD_CONNECT);
        byteBuffer.put((byte) 0x00);
        InetAddress parsedAddress = parseAddress(rmtDnsAddr);
        if (parsedAddress == null) {
            byteBuffer.put((byte) NetConstant.SOCKS_ATYP_DOMAINNAME);
            byteBuffer.put((byte) rmtDnsAddr.length());
            byteBuffer.put(rmtDnsAddr.getBytes((Charset.forName("utf-8"))));
        } else if (parsedAddress instanceof Inet4Address) {
            byteBuffer.put((byte) NetConstant.SOCKS_ATYP_IPV4);
            byteBuffer.put(parsedAddress.getAddress());
        } else {
            byteBuffer.put((byte) NetConstant.SOCKS_ATYP_IPV6);
            byteBuffer.put(parsedAddress.getAddress());
        }
        byteBuffer.putShort(rmtDnsPort);
        // The two-byte length prefix goes before the DNS message, as DNS over a stream requires.
        byteBuffer.putShort((short) payload.length);
        byteBuffer.put(payload);
        // Flip sets limit to the bytes written, so only those are copied out.
        byteBuffer.flip();
        try {
            byte[] bytes = new byte[byteBuffer.limit() - byteBuffer.position()];
            byteBuffer.get(bytes);
            outputStream.write(bytes);
            outputStream.flush();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public byte[] udpSendSocks5DnsQuery(byte[] payload) throws IOException{
        int destAddrLen = rmtDnsAddr.length();
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(2 + 1 + destAddrLen + payload.length);
        byteBuffer.putShort((short) 0x00);
        byteBuffer.put((byte) 0x00);
        //转发IP地址和端口
        InetAddress parsedAddress = parseAddress(rmtDnsAddr);
        if (parsedAddress == null) {
            byteBuffer.put((byte) NetConstant.SOCKS_ATYP_DOMAINNAME);
            byteBuffer.put((byte) rmtDnsAddr.length());
            byteBuffer.put(rmtDnsAddr.getBytes((Charset.forName("utf-8"))));
        } else if (parsedAddress instanceof Inet4Address) {
            byteBuffer.put((byte) NetConstant.SOCKS_ATYP_IPV4);
            byteBuffer.put(parsedAddress.getAddress());
        } else {
            byteBuffer.put((byte) NetConstant.SOCKS_ATYP_IPV6);
            byteBuffer.put(parsedAddress.getAddress());
        }


        byteBuffer.putShort(rmtDnsPort);
        byteBuffer.put(payload);
        byteBuffer.flip();

        // Reads from the start of the flipped buffer, so the copy holds exactly what was written.
        int reSize = byteBuffer.remaining();
        byte[] bytes = new byte[reSize];
        byteBuffer.get(bytes, 0, reSize);

        return bytes;
    }
    /**
     * 读取返回信息
     */
    private byte[] tcpReadSocks5Response(DataInputStream inputStream) {
        // Reads a fixed six-byte head, then the address, port and a two-byte data length, then the
        // data. For IPv4, index is 6, eight more bytes are read (14 in total), and the length is
        // taken from bytes 12 and 13.
        try {
            int index = 0;
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(4 + 2 * (1 + 255 + 2));
            for (int i = 0; i < 4 + 2; i++) {
                byte res = (byte) inputStream.read();
                byteBuffer.put(res);
            }
            // Any head other than the expected version/zero pattern gives null.
            if (!(byteBuffer.get(0) == NetConstant.SOCKS_VERSION && byteBuffer.get(1) == 0x00 && byteBuffer.get(2) == NetConstant.SOCKS_VERSION && byteBuffer.get(3) == 0x00)) {
                return null;
            }
            int atyp = byteBuffer.get(5);
            switch (atyp) {
                case NetConstant.SOCKS_ATYP_IPV4: { //ipv4:四个字节
                    index += 6;
                    break;
                }
                case NetConstant.SOCKS_ATYP_DOMAINNAME: {
                    byteBuffer.put((byte) inputStream.read());
                    index += byteBuffer.get(6) + 1 + 2;
                    break;  //域名
                }
                case NetConstant.SOCKS_ATYP_IPV6: {
                    index += 18;
                    break;
                }
                default:
                    return null;
            }
            //移动到结尾
            for (int i = 0; i < index + 2; i++) {
                byteBuffer.put((byte) inputStream.read());
            }
            byteBuffer.limit(byteBuffer.position());
            // The position skips the six head bytes plus the address and port, leaving it on the
            // length field.
            byteBuffer.position(index + 4 + 2);
            int dataLen = byteBuffer.getShort();
            // Lengths of zero or above 512 are rejected before anything is allocated.
            if ((dataLen > UDP_MAX_SIZE || dataLen <= 0)) {
                return null;
            }

            //读取数据
            byte[] dataRec = new byte[dataLen];
            if (!safeRead(inputStream, dataRec, 0, dataLen)) {
                return null;
            }
            return dataRec;
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    /**
     * Drops the SOCKS5 UDP reply header: reserved (2), fragment (1) and type (1), then the address
     * and port. IPv4 gives 4 + 4 + 2 = 10, so a 60-byte datagram yields a 50-byte DNS message; a
     * domain of length L gives L + 7.
     */
    private byte[] udpReadSocks5Response(byte[] response) {
        try {
            int index = 0;

            int atyp = response[3];
            switch (atyp) {
                case NetConstant.SOCKS_ATYP_IPV4: { //ipv4:四个字节
                    index += 4 + 4 + 2;
                    break;
                }
                case NetConstant.SOCKS_ATYP_DOMAINNAME: {
                    index += 1 + response[4] + 2 + 4;
                    break;  //域名
                }
                case NetConstant.SOCKS_ATYP_IPV6: {
                    index += 4 + 16 + 2;
                    break;
                }
                default:
                    return null;
            }

            // A datagram shorter than its header makes the size negative; the exception is caught
            // and null is returned.
            byte[] payload = new byte[response.length - index];
            for (int i = 0; i < response.length - index; i++) {
                payload[i] = response[i + index];
            }
            return payload;
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    /**
     * Loops because one read may return fewer bytes than asked: for 100 bytes, reads of 60 and
     * then 40 finish it. It returns false when the buffer is too small, on end of stream, or on
     * any exception.
     */
    private boolean safeRead(InputStream stream, byte[] buffer, int offset, int length) {
        try {
            if (buffer.length < offset + length) {
                return false;
            }
            int remain = length;
            while (remain > 0) {
                int realRead = stream.read(buffer, offset, remain);
                if (realRead == -1) {
                    return false;
                }
                remain -= realRead;
                offset += realRead;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Delegates to hostsFile.remove; it does not stop the server.
     */
    public void clear() {
        if (hostsFile != null) {
            hostsFile.remove();
        }
    }
    /**
     * Needed only for the protect call on the type 3 path.
     */
    final MyVPNService vpn;
    LocalDnsServer(MyVPNService vpn){
        this.vpn=vpn;
    }
}
