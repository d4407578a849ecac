package com.baidu.navisdk.util.http;

import java.util.HashMap;

/**
 * Service addresses by name, as the server's configuration gives them. An unknown name gives null.
 */
public class NetworkConfig {
    private static final NetworkConfig INSTANCE = new NetworkConfig();

    private final HashMap<String, String> urls = new HashMap<>();

    public static NetworkConfig getInstance() {
        return INSTANCE;
    }

    public String getUrl(String key) {
        return urls.get(key);
    }
}
