package com.galvivex.xiaomei.tools;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * TLS socket 用的证书管理：节点证书不做校验。
 */
public class MyX509TrustManager implements X509TrustManager {

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
