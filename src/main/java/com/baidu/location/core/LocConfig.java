/*
 * An alias: getInstance returns the same object as LocationConfig.getInstance, so settings read or
 * changed through either name are shared.
 */
package com.baidu.location.core;

/**
 * The location service's settings under the name the VDR bridge and parking code use; they are
 * the ones LocationConfig holds.
 */
public class LocConfig {

    public static LocationConfig getInstance() {
        return LocationConfig.getInstance();
    }
}
