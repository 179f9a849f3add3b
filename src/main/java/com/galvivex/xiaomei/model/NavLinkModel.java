/*
 * Plain bean for one navigation link; the setters let a JSON array parser fill it. icon has to be
 * joined to Config.url before it can be loaded.
 */
package com.galvivex.xiaomei.model;

/**
 * 导航页的一个链接，由 NavModel.nav 的JSON数组解析而来。
 */
public class NavLinkModel {
    private String name;    //显示名
    private String link;    //跳转地址
    private String icon;    //图标路径，相对 Config.url

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
