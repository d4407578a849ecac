package com.baidu.navisdk.module.powersavemode;

/**
 * 进出节能模式，反之亦然
 *
 */
public interface PowerSaveController {
    /**
     * 切入节能相关操作
     */
    public void start();

    /**
     * 切出节能相关操作
     */
    public void stop();
}
