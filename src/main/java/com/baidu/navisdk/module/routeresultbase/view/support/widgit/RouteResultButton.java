/*
 * A route result page action button that adds no behaviour of its own; each constructor only
 * forwards its arguments to BNLinearLayout.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.widgit;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.navisdk.ui.widget.BNLinearLayout;

/**
 * 算路结果页上的操作按钮（刷新、离线下载、沿途搜索等）。
 */
public class RouteResultButton extends BNLinearLayout {

    public RouteResultButton(Context context) {
        super(context);
    }

    /**
     * This two-argument form is the one Android layout inflation calls when the button is declared
     * in XML.
     */
    public RouteResultButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RouteResultButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
