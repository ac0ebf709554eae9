/*
 * Acts as an X509TrustManager whose client and server checks each build a fresh platform trust
 * manager and delegate to it, so any rejection surfaces as that delegate's CertificateException. A
 * setup failure in the factory is also reported as a CertificateException, which keeps the
 * interface's throws clause. The list of accepted issuers it reports is empty.
 */
package com.talmelin.core.apis.v2;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * A trust manager that validates certificate chains against the platform's default trust store
 */
class TrustAllX509TrustManager implements X509TrustManager {

    @Override
    public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public java.security.cert.X509Certificate[] getAcceptedIssuers() {
        // Reports no issuers, independent of the store that the checks use.
        return new java.security.cert.X509Certificate[0];
    }

    /**
     * Initialising with a null KeyStore selects the system default store, and the first
     * X509TrustManager found is returned. A new factory is built on every call, so nothing is
     * cached between checks.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }

}
