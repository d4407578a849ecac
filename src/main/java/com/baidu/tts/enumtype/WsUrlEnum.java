/*
 * Builds WebSocket addresses for the speech endpoint, either with its host name or with a numeric
 * address found by a DNS lookup. The single constant supplies the URL variants, and every lookup
 * goes through getIp, which returns null on any failure, so callers must handle null.
 */
package com.baidu.tts.enumtype;

import java.net.InetAddress;
import java.net.URL;

public enum WsUrlEnum {

    TTS_SERVER_WSS("wss://tts.baidu.com/ws/sdktts") {
        @Override
        public String getIpUrl() {
            // The wss scheme is swapped for https because java.net.URL has no handler for wss and
            // would throw before the host could be read.
            String ip = getIp(TTS_SERVER_WSS.getUrl().replace("wss", "https"));
            if (ip != null) {
                return "wss://" + ip + "/ws/sdktts";
            }
            return null;
        }

        @Override
        public String getIpUrlByProtocol(String protocol) {
            if (protocol == null) {
                return null;
            }
            String ip = getIp(TTS_SERVER_WSS.getUrl().replace("wss", "https"));
            if (ip != null) {
                return protocol + "://" + ip + "/ws/sdktts";
            }
            return null;
        }

        @Override
        public String getUrlByProtocol(String protocol) {
            if (protocol == null) {
                return null;
            }
            return protocol + "://tts.baidu.com/ws/sdktts";
        }
    };

    /**
     * The DNS lookup can block, and any exception is printed and turned into null.
     */
    public static String getIp(String url) {
        try {
            URL u = new URL(url);
            InetAddress inetAddr = InetAddress.getByName(u.getHost());
            return inetAddr.getHostAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private final String mUrl;

    public String getUrl() {
        return mUrl;
    }

    WsUrlEnum(String url) {
        mUrl = url;
    }

    public abstract String getIpUrl();

    public abstract String getIpUrlByProtocol(String protocol);

    public abstract String getUrlByProtocol(String protocol);

}
