/*
 * Wraps another Apache X509HostnameVerifier so that, once a DNS proxy is set, hostname checks run
 * against the hosts the proxy returns for the requested host instead of the host itself. Each
 * verify overload asks resolveProxyHosts for that set. If no proxy is set, or the set is null or
 * empty, the check falls back to the wrapped verifier with the original host. The proxy field is
 * shared by all four overloads and must be set through setDNSProxy before the proxy path takes
 * effect.
 */
package com.baidu.mapframework.commonlib.http;

import com.baidu.platform.comapi.network.ApplicationProxy;
import com.baidu.platform.comapi.network.SplitBubbleView;

import java.io.IOException;
import java.security.cert.X509Certificate;
import java.util.Set;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.X509HostnameVerifier;

public class DNSProxyCompatX509HostnameVerifier extends X509HostnameVerifierWrapper {
    /**
     * Null until setDNSProxy is called; while it is null, every overload verifies the original
     * host.
     */
    private ApplicationProxy dnsProxy;

    // Hosts the DNS proxy maps the given host to; each of them is verified instead of the host itself.
    private Set<String> resolveProxyHosts(String host) {
        // The host is passed through SplitBubbleView.parseHost before the proxy lookup, and the
        // proxy's result set is returned unchanged.
        String originHost = SplitBubbleView.parseHost(host);
        return this.dnsProxy.getHosts(originHost);
    }

    public DNSProxyCompatX509HostnameVerifier(X509HostnameVerifier paramX509HostnameVerifier) {
        super(paramX509HostnameVerifier);
    }

    public void setDNSProxy(ApplicationProxy dnsProxy) {
        this.dnsProxy = dnsProxy;
    }

    @Override // com.baidu.mapframework.commonlib.http.X509HostnameVerifierWrapper, javax.net.ssl.HostnameVerifier
    public boolean verify(String host, SSLSession session) {
        boolean result = false;
        if (this.dnsProxy != null) {
            Set<String> hosts = resolveProxyHosts(host);
            if (hosts != null && hosts.size() > 0) {
                result = true;
                // Every non-empty proxy host has to pass, and the first failure returns false at
                // once; with hosts {a, b}, a failing a means b is never checked.
                for (String h : hosts) {
                    if (h != null && !h.equals("")) {
                        result &= super.verify(h, session);
                        if (!result) {
                            return false;
                        }
                    }
                }
                return result;
            }
        }
        // Reached when there is no proxy or the proxy gave no hosts.
        return super.verify(host, session);
    }

    @Override // com.baidu.mapframework.commonlib.http.X509HostnameVerifierWrapper, org.apache.http.conn.ssl.X509HostnameVerifier
    public void verify(String host, SSLSocket ssl) throws IOException {
        if (this.dnsProxy != null) {
            Set<String> hosts = resolveProxyHosts(host);
            if (hosts != null && hosts.size() > 0) {
                // The wrapped verifier reports failure by throwing, so the first host that fails
                // ends the loop and passes its exception to the caller.
                for (String h : hosts) {
                    if (h != null && !h.equals("")) {
                        super.verify(h, ssl);
                    }
                }
                // Returning here skips the check on the original host once proxy hosts were
                // handled.
                return;
            }
        }
        super.verify(host, ssl);
    }

    @Override // com.baidu.mapframework.commonlib.http.X509HostnameVerifierWrapper, org.apache.http.conn.ssl.X509HostnameVerifier
    public void verify(String host, X509Certificate cert) throws SSLException {
        if (this.dnsProxy != null) {
            Set<String> hosts = resolveProxyHosts(host);
            if (hosts != null && hosts.size() > 0) {
                for (String h : hosts) {
                    // As in the socket overload, a failing host aborts with its SSLException.
                    if (h != null && !h.equals("")) {
                        super.verify(h, cert);
                    }
                }
                return;
            }
        }
        super.verify(host, cert);
    }

    @Override // com.baidu.mapframework.commonlib.http.X509HostnameVerifierWrapper, org.apache.http.conn.ssl.X509HostnameVerifier
    public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
        if (this.dnsProxy != null) {
            Set<String> hosts = resolveProxyHosts(host);
            if (hosts != null && hosts.size() > 0) {
                for (String h : hosts) {
                    if (h != null && !h.equals("")) {
                        // Each non-empty proxy host is checked against the same common names and
                        // subject alternative names.
                        super.verify(h, cns, subjectAlts);
                    }
                }
                return;
            }
        }
        super.verify(host, cns, subjectAlts);
    }
}
