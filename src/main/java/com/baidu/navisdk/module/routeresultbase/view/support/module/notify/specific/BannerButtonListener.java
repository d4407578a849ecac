/*
 * Receives a banner button click with its view, id, index and payload.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.notify.specific;

import android.view.View;

public interface BannerButtonListener {

    void onButtonClick(View view, int id, int index, Object extra);
}
