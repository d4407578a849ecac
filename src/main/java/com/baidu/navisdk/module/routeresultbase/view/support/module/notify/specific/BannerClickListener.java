/*
 * Receives a click on a whole banner, identified by its tag string.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.notify.specific;

public interface BannerClickListener {

    void onBannerClick(String notifyTag);
}
