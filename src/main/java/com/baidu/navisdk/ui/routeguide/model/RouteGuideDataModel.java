/*
 * Shared bundle of guide data. reset clears every key in place, so every holder of the instance
 * sees it empty afterwards.
 */
package com.baidu.navisdk.ui.routeguide.model;

import android.os.Bundle;

/**
 * Guide data shown by the route-guide views, cleared when the guide state resets.
 */
public class RouteGuideDataModel {
    private static final RouteGuideDataModel INSTANCE = new RouteGuideDataModel();

    private final Bundle data = new Bundle();

    public static RouteGuideDataModel getInstance() {
        return INSTANCE;
    }

    public void reset() {
        data.clear();
    }
}
