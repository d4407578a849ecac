/*
 * Decides with one boolean check whether the AR info icon may be shown, through a lazily created
 * shared instance. The checks run in order and stop at the first rejection: a panel in UGC or
 * VRVPS mode, no rotation-vector sensor, a channel flagged by the config check, or the AR switch
 * off in WNavigator. Each rejection logs a reason under the testar tag.
 */
package com.baidu.quareto.ui.util;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.customize.config.CstmConfigFunc;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.walknavi.WNavigator;
import com.baidu.walknavi.ui.subui.UIPanel;

public class WalkUIControllerHelper {

    private static WalkUIControllerHelper instance = null;

    private WalkUIControllerHelper() {

    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static WalkUIControllerHelper getInstance() {
        if (instance == null) {
            instance = new WalkUIControllerHelper();
        }
        return instance;
    }

    /**
     * 判断当前ar转向信息icon是否符合展示条件
     */
    public boolean isMatchRouteInfoPass(UIPanel uiPanel) {
        // A null panel skips the mode check and goes straight to the sensor and channel checks.
        if (uiPanel != null) {
            if (uiPanel.isSwitchUgc() || uiPanel.isFromVRVPS()) {
                SwitchableLog.logMessage("testar", "UGC模式、VRVPS不展示");
                return false;
            }
        }
        if (!WNavigator.getInstance().hasRotationVectorSensor()) {
            SwitchableLog.logMessage("testar", "无传感器不展示");
            return false;
        }
        if (CstmConfigFunc.isGooglePlayChannel(TaskManagerFactory.getTaskManager().getContext()) || !WNavigator.getInstance().getArSwitch()) {
            SwitchableLog.logMessage("testar", "谷歌渠道或不支持AR不展示");
            return false;
        } else {
            return true;
        }
    }

}
