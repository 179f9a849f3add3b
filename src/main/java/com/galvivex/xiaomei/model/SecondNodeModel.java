/*
 * Holds three strings, name, singal and vip_name. The constructor sets all three at once, and each
 * has its own getter and setter. There is no logic, validation or null check.
 */
package com.galvivex.xiaomei.model;

public class SecondNodeModel{
    String name;
    String singal;
    String vip_name;

    public SecondNodeModel(String name, String singal, String vip_name) {
        this.name = name;
        this.singal = singal;
        this.vip_name = vip_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSingal() {
        return singal;
    }

    public void setSingal(String singal) {
        this.singal = singal;
    }

    public String getVip_name() {
        return vip_name;
    }

    public void setVip_name(String vip_name) {
        this.vip_name = vip_name;
    }
}
