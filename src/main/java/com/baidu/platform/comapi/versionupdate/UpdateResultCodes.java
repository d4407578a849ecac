/*
 * These are the named arg2 values that UpdateMessageDispatcher compares. 255 and 256 always reach
 * onMessage as the status argument, while 4 does so only under what 2000.
 */
package com.baidu.platform.comapi.versionupdate;

public class UpdateResultCodes {
    public static final int STATUS_ERROR_255 = 255;
    public static final int STATUS_ERROR_256 = 256;
    public static final int STATUS_ERROR_405 = 405;
    public static final int STATUS_ERROR_801 = 801;
    public static final int STATUS_ERROR_802 = 802;
    public static final int STATUS_ERROR_803 = 803;
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_DOWNLOADING = 4;
}
