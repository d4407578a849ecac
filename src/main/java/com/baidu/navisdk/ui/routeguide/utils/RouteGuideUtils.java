/*
 * Static shortcuts that read the guide style from the shared guide control. Standard means not the
 * simple map, and detail mode is the same test. Immersive means the full view is showing.
 */
package com.baidu.navisdk.ui.routeguide.utils;

import com.baidu.navisdk.ui.routeguide.control.RouteGuideControl;

/**
 * Which guide style is on: the standard (detailed) guide or the simple map guide.
 */
public class RouteGuideUtils {

    public static boolean isStandardGuide() {
        return !RouteGuideControl.getInstance().isSimpleMap();
    }

    public static boolean isDetailGuideMode() {
        return isStandardGuide();
    }

    /** The lane-level (HD) guide needs the standard guide and no dead-reckoning guide. */
    public static boolean isHdGuideAllowed() {
        return isStandardGuide() && !RouteGuideControl.getInstance().isVdrGuide();
    }

    public static boolean isImmersive() {
        return RouteGuideControl.getInstance().isFullViewShowing();
    }
}
