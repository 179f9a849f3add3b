/*
 * Sends the app's JSON requests over one of two transports chosen by the shared flag
 * Config.Httptype: OkGo HTTP posts, or a TCPClient socket connection to a node drawn from a
 * locally stored node list. Every request first regenerates device_token from the current time.
 * Socket work runs on a new thread and hands results back on the UI thread. A failed node is
 * dropped and the request is retried on another random node until none remain. postTogether races
 * both transports and records the winner in Config.Httptype, which later post calls read; replies
 * with errorCode 1001 or 1002 reset the saved token and send the user to LoginActivity instead of
 * reaching the caller.
 */
package com.galvivex.xiaomei.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.utils.HttpUtils;
import com.galvivex.xiaomei.activity.LoginActivity;
import com.galvivex.xiaomei.activity.StartPageActivity;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.model.GetNodeModel;
import com.galvivex.xiaomei.model.GetSecondNodeModel;
import com.galvivex.xiaomei.model.JsonCallback;
import com.galvivex.xiaomei.model.JsonData;
import com.galvivex.xiaomei.model.SocketRequestModel;
import com.galvivex.xiaomei.utils.UserInfoUtil;
import com.orm.query.Select;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * @desc http请求和socket请求
 */
public class AkGo {

    /**
     * Static, so the chosen node address is shared by every AkGo instance; an empty string means
     * no node is picked yet and the next socket request loads the node list. Once set, it stays
     * set, so later requests reuse that node.
     */
    private static String ip = "";
    /**
     * Port of the chosen node. It is an instance field, unlike ip, and always changes together
     * with ip when a node is picked.
     */
    private int port = 0;

    /**
     * Nodes with a valid-looking IPv4 address that have not been tried yet. Each pick removes its
     * entry, so on failure the size shrinks by one per retry and the failover loop ends when it is
     * empty.
     */
    List<GetSecondNodeModel> findlist = new ArrayList<>();

    /**
     * Socket client for the current node, reassigned from TCPClient.getInstance(ip, port) at the
     * start of every socket attempt.
     */
    private TCPClient mTcpClient;
    /**
     * Built once per AkGo instance from brand, model, system version, language and CPU name joined
     * with spaces, and sent as "device-model" in every socket request header.
     */
    String device = SystemUtil.getDeviceBrand() + " " + SystemUtil.getSystemModel() + " " + SystemUtil.getSystemVersion() +
            " " + SystemUtil.getSystemLanguage()
            + " " + EquipmentUtil.getCpuName();
    /**
     * Overwritten at the start of every request method from the current time in milliseconds
     * through AESUtils.encrypt. It goes out as the "device-token" HTTP header; the socket header
     * object does not carry it.
     */
    private String device_token = "";
    /**
     * Set only by postTogether, and never reset to false in this class. Whichever transport
     * succeeds first flips it, so one AkGo instance reports at most one postTogether success.
     */
    boolean okCallback = false;

    /**
     * Posts ob as a JSON body. Over HTTP the OkGo callback filters errorCode 1001/1002 before
     * calling listener. Over the socket the body is wrapped with a header object and sent on a
     * background thread, and the reply is rebuilt as a Response<JSON>. The listener therefore sees
     * the same body shape from either transport. Failures end in listener.onError(response) for
     * HTTP, or onError(null) once no socket nodes are left.
     */
    public void post(Activity context, String url, JSONObject ob,
                     JsonCallback listener) {
        try {
            // A failing encryption throws RuntimeException here, before any request is made or any
            // callback runs.
            device_token = AESUtils.encrypt(System.currentTimeMillis() + "", "REPLACE_KEY_0000", "REPLACE_IV_00000");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Until StartPageActivity.Bhttp is true, only URLs containing "baseConfig" go out; every
        // other call shows a toast and returns without calling listener at all.
        if (!StartPageActivity.Bhttp && !url.contains("baseConfig")) {
            ShowToast.ShowShorttoast(context, "网络开小差了，请稍等...");
            return;
        }

        // True selects HTTP, false the socket path. postTogether sets this from whichever
        // transport answered first.
        if (Config.Httptype) {

            // tag(this) ties the request to this AkGo instance for OkGo. The token, device-token
            // and user-level headers are the same on every HTTP request in this class.
            OkGo.<JSON>post(url)//
                    .tag(this)//
                    .headers("token", StartPageActivity.token)//
                    .headers("device-token", device_token.trim())//
                    .headers("user-level", String.valueOf(UserInfoUtil.getUserLevel()))//
                    .upJson(ob)
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Response<JSON> response) {

                            // The body is read as a Map. Only errorCode 1001 and 1002 are
                            // intercepted, and every other code goes to listener.onSuccess
                            // unchanged.
                            Map json = (Map) response.body();
                            if (json.get("errorCode").toString().equals("1001") || json.get("errorCode").toString().equals("1002")) {
                                // Once the token is already "1", later 1001/1002 replies return
                                // silently. Repeated failures then open the login screen only
                                // once, and listener receives neither success nor error.
                                if (StartPageActivity.token.equals("1")) {
                                    return;
                                }
                                // The "1" value is written to the "user" SharedPreferences with
                                // commit(), which writes synchronously, so the token read on the
                                // next launch matches the in-memory value.
                                StartPageActivity.token = "1";
                                SharedPreferences userInfo = context.getSharedPreferences("user", Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = userInfo.edit();
                                edit.putString("token", StartPageActivity.token);
                                edit.commit();
                                // The "page" extra tells LoginActivity which screen was requested.
                                // It is set to "RegisterActivity" in every copy of this block.
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.putExtra("page", "RegisterActivity");
                                context.startActivity(intent);
                                // After the login screen starts, the "com.vpn.stop" broadcast goes
                                // out to whatever receiver handles that action.
                                context.sendBroadcast(new Intent("com.vpn.stop"));
                            } else {
                                listener.onSuccess(response);
                            }
                        }

                        @Override
                        public void onError(Response<JSON> response) {
                            super.onError(response);
                            // Logs the whole failed response serialized by fastjson before passing
                            // it on; the one-argument-less overload below does not log.
                            Log.e("1111", "onError: -----------" + JSON.toJSONString(response));
                            listener.onError(response);
                        }
                    });
        } else {
            // Node selection runs only while no node is chosen. Retries after a failure set ip
            // first, so they skip this block and keep draining the remaining findlist.
            if (ip.equals("")) {

                // Reads every stored GetSecondNodeModel row through Sugar ORM's Select query.
                List<GetSecondNodeModel> list = Select.from(GetSecondNodeModel.class).list();
                // On an empty table, Config.Node is decrypted with Config.key and passed to both
                // saveDbState and saveDbNode before the table is read again. If decryption or
                // saving throws, the exception is printed and list stays empty, which leads to the
                // onError(null) below.
                if (list.size() < 1) {
                    try {
                        GetSecondNodeModel gs = new GetSecondNodeModel();
                        GetNodeModel gn = new GetNodeModel();
                        String node = AESUtils.decrypt(Config.Node,
                                Config.key);
                        gn.saveDbState(node);
                        gs.saveDbNode(node);
                        list = Select.from(GetSecondNodeModel.class).list();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                for (int i = 0; i < list.size(); i++) {
                    if (isIP(list.get(i).getIp())) {
                        findlist.add(list.get(i));
                    }
                }

                // This onError(null) runs synchronously on the calling thread, unlike the socket
                // failures below, which are posted to the UI thread.
                if (findlist.isEmpty()) {   // no stored node has an address to try
                    listener.onError(null);
                    return;
                }
                // Uniform random pick. With three candidates, nextInt(3) returns 0, 1 or 2, and
                // that entry's ip and port become the target.
                int index = new Random().nextInt(findlist.size());
                ip = findlist.get(index).getIp();
                port = findlist.get(index).getPort();
                // Removing the picked node keeps a later failover from choosing it again.
                findlist.remove(index);
            }
            // Socket I/O runs on a new plain thread per call. The url, ob, listener and context
            // captured here are reused unchanged by any retry.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // ip and port are read at this moment, so they are the values set by
                        // selection or by the failover just before the recursive post call.
                        mTcpClient = TCPClient.getInstance(ip, port);
                        // Header object for the socket protocol: client version, fixed "ANDROID"
                        // type, root flag and device string, all as strings, plus device number
                        // and the current session token.
                        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                        jsonObject.put("version-int", Config.version_int + "");
                        jsonObject.put("device-type", "ANDROID");
                        jsonObject.put("is-root", EquipmentUtil.isRoot() + "");
                        jsonObject.put("device-model", device);
                        jsonObject.put("device_no", Config.device_num);
                        jsonObject.put("token", StartPageActivity.token);
                        // Round-trips the org.json body through its string form into a fastjson
                        // JSONObject, which is the type SocketRequestModel receives. A non-JSON
                        // toString() would throw and land in the outer catch.
                        com.alibaba.fastjson.JSONObject root = com.alibaba.fastjson.JSONObject.parseObject(ob.toString());
                        // The route is the URL with the Config.url prefix stripped, so a URL made
                        // of Config.url followed by "user/info" is sent as "user/info" with method
                        // "POST".
                        SocketRequestModel socketmodel = new SocketRequestModel(url.replace(Config.url,
                                ""), "POST", jsonObject, root);
                        // A null TCPClient.instance leads to an explicit connect and handshake
                        // before sending. Otherwise the existing client is used directly and
                        // reconnects only if sending throws.
                        if (TCPClient.instance == null) {
                            mTcpClient.connectServer();
                            // A false handshake falls through to failover without sending the
                            // request on this node.
                            if (mTcpClient.sendHandshake()) {
                                String s = mTcpClient.sendDataSocket(socketmodel);
                                // The raw reply is a JSON string whose "data" field holds the
                                // payload. It is parsed into JsonData and then serialized and
                                // reparsed into a fastjson JSON so that reply.body() has the Map
                                // shape the HTTP callbacks read.
                                HashMap map = JSON.parseObject(s, HashMap.class);
                                JsonData data = JSON.parseObject(map.get("data").toString(), JsonData.class);
                                final Response<JSON> reply = new Response<JSON>();
                                reply.setBody(JSON.parseObject(com.alibaba.fastjson.JSONObject.toJSONString(data)));
                                // The callback runs on the main thread because it may start an
                                // Activity and callers may touch views; the worker thread only
                                // does I/O.
                                HttpUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Map json = (Map) reply.body();
                                            if (json.get("errorCode").toString().equals("1001") || json.get("errorCode").toString().equals("1002")) {
                                                if (StartPageActivity.token.equals("1")) {
                                                    return;
                                                }
                                                StartPageActivity.token = "1";
                                                SharedPreferences userInfo = context.getSharedPreferences("user", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor edit = userInfo.edit();
                                                edit.putString("token", StartPageActivity.token);
                                                edit.commit();
                                                Intent intent = new Intent(context, LoginActivity.class);
                                                intent.putExtra("page", "RegisterActivity");
                                                context.startActivity(intent);
                                                context.sendBroadcast(new Intent("com.vpn.stop"));
                                            } else {
                                                listener.onSuccess(reply);
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                });

                            } else {
                                // Failover: another untried node is picked at random and removed,
                                // exactly as in the first selection.
                                if (findlist.size() > 0) {
                                    int index = new Random().nextInt(findlist.size());
                                    ip = findlist.get(index).getIp();
                                    port = findlist.get(index).getPort();
                                    findlist.remove(index);
                                    // The shared TCPClient.instance is cleared before retrying, so
                                    // the retry finds it null and takes the connect-and-handshake
                                    // branch against the new ip and port.
                                    TCPClient.instance = null;
                                    // The recursive call runs on this worker thread. It skips the
                                    // Bhttp check only when the URL contains "baseConfig",
                                    // re-reads Config.Httptype and starts a further thread for the
                                    // new node.
                                    post(context, url, ob, listener);
                                } else {
                                    // No untried node remains, so failure is reported once, on the
                                    // UI thread, with a null response; listeners must tolerate
                                    // onError(null).
                                    HttpUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onError(null);
                                        }
                                    });
                                }
                            }

                        } else {
                            // Reuses the already-connected client; the reply handling below
                            // matches the fresh-connection branch.
                            try {
                                String socketResult = mTcpClient.sendDataSocket(socketmodel);
                                HashMap socketData = JSON.parseObject(socketResult, HashMap.class);
                                JsonData response = JSON.parseObject(socketData.get("data").toString(), JsonData.class);
                                final Response<JSON> reply = new Response<JSON>();
                                reply.setBody(JSON.parseObject(com.alibaba.fastjson.JSONObject.toJSONString(response)));
                                HttpUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Map json = (Map) reply.body();
                                            if (json.get("errorCode").toString().equals("1001") || json.get("errorCode").toString().equals("1002")) {
                                                if (StartPageActivity.token.equals("1")) {
                                                    return;
                                                }
                                                StartPageActivity.token = "1";
                                                SharedPreferences userInfo = context.getSharedPreferences("user", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor edit = userInfo.edit();
                                                edit.putString("token", StartPageActivity.token);
                                                edit.commit();
                                                Intent intent = new Intent(context, LoginActivity.class);
                                                intent.putExtra("page", "RegisterActivity");
                                                context.startActivity(intent);
                                                context.sendBroadcast(new Intent("com.vpn.stop"));
                                            } else {
                                                listener.onSuccess(reply);
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                            } catch (Exception e) {
                                // A send failure on the reused client gets one reconnect,
                                // handshake and resend on the same node before any failover. An
                                // exception thrown here escapes to the outer catch, which then
                                // fails over.
                                mTcpClient.connectServer();
                                if (mTcpClient.sendHandshake()) {
                                    String s = mTcpClient.sendDataSocket(socketmodel);
                                    HashMap map = JSON.parseObject(s, HashMap.class);
                                    JsonData response = JSON.parseObject(map.get("data").toString(), JsonData.class);
                                    final Response<JSON> reply = new Response<JSON>();
                                    reply.setBody(JSON.parseObject(com.alibaba.fastjson.JSONObject.toJSONString(response)));
                                    HttpUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Map json = (Map) reply.body();
                                                if (json.get("errorCode").toString().equals("1001") || json.get("errorCode").toString().equals("1002")) {
                                                    if (StartPageActivity.token.equals("1")) {
                                                        return;
                                                    }
                                                    StartPageActivity.token = "1";
                                                    SharedPreferences userInfo = context.getSharedPreferences("user", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor edit = userInfo.edit();
                                                    edit.putString("token", StartPageActivity.token);
                                                    edit.commit();
                                                    Intent intent = new Intent(context, LoginActivity.class);
                                                    intent.putExtra("page", "RegisterActivity");
                                                    context.startActivity(intent);
                                                    context.sendBroadcast(new Intent("com.vpn.stop"));
                                                } else {
                                                    listener.onSuccess(reply);
                                                }
                                            } catch (Exception e) {

                                            }
                                        }
                                    });

                                } else {
                                    if (findlist.size() > 0) {
                                        int index = new Random().nextInt(findlist.size());
                                        ip = findlist.get(index).getIp();
                                        port = findlist.get(index).getPort();
                                        findlist.remove(index);
                                        TCPClient.instance = null;
                                        post(context, url, ob, listener);
                                    } else {
                                        HttpUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onError(null);
                                            }
                                        });
                                    }
                                }
                            }
                        }

                    } catch (Exception e) {
                        // Any uncaught exception from building the request, connecting, sending or
                        // parsing lands here and triggers the same node failover as a failed
                        // handshake.
                        e.printStackTrace();
                        if (findlist.size() > 0) {

                            int index = new Random().nextInt(findlist.size());
                            ip = findlist.get(index).getIp();
                            port = findlist.get(index).getPort();
                            findlist.remove(index);
                            TCPClient.instance = null;
                            post(context, url, ob, listener);
                        } else {
                            HttpUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(null);
                                }
                            });
                        }
                    }
                }
            }).start();

        }
    }

    /**
     * Same flow as the JSON-body overload but with no request body. It has no Bhttp/baseConfig
     * gate, and its HTTP errors are not logged.
     */
    public void post(Activity context, String url, JsonCallback listener) {
        // the token itself is not written to the log
        Log.i("111", "token: ----------" + (StartPageActivity.token == null ? "null" : "***"));
        // The device token is regenerated here as well, so each request carries a timestamp from
        // its own call time.
        try {
            device_token = AESUtils.encrypt(System.currentTimeMillis() + "", "REPLACE_KEY_0000", "REPLACE_IV_00000");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Only Config.Httptype decides the transport here, so this overload can run before Bhttp
        // is set.
        if (Config.Httptype) {
            OkGo.<JSON>post(url)//
                    .tag(this)//
                    .headers("token", StartPageActivity.token)//
                    .headers("device-token", device_token)//
                    .headers("user-level", String.valueOf(UserInfoUtil.getUserLevel()))
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Response<JSON> response) {
                            Map json = (Map) response.body();
                            if (json.get("errorCode").toString().equals("1001") || json.get("errorCode").toString().equals("1002")) {
                                if (StartPageActivity.token.equals("1")) {
                                    return;
                                }
                                StartPageActivity.token = "1";
                                SharedPreferences userInfo = context.getSharedPreferences("user", Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = userInfo.edit();
                                edit.putString("token", StartPageActivity.token);
                                edit.commit();
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.putExtra("page", "RegisterActivity");
                                context.startActivity(intent);
                                context.sendBroadcast(new Intent("com.vpn.stop"));
                            } else {
                                listener.onSuccess(response);
                            }
                        }

                        @Override
                        public void onError(Response<JSON> response) {
                            super.onError(response);
                            listener.onError(response);
                        }
                    });
        } else {
            // Node selection and seeding behave as in the JSON-body overload and share the same
            // static ip and findlist state.
            if (ip.equals("")) {

                List<GetSecondNodeModel> list = Select.from(GetSecondNodeModel.class).list();
                if (list.size() < 1) {
                    try {
                        GetSecondNodeModel gs = new GetSecondNodeModel();
                        GetNodeModel gn = new GetNodeModel();
                        String node = AESUtils.decrypt(Config.Node,
                                Config.key);
                        gn.saveDbState(node);
                        gs.saveDbNode(node);
                        list = Select.from(GetSecondNodeModel.class).list();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                for (int i = 0; i < list.size(); i++) {
                    if (isIP(list.get(i).getIp())) {
                        findlist.add(list.get(i));
                    }
                }

                if (findlist.isEmpty()) {   // no stored node has an address to try
                    listener.onError(null);
                    return;
                }
                int index = new Random().nextInt(findlist.size());
                ip = findlist.get(index).getIp();
                port = findlist.get(index).getPort();
                findlist.remove(index);
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mTcpClient = TCPClient.getInstance(ip, port);
                        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                        jsonObject.put("version-int", Config.version_int + "");
                        jsonObject.put("device-type", "ANDROID");
                        jsonObject.put("is-root", EquipmentUtil.isRoot() + "");
                        jsonObject.put("device-model", device);
                        jsonObject.put("device_no", Config.device_num);
                        jsonObject.put("token", StartPageActivity.token);
                        // With no caller body, the header object is passed as both header and body
                        // of the socket request.
                        SocketRequestModel socketmodel = new SocketRequestModel(url.replace(Config.url,
                                ""), "POST", jsonObject, jsonObject);
                        if (TCPClient.instance == null) {
                            mTcpClient.connectServer();
                            if (mTcpClient.sendHandshake()) {
                                String s = mTcpClient.sendDataSocket(socketmodel);
                                HashMap map = JSON.parseObject(s, HashMap.class);
                                JsonData data = JSON.parseObject(map.get("data").toString(), JsonData.class);
                                final Response<JSON> reply = new Response<JSON>();
                                reply.setBody(JSON.parseObject(com.alibaba.fastjson.JSONObject.toJSONString(data)));

                                HttpUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Map json = (Map) reply.body();
                                        if (json.get("errorCode").toString().equals("1001") || json.get("errorCode").toString().equals("1002")) {
                                            if (StartPageActivity.token.equals("1")) {
                                                return;
                                            }
                                            StartPageActivity.token = "1";
                                            SharedPreferences userInfo = context.getSharedPreferences("user", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor edit = userInfo.edit();
                                            edit.putString("token", StartPageActivity.token);
                                            edit.commit();
                                            Intent intent = new Intent(context, LoginActivity.class);
                                            intent.putExtra("page", "RegisterActivity");
                                            context.startActivity(intent);
                                            context.sendBroadcast(new Intent("com.vpn.stop"));
                                        } else {
                                            listener.onSuccess(reply);
                                        }
                                    }
                                });

                            } else {
                                if (findlist.size() > 0) {
                                    int index = new Random().nextInt(findlist.size());
                                    ip = findlist.get(index).getIp();
                                    port = findlist.get(index).getPort();
                                    findlist.remove(index);
                                    TCPClient.instance = null;
                                    // The retry recurses into this two-argument overload, so the
                                    // request stays bodyless.
                                    post(context, url, listener);
                                } else {
                                    HttpUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onError(null);
                                        }
                                    });
                                }
                            }

                        } else {
                            try {
                                String socketResult = mTcpClient.sendDataSocket(socketmodel);
                                HashMap socketData = JSON.parseObject(socketResult, HashMap.class);
                                JsonData response = JSON.parseObject(socketData.get("data").toString(), JsonData.class);
                                final Response<JSON> reply = new Response<JSON>();
                                reply.setBody(JSON.parseObject(com.alibaba.fastjson.JSONObject.toJSONString(response)));
                                HttpUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Map json = (Map) reply.body();
                                            if (json.get("errorCode").toString().equals("1001") || json.get("errorCode").toString().equals("1002")) {
                                                if (StartPageActivity.token.equals("1")) {
                                                    return;
                                                }
                                                StartPageActivity.token = "1";
                                                SharedPreferences userInfo = context.getSharedPreferences("user", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor edit = userInfo.edit();
                                                edit.putString("token", StartPageActivity.token);
                                                edit.commit();
                                                Intent intent = new Intent(context, LoginActivity.class);
                                                intent.putExtra("page", "RegisterActivity");
                                                context.startActivity(intent);
                                                context.sendBroadcast(new Intent("com.vpn.stop"));
                                            } else {
                                                listener.onSuccess(reply);
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                            } catch (Exception e) {
                                mTcpClient.connectServer();
                                if (mTcpClient.sendHandshake()) {
                                    String s = mTcpClient.sendDataSocket(socketmodel);
                                    HashMap map = JSON.parseObject(s, HashMap.class);
                                    JsonData response = JSON.parseObject(map.get("data").toString(), JsonData.class);
                                    final Response<JSON> reply = new Response<JSON>();
                                    reply.setBody(JSON.parseObject(com.alibaba.fastjson.JSONObject.toJSONString(response)));
                                    HttpUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Map json = (Map) reply.body();
                                                if (json.get("errorCode").toString().equals("1001") || json.get("errorCode").toString().equals("1002")) {
                                                    if (StartPageActivity.token.equals("1")) {
                                                        return;
                                                    }
                                                    StartPageActivity.token = "1";
                                                    SharedPreferences userInfo = context.getSharedPreferences("user", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor edit = userInfo.edit();
                                                    edit.putString("token", StartPageActivity.token);
                                                    edit.commit();
                                                    Intent intent = new Intent(context, LoginActivity.class);
                                                    intent.putExtra("page", "RegisterActivity");
                                                    context.startActivity(intent);
                                                    context.sendBroadcast(new Intent("com.vpn.stop"));
                                                } else {
                                                    listener.onSuccess(reply);
                                                }
                                            } catch (Exception e) {

                                            }
                                        }
                                    });

                                } else {
                                    if (findlist.size() > 0) {
                                        int index = new Random().nextInt(findlist.size());
                                        ip = findlist.get(index).getIp();
                                        port = findlist.get(index).getPort();
                                        findlist.remove(index);
                                        TCPClient.instance = null;
                                        post(context, url, listener);
                                    } else {
                                        HttpUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onError(null);
                                            }
                                        });
                                    }
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (findlist.size() > 0) {

                            int index = new Random().nextInt(findlist.size());
                            ip = findlist.get(index).getIp();
                            port = findlist.get(index).getPort();
                            findlist.remove(index);
                            TCPClient.instance = null;
                            post(context, url, listener);
                        } else {
                            HttpUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(null);
                                }
                            });
                        }
                    }
                }
            }).start();

        }
    }

    /**
     * Uploads the files as multipart parameters all named "image". It always uses HTTP, whatever
     * Config.Httptype says, and passes every reply to listener without the errorCode 1001/1002
     * handling.
     */
    public void post(String url, List<File> file, JsonCallback listener) {


        try {
            device_token = AESUtils.encrypt(System.currentTimeMillis() + "", "REPLACE_KEY_0000", "REPLACE_IV_00000");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // addFileParams switches OkGo to a multipart body, so no JSON body is set on this request.
        OkGo.<JSON>post(url)//
                .tag(this)//
                .headers("token", StartPageActivity.token)//
                .headers("device-token", device_token)//
                .headers("user-level", String.valueOf(UserInfoUtil.getUserLevel()))
                .addFileParams("image", file)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSON> response) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onError(Response<JSON> response) {
                        super.onError(response);
                        listener.onError(response);
                    }
                });

    }

    /**
     * Despite taking only a URL, it sends a bodyless OkGo POST, not a GET. Replies reach listener
     * without errorCode handling.
     */
    public void get(String url, JsonCallback listener) {

        try {
            device_token = AESUtils.encrypt(System.currentTimeMillis() + "", "REPLACE_KEY_0000", "REPLACE_IV_00000");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        if (Config.Httptype) {
            OkGo.<JSON>post(url)//
                    .tag(this)//
                    .headers("token", StartPageActivity.token)//
                    .headers("device-token", device_token)//
                    .headers("user-level", String.valueOf(UserInfoUtil.getUserLevel()))
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Response<JSON> response) {
                            listener.onSuccess(response);
                        }

                        @Override
                        public void onError(Response<JSON> response) {
                            super.onError(response);
                            listener.onError(response);
                        }
                    });
        } else {
            // No socket fallback exists here, so in socket mode the request fails at once and
            // synchronously with a null response.
            listener.onError(null);
        }

    }

    public static boolean isIP(String addr) {
        // Each octet alternative covers one range: a single digit, 10–99, 100–199, 200–249 and
        // 250–255. The first octet's alternatives start at [1-9], so a leading 0 octet never
        // matches there.
        String rexp = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
        Pattern pat = Pattern.compile(rexp);
        Matcher mat = pat.matcher(addr);
        return mat.find();
    }

    /**
     * Sends the same bodyless request over HTTP and, through SocketGo.onlySocket, over the socket
     * at the same time. The first transport to succeed calls listener and fixes Config.Httptype
     * for later requests. Later successes are dropped by okCallback.
     */
    public void postTogether(final Activity activity, String url, final JsonCallback listener) {
        try {
            device_token = AESUtils.encrypt(System.currentTimeMillis() + "", "REPLACE_KEY_0000", "REPLACE_IV_00000");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        OkGo.<JSON>post(url)//
                .tag(this)//
                .headers("token", StartPageActivity.token)//
                .headers("device-token", device_token)//
                .headers("user-level", String.valueOf(UserInfoUtil.getUserLevel()))
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSON> response) {
                        // Any HTTP success sets Config.Httptype to true, even when the socket
                        // answered first and okCallback already blocks this reply.
                        Config.Httptype = true;
                        if (!okCallback) {
                            okCallback = true;
                            listener.onSuccess(response);
                        }
                    }

                    // HTTP failures are passed to listener without checking okCallback, so
                    // listener can get onError after the socket has already reported success.
                    @Override
                    public void onError(Response<JSON> response) {
                        super.onError(response);
                        listener.onError(response);
                    }
                });

        // Only onSuccess is overridden on the socket side; a socket failure goes to JsonCallback's
        // own onError, not to listener.
        new SocketGo().onlySocket(activity, url, new JsonCallback() {
            @Override
            public void onSuccess(Response<JSON> response) {
                if (!okCallback) {
                    okCallback = true;
                    // Socket wins the race only if it answers before HTTP; HTTP answering later
                    // still sets Config.Httptype back to true.
                    Config.Httptype = false;
                    listener.onSuccess(response);
                }
            }
        });
    }
}
