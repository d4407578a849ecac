/*
 * Holds a score, index and value; score starts at -1 as unset, index and value at 0.
 */
package com.baidu.navisdk.framework.vmsr;

/*
   此类只定义了变量类型、名称和初始值
 */

public class PointEstimate {

    public static final float UNSET_RATE = -1.0f;
    public static final int UNSET_INT = -1;
    public static final float UNSET_FLOAT = -1.0f;

    public float score = UNSET_RATE;
    public int index;
    public float value;
}
