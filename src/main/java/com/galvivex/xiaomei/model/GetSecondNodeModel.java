/*
 * Keeps a local Sugar ORM table of server nodes in step with the server, using fastjson to parse
 * the responses. saveDbNode replaces the whole table from a full node list. updateDbState applies
 * a delta of deleted and created node ids. updateDbnodesRecommendedFree fetches free and
 * recommended nodes, stores them, and publishes lists and limits through static fields of
 * MainActivity and SelectLineActivity. Each newly inserted row is built through the long
 * constructor with a random port and ping instead of saving the parsed object. ping writes a
 * measured time to existing rows by ip, and reportNotifyNodeLimit posts a refused node id and
 * stores the returned stop_time.
 */
package com.galvivex.xiaomei.model;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.lzy.okgo.model.Response;
import com.galvivex.xiaomei.activity.MainActivity;
import com.galvivex.xiaomei.activity.SelectLineActivity;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.tools.AkGo;
import com.galvivex.xiaomei.tools.PingNet;
import com.galvivex.xiaomei.tools.PingNetEntity;
import com.orm.SugarRecord;
import com.orm.dsl.Unique;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * One stored node per row. fastjson fills instances from server JSON through the JSONField names,
 * and Sugar stores the fields as columns, with the server node id kept in the unique column it.
 */
public class GetSecondNodeModel extends SugarRecord{
    private String name;
    private String name_en;
    private String info_en;
    private String country_en;
    /**
     * Filled from node_ip when parsing. ping() looks rows up by this column with "ip = ?".
     */
    @JSONField(name = "node_ip")
    String ip;
    /**
     * Holds the server's country_id, not a connection state.
     */
    @JSONField(name = "country_id")
    int state;
    private String country_zh;
    private String vip_name;
    /**
     * Holds the server's node_class value.
     */
    @JSONField(name = "node_class")
    int nlass;
    /**
     * A value of 1 marks a free node. The free-node branch of updateDbnodesRecommendedFree saves
     * or replaces a row only when this is 1.
     */
    @JSONField(name = "is_free")
    int free;

    @JSONField(name = "rvalue ")
    int ping;
    /**
     * Filled from is_rabbit.
     */
    @JSONField(name = "is_rabbit")
    int rabbit;
    //数据库列名为 it，查询语句中按此名查找
    @JSONField(name = "id")
    @Unique
    long it;
    /**
     * Each insert path in this class fills this with new Random().nextInt(1000), so stored values
     * lie in 0..999.
     */
    int port;
    /**
     * Copied from the server unchanged on every insert path.
     */
    int sort;

    int count;                  //节点后缀
    int grade;                  //节点等级
    String hash,info;           //节点信息
    int only_recharge_show;     //这个字段表示的是充值之后才可见，只有购买过余额充值，他就是充值用户
    int node_limit;             //这个表示要达到国家限制的在线人数才能连接三级节点
    long stop_timestamp;        //免费连接节点下线时间

    long stop_ts;               //免费节点在线时间


    /**
     * fastjson builds parsed nodes through this constructor and then overwrites the fields present
     * in the JSON. nextInt(45) gives 0..44, so a node parsed without a ping value keeps a random
     * ping from 31 to 75, with grade 4 and the limit fields at zero.
     */
    public GetSecondNodeModel(){
        this.ping = new Random().nextInt(45)+31;
        this.count = 0;
        this.grade = 4;
        this.only_recharge_show = 0;
        this.node_limit = 0;
        this.stop_timestamp = 0;
    }

    /**
     * Arguments are positional, so callers must keep this order: id, port, the four name and
     * country strings, ip, country_zh, vip_name, state, free, nlass, ping, info, rabbit, sort,
     * then count, grade, only_recharge_show, node_limit and stop_timestamp. stop_ts and hash are
     * not set here and stay at their defaults.
     */
    public GetSecondNodeModel(long nodeId,int port ,String name, String name_en, String info_en, String country_en,String ip, String country_zh, String vip_name, int state, int free, int nlass,int ping,String info,int rabbit,int sort,int count,int grade,int only_recharge_show,int node_limit,long stop_timestamp) {
        super();
        this.port = port;
        this.it = nodeId;
        this.ip = ip;
        this.name = name;
        this.country_zh = country_zh;
        this.name_en = name_en;
        this.info_en = info_en;
        this.country_en = country_en;
        this.vip_name = vip_name;
        this.state = state;
        this.free = free;
        this.nlass = nlass;
        this.ping = ping;
        this.info = info;
        this.rabbit = rabbit;
        this.sort = sort;
        this.count = count;
        this.grade = grade;
        this.only_recharge_show = only_recharge_show;
        this.node_limit = node_limit;
        this.stop_timestamp = stop_timestamp;
    }

    public long getStop_ts() {
        return stop_ts;
    }

    public void setStop_ts(long stop_ts) {
        this.stop_ts = stop_ts;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getInfo_en() {
        return info_en;
    }

    public void setInfo_en(String info_en) {
        this.info_en = info_en;
    }

    public String getCountry_en() {
        return country_en;
    }

    public void setCountry_en(String country_en) {
        this.country_en = country_en;
    }

    public long getStop_timestamp() {
        return stop_timestamp;
    }

    public void setStop_timestamp(long stop_timestamp) {
        this.stop_timestamp = stop_timestamp;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getOnly_recharge_show() {
        return only_recharge_show;
    }

    public void setOnly_recharge_show(int only_recharge_show) {
        this.only_recharge_show = only_recharge_show;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getVip_name() {
        return vip_name;
    }

    public void setVip_name(String vip_name) {
        this.vip_name = vip_name;
    }

    public int getNlass() {
        return nlass;
    }

    public int getPing() {
        return ping;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public void setNlass(int nlass) {
        this.nlass = nlass;
    }

    public long getIt() {
        return it;
    }

    public void setIt(long it) {
        this.it = it;
    }

    public int getRabbit() {
        return rabbit;
    }

    public void setRabbit(int rabbit) {
        this.rabbit = rabbit;
    }

    public String getName() {
        return name;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getCountry_zh() {
        return country_zh;
    }

    public void setCountry_zh(String country_zh) {
        this.country_zh = country_zh;
    }


    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getNode_limit() {
        return node_limit;
    }

    public void setNode_limit(int node_limit) {
        this.node_limit = node_limit;
    }

    /*加载全部节点*/
    public void saveDbNode(String str){
        // The table is emptied before parsing. If the response has no "nodes" key, the toString
        // call below throws and the table is left empty.
        deleteAll(GetSecondNodeModel.class);
        List<GetSecondNodeModel> storedNodes = GetSecondNodeModel.listAll(GetSecondNodeModel.class);
        if (storedNodes.size() !=0 ) {
            deleteAll(GetSecondNodeModel.class);
        }
        // The "nodes" value is read as text and parsed again as an array of nodes.
        Map map =  JSON.parseObject(str,HashMap.class);
        String nodes = map.get("nodes").toString();
        List<GetSecondNodeModel> getSecondNodeModels = JSON.parseArray(nodes,GetSecondNodeModel.class);

        // Each node has its own try block, so a node that fails to build or save is skipped and
        // the rest are still stored.
        for (int i = 0 ; i < getSecondNodeModels.size() ; i++){
                try {
                    // The server's count, node_limit and stop_timestamp are dropped here: each row
                    // gets count 0, grade 4, node_limit 0, stop_timestamp 0, and a ping of 0..199
                    // from nextInt(200).
                    GetSecondNodeModel getSecondNodeModel = new GetSecondNodeModel(getSecondNodeModels.get(i).getIt(),
                            new Random().nextInt(1000),
                            getSecondNodeModels.get(i).getName(),
                            getSecondNodeModels.get(i).getName_en(),
                            getSecondNodeModels.get(i).getInfo_en(),
                            getSecondNodeModels.get(i).getCountry_en(),
                            getSecondNodeModels.get(i).getHash(),
                            getSecondNodeModels.get(i).getCountry_zh(),
                            getSecondNodeModels.get(i).getVip_name(),
                            getSecondNodeModels.get(i).getState(),
                            getSecondNodeModels.get(i).getFree(),
                            getSecondNodeModels.get(i).getNlass(),
                            new Random().nextInt(200),
                            getSecondNodeModels.get(i).getInfo(),
                            getSecondNodeModels.get(i).getRabbit(),
                            getSecondNodeModels.get(i).getSort(),
                            0,
                            4,
                            getSecondNodeModels.get(i).getOnly_recharge_show(),
                            0,
                            0);
                    getSecondNodeModel.save();
                }catch (Exception e){

                }
        }
    }

    //获取删除的节点，保存 创建的节点
    public void updateDbState(String str){
        // Here "nodes" is an object holding two arrays, delete_nodes and create_nodes. If
        // delete_nodes is missing, the call throws before anything changes. If only create_nodes
        // is missing, the deletions are already done when it throws.
        Map map =  JSON.parseObject(str,HashMap.class);
        String nodes = map.get("nodes").toString();
        Map map2 = JSON.parseObject(nodes,HashMap.class);

        String delete_str = map2.get("delete_nodes").toString();
        List<GetSecondNodeModel> deletedNodes = JSON.parseArray(delete_str,GetSecondNodeModel.class);
        for (int i = 0 ; i< deletedNodes.size() ; i++){
            // Matches on the it column, and every row found with that id is deleted, so duplicates
            // are removed too.
            List<GetSecondNodeModel> storedRows = Select.from(GetSecondNodeModel.class).where("it = " + deletedNodes.get(i).getIt()).list();
            for (int j = 0 ; j< storedRows.size() ; j++){
                storedRows.get(j).delete();
            }
        }


        // Creations run after deletions. An id that is in both lists, say 12, loses its old row
        // and then gets a fresh one.
        String create_str = map2.get("create_nodes").toString();
        List<GetSecondNodeModel> getSecondNodeModels = JSON.parseArray(create_str,GetSecondNodeModel.class);
        for (int i = 0 ; i< getSecondNodeModels.size(); i++){
            try {
                GetSecondNodeModel getSecondNodeModel =  new GetSecondNodeModel(
                        getSecondNodeModels.get(i).getIt(),
                        new Random().nextInt(1000),
                        getSecondNodeModels.get(i).getName(),
                        getSecondNodeModels.get(i).getName_en(),
                        getSecondNodeModels.get(i).getInfo_en(),
                        getSecondNodeModels.get(i).getCountry_en(),
                        getSecondNodeModels.get(i).getHash(),
                        getSecondNodeModels.get(i).getCountry_zh(),
                        getSecondNodeModels.get(i).getVip_name(),
                        getSecondNodeModels.get(i).getState(),
                        getSecondNodeModels.get(i).getFree(),
                        getSecondNodeModels.get(i).getNlass(),
                        new Random().nextInt(200),
                        getSecondNodeModels.get(i).getInfo(),
                        getSecondNodeModels.get(i).getRabbit(),
                        getSecondNodeModels.get(i).getSort(),
                        0,
                        4,
                        getSecondNodeModels.get(i).getOnly_recharge_show(),
                        0,
                        0);
                getSecondNodeModel.save();
            }catch (Exception e){

            }

        }
    }

    //获取推荐节点，会更新免费节点
    public void updateDbnodesRecommendedFree(Activity activity,OnNewResponseListener responseListener){
        // The request sends no body. The handler below expects a "data" object holding the keys it
        // reads.
        String url_get_node_data = Config.url + "/api/node/dynamicNodeData/hash2";
        AkGo akGo = new AkGo();
        // Only onSuccess is overridden. A failed request falls to JsonCallback's empty onError, so
        // the listener hears nothing. A missing or non-numeric key in data throws out of onSuccess
        // before the listener is called.
        akGo.post(activity, url_get_node_data, new JsonCallback() {
            @Override
            public void onSuccess(Response<JSON> response) {
                Map map = (Map) response.body();
                Map data = (Map) map.get("data");
                // These static fields are written before any node is stored, so they are updated
                // even if every save below fails.
                MainActivity.stop_ts = data.get("stop_ts").toString();
                List<GetSecondNodeModel> free_nodes = JSON.parseArray(data.get("free_nodes").toString(),GetSecondNodeModel.class);
                MainActivity.free = new ArrayList<>();
                MainActivity.not_recommended_nodes = JSON.parseArray(data.get("not_recommended_nodes").toString(),GetSecondNodeModel.class);
                List<GetSecondNodeModel> recommended_nodes = JSON.parseArray(data.get("recommended_nodes").toString(),GetSecondNodeModel.class);
                SelectLineActivity.limit_hour = Integer.parseInt(data.get("limit_hour").toString());
                SelectLineActivity.stop_time = Long.parseLong(data.get("stop_time").toString());
                // The text is split on commas: "2,3" gives {"2","3"}, and a value without a comma
                // gives a one-element array.
                SelectLineActivity.crowd_node_class = data.get("crowd_node_class").toString().split(",");
                SelectLineActivity.free_node_name = data.get("free_node_name").toString();

                // Free nodes keep the server's count, grade, node_limit and stop_timestamp, unlike
                // the other insert paths.
                for (int i = 0 ; i < free_nodes.size() ; i++){
                    try {
                        GetSecondNodeModel getSecondNodeModel = new GetSecondNodeModel(
                                free_nodes.get(i).getIt(),
                                new Random().nextInt(1000),
                                free_nodes.get(i).getName(),
                                free_nodes.get(i).getName_en(),
                                free_nodes.get(i).getInfo_en(),
                                free_nodes.get(i).getCountry_en(),
                                free_nodes.get(i).getHash(),
                                free_nodes.get(i).getCountry_zh(),
                                free_nodes.get(i).getVip_name(),
                                free_nodes.get(i).getState() ,
                                free_nodes.get(i).getFree(),
                                free_nodes.get(i).getNlass(),
                                new Random().nextInt(200),
                                free_nodes.get(i).getInfo(),
                                free_nodes.get(i).getRabbit(),
                                free_nodes.get(i).getSort(),
                                free_nodes.get(i).getCount(),
                                free_nodes.get(i).getGrade(),
                                free_nodes.get(i).getOnly_recharge_show(),
                                free_nodes.get(i).getNode_limit(),
                                free_nodes.get(i).getStop_timestamp());
                        // The node joins the in-memory free list whether or not it is saved below.
                        MainActivity.free.add(getSecondNodeModel);
                        GetSecondNodeModel storedNode = Select.from(GetSecondNodeModel.class).where("it = " + free_nodes.get(i).getIt()).first();
                        // A stored row with the same id is replaced only if that stored row is
                        // free. A stored non-free row stays as it is, and with no stored row the
                        // new node is saved only if the server marks it free. For example, id 7
                        // stored with free 0 is left untouched even when the server now sends it
                        // as free.
                        if (storedNode != null){
                            if (storedNode.getFree() == 1){
                                storedNode.delete();
                                getSecondNodeModel.save();
                            }
                        }else {
                            if (getSecondNodeModel.getFree() == 1){
                                getSecondNodeModel.save();
                            }
                        }
                    }catch (Exception e){

                    }
                }
                // Recommended nodes are saved without checking for a stored row with the same id.
                // count and grade come from the server, while node_limit and stop_timestamp are
                // set to 0.
                for (int i = 0 ; i < recommended_nodes.size() ; i++){
                    try {
                        new GetSecondNodeModel(
                                recommended_nodes.get(i).getIt(),
                                new Random().nextInt(1000),
                                recommended_nodes.get(i).getName() ,
                                recommended_nodes.get(i).getName_en(),
                                recommended_nodes.get(i).getInfo_en(),
                                recommended_nodes.get(i).getCountry_en(),
                                recommended_nodes.get(i).getHash(),
                                recommended_nodes.get(i).getCountry_zh(),
                                recommended_nodes.get(i).getVip_name(),
                                recommended_nodes.get(i).getState(),
                                recommended_nodes.get(i).getFree(),
                                recommended_nodes.get(i).getNlass(),
                                new Random().nextInt(200),
                                recommended_nodes.get(i).getInfo(),
                                recommended_nodes.get(i).getRabbit(),
                                recommended_nodes.get(i).getSort(),
                                recommended_nodes.get(i).getCount(),
                                recommended_nodes.get(i).getGrade(),
                                recommended_nodes.get(i).getOnly_recharge_show(),
                                0,
                                0).save();
                    }catch (Exception e){

                    }

                }
                // The listener gets the list as parsed from the response, not the rebuilt rows, so
                // its ports and pings are not the random ones that were saved.
                responseListener.OnSuccessCallback(recommended_nodes);
            }
        });
    }

    //请求IP的ping值并保存
    void ping(final String ip){
        // The ping and the database writes run on a new thread, so the caller returns at once and
        // no result is given back to it.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                PingNetEntity entity = new PingNetEntity(ip, 1, 1000, new StringBuffer());
                PingNetEntity pingNetEntity = PingNet.ping(entity);
                // getPingTime must give a numeric string; a parse failure ends the thread and
                // nothing is written.
                // The cast to int drops the fraction: 23.9 ms is stored as 23.
                int pingTime = (int) Double.parseDouble(pingNetEntity.getPingTime());
                // Every row sharing this ip gets the same measured time. With no match, the thread
                // ends without writing.
                List<GetSecondNodeModel> getSecondNodeModels = GetSecondNodeModel.find(GetSecondNodeModel.class,"ip = ?", new String[]{ip});
                if (getSecondNodeModels.size() == 0){
                    return;
                }
                for (int i = 0 ; i< getSecondNodeModels.size() ; i++){
                    getSecondNodeModels.get(i).setPing(pingTime);
                    getSecondNodeModels.get(i).save();
                }
            }
        });
        thread.start();
    }

    //上报被拒绝
    public void reportNotifyNodeLimit(Activity activity, long nodeId, OnNewResponseListener responseListener){
        AkGo akGo = new AkGo();
        String url = Config.url + "/api/node/notifyNodeLimit";
        // The body is a single node_id field, sent as a JSON object.
        Map map = new HashMap<>();
        map.put("node_id" , nodeId);
        akGo.post(activity, url, new JSONObject(map), new JsonCallback() {
            @Override
            public void onSuccess(Response<JSON> response) {
                Map map = (Map) response.body();
                // data is read before errorCode is checked, but it is only used on the success
                // branch, so a failure response without data still reaches OnFailedCallback.
                Map map1 = (Map) map.get("data");
                if (!map.get("errorCode").toString().equals("0")){
                    responseListener.OnFailedCallback();
                }else {
                    // An errorCode of "0" requires data.stop_time to be numeric, or parseLong
                    // throws and neither callback runs.
                    SelectLineActivity.stop_time = Long.parseLong(map1.get("stop_time").toString());
                    // Success carries an empty string. The listener learns the new limit only
                    // through SelectLineActivity.stop_time.
                    responseListener.OnSuccessCallback("");
                }
            }
        });
    }
}
