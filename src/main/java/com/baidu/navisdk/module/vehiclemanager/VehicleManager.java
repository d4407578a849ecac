/*
 * Process-wide holder of the current page's mode; setPageScene stores the mode, getMode reads it
 * back, and it starts at 0.
 */
package com.baidu.navisdk.module.vehiclemanager;

public class VehicleManager {
    private static final VehicleManager INSTANCE = new VehicleManager();

    // 当前页面的交通方式
    private int mode;

    public static VehicleManager getInstance() {
        return INSTANCE;
    }

    public void setPageScene(int mode, int scene) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
