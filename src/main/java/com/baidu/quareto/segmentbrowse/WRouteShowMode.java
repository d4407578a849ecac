/*
 * Lists the four display modes that WSegmentBrowseUtil stores as the route show mode.
 */
package com.baidu.quareto.segmentbrowse;

public enum WRouteShowMode {
    GUIDING,
    REFRESH_GUIDANCE,
    GUIDING_TO_SEGMENTBROWSE,
    REFRESH_SEGMENTBROWSE
}
