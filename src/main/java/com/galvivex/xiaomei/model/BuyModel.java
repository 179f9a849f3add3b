/*
 * Describes the purchase page as fastjson parses it from the shop list endpoint: the current
 * member, membership tiers that each hold priced plans, and payment methods. BuyPayList posts an
 * empty JSON body through CouponModel.request. That helper's parser maps the response's data
 * string onto a new BuyModel and hands it to the listener. A nonzero errorCode or a parse error
 * ends in OnFailedCallback instead. Field names use snake_case so they match the response keys one
 * to one.
 */
package com.galvivex.xiaomei.model;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.List;

/**
 * 购买页数据：会员信息、套餐（Shops → Shop）和支付方式，来自 /api/shop/list。
 */
public class BuyModel {
    /**
     * Holds the server's int value exactly as sent; nothing in this class interprets it, and it
     * reads 0 when the key is absent.
     */
    private int is_first;
    private User user;
    /**
     * Null, not an empty list, when the response has no shops key, so callers that iterate it need
     * a null check.
     */
    private List<Shops> shops;
    private List<PayTypeInfo> pay_type_info;

    /**
     * Ignores this instance's own fields: the result arrives later as a fresh BuyModel in the
     * listener, so even an empty instance can start the request. The method returns at once, and
     * the callback runs when the post completes.
     */
    public void BuyPayList(Activity activity, OnNewResponseListener<BuyModel> listener) {
        CouponModel.request(activity, Config.url + "/api/shop/list", new JSONObject(), data -> JSON.parseObject(data, BuyModel.class), listener);
    }

    public int getIs_first() {
        return is_first;
    }

    public void setIs_first(int is_first) {
        this.is_first = is_first;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<Shops> getShops() {
        return shops;
    }

    public void setShops(List<Shops> shops) {
        this.shops = shops;
    }

    public List<PayTypeInfo> getPay_type_info() {
        return pay_type_info;
    }

    public void setPay_type_info(List<PayTypeInfo> pay_type_info) {
        this.pay_type_info = pay_type_info;
    }

    // 当前会员
    public static class User {
        /**
         * The response key is class, which is a Java keyword, so the annotation maps it onto
         * classX; the field can be renamed, but the annotation's name must stay as it is.
         */
        @JSONField(name = "class")
        private int classX;
        private String class_name;
        /**
         * A long, so values beyond the int range still fit; the display text arrives separately in
         * class_expire_cn, and nothing here converts one into the other.
         */
        private long class_expire;
        private String class_expire_cn;

        public int getClassX() {
            return classX;
        }

        public void setClassX(int classX) {
            this.classX = classX;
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

        public String getClass_expire_cn() {
            return class_expire_cn;
        }

        public void setClass_expire_cn(String class_expire_cn) {
            this.class_expire_cn = class_expire_cn;
        }
    }

    // 会员等级
    public static class Shops {
        private int id;
        private String name;
        /**
         * The declared generic type makes fastjson build Shops.Shop objects for the nested array;
         * a tier without a shop key ends up with null.
         */
        private List<Shop> shop;
        /**
         * False after parsing unless the response carries a selector key; setSelector lets callers
         * change it afterwards.
         */
        private boolean selector;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Shop> getShop() {
            return shop;
        }

        public void setShop(List<Shop> shop) {
            this.shop = shop;
        }

        public boolean isSelector() {
            return selector;
        }

        public void setSelector(boolean selector) {
            this.selector = selector;
        }

        // 套餐：时长和价格
        public static class Shop {
            private int id;
            /**
             * BigDecimal keeps amounts such as 9.99 exact. Compare prices with compareTo, because
             * equals also checks scale, so 9.9 and 9.90 are not equal.
             */
            private BigDecimal price;
            private BigDecimal first_price;
            private BigDecimal original_price;
            /**
             * number with unit, and give_number with give_unit, are each a count paired with a
             * unit string, copied as sent; an int missing from the response reads as 0.
             */
            private int number;
            private String unit;
            private int give_number;
            private String give_unit;
            private String tip;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public BigDecimal getPrice() {
                return price;
            }

            public void setPrice(BigDecimal price) {
                this.price = price;
            }

            public BigDecimal getFirst_price() {
                return first_price;
            }

            public void setFirst_price(BigDecimal first_price) {
                this.first_price = first_price;
            }

            public BigDecimal getOriginal_price() {
                return original_price;
            }

            public void setOriginal_price(BigDecimal original_price) {
                this.original_price = original_price;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public int getGive_number() {
                return give_number;
            }

            public void setGive_number(int give_number) {
                this.give_number = give_number;
            }

            public String getGive_unit() {
                return give_unit;
            }

            public void setGive_unit(String give_unit) {
                this.give_unit = give_unit;
            }

            public String getTip() {
                return tip;
            }

            public void setTip(String tip) {
                this.tip = tip;
            }
        }
    }

    // 支付方式
    public static class PayTypeInfo {
        private String str;
        private List<String> img;
        /**
         * Kept as the raw string from the response; nothing in this class maps it to a payment
         * channel.
         */
        private String pt;

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        /**
         * Null when the response has no img key, so callers that index into it need a check.
         */
        public List<String> getImg() {
            return img;
        }

        public void setImg(List<String> img) {
            this.img = img;
        }

        public String getPt() {
            return pt;
        }

        public void setPt(String pt) {
            this.pt = pt;
        }
    }
}
