/*
 * An alias: getInstance returns LocationConfig.getInstance(), so both names share the same
 * settings.
 */
package com.baidu.location.core;

/**
 * The location service's settings under the name the VDR and indoor code use; they are the ones
 * LocationConfig holds.
 */
public class SdkConfig {

    public static LocationConfig getInstance() {
        return LocationConfig.getInstance();
    }
}
