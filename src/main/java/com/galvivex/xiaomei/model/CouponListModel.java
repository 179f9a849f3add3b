/*
 * Row type for coupon records. couponList posts an empty JSON body to the records endpoint through
 * CouponModel.requestList, which parses the data array into a list of these for the listener. A
 * nonzero errorCode or a parse error calls OnFailedCallback instead.
 */
package com.galvivex.xiaomei.model;

import android.app.Activity;

import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.List;

/**
 * 优惠券记录（/api/coupon/records）：end_time 为秒，total 为显示的面额。
 */
public class CouponListModel {
    private String title;
    /**
     * Seconds, so multiply by 1000 before using millisecond time APIs: 1700000000 becomes
     * 1700000000000.
     */
    private long end_time;
    private int type;
    private BigDecimal discount;
    /**
     * A ready-made string, unlike the numeric discount, so a display can show it as is instead of
     * formatting discount.
     */
    private String total;
    private String info;

    /**
     * Ignores this instance's fields; the listener receives a new list built by the parser.
     */
    public void couponList(Activity activity, OnNewResponseListener<List<CouponListModel>> listener) {
        CouponModel.requestList(activity, Config.url + "/api/coupon/records", new JSONObject(), CouponListModel.class, listener);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
