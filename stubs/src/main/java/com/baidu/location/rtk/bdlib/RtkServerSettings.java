// Stand-in for the RTK engine's settings holder: option names to values.
package com.baidu.location.rtk.bdlib;

import java.util.HashMap;
import java.util.Map;

public class RtkServerSettings {
    private final Map<String, String> options = new HashMap<>();

    public RtkServerSettings(Map<String, String> options) {
        this.options.putAll(options);
    }
}
