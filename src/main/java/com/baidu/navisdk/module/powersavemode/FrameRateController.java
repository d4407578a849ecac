/*
 * Implements PowerSaveController as a frame-rate lock on the map. start() applies the fps from
 * cloud config, and stop() pushes 0. Both go through applyFps, which silently does nothing while
 * the map controller is unavailable.
 */
package com.baidu.navisdk.module.powersavemode;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.jni.nativeif.JNIBaseMap;
import com.baidu.navisdk.module.cloudconfig.CloudConfigPrefs;
import com.baidu.nplatform.comapi.map.MapControl;

/**
 * 帧锁
 *
 */
public class FrameRateController implements PowerSaveController {
    private int fps;

    public FrameRateController(int level) {
        this.fps = level;
    }

    /**
     * Passes the value straight to MapControl.setFps; stop() uses 0 here.
     */
    private void applyFps(int fps) {
        final MapControl animation = BNMapController.getInstance().getMapController();
        if (animation != null) {
            animation.setFps(fps);
        }
    }

    public static void setDynamicEffects(boolean on) {
        JNIBaseMap.setDynamicEffects(on);
    }

    // 设置云控的帧率
    private void applyCloudFps() {
        // The fps is applied only when the switch is true and the value is positive, so a missing
        // "fps" key (default -1) leaves the current rate unchanged.
        if (CloudConfigPrefs.getInstance().getBoolean("fps_switch", false)) {
            int fps = CloudConfigPrefs.getInstance().getInt("fps", -1);
            if (fps > 0) {
                applyFps(fps);
            }
        }
    }

    @Override
    public void start() {
        applyCloudFps();
    }

    @Override
    public void stop() {
        // Sends 0 even if start() applied nothing.
        applyFps(0);
    }

    public interface FrameLevel {
        int LEVEL_NONE = 0;
        int LEVEL_LOW = 1;
        int LEVEL_HIGH = 2;
    }

    public interface SwitchState {
        int SWITCH_ON = 1;
        int SWITCH_OFF = 2;
    }
}
