/*
 * Contract that maps a host name to the set of hosts to connect to in its place.
 */
package com.baidu.platform.comapi.network;

import java.util.Set;

/**
 * 域名代理：给出一个域名实际要连的主机
 */
public interface ApplicationProxy {
    Set<String> getHosts(String host);
}
