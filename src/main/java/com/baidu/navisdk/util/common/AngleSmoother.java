package com.baidu.navisdk.util.common;

/**
 * 给定角度序列值，保证角度变化的平滑
 */
public class AngleSmoother {

    /**
     * Starts at 0, so the first update is smoothed from 0.
     */
    private float value;

    /**
     * 默认变化阈值为2度
     */
    private float threshold = 2f;

    public AngleSmoother() {
        // default
    }

    public AngleSmoother(float threshold) {
        this.threshold = threshold;
    }

    /**
     * 更新当前角度为angle
     *
     * @param angle 待更新的新角度
     * @return 平滑后当前角度
     */
    public float update(float angle) {
        value = smooth(value, angle, threshold);
        return value;
    }

    /**
     * 角度平滑算法
     *
     * @param value     当前角度值
     * @param target    目标角度值
     * @param threshold 变化绝对值阈值
     * @return 平滑后角度
     */
    private float smooth(float value, float target, float threshold) {
        // There is no wrap-around. From 350 to 10 the diff is 340, so the value jumps to 10. From
        // 10 to 14 with threshold 2 it becomes 12.
        float diff = value - target;
        // 1. 两个角度数值相差大于180°，直接返回目标角度
        // 2. 两个角度差值绝对值大于差值阈值，取两者平均值
        // 3. 不超过差值阈值，保持当前角度
        if (diff > 180 || diff < -180) {
            value = target;
        } else if (diff < -threshold || diff > threshold) {
            value = (value + target) / 2;
        }
        return value;
    }
}
