/*
 * Static host-name extraction that DnsProxy uses to clean cached DNS entries.
 */
package com.baidu.platform.comapi.network;

/**
 * 从 "scheme://host:port/path" 形式的地址中取出主机名；null 仍为 null
 */
public class SplitBubbleView {
    public static String parseHost(String address) {
        if (address == null) {
            return null;
        }
        String host = address;
        int scheme = host.indexOf("://");
        if (scheme >= 0) {
            host = host.substring(scheme + 3);
        }
        int end = host.length();
        // Cuts at whichever path, query or fragment marker comes first.
        for (char c : new char[]{'/', '?', '#'}) {
            int i = host.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        host = host.substring(0, end);
        int port = host.lastIndexOf(':');
        // Strips a port only when the string holds exactly one colon, so a string with several
        // colons is returned whole; "a.com:8080" gives "a.com".
        return port >= 0 && host.indexOf(':') == port ? host.substring(0, port) : host;
    }
}
