/*
 * Stand-in for the Umeng community SDK's TrustAllHostnameVerifier
 * (com.umeng.comm.core.nets.http.TrustAllHostnameVerifier): as its name says, accepts every host name. The tree's
 * UrlConnectionClient keeps one but installs it only in setupSsl, which nothing calls.
 */
package com.umeng.comm.core.nets.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

class TrustAllHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return true;
    }
}
