/*
 * A VpnService that, on creation, builds a tunnel whose route covers every IPv4 destination; this
 * class never reads or forwards what enters it. A receiver for the stop broadcast, onUnbind and
 * onDestroy each call onRevoke and then stopVpn, which closes the interface descriptor.
 * VPNRunnable holds the same descriptor and sleeps in 100 ms steps until stop sets its flag.
 */
package com.galvivex.xiaomei.tools.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.galvivex.xiaomei.R;

import java.io.IOException;

public class MyKillService  extends VpnService{
    private static final String TAG="qaz";
    public static final String VPN_ADDRESS = "10.0.0.2"; // 仅支持ipv4
    /**
     * With prefix length 0 this route matches every IPv4 address.
     */
    private static final String VPN_ROUTE = "0.0.0.0"; // 拦截所有通过的流量

    private static final String VPN_DNS = "172.19.0.2";
    private int mtuSize=1500;

    private ParcelFileDescriptor vpnInterface =null;


    public static final String BROADCAST_STOP_VPN = "com.vpn.stop";
    private BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            // The action check ignores any intent other than the stop broadcast.
            if (intent!=null&&intent.getAction()!=null&&(BROADCAST_STOP_VPN.equals(intent.getAction()))) {
                onRevoke();
                stopVpn();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // On API 33 and later, the flag overload registers the receiver as not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(stopReceiver, new IntentFilter(BROADCAST_STOP_VPN), Context.RECEIVER_NOT_EXPORTED);//注册监听
        } else {
            registerReceiver(stopReceiver, new IntentFilter(BROADCAST_STOP_VPN));//注册监听
        }
        // A VPNRunnable is created only when setup reports success; establish returns null when
        // the app has not been prepared, and setup still reports true in that case.
        if (setupKillVPN()){
            vpnRunnable=new VPNRunnable(vpnInterface);
        }
    }
    private  boolean setupKillVPN()  {
        try {
            // An already established interface is kept, so a repeated setup builds nothing new.
            if(vpnInterface==null){
                Builder builder = new Builder();
                builder.setMtu(mtuSize);
                builder.setSession(getString(R.string.app_name));
                builder.addAddress(VPN_ADDRESS, 30);
                builder.addDnsServer(VPN_DNS);
                builder.addRoute(VPN_ROUTE, 0);
                vpnInterface= builder.establish();                                              //建立至TUN的通道
            }

            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
    private VPNRunnable vpnRunnable;
    private class VPNRunnable implements Runnable {
        /**
         * Set only through stop; the run loop checks it every 100 ms.
         */
        private boolean isStop=false;

         ParcelFileDescriptor vpnInterface;
        public VPNRunnable(ParcelFileDescriptor vpnInterface) {
            this.vpnInterface = vpnInterface;
        }
        public void stop(){
            isStop=true;
        }
        @Override
        public void run() {
            while (!isStop){
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            this.vpnInterface=null;
        }
    }

    /**
     * Both fields end up null even if close throws, so a second call does nothing.
     */
    private void stopVpn(){
        if (this.vpnRunnable!=null){
            this.vpnRunnable.stop();
        }
        if(vpnInterface!=null){
            try {
                vpnInterface.close();
                vpnInterface=null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        vpnInterface=null;
        vpnRunnable=null;
    }
    @Override
    public boolean onUnbind(Intent intent) {
        onRevoke();
        stopVpn();
        return super.onUnbind(intent);
    }
    @Override
    public void onDestroy() {
        onRevoke();
        stopVpn();
        // Balances the registration made in onCreate.
        unregisterReceiver(stopReceiver);
        super.onDestroy();
    }
}
