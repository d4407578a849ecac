/*
 * Holds a frame-rate table parsed from a cloud-config Android Bundle and looks up the fps for a
 * given value. loadConfig is the entry point: it logs the bundle and calls parseBundle.
 * parseBundle reads a switch flag, an item count and indexed max/min/fps entries into FpsRange
 * objects. getFps scans those ranges in order and returns the fps of the first range that contains
 * the value. getFps returns 0 until loadConfig has run with the switch on and at least one item.
 */
package com.baidu.navisdk.module.powersavemode;

import android.os.Bundle;

import com.baidu.platform.comapi.util.SwitchableLog;

/**
 * 对帧锁速率进行配置
 */
public class FrameLimitConfig {

    /**
     * 是否开启帧锁
     */
    private boolean enabled = false;
    /**
     * 帧锁速度配置数据
     */
    private FpsRange[] ranges = null;

    // 解析云控中的帧率配置
    private void parseBundle(Bundle b) {
        // Only an exact value of 1 turns the lock on; a missing key reads as 0.
        enabled = b.getInt("switch", 0) == 1;

        // 没有配置项时关闭帧锁
        int itemSize = (int) b.getDouble("item_size", 0);
        if (itemSize < 1) {
            enabled = false;
        }
        if (enabled) {
            FpsRange[] array = new FpsRange[itemSize];
            for (int i = 0; i < itemSize; i++) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log("LimitFrame", "index=" + i + "itemSize=" + itemSize + ", arraySize=" + array.length);
                }
                array[i] = new FpsRange();
                // Keys are prefixed with the index, e.g. "0_brange_max" for the first range;
                // missing keys become 0.
                array[i].max = (int) b.getDouble(i + "_brange_max", 0);
                array[i].min = (int) b.getDouble(i + "_brange_min", 0);
                array[i].fps = (int) b.getDouble(i + "_brange_fps", 0);
            }
            // ranges is replaced only after every entry is filled, so a failure midway keeps the
            // previous table.
            ranges = array;
        } else {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log("LimitFrame", "switch is close");
            }
        }
    }

    // 根据数值所在区间获取帧率
    public int getFps(int setEnum) {
        if (ranges == null) {
            return 0;
        }
        if (!enabled) {
            return 0;
        }
        if (setEnum < 0) {
            return 0;
        }

        for (FpsRange range : ranges) {
            if (range == null) {
                continue;
            }
            // Bounds are inclusive and the first match wins: with ranges {0..10 → 30} and {5..20 →
            // 60}, the value 7 returns 30.
            if (range.max >= setEnum && range.min <= setEnum) {
                return range.fps;
            }
        }
        return 0;
    }

    // 对云控的帧率配置进行解析
    public void loadConfig(Bundle d) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log("LimitFrame", "bundle :" + d.toString());
        }
        try {
            parseBundle(d);
        } catch (ArrayIndexOutOfBoundsException e) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.printException("error", e);
            }
        }
    }

    static class FpsRange {
        int max = 0;
        int min = 0;
        int fps = 0;
    }
}
