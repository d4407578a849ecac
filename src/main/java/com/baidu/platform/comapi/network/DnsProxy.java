/*
 * Shared singleton: it looks a host up in DnsCache, cuts the cached value down to a bare host name
 * with SplitBubbleView.parseHost, and returns that name as a one-element set.
 */
package com.baidu.platform.comapi.network;

import java.util.Collections;
import java.util.Set;

/**
 * 按 DnsCache 中缓存的解析结果代理域名；没有缓存时为空集合（用系统解析）
 */
public class DnsProxy implements ApplicationProxy {
    private static final DnsProxy INSTANCE = new DnsProxy();

    public static DnsProxy getInstance() {
        return INSTANCE;
    }

    @Override
    public Set<String> getHosts(String host) {
        String cached = SplitBubbleView.parseHost(DnsCache.getInstance().getCachedHost(host));
        // A null result and an empty string both give the empty set.
        return cached == null || cached.isEmpty() ? Collections.<String>emptySet() : Collections.singleton(cached);
    }
}
