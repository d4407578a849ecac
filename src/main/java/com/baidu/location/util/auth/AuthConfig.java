/*
 * Holds the licence server URL that AuthManager.requestAuth posts to, and the default record type.
 */
package com.baidu.location.util.auth;

/**
 * Authorization settings: the licence server and the record type.
 */
public class AuthConfig {
    public static String authUrl = "https://auth.example/loc/auth";

    public static class Defaults {
        /** Record type: the licence is bound to a Wi-Fi network (bssid/ssid). */
        public static final int TYPE = 1;
    }
}
