/*
 * TrustManager that checks server chains first against the platform's default trust store and,
 * only when that rejects them, against a key store holding the single CA read from assets/ca.cer.
 * Both delegates are built in field initializers. The constructor therefore throws if the asset is
 * missing or cannot be parsed, and MyApp.getInstance() must already return the app.
 */
package com.galvivex.xiaomei.tools;

import com.galvivex.xiaomei.MyApp;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS socket 用的证书管理：节点证书须由系统信任的 CA 签发；不受系统信任时，用内置的 CA 证书（assets/ca.cer）校验。
 */
public class MyX509TrustManager implements X509TrustManager {
    private final X509TrustManager system = trustManager(null);
    private final X509TrustManager bundled = trustManager(bundledCa());

    public MyX509TrustManager() throws GeneralSecurityException, IOException {
    }

    private static KeyStore bundledCa() throws GeneralSecurityException, IOException {
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates an empty store, to which only the one bundled CA is added.
        ks.load(null, null);
        try (InputStream in = MyApp.getInstance().getAssets().open("ca.cer")) {
            ks.setCertificateEntry("ca", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        return ks;
    }

    private static X509TrustManager trustManager(KeyStore ks) throws GeneralSecurityException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null key store makes the factory use the system's default trusted certificates.
        tmf.init(ks);
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new GeneralSecurityException("no X509TrustManager");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Client chains are checked against the system store only, never against the bundled CA.
        system.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            system.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            // Any exception from this second check is the one the caller sees; the system store's
            // rejection is dropped.
            bundled.checkServerTrusted(chain, authType);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
