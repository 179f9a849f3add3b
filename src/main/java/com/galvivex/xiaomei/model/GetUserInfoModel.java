/*
 * Keeps the signed-in user's profile as a single Sugar ORM row. getUserInfo posts to the user-info
 * endpoint, parses data.user_info into a new instance with fastjson, replaces any stored row with
 * it, and passes it to the listener. The remaining members are field accessors, except
 * getRecharge, which reduces the stored amount to a flag.
 */
package com.galvivex.xiaomei.model;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.lzy.okgo.model.Response;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.tools.AkGo;
import com.orm.SugarRecord;

import java.util.Map;

public class GetUserInfoModel extends SugarRecord{
    /**
     * The server's id is kept here, so it does not go into the id that SugarRecord itself uses for
     * the row.
     */
    @JSONField(name = "id")
    private int it;
    private String user_name;
    private String headimg;
    private String email;
    private String pass;
    private String reg_ip;
    private String money;
    private String profit;
    private String ban_reason;
    private String class_name;
    private String identify;
    private int last_check_in_time;
    private int reg_date;
    private double recharge;
    private int node_speedlimit;
    private int node_connector;

    /**
     * class is a Java keyword, so the JSON key "class" is mapped to this field.
     */
    @JSONField(name = "class")
    private int class_;
    private int level;
    private long class_expire;
    private int tourist;
    private int bought;
    private int status;
    private long ban_expire;
    private long timestamp;

    public void getUserInfo(Activity activity, OnNewResponseListener responseListener){
        // errorCode must be present, or toString throws before any callback runs. Any value other
        // than "0" and any request error both reach OnFailedCallback.
        String url = Config.url + "/api/user/getUserInfo";
        AkGo akGo = new AkGo();
        // onSuccess handles responses the request completed. Transport and HTTP errors arrive in
        // onError below.
        akGo.post(activity, url, new JsonCallback() {
            @Override
            public void onSuccess(Response<JSON> response) {
                        Map map = (Map) response.body();
                        String errorCode = map.get("errorCode").toString();
                        if (!errorCode.equals("0")){
                            responseListener.OnFailedCallback();
                        }else{
                            try {
                                Map data = (Map) map.get("data");
                                // Parsing comes before the delete, so malformed user_info leaves
                                // the previously stored user in place.
                                GetUserInfoModel getUserInfoModel = JSON.parseObject(data.get("user_info").toString(),GetUserInfoModel.class);
                                // Clearing the table before saving keeps at most one user row. If
                                // save then fails, the table is left empty and the failure
                                // callback runs.
                                GetUserInfoModel.deleteAll(GetUserInfoModel.class);
                                getUserInfoModel.save();
                                // The listener receives the same instance that was just saved.
                                responseListener.OnSuccessCallback(getUserInfoModel);
                            }catch (Exception e){
                                // A failure while parsing or storing is reported as a failure.
                                responseListener.OnFailedCallback();
                            }
                        }
                    }

                            @Override
                            public void onError(Response<JSON> response) {
                                // JsonCallback's onError does nothing, so the listener call is
                                // what reports the error.
                                super.onError(response);
                                responseListener.OnFailedCallback();
                            }
        });
    }

    public int getIt() {
        return it;
    }

    public void setIt(int it) {
        this.it = it;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public int getLast_check_in_time() {
        return last_check_in_time;
    }

    public void setLast_check_in_time(int last_check_in_time) {
        this.last_check_in_time = last_check_in_time;
    }

    public int getReg_date() {
        return reg_date;
    }

    public void setReg_date(int reg_date) {
        this.reg_date = reg_date;
    }

    public String getReg_ip() {
        return reg_ip;
    }

    public void setReg_ip(String reg_ip) {
        this.reg_ip = reg_ip;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getProfit() {
        return profit;
    }

    public String getBan_reason() {
        return ban_reason;
    }

    public void setBan_reason(String ban_reason) {
        this.ban_reason = ban_reason;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public int getNode_speedlimit() {
        return node_speedlimit;
    }

    public void setNode_speedlimit(int node_speedlimit) {
        this.node_speedlimit = node_speedlimit;
    }

    public int getNode_connector() {
        return node_connector;
    }

    public void setNode_connector(int node_connector) {
        this.node_connector = node_connector;
    }

    public int getClass_() {
        return class_;
    }

    public void setClass_(int class_) {
        this.class_ = class_;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public long getClass_expire() {
        return class_expire;
    }

    public void setClass_expire(long class_expire) {
        this.class_expire = class_expire;
    }

    public int getTourist() {
        return tourist;
    }

    public void setTourist(int tourist) {
        this.tourist = tourist;
    }

    public int getBought() {
        return bought;
    }

    public void setBought(int bought) {
        this.bought = bought;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getBan_expire() {
        return ban_expire;
    }

    public void setBan_expire(long ban_expire) {
        this.ban_expire = ban_expire;
    }

    //只返回是否充值过：1 表示充值过，0 表示没有
    public double getRecharge() {
        // A positive amount becomes 1.0 and anything else 0.0: 12.5 gives 1.0, while 0 or -3 gives
        // 0.0. The raw amount stays in the field.
        return recharge > 0.0 ? 1.0 : 0.0;
    }

    public void setRecharge(double recharge) {
        this.recharge = recharge;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
