package com.galvivex.xiaomei.tools.vpn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.galvivex.xiaomei.activity.fragment.HomeFragment;

import android.system.Os;
import android.system.OsConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xbill.DNS.ARecord;
import org.xbill.DNS.CNAMERecord;
import org.xbill.DNS.DClass;
import org.xbill.DNS.Flags;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Record;
import org.xbill.DNS.Section;
import org.xbill.DNS.Type;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Local DNS (global mode): a query goes to the local proxy as a SOCKS5 UDP datagram for
 * 8.8.4.4:53; the answer is cached (HostsFile/DnsRecord), so the next query is answered locally,
 * following the CNAME to its address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocalDnsServerTest.ShadowOsInetPton.class)
public class LocalDnsServerTest {
    /** libc's inet_pton, which a device has and Robolectric leaves unimplemented (it answers null). */
    @Implements(Os.class)
    public static class ShadowOsInetPton {
        @Implementation
        protected static InetAddress inet_pton(int family, String address) {
            boolean v4 = address.matches("\\d{1,3}(\\.\\d{1,3}){3}");
            if ((family == OsConstants.AF_INET && v4) || (family == OsConstants.AF_INET6 && address.contains(":"))) {
                try {
                    return InetAddress.getByName(address);
                } catch (java.net.UnknownHostException e) {
                    return null;
                }
            }
            return null;
        }
    }

    private static final byte[] SOCKS_HEADER = {0, 0, 0, 1, 8, 8, 4, 4, 0, 53};

    private DatagramSocket proxy;
    private LocalDnsServer dns;
    private final AtomicInteger proxyAnswerLength = new AtomicInteger();
    private int answerLength;

    @After
    public void tearDown() {
        if (dns != null) {
            dns.stopDns();
            dns.udpServer.close();   // receive() blocks until the next packet otherwise
        }
        if (proxy != null) {
            proxy.close();
        }
    }

    /** The local proxy's UDP side: answers www.example.test with a CNAME and the alias's address. */
    private void startProxy(AtomicInteger relayed) throws Exception {
        proxy = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            byte[] buf = new byte[1024];
            while (!proxy.isClosed()) {
                try {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    proxy.receive(p);
                    if (!Arrays.equals(SOCKS_HEADER, Arrays.copyOf(p.getData(), SOCKS_HEADER.length))) {
                        continue;
                    }
                    Message q = new Message(Arrays.copyOfRange(p.getData(), SOCKS_HEADER.length, p.getLength()));
                    Message r = new Message(q.getHeader().getID());
                    r.getHeader().setFlag(Flags.QR);
                    r.addRecord(q.getQuestion(), Section.QUESTION);
                    Name www = Name.fromString("www.example.test."), cdn = Name.fromString("cdn.example.test.");
                    r.addRecord(new CNAMERecord(www, DClass.IN, 300, cdn), Section.ANSWER);
                    r.addRecord(new ARecord(cdn, DClass.IN, 300, InetAddress.getByName("10.1.2.3")), Section.ANSWER);
                    byte[] wire = r.toWire();
                    byte[] out = Arrays.copyOf(SOCKS_HEADER, SOCKS_HEADER.length + wire.length);
                    System.arraycopy(wire, 0, out, SOCKS_HEADER.length, wire.length);
                    relayed.incrementAndGet();
                    proxyAnswerLength.set(wire.length);
                    proxy.send(new DatagramPacket(out, out.length, p.getSocketAddress()));
                } catch (Exception e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** Sends an A query for the name to the local DNS server on this port. */
    private static void query(DatagramSocket client, int port, String name) throws Exception {
        byte[] q = Message.newQuery(Record.newRecord(Name.fromString(name), Type.A, DClass.IN)).toWire();
        client.send(new DatagramPacket(q, q.length, new InetSocketAddress("127.0.0.1", port)));
    }

    private List<Record> ask(int port, String name) throws Exception {
        try (DatagramSocket client = new DatagramSocket()) {
            client.setSoTimeout(5000);
            query(client, port, name);
            DatagramPacket p = new DatagramPacket(new byte[1024], 1024);
            client.receive(p);
            answerLength = p.getLength();
            return new Message(Arrays.copyOf(p.getData(), p.getLength())).getSection(Section.ANSWER);
        }
    }

    private static byte[] address(List<Record> answer, String name) throws Exception {
        for (Record r : answer) {
            if (r instanceof ARecord && r.getName().equals(Name.fromString(name))) {
                return ((ARecord) r).getAddress().getAddress();
            }
        }
        throw new AssertionError("no A record for " + name + " in " + answer);
    }

    /** Starts the local DNS server, in global mode, on a free port; returns the port. */
    private int startDns(AtomicInteger relayed) throws Exception {
        HomeFragment.type = 1;   // global mode: DNS goes through the tunnel's SOCKS5 proxy
        startProxy(relayed);
        int port;
        try (DatagramSocket probe = new DatagramSocket(0)) {
            port = probe.getLocalPort();
        }
        dns = new LocalDnsServer(null);
        dns.setLocDnsPort(port);
        dns.setLocProxyPort(proxy.getLocalPort());
        dns.startDns();
        awaitRunning(true);
        return port;
    }

    /** Waits until the server's loop has bound its socket (true) or ended (false). */
    private void awaitRunning(boolean running) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (dns.isRunning() != running && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    @Test
    public void proxiedAnswerIsCachedAndRepeatedQueryIsAnsweredLocallyThroughAlias() throws Exception {
        AtomicInteger relayed = new AtomicInteger();
        int port = startDns(relayed);

        List<Record> first = ask(port, "www.example.test.");
        assertArrayEquals(new byte[]{10, 1, 2, 3}, address(first, "cdn.example.test."));
        assertEquals(1, relayed.get());
        assertEquals(proxyAnswerLength.get(), answerLength);   // the proxy's answer as it came, with nothing after it

        Thread.sleep(300);   // the answer is cached just after it is sent back
        List<Record> second = ask(port, "www.example.test.");
        assertArrayEquals(new byte[]{10, 1, 2, 3}, address(second, "www.example.test."));
        assertEquals(1, relayed.get());
    }

    @Test
    public void aStoppedServerAnswersAgainWhenStartedAgain() throws Exception {
        int port = startDns(new AtomicInteger());
        ask(port, "www.example.test.");

        dns.stopDns();
        try (DatagramSocket client = new DatagramSocket()) {   // a query that lets the stopped loop end
            query(client, port, "www.example.test.");
        }
        awaitRunning(false);
        dns.startDns();
        awaitRunning(true);
        assertArrayEquals(new byte[]{10, 1, 2, 3}, address(ask(port, "www.example.test."), "www.example.test."));
    }
}
