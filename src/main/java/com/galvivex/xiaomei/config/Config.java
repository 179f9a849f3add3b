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
    // 内置节点列表（加密）及其密钥；本版本不内置
    public static String Node = "";
    public static String key = "";
    public static String is_new = "0";
    public static long ts = 0;
    public static boolean googlePlay = false;
    public static String OAID = "";
    public static String SSID = "";
    public static String AppList = "";
    public static String mac = "";
}
