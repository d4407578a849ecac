package com.baidu.navisdk.module.routeresult.view.support.module.limit.inputplate;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.navisdk.module.plate.view.PlateMode;
import com.baidu.navisdk.module.plate.view.PlateView;

/**
 * 支持车牌号键盘界面展示
 */
public class CarPlateInputView extends PlateView<PlateMode> {

    private static final String TAG = "CarPlateInputView";


    public CarPlateInputView(Activity activity, PlateMode mode) {
        super(activity, mode, 1);
    }

    @Override
    protected void onCreate(Bundle arguments) {
        super.onCreate(arguments);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Passes the result bundle to the PlateMode listener. It is ignored when there is no params or
     * no listener.
     */
    @Override
    protected void onInputResult(Bundle bundle) {
        if (params == null || params.listener == null) {
            return;
        }
        params.listener.onPlateInputResult(bundle);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onClose() {
        super.onClose();
    }

    @Override
    public void onDismiss() {
        if (params.listener != null) {
            params.listener.onPlateInputDismiss();
        }
    }

    /**
     * Reports a hide to the PlateMode listener, if one is set.
     */
    @Override
    protected void onHide() {
        if (params == null || params.listener == null) {
            return;
        }
        params.listener.onPlateInputHide();
    }
}
