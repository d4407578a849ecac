/*
 * Unsynchronized static flag shared process-wide; it stays false until a caller sets it.
 */
package com.baidu.location.indoor.mapversion.vdr;

/**
 * Whether the heavy VDR filter is set up in the native engine.
 */
public class HeavyVdrState {
    public static boolean active = false;
}
