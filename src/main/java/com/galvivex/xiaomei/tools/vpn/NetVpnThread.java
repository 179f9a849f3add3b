/*
 * Serves a Unix-domain socket at protect_path in the app's data directory. Each client sends one
 * byte with a socket descriptor attached; the thread passes that descriptor to the service's
 * protect and answers with one status byte. The path is published on the service's protect_path
 * field before binding. The loop runs until the thread is interrupted, and an error with one
 * client is logged without stopping the server.
 */
package com.galvivex.xiaomei.tools.vpn;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.ParcelFileDescriptor;
import android.system.Os;
import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 在 dataDir/protect_path 上接收代理进程发来的 socket 描述符，调用 VpnService.protect() 让它们不走隧道，
 * 回一个字节：0 成功，1 失败。
 */
public class NetVpnThread extends Thread {
    private static final String TAG = "NetVpnThread";
    private final MyVPNService service;

    public NetVpnThread(MyVPNService service) {
        this.service = service;
    }

    @Override
    public void run() {
        File path = new File(service.getApplicationInfo().dataDir, "protect_path");
        // A socket file left from an earlier run would make bind fail, so it is removed first.
        path.delete();
        service.protect_path = path;
        LocalSocket socket = new LocalSocket();
        try {
            // The FILESYSTEM namespace makes the address a real path that another process can
            // connect to.
            socket.bind(new LocalSocketAddress(path.getAbsolutePath(), LocalSocketAddress.Namespace.FILESYSTEM));
            LocalServerSocket server = new LocalServerSocket(socket.getFileDescriptor());
            // The interrupt flag is checked once per client, before each accept.
            while (!isInterrupted()) {
                try (LocalSocket client = server.accept()) {
                    InputStream in = client.getInputStream();
                    OutputStream out = client.getOutputStream();
                    // The descriptor arrives as ancillary data with this byte, and it becomes
                    // available through getAncillaryFileDescriptors only after the read.
                    in.read();
                    FileDescriptor[] fds = client.getAncillaryFileDescriptors();
                    boolean ok = false;
                    if (fds != null && fds.length > 0) {
                        // protect works on a dup of the received descriptor. Closing the
                        // ParcelFileDescriptor closes the dup, and Os.close then closes the
                        // received descriptor.
                        try (ParcelFileDescriptor pfd = ParcelFileDescriptor.dup(fds[0])) {
                            ok = service.protect(pfd.getFd());
                        }
                        Os.close(fds[0]);
                    }
                    // Answers 0 when protect succeeded, and 1 when no descriptor came or protect
                    // returned false.
                    out.write(ok ? 0 : 1);
                } catch (Exception e) {
                    Log.w(TAG, "protect failed", e);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "protect_path", e);
        }
    }
}
