/*
 * Supplies an Activity through a single getter for callers that need one.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.limit.inputplate;

import android.app.Activity;

public interface ActivityProvider {

    Activity getActivity();
}
