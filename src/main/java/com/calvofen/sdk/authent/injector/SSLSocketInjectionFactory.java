/*
 * Keeps the TLS settings the application injects in static fields shared by the whole process, and
 * hands them back to whoever builds an HTTP client. inject stores the holder and the pinner
 * together under the class lock, so create and createPinner never see a holder from one call
 * paired with a pinner from another. Each later inject replaces both values, null included.
 * Readers get the stored instances themselves.
 */
package com.calvofen.sdk.authent.injector;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;

/**
 * TLS settings the application may give to the SDK's HTTP clients: its own socket factory and
 * trust manager, hostname verifier, and certificate pins. Null means the platform defaults.
 */
public final class SSLSocketInjectionFactory {

    /**
     * Null until inject is first called.
     */
    private static SSLSocketAndX509Holder holder;
    private static CertificatePinner pinner;

    private SSLSocketInjectionFactory() {
    }

    /**
     * Both values are replaced even when only one is meant to change, so pass the current other
     * value back to keep it.
     */
    public static synchronized void inject(SSLSocketAndX509Holder sslHolder, CertificatePinner certificatePinner) {
        holder = sslHolder;
        pinner = certificatePinner;
    }

    public static synchronized SSLSocketAndX509Holder create() {
        return holder;
    }

    public static synchronized CertificatePinner createPinner() {
        return pinner;
    }

    /**
     * Groups the three values a TLS client setup needs; each may be null and is stored exactly as
     * given.
     */
    public static class SSLSocketAndX509Holder {
        private final SSLSocketFactory sslSocketFactory;
        private final X509TrustManager trustManager;
        private final HostnameVerifier hostnameVerifier;

        public SSLSocketAndX509Holder(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager, HostnameVerifier hostnameVerifier) {
            this.sslSocketFactory = sslSocketFactory;
            this.trustManager = trustManager;
            this.hostnameVerifier = hostnameVerifier;
        }

        public SSLSocketFactory sslSocketFactory() {
            return sslSocketFactory;
        }

        public X509TrustManager trustManager() {
            return trustManager;
        }

        public HostnameVerifier hostNameVerifier() {
            return hostnameVerifier;
        }
    }
}
