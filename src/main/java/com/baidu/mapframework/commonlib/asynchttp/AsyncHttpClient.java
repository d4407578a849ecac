/*
 * Base class that gives subclasses an OkHttp client builder whose DNS lookup can be redirected. A
 * process-wide proxy set through setDNSProxy can map a host name to other hosts. Those hosts are
 * each resolved and all their addresses returned; without a mapping, the system resolver is used.
 */
package com.baidu.mapframework.commonlib.asynchttp;

import com.baidu.mapframework.commonlib.network.OkHttpManager;
import com.baidu.platform.comapi.network.ApplicationProxy;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

/**
 * Base of the upload clients. Host names go through the DNS proxy once one is set: a host the
 * proxy maps resolves to the hosts it maps to.
 */
public class AsyncHttpClient {

    /**
     * Volatile, so a proxy set on one thread is seen by lookups running on network threads.
     */
    private static volatile ApplicationProxy sDnsProxy;

    public static void setDNSProxy(ApplicationProxy dnsProxy) {
        sDnsProxy = dnsProxy;
    }

    protected OkHttpClient.Builder newClientBuilder() {
        return OkHttpManager.INSTANCE.newBuilder().dns(new Dns() {
            @Override
            public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                // The proxy is read once into a local, so one lookup uses a single proxy even if
                // another is set meanwhile.
                ApplicationProxy proxy = sDnsProxy;
                Set<String> hosts = proxy == null ? null : proxy.getHosts(hostname);
                if (hosts == null || hosts.isEmpty()) {
                    return Dns.SYSTEM.lookup(hostname);
                }
                List<InetAddress> addresses = new ArrayList<>();
                for (String host : hosts) {
                    // Addresses follow the set's iteration order. If any mapped host cannot be
                    // resolved, getAllByName throws and the whole lookup fails instead of
                    // returning the other addresses.
                    addresses.addAll(Arrays.asList(InetAddress.getAllByName(host)));
                }
                return addresses;
            }
        });
    }
}
