/*
 * Contract for sources of template icons and behavior-report flags: getIcon gives a name to load,
 * getIconRes gives a local drawable id, and init and release bracket use.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.resource;

import androidx.annotation.DrawableRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IntelliDriveResource {

    String SLIDE_UP_CARDS = "cards_slide_up";

    /**
     * A source-retained marker for behavior id strings, which lists no allowed values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Behavior {
    }

    boolean isReportBehavior(@Behavior String behaviorId);

    @DrawableRes
    int getIconRes(String iconId);

    String getIcon(String iconId);

    boolean isEnabled();

    void init();

    void release();

}
