package com.baidu.wnplatform.location;

/**
 * 传感器样本数据
 */
public class SensorSample {

    public int type = 0; //传感器类型
    /**
     * Whole seconds since the epoch; interval is filled only when a trace is built.
     */
    public long timestamp = 0; //传感器数据时间
    public long interval = 0; //与上一次传感器数据时间间隔

}
