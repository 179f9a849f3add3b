/*
 * Sends one request over the shared TCPClient TLS connection on a worker thread and passes the
 * parsed reply to a JsonCallback. On first use it reads the stored node rows. If the table is
 * empty, it first seeds the rows from the decrypted Config.Node string. It keeps the nodes whose
 * decrypted host parses as IPv4 in findlist and picks one at random as ip and port. When
 * connecting, the handshake or sending fails, it takes another random node from findlist, clears
 * TCPClient.instance and calls the same method again, until findlist is empty and the listener
 * gets onError(null). onlySocket sends POST and onlyGetSocket sends GET, and both share ip, port
 * and findlist, so the chosen node stays in use across calls on one SocketGo.
 */
package com.galvivex.xiaomei.tools;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.Response;
import com.galvivex.xiaomei.activity.StartPageActivity;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.model.GetNodeModel;
import com.galvivex.xiaomei.model.GetSecondNodeModel;
import com.galvivex.xiaomei.model.JsonCallback;
import com.galvivex.xiaomei.model.JsonData;
import com.galvivex.xiaomei.model.SocketRequestModel;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SocketGo {

    /**
     * Stored, still-encrypted address of the node in use. It is handed to isIP and
     * TCPClient.getInstance, which decrypt it. An empty value means no node has been picked yet,
     * and the next call then loads the node list.
     */
    private String ip = "";
    /**
     * Port from the stored node row. TCPClient.getInstance ignores it and uses the port inside the
     * decrypted address instead.
     */
    private int port = 0;
    private TCPClient mTcpClient;

    /**
     * Built once per SocketGo from brand, model, OS version, language and CPU name joined by
     * spaces, then sent as device-model.
     */
    String device = SystemUtil.getDeviceBrand() + " " + SystemUtil.getSystemModel() + " " + SystemUtil.getSystemVersion() + " " + SystemUtil.getSystemLanguage()+" "+ EquipmentUtil.getCpuName();
    /**
     * Nodes not yet tried. It is filled only while ip is empty, and every pick removes one entry,
     * so each node is tried at most once per fill.
     */
    List<GetSecondNodeModel> findlist = new ArrayList<>();

    /**
     * Returns at once and reports from the worker thread. The one exception is when no stored node
     * is usable: then onError(null) runs on the caller's thread before any thread starts.
     */
    public  void  onlySocket(final Activity context, final String url, final JsonCallback listener){
        if (ip.equals("")){
            List<GetSecondNodeModel> noderesult = Select.from(GetSecondNodeModel.class).list();
            if (noderesult.size() < 1){
                try{
                    GetSecondNodeModel getSecondNodeModel = new GetSecondNodeModel();
                    GetNodeModel getNodeModel = new GetNodeModel();
                    // Empty table: decrypt the bundled node list, let both models store it, then
                    // read the rows again. Any failure is only printed, noderesult stays empty and
                    // the call ends in onError below.
                    String post = AESUtils.decrypt(Config.Node, Config.key);
                    getNodeModel.saveDbState(post);
                    getSecondNodeModel.saveDbNode(post);
                    noderesult = Select.from(GetSecondNodeModel.class).list();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Keeps only nodes whose decrypted host looks like IPv4. If decryption fails inside
            // isIP, a NullPointerException reaches the caller of this method.
            for (int i = 0; i < noderesult.size(); i++) {
                if (isIP(noderesult.get(i).getIp())){
                    findlist.add(noderesult.get(i));
                }
            }
            if (findlist.isEmpty()) {   // no stored node has an address to try
                listener.onError(null);
                return;
            }
            // Random start node. For example, with three candidates nextInt(3) gives 0 to 2, and
            // removing that entry leaves two for the retries.
            int index = new Random().nextInt(findlist.size());
            ip = findlist.get(index).getIp();
            port = findlist.get(index).getPort();
            findlist.remove(index);
        }
        new Thread(new Runnable(){
            public void run() {
                try {
                    // Returns the existing client if there is one, so a new address is used only
                    // after instance has been set to null.
                    mTcpClient = TCPClient.getInstance(ip,port);
                    JSONObject params=new JSONObject();
                    params.put("version-int", Config.version_int+ "");
                    params.put("device-type", "ANDROID");
                    params.put("is-root",EquipmentUtil.isRoot() + "");
                    params.put("device-model", device);
                    // Header fields sent with every request. The token is read from
                    // StartPageActivity when the request is sent. The same object fills both
                    // parameter slots of the request model.
                    params.put("token", StartPageActivity.token);

                    // Strips every occurrence of Config.url, so Config.url + "/user/info" becomes
                    // "/user/info".
                    final SocketRequestModel socketmodel = new SocketRequestModel(url.replace(Config.url,""),"POST",params,params);
                    if (TCPClient.instance == null){
                        mTcpClient.connectServer();
                    }else {
                        try {
                            // With an existing instance, first try the current socket. Any send or
                            // parse error goes to the inner catch, which reconnects and then runs
                            // the handshake path below.
                            String result = mTcpClient.sendDataSocket(socketmodel);
                            // The reply is a JSON object whose "data" field holds a JsonData.
                            // Turning that JsonData back into a JSONObject gives the okgo Response
                            // body the listener reads. A missing "data" field throws and is
                            // handled like a send failure.
                            HashMap map = JSON.parseObject(result,HashMap.class);
                            String data = map.get("data").toString();
                            JsonData resultData = JSON.parseObject(data,JsonData.class);
                            Response response = new Response<>();
                            JSONObject body = JSON.parseObject(JSONObject.toJSONString(resultData));
                            response.setBody(body);
                            listener.onSuccess(response);
                            // Skips the handshake path, which is only for a fresh connection.
                            return;
                        } catch (Exception e) {
                            // sending failed: reconnect and redo the handshake
                            mTcpClient.connectServer();
                        }
                    }
                    // A fresh socket must pass the handshake before the request is sent. Parsing
                    // here is the same as above, but errors go to the outer catch.
                    if (mTcpClient.sendHandshake()){
                        String result = mTcpClient.sendDataSocket(socketmodel);
                        HashMap map = JSON.parseObject(result,HashMap.class);
                        String data = map.get("data").toString();
                        JsonData resultData = JSON.parseObject(data,JsonData.class);
                        Response response = new Response<>();
                        JSONObject body = JSON.parseObject(JSONObject.toJSONString(resultData));
                        response.setBody(body);
                        listener.onSuccess(response);
                    }else{
                        // Handshake rejected: pick another node and clear the shared client so
                        // getInstance builds one for the new address. The recursive call starts a
                        // new thread, and each retry removes one node, so retries stop once
                        // findlist is empty.
                        if (findlist.size() > 0){
                            int index = new Random().nextInt(findlist.size());
                            ip = findlist.get(index).getIp();
                            port = findlist.get(index).getPort();
                            findlist.remove(index);
                            TCPClient.instance = null;
                            onlySocket(context,url,listener);
                        } else {
                            listener.onError(null);
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    // Any other exception, such as a failed connect or an unparsable reply after
                    // the handshake, takes the same failover path.
                    if (findlist.size() > 0){
                        int index = new Random().nextInt(findlist.size());
                        ip = findlist.get(index).getIp();
                        port = findlist.get(index).getPort();
                        findlist.remove(index);
                        TCPClient.instance = null;
                        onlySocket(context,url,listener);
                    } else {
                        listener.onError(null);
                    }
                }
            }
        }).start();
    }

    /**
     * GET version of onlySocket with the same node selection, retries and reply parsing. It shares
     * the fields with onlySocket, so both use the same node.
     */
    public  void  onlyGetSocket(final Activity context, final String url, final JsonCallback listener){
        if (ip.equals("")){
            List<GetSecondNodeModel> noderesult = Select.from(GetSecondNodeModel.class).list();
            if (noderesult.size() < 1){
                try{
                    GetSecondNodeModel getSecondNodeModel = new GetSecondNodeModel();
                    GetNodeModel getNodeModel = new GetNodeModel();
                    String post = AESUtils.decrypt(Config.Node, Config.key);
                    getNodeModel.saveDbState(post);
                    getSecondNodeModel.saveDbNode(post);
                    noderesult = Select.from(GetSecondNodeModel.class).list();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            for (int i = 0; i < noderesult.size(); i++) {
                if (isIP(noderesult.get(i).getIp())){
                    findlist.add(noderesult.get(i));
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
        new Thread(new Runnable(){
            public void run() {
                try {
                    mTcpClient = TCPClient.getInstance(ip,port);
                    JSONObject params=new JSONObject();
                    params.put("version-int", Config.version_int+ "");
                    params.put("device-type", "ANDROID");
                    params.put("is-root",EquipmentUtil.isRoot() + "");
                    params.put("device-model", device);
                    params.put("token", StartPageActivity.token);

                    // Sent as "GET" with the header fields in both parameter slots, just like the
                    // POST version.
                    final SocketRequestModel socketmodel = new SocketRequestModel(url.replace(Config.url,""),"GET",params,params);
                    if (TCPClient.instance == null){
                        mTcpClient.connectServer();
                    }else {
                        try {
                            String result = mTcpClient.sendDataSocket(socketmodel);
                            HashMap map = JSON.parseObject(result,HashMap.class);
                            String data = map.get("data").toString();
                            JsonData resultData = JSON.parseObject(data,JsonData.class);
                            Response response = new Response<>();
                            JSONObject body = JSON.parseObject(JSONObject.toJSONString(resultData));
                            response.setBody(body);
                            listener.onSuccess(response);
                            return;
                        } catch (Exception e) {
                            // sending failed: reconnect and redo the handshake
                            mTcpClient.connectServer();
                        }
                    }
                    if (mTcpClient.sendHandshake()){
                        String result = mTcpClient.sendDataSocket(socketmodel);
                        HashMap map = JSON.parseObject(result,HashMap.class);
                        String data = map.get("data").toString();
                        JsonData resultData = JSON.parseObject(data,JsonData.class);
                        Response response = new Response<>();
                        JSONObject body = JSON.parseObject(JSONObject.toJSONString(resultData));
                        response.setBody(body);
                        listener.onSuccess(response);
                    }else{
                        if (findlist.size() > 0){
                            int index = new Random().nextInt(findlist.size());
                            ip = findlist.get(index).getIp();
                            port = findlist.get(index).getPort();
                            findlist.remove(index);
                            TCPClient.instance = null;
                            // Retries call onlyGetSocket so the method stays GET across failover.
                            onlyGetSocket(context,url,listener);
                        } else {
                            listener.onError(null);
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    if (findlist.size() > 0){
                        int index = new Random().nextInt(findlist.size());
                        ip = findlist.get(index).getIp();
                        port = findlist.get(index).getPort();
                        findlist.remove(index);
                        TCPClient.instance = null;
                        onlyGetSocket(context,url,listener);
                    } else {
                        listener.onError(null);
                    }
                }
            }
        }).start();
    }

    public boolean isIP(String addr) {
        Pattern pat = Pattern.compile("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}");
        String ipport = null;
        try {
            AESUtils aesUtils = AESUtils.getInstance(AESUtils.hashKey);
            ipport = aesUtils.decryptHash(addr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String host = ipport.split(":")[0];
        Matcher mat = pat.matcher(host);
        return mat.find();
    }
}
