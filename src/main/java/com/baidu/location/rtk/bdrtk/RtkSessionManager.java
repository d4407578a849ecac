/*
 * Tracks a logging switch and the latest config string in memory only. applyConfig stores the text
 * without parsing it, and release resets both.
 */
package com.baidu.location.rtk.bdrtk;

/**
 * RTK session: log switch and the last applied JSON config.
 */
public class RtkSessionManager {
    private boolean logging;
    private String config;

    public void startLog() {
        logging = true;
    }

    public void stopLog() {
        logging = false;
    }

    public void applyConfig(String jsonString) {
        config = jsonString;
    }

    public void release() {
        logging = false;
        config = null;
    }
}
