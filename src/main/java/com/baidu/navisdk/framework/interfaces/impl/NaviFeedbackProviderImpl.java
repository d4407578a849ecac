/*
 * Supplies the navigation-result feedback handler lazily: the first getHandler call creates a
 * NaviResultFeedbackController, and later calls return that same instance.
 */
package com.baidu.navisdk.framework.interfaces.impl;

import com.baidu.navisdk.module.navifeedback.NaviResultFeedbackController;

import app.navi.ui.ComponentHolder;
import app.navi.ui.RouteResultHandler;

public class NaviFeedbackProviderImpl implements ComponentHolder {

    private RouteResultHandler feedbackView;

    @Override
    public RouteResultHandler getHandler() {
        if (feedbackView == null) {
            feedbackView = new NaviResultFeedbackController();
        }
        return feedbackView;
    }

}
