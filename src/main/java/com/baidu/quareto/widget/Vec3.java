/*
 * Plain mutable holder of three floats, read and written through its public fields.
 */
package com.baidu.quareto.widget;

/**
 * A corner point in view pixels, with its depth.
 */
public class Vec3 {
    public float x;
    public float y;
    public float z;

    public Vec3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
