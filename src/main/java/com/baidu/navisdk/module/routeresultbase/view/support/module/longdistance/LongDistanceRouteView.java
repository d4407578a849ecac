/*
 * Shows a long-distance route tip with a message and two buttons. onCreate inflates the layout and
 * looks up the views. If onCreate has not run, those views stay null and later steps that use them
 * are skipped. Each time the view is shown, it takes the data's selected index as its status code,
 * binds click listeners and looks up the tip text for that code. Each button reports its option to
 * the result listener, or dismisses the view when no listener is set.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance;

import com.baidu.navisdk.R;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.navisdk.module.routeresult.ui.BaseRouteResultView;
import com.baidu.navisdk.module.routeresultbase.logic.longdistance.ServiceFormatter;
import com.baidu.platform.comapi.util.SwitchableLog;

/**
 * Description: 长途提示子视图
 */
public class LongDistanceRouteView extends BaseRouteResultView<LongDistanceRouteData> {
    private static final String LOG_TAG = "g";

    /**
     * Key for ServiceFormatter.getTipText. It starts at 2 and keeps that value only when no data
     * object was supplied.
     */
    private int statusCode = 2;

    /**
     * 第一个选项
     */
    public static final int OPTION_FIRST = 0;
    /**
     * 第二个选项
     */
    public static final int OPTION_SECOND = 1;

    /**
     * 提示信息
     */
    private TextView infoText;

    private Button leftButton;
    private Button rightButton;

    public LongDistanceRouteView(Activity context, LongDistanceRouteData data) {
        super(context, data);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.nsdk_layout_route_long_distance);
        findViews();
    }

    @Override
    protected void onHide() {
        super.onHide();
    }

    @Override
    protected boolean onShow() {
        if (params != null) {
            statusCode = params.getSelectedIndex();
        }
        // Listeners are bound again on every show. setOnClickListener replaces the previous
        // listener, so repeated shows do not stack handlers.
        bindListeners();
        updateInfoText();
        return super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    private void findViews() {
        infoText = (TextView) findViewById(R.id.nsdk_longdistance_info);
        leftButton = (Button) findViewById(R.id.nsdk_longdistance_button_leftbutton);
        rightButton = (Button) findViewById(R.id.nsdk_longdistance_button_rightbutton);
    }

    private void updateInfoText() {
        if (infoText != null) {
            String infoString = ServiceFormatter.getTipText(statusCode);
            // A null or empty tip text falls back to a fixed message asking the user to refresh
            // the route and tap again.
            if (TextUtils.isEmpty(infoString)) {
                infoString = "数据信息获取失败，刷新路线后重新点击获取";
            }
            infoText.setText(infoString);
        }
    }

    private void bindListeners() {
        if (containerView != null) {
            // This listener only logs, but it makes the container clickable, so taps on the
            // container stop there.
            containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SwitchableLog.debug(LOG_TAG, "mContainerView --> click dialog!!!");
                }
            });
        }
        if (leftButton != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When a listener exists, the option is reported and the view does not dismiss
                    // itself here.
                    if (resultListener != null) {
                        resultListener.onResult(null, OPTION_FIRST);
                    } else {
                        dismiss(false);
                    }
                }
            });
        }
        if (rightButton != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (resultListener != null) {
                        resultListener.onResult(null, OPTION_SECOND);
                    } else {
                        dismiss(false);
                    }
                }
            });
        }
    }
}
