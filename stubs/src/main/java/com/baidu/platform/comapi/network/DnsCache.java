// Stand-in for the native HTTP-DNS cache: there is no HTTP-DNS service here, so no host is ever cached.
package com.baidu.platform.comapi.network;

public class DnsCache {
    private static final DnsCache INSTANCE = new DnsCache();

    public static DnsCache getInstance() {
        return INSTANCE;
    }

    public String getCachedHost(String host) {
        return null;
    }
}
