/*
 * Shared dp sizes and link-status bit values for these widgets; DASH_SIZE and DASH_LINK_OFFSET set
 * the dot size and center x in BusDashVerticalLink.
 */
package com.baidu.baidumaps.route.bus.widget.solutiondetail;

public class BusWidgetDimens {
    public static final int ICON_SIZE_LARGE = 32;

    public static final int ROW_HEIGHT = 26;

    public static final int DOT_SIZE_SMALL = 8;

    public static final int DOT_SIZE_BIG = 14;

    public static final int DASH_SIZE = 7;

    public static final int DASH_LINK_OFFSET = 41;

    /**
     * Each value is a distinct single bit, so flags can be OR-ed together, and NONE means no flags
     * are set.
     */
    public interface LinkStatus {
        int NONE = 0x00;
        int TOP_LINK_PASSING = 0x01;
        int TOP_LINK_START = 0x02;
        int BOTTOM_LINK_PASSING = 0x04;
        int BOTTOM_LINK_END = 0x08;
        int LINK_FLAG_HIGHLIGHT = 0x20;
    }
}
