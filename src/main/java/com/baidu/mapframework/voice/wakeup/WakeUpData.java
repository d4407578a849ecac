/*
 * Pairs a wake-up type string with an untyped map of extras; extras has no accessor here.
 */
package com.baidu.mapframework.voice.wakeup;

import java.util.HashMap;

public class WakeUpData {

    public String type;
    private HashMap extras;

    public WakeUpData(String type, HashMap extras) {
        this.type = type;
        this.extras = extras;
    }
}
