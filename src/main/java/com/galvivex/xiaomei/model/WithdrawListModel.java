/*
 * Row type for withdrawal records. withdrawList posts page and limit through
 * CouponModel.requestList and passes either the parsed list or OnFailedCallback to the listener.
 */
package com.galvivex.xiaomei.model;

import android.app.Activity;

import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提现记录（/api/withdraw/list，每页 15 条）。status：0 失败，1 处理中，2 已到账；addtime 为秒。
 */
public class WithdrawListModel {
    /**
     * The code keeps whatever int arrives; values outside the three listed ones are passed through
     * unchanged.
     */
    private int status;
    private String type;
    private BigDecimal money;
    /**
     * money and dollar are both parsed as BigDecimal exactly as sent; nothing here converts one
     * into the other.
     */
    private BigDecimal dollar;
    private String name;
    private String reason;
    /**
     * Seconds, so multiply by 1000 for millisecond time APIs.
     */
    private long addtime;

    /**
     * page is sent exactly as given, while limit is always 15, so each call asks for at most 15
     * records.
     */
    public void withdrawList(Activity activity, int page, OnNewResponseListener<List<WithdrawListModel>> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", 15);
        // The map becomes an org.json body such as {"page":3,"limit":15}, with the key order
        // following the HashMap.
        CouponModel.requestList(activity, Config.url + "/api/withdraw/list", new JSONObject(map), WithdrawListModel.class, listener);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public BigDecimal getDollar() {
        return dollar;
    }

    public void setDollar(BigDecimal dollar) {
        this.dollar = dollar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }
}
