/*
 * Mutable static fields shared by the whole app: model classes build request addresses by
 * appending paths to url, and other fields are overwritten at run time from server results. No
 * synchronization guards them, so readers see whatever value was last written.
 */
package com.galvivex.xiaomei.config;

/**
 * 全局配置。url 由 MyApp 从资源 api_url 读入（设置项），其余在运行中由接口结果写入。
 */
public class Config {
    public static String url = "";
    public static String device_num = "";
    public static int version_int = 1;
    public static String version = "1.0";
    // true：OkGo 走 http；false：走 TLS socket
    public static boolean Httptype = true;
    // 内置节点列表（AES 加密）及其密钥。内容为 {"timestamp":0,"countrys":[],"nodes":[]}：
    // 不内置节点，首次启动时从服务器同步全部节点
    public static String Node = "XI8eQGr+WS30SZkSbs41avc4qQ8S8VKYuSDJ58m9H/t7S4fypfGgycKE3Y6uAZdH";
    /**
     * Pairs with Node, so changing either one alone leaves the built-in list unreadable.
     */
    public static String key = "xiaomei-node-key";
    public static String is_new = "0";
    public static long ts = 0;
    public static boolean googlePlay = false;
    public static String OAID = "";
    public static String SSID = "";
    public static String AppList = "";
    public static String mac = "";
}
