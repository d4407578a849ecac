/*
 * Implements the Apache X509 host name verifier by passing each of its four verify forms unchanged
 * to a wrapped verifier. Subclasses override the forms whose checks they change and keep
 * delegation for the others.
 */
package com.baidu.mapframework.commonlib.http;

import java.io.IOException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * Hands every check to the wrapped verifier; subclasses change what is checked.
 */
public class X509HostnameVerifierWrapper implements X509HostnameVerifier {
    /**
     * Every verify method calls this verifier, so it has to be non-null.
     */
    private final X509HostnameVerifier verifier;

    public X509HostnameVerifierWrapper(X509HostnameVerifier verifier) {
        this.verifier = verifier;
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        return verifier.verify(host, session);
    }

    @Override
    public void verify(String host, SSLSocket ssl) throws IOException {
        verifier.verify(host, ssl);
    }

    @Override
    public void verify(String host, X509Certificate cert) throws SSLException {
        verifier.verify(host, cert);
    }

    @Override
    public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
        verifier.verify(host, cns, subjectAlts);
    }
}
