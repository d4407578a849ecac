/*
 * Plain public integer counts, set and read directly by callers.
 */
package com.baidu.navisdk.framework.vmsr;

public class GridConfig {

    public int hiddenCount;
    public int columnCount;
    public int outputCount;
    public int gradientCount;
    public int cellCount;
}
