/*
 * Checks hostnames by passing each call straight to the platform's default HttpsURLConnection
 * verifier and returning its answer.
 */
package com.zenlanex.smart.gzlminiapp.ide.mqtt;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AllowAllHostnameVerifier implements HostnameVerifier {

    /**
     * Read once at class initialisation, so a later change to the platform default is not picked
     * up.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
    
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return PLATFORM_VERIFIER.verify(hostname, session);
    }
}
