/*
 * Process-wide holder of one text value and one boolean flag, reached through a single lazily
 * created instance; text starts as null and the flag starts as false until a setter runs.
 */
package com.baidu.navisdk.module.asr.busi;

public class AsrStateStore {

    private static AsrStateStore instance;

    private String text = null;

    private boolean flag = false;

    private AsrStateStore() {
    }

    /**
     * Built on the first call and returned unchanged on every later call.
     */
    public static AsrStateStore getInstance() {
        if (instance == null)
            instance = new AsrStateStore();
        return instance;
    }

    public String getText() {
        return text;
    }
    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setText(String text) {
        this.text = text;
    }
}
