/*
 * Event names and the argument key for message show and click statistics.
 */
package com.baidu.baidumaps.base.util;

public class MsgStatKeys {
    public static final String SHOW_EVENT = "imsgshow";
    public static final String CLICK_EVENT = "imsgclick";

    public static final String MSG_ID_KEY = "msgid";
}
