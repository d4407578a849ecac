/*
 * Shows a plate-entry panel on top of PlateView, made of a text field prefilled with the saved
 * plate and a confirm button. Confirmed text reaches the listener held in params through
 * onInputResult. Hide and dismiss events go to the same listener's other callbacks. Each of these
 * forwards is skipped when the listener is null.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.limit.inputplate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.baidu.navisdk.NavSettings;
import com.baidu.navisdk.R;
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

    /**
     * Inflates the plate field and its confirm button into the params' container. The field starts
     * with the stored plate; a confirmed non-empty plate goes out through onInputResult as "plate".
     */
    @Override
    protected void onCreate(Bundle arguments) {
        super.onCreate(arguments);
        setContentLayout(R.layout.nsdk_layout_car_plate_input);
        final EditText input = findViewById(R.id.et_plate_input);
        input.setText(NavSettings.getPlateNumber());
        findViewById(R.id.btn_plate_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trims surrounding spaces and upper-cases the text, so " ab123 " is sent as
                // "AB123"; input that is blank after trimming sends nothing.
                String plate = input.getText().toString().trim().toUpperCase();
                if (plate.length() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("plate", plate);
                    onInputResult(bundle);
                }
            }
        });
    }

    /**
     * dismiss removed the view from its container: the next show builds it again.
     */
    @Override
    protected void onReleaseContent() {
        rootView = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onInputResult(Bundle bundle) {
        // Results that arrive before params or a listener is attached are dropped.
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

    @Override
    protected void onHide() {
        // A hide is only reported to the listener; this view does nothing else on hide.
        if (params == null || params.listener == null) {
            return;
        }
        params.listener.onPlateInputHide();
    }
}
