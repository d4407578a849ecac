package com.baidu.baidumaps.entry.redirect;

import com.baidu.baidumaps.entry.EntryConstants.EntryMode;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiHost;
import com.baidu.platform.comapi.basestruct.Point;

/**
 * @ClassName PointRedirect
 * @PackageName com.baidu.baidumaps.entry.redirect
 */
public class PointRedirect extends BaseRedirect{
    /**
     * Stores the entry mode on the request and registers this redirect with it.
     */
    public PointRedirect(OpenApiHost request, EntryMode mode) {
        super(request, mode);
    }

    private void handleRoutePoints(final Point start_pt, final Point end_pt,
                                   final String start_name, final String end_name, final int index) {
    }

    public void onRouteSelected(Point start_pt, Point end_pt, String text, int index) {
    }
    public void submitRoute(final Point start_pt,
                             final Point end_pt, final String start_name, final String end_name,
                             final boolean startRightAway, final int index) {
    }
}
