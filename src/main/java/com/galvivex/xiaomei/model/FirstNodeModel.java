/*
 * Immutable pair of a display name and an int resource id for a payment option, both set only by
 * the constructor.
 */
package com.galvivex.xiaomei.model;

/**
 * 支付方式的一行：显示名和图标资源。
 */
public class FirstNodeModel {
    private String name;
    private int xinhao;    //图标资源id

    public FirstNodeModel(String name, int xinhao) {
        this.name = name;
        this.xinhao = xinhao;
    }

    public String getName() {
        return name;
    }

    public int getXinhao() {
        return xinhao;
    }
}
