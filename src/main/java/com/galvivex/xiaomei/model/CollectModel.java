/*
 * Favourite node stored locally as a SugarRecord row, filled either from server JSON or through
 * the full constructor. @JSONField maps several server keys onto other field names: id into it,
 * country_id into state, node_class into nlass and is_rabbit into rabbit. The it field carries
 * @Unique. The two static helpers save a row, or delete every row whose it matches.
 */
package com.galvivex.xiaomei.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.orm.SugarRecord;
import com.orm.dsl.Unique;

import java.util.List;

public class CollectModel extends SugarRecord {
    private String node_ip;  //收藏的节点ip
    private String name;  //收藏的节点名字
    @Unique
    @JSONField(name = "id")
    int it; // 跟服务器绑定的id--使用此节点所对应的id

    int port;
    private String vip_name;
    @JSONField(name = "country_id")
    int state; //收藏的国家
    int is_free;//是否需要付费
    @JSONField(name = "node_class")
    int nlass;  //会员等级
    private String country_zh;//国家
    private String country_en;
    private String name_en;
    private String info_en;
    private String info;
    @JSONField(name = "is_rabbit")
    int rabbit;
    int only_recharge_show;//是不是仅充值线路

    /**
     * Empty constructor, used when Sugar rebuilds rows from the table and when fastjson creates
     * objects from JSON.
     */
    public CollectModel() {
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

    /**
     * Parameter order differs from field order: it comes first, then port, then a mix of strings
     * and ints. A swapped int or String argument still compiles, so callers must match positions
     * exactly.
     */
    public CollectModel(int it, int port, String name, String name_en, String info_en, String country_en, String node_ip, String country_zh, String vip_name,
                        int state, int is_free, int nlass, String info, int rabbit, int only_recharge_show) {
        this.port = port;
        this.it = it;
        this.node_ip = node_ip;
        this.name = name;
        this.country_en = country_en;
        this.name_en = name_en;
        this.info_en = info_en;
        this.country_zh = country_zh;
        this.vip_name = vip_name;
        this.state = state;
        this.is_free = is_free;
        this.nlass = nlass;
        this.info = info;
        this.rabbit = rabbit;
        this.only_recharge_show = only_recharge_show;
    }

    public int getOnly_recharge_show() {
        return only_recharge_show;
    }

    public void setOnly_recharge_show(int only_recharge_show) {
        this.only_recharge_show = only_recharge_show;
    }

    public int getRabbit() {
        return rabbit;
    }

    public void setRabbit(int rabbit) {
        this.rabbit = rabbit;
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

    public int getIt() {
        return it;
    }

    public void setIt(int it) {
        this.it = it;
    }

    public String getName() {
        return name;
    }

    public int getNlass() {
        return nlass;
    }

    public void setNlass(int nlass) {
        this.nlass = nlass;
    }

    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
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

    public String getNode_ip() {
        return node_ip;
    }

    public void setNode_ip(String node_ip) {
        this.node_ip = node_ip;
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


    //保存收藏的节点
    public static void savecollectNode(CollectModel collectModel) {
        // Inserts or updates this row through Sugar. Because of the unique constraint on it, a
        // second favourite with the same id cannot exist as a separate row.
        collectModel.save();
    }

    /**
     * The id is passed as a query argument string, so 42 becomes "42" for the clause it = ?.
     * Matching rows are loaded first and then deleted one by one; when nothing matches, nothing
     * happens.
     */
    public static void deletecollectNode(int it) {
        List<CollectModel> collectModels = find(CollectModel.class, "it = ?", it + "");
        for (int i = 0; i < collectModels.size(); i++) {
            collectModels.get(i).delete();
        }
    }


}
