/*
 * Runs the tunnel as an Android VpnService: onCreate builds the interface, then starts a local DNS
 * server, a proxy process listening on localPort, and a tun2socks process that reads the tunnel
 * and forwards to that proxy. The ports are shared state: localPort is the proxy's listen port,
 * tun2socks's SOCKS target and the DNS server's proxy port, while locDnsPort is both the DNS
 * server's port and tun2socks's DNS gateway. The tunnel file descriptor reaches tun2socks through
 * sendFd, over a filesystem socket in the no-backup directory. Shutdown comes from onDestroy or a
 * BROADCAST_STOP_VPN broadcast and runs stopVpn, which kills the processes, closes the interface
 * and broadcasts running=false.
 */
package com.galvivex.xiaomei.tools.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.galvivex.xiaomei.MyApp;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.activity.MainActivity;
import com.galvivex.xiaomei.activity.StartPageActivity;
import com.galvivex.xiaomei.activity.fragment.HomeFragment;
import com.galvivex.xiaomei.tools.NotificationHelper;
import com.galvivex.xiaomei.utils.MIUIUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyVPNService extends VpnService {
    /**
     * Passed to LocalDnsServer in setupVPN; because it is public and static, whatever value it
     * holds when setupVPN runs is what the DNS server gets.
     */
    public static String rmtDnsAddr = "8.8.4.4"; //dns服务
    public static String rmtDnsChinaAddr = "223.5.5.5"; //dns服务

    public static final String VPN_ADDRESS = "172.19.0.1"; // Only IPv4 support for now
    private static final String VPN_ROUTE = "0.0.0.0"; // Intercept everything

    public static final String BROADCAST_VPN_STATE = "com.vpn.status";
    public static final String BROADCAST_STOP_VPN = "com.vpn.stop";
    private static final String TAG = "qaz";
    private static final String VPN_DNS = "8.8.4.4";

    private ExecutorService executorService;
    public int localPort = 1080;
    public int locDnsPort = 1133;

    private int mtuSize = 1500;


    private VPNRunnable vpnRunnable;
    private ParcelFileDescriptor vpnInterface = null;
    private GuardedProcess sslocalProcess;
    private GuardedProcess tun2socksProcess;
    private short rmtDnsPort = 53;
    /**
     * Configured only in setupVPN; stopVpn and killProcesses both call stopDns on it.
     */
    private LocalDnsServer localDnsServer = new LocalDnsServer(this);

    private NetVpnThread netVpnThread;

    /**
     * The tunnel is set up as soon as the service is created; the running=true broadcast and
     * vpnRunnable exist only if setupVPN returned true, so vpnRunnable stays null after a failure.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        NotificationHelper.show(this);
        //注册广播
        ContextCompat.registerReceiver(this, stopReceiver, new IntentFilter(BROADCAST_STOP_VPN), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Start the VPN thread
        if (setupVPN()) {
            // Tell the UI we established successfully
            sendBroadcast(new Intent(BROADCAST_VPN_STATE).putExtra("running", true));
            //VPN runnable
            vpnRunnable = new VPNRunnable(this.vpnInterface);
            //创建一个线程池
            executorService = Executors.newFixedThreadPool(1);
        }
    }

    //启动Vpn
    private boolean setupVPN() {
        // Any exception while building, establishing or starting the helpers makes this return
        // false; an already open vpnInterface skips all the work and returns true.
        try {
            //判断接口是否被打开
            if (this.vpnInterface == null) {
                //创建VPNService.Builder
                Builder builder = new Builder();
                builder.setMtu(mtuSize);
                builder.setSession(getString(R.string.app_name));
                builder.addAddress(VPN_ADDRESS, 30);
                builder.addDnsServer(VPN_DNS);
                // Prefix length 0 makes VPN_ROUTE match every IPv4 destination.
                builder.addRoute(VPN_ROUTE, 0);
                // In type 2 the allow list comes from MainActivity.speed; an empty list, or a
                // device where MIUIUtils.isMIUI() is true, falls back to allowBypass instead.
                if (HomeFragment.type == 2) {
                    if (MainActivity.speed.size() < 1) {
                        builder.allowBypass();
                    } else {
                        if (MIUIUtils.isMIUI()) {
                            builder.allowBypass();
                        } else {
                            // Only the listed packages are routed into the tunnel; a package that
                            // is not installed makes addAllowedApplication throw, which lands in
                            // the catch and fails setup.
                            for (int i = 0; i < MainActivity.speed.size(); i++) {
                                builder.addAllowedApplication(MainActivity.speed.get(i));
                            }
                        }
                    }
                } else if (HomeFragment.type == 3) {
                    builder.allowBypass();
                } else {
                    // Any other type excludes this app's own package, keeping its traffic out of
                    // the tunnel.
                    String packageName = MyApp.getInstance().getPackageName();
                    builder.addDisallowedApplication(packageName);
                }
                // The interface has to exist before the helpers start, because sendFd later hands
                // its descriptor to tun2socks.
                this.vpnInterface = builder.establish();
                netVpnThread = new NetVpnThread(this);
                netVpnThread.start();
                // Set before startDns so the server starts with the same ports that the proxy and
                // tun2socks use.
                localDnsServer.setLocDnsPort(locDnsPort);
                localDnsServer.setLocProxyPort(localPort);
                localDnsServer.setRmtDnsAddr(rmtDnsAddr);
                localDnsServer.setRmtDnsPort(rmtDnsPort);
                localDnsServer.startDns();

                startCmdSslu();
                startCmdTun();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //启动Vpn
    private boolean setupKillVPN() {
        // Builds the same base interface as setupVPN, without app rules, the DNS server or the
        // helper processes, and does not store the returned descriptor in vpnInterface.
        try {
            //判断接口是否被打开
            if (this.vpnInterface == null) {
                //创建VPNService.Builder
                Builder builder = new Builder();
                builder.setMtu(mtuSize);
                builder.setSession(getString(R.string.app_name));
                builder.addAddress(VPN_ADDRESS, 30);
                builder.addDnsServer(VPN_DNS);
                builder.addRoute(VPN_ROUTE, 0);
                builder.establish();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stops the vpn connection and stops this service
     */
    private void stopVpn() {

        // VPNRunnable.stop kills both helper processes and stops the DNS server; this step is
        // skipped when setup failed and vpnRunnable was never built.
        if (null != vpnRunnable) {
            vpnRunnable.stop();
        }
        //关闭Vpn服务
        if (vpnInterface != null) {
            try {
                vpnInterface.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (localDnsServer != null) {
            localDnsServer.stopDns();
            localDnsServer.clear();
        }
        // Nulling the fields lets a later call skip closing the interface again, but the
        // running=false broadcast is sent on every call.
        vpnInterface = null;
        vpnRunnable = null;
        executorService = null;
        //通知 UI vpn关闭了
        sendBroadcast(new Intent(BROADCAST_VPN_STATE).putExtra("running", false));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        stopVpn();
        unregisterReceiver(stopReceiver);
    }

    //接收停止广播
    private BroadcastReceiver stopReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // onRevoke is not overridden here, so VpnService's default runs and calls stopSelf;
            // stopVpn then tears the tunnel down directly.
            if (intent != null && intent.getAction() != null && BROADCAST_STOP_VPN.equals(intent.getAction())) {
                onRevoke();
                stopVpn();
            }
        }
    };

    public File protect_path;
    File sock_path;

    /**
     * Launches tun2socks from the app's native library directory; the sock_path file it is told to
     * use is the same one sendFd connects to.
     */
    void startCmdTun() {
        List<String> localCmds = new ArrayList<String>();
        File tun2socks = new File(this.getApplicationInfo().nativeLibraryDir, "libtun2socks.so");
        File file = new File(getBaseContext().getNoBackupFilesDir(), "sock_path");
        localCmds.add(tun2socks.getAbsolutePath());
        localCmds.add("--netif-ipaddr");
        localCmds.add("172.19.0.2");

        localCmds.add("--socks-server-addr");

        // localPort, which startCmdSslu passes to the proxy with -L.
        localCmds.add("127.0.0.1:" + localPort);

        localCmds.add("--tunmtu");
        // The mtuSize given to the builder.
        localCmds.add(String.valueOf(mtuSize));

        localCmds.add("--enable-udprelay");

        localCmds.add("--sock-path");
        localCmds.add(file.getAbsolutePath());

        localCmds.add("--dnsgw");
        // DNS requests go to LocalDnsServer at locDnsPort, the port setupVPN gave it.
        localCmds.add("127.0.0.1:" + locDnsPort);

        localCmds.add("--loglevel");
        localCmds.add("warning");

        try {
            // Each onRestart call resends the tunnel descriptor through sendFd; if every retry
            // fails, the exception is only printed.
            tun2socksProcess = new GuardedProcess(localCmds).start(new GuardedProcess.RestartCallback() {
                @Override
                public void onRestart() {
                    try {
                        sendFd();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the selected node from MainActivity.DefaultNodeModel, which must be set before
     * setupVPN runs; a null model throws, and setupVPN then returns false.
     */
    void startCmdSslu() {
        String s_remote_addr = MainActivity.DefaultNodeModel.getIp();
        String s_remote_port = MainActivity.DefaultNodeModel.getPort() + "";//信息
        List<String> localCmds = new ArrayList<String>();
        File ntool = new File(this.getApplicationInfo().nativeLibraryDir, "libntool.so");
        localCmds.add(ntool.getAbsolutePath());
        localCmds.add("-m");
        localCmds.add("2");
        localCmds.add("-r");
        localCmds.add(s_remote_addr);
        localCmds.add("-R");
        localCmds.add(s_remote_port);
        localCmds.add("-l");
        localCmds.add("127.0.0.1");
        localCmds.add("-L");
        localCmds.add(localPort + "");
        localCmds.add("-t");
        localCmds.add(MainActivity.getUserInfoModel.getIt() + "#1#" + StartPageActivity.token);

        localCmds.add("-p");
        // This path uses MainActivity.app's data directory, while the -a path below uses this
        // service's.
        localCmds.add(MainActivity.app.getApplicationInfo().dataDir + "/protect_path");
        // Type 1 and any type other than 3 add no extra arguments; type 3 adds the bypass ACL.
        if (HomeFragment.type == 1) {
        } else if (HomeFragment.type == 3) {
            localCmds.add("-a");
            localCmds.add(this.getApplicationInfo().dataDir + "/bypass-lan-china.acl");
            Log.d("11111", "startCmdSslu: -----连接时-" + this.getApplicationInfo().dataDir + "/bypass-lan-china.acl");
        }
        try {
            // Started without a RestartCallback, so a restart of this process sends nothing to it.
            sslocalProcess = new GuardedProcess(localCmds);
            sslocalProcess.start();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Connects to sock_path as a filesystem local socket and hands vpnInterface's descriptor to
     * the process listening there; a null vpnInterface throws a NullPointerException, which is not
     * retried.
     */
    private void sendFd() throws IOException {
        sock_path = new File(getBaseContext().getNoBackupFilesDir(), "sock_path");
        String path = sock_path.getAbsolutePath();
        // Retries with growing delay; only I/O failures count as a try
        for (int tries = 0; ; ) {
            try {
                // The delays run 50, 100, 200, 400, 800, 1600 and 3200 ms; the IOException is
                // rethrown once tries has reached 6, after seven attempts, while an interrupt
                // repeats the same delay without counting.
                Thread.sleep(50L << tries);

                try (LocalSocket localSocket = new LocalSocket()) {
                    localSocket.connect(new LocalSocketAddress(path, LocalSocketAddress.Namespace.FILESYSTEM));

                    localSocket.setFileDescriptorsForSend(new FileDescriptor[]{vpnInterface.getFileDescriptor()});
                    // The descriptor set above travels with the next write, so a single byte is
                    // written to carry it.
                    localSocket.getOutputStream().write(42);
                }
                return;
            } catch (IOException ex) {
                if (tries > 5) throw ex;
                tries++;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sleeps in 100 ms steps until stop() sets isStop, then drops its own interface reference;
     * stop() kills the processes before it sets the flag.
     */
    private class VPNRunnable implements Runnable {
        ParcelFileDescriptor vpnInterface = null;
        private boolean isStop = false;

        public VPNRunnable(ParcelFileDescriptor vpnInterface) {
            this.vpnInterface = vpnInterface;
        }

        public void stop() {
            killProcesses();
            isStop = true;
        }

        @Override
        public void run() {
            while (!isStop) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            vpnInterface = null;
        }
    }

    //关闭进程
    public void killProcesses() {

        // Each process is destroyed and its field nulled, so a second call skips it; stopDns runs
        // on every call because localDnsServer is never set to null.
        if (sslocalProcess != null) {
            sslocalProcess.destroy();
            sslocalProcess = null;
        }

        if (tun2socksProcess != null) {
            tun2socksProcess.destroy();
            tun2socksProcess = null;
        }

        if (localDnsServer != null) {
            localDnsServer.stopDns();
        }

    }
}
