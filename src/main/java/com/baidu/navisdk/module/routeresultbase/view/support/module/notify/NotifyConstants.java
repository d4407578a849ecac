/*
 * Constant banner tag strings and queue limits; 0x33 sets a default priority of 51.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.notify;

public interface NotifyConstants {
    interface BannerTags {
        String REMIND_BANNER_TAG = "des_remind_banner_tag";
        String SAFE_BANNER_TAG = "navi_safe_banner";
        String DEST_BANNER_TAG = "dest_banner_tag";
    }

    interface NotifyLimits {
        int MAX_QUEUE_SIZE = 100;
        int DEFAULT_PRIORITY = 0x33;
    }
}
