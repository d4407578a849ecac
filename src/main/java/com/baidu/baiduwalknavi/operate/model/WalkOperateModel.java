/*
 * Read-only holder for a walk operation's id, key, click target, upload flag and gift hint text
 * and colour. No setters are present, and clear returns every field to null or 0.
 */
package com.baidu.baiduwalknavi.operate.model;

/**
 * The walk operation shown on the navigation end page.
 */
public class WalkOperateModel {
    private String operateId;
    private int operateKey;
    private String clickUrl;
    private int needUpload;
    private String giftHintText;
    private String giftHintColor;

    public String getOperateId() {
        return operateId;
    }

    public int getOperateKey() {
        return operateKey;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public int getNeedUpload() {
        return needUpload;
    }

    public String getGiftHintText() {
        return giftHintText;
    }

    public String getGiftHintColor() {
        return giftHintColor;
    }

    /**
     * Leaves the object with the same values as a newly constructed instance.
     */
    public void clear() {
        operateId = null;
        operateKey = 0;
        clickUrl = null;
        needUpload = 0;
        giftHintText = null;
        giftHintColor = null;
    }
}
