// Stand-in for the TTS SDK's HTTP DNS resolver: resolves the host with the system resolver.
package com.baidu.tts.network;

import java.net.InetAddress;
import java.net.URL;

public class HttpDNS {
    private static final HttpDNS INSTANCE = new HttpDNS();
    private String mRequestMode;

    public static HttpDNS getInstance() {
        return INSTANCE;
    }

    public void setHttpEnable(String requestMode) {
        mRequestMode = requestMode;
    }

    /** The url with its host replaced by the host's address, or null when it cannot be resolved. */
    public String getDNSIP(String url, boolean useCache) {
        try {
            String host = new URL(url).getHost();
            return url.replaceFirst(host, InetAddress.getByName(host).getHostAddress());
        } catch (Exception e) {
            return null;
        }
    }
}
