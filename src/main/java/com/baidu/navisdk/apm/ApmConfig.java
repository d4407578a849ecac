/*
 * Shared APM constants: the timestamp pattern used to name a monitoring run and the flag masks
 * passed to launch.
 */
package com.baidu.navisdk.apm;

import java.text.SimpleDateFormat;

public class ApmConfig {
    public static final String TIMESTAMP_PREFIX = "timestamp_";
    public static SimpleDateFormat timestampFormat = new SimpleDateFormat(
            "yyyy-MM-dd-HH-mm-ss-SSS");

    public interface ApmFlags {
        int FLAG_ALL = 0b11111111;
        int FLAG_DEFAULT = 0b00000001;
    }
}
