/*
 * Generic base for plate-input panels on the route result page, carrying a panel level that is set
 * at construction or later and printed in debug logs. removePanel calls the onClose hook before
 * the superclass removal, so subclasses can act while the panel still exists.
 */
package com.baidu.navisdk.module.plate.view;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.navisdk.module.routeresult.ui.BaseRouteResultView;
import com.baidu.platform.comapi.util.SwitchableLog;

import app.routeresult2.BaseParams;

/**
 * 车牌输入面板的基类：子类在 onInputResult / onHide / onDismiss 中把结果交给 PlateListener
 */
public class PlateView<T extends BaseParams> extends BaseRouteResultView<T> {

    /**
     * Callbacks for the outcome of a plate input: a result bundle, a dismissal or a hide.
     */
    public interface PlateListener {
        void onPlateInputResult(Bundle bundle);

        void onPlateInputDismiss();

        void onPlateInputHide();
    }

    /** 面板层级 */
    protected int level;

    public PlateView(Activity activity, T params, int level) {
        super(activity, params);
        this.level = level;
    }

    protected void onInputResult(Bundle bundle) {
    }

    protected void onClose() {
    }

    @Override
    public void removePanel(boolean animate) {
        onClose();
        super.removePanel(animate);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isPanelVisible() {
        return isVisible();
    }

    public void logAction(String action) {
        if (SwitchableLog.LOGGABLE) {
            // Tagged with the runtime subclass name, and skipped entirely when logging is switched
            // off.
            SwitchableLog.log(getClass().getSimpleName(), action + ", level = " + level);
        }
    }
}
