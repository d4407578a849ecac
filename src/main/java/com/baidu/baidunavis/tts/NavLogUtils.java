/*
 * Passes a tag and a message straight to SwitchableLog, with no filtering or formatting of its
 * own.
 */
package com.baidu.baidunavis.tts;

import com.baidu.platform.comapi.util.SwitchableLog;

public class NavLogUtils {

    public static void log(String tag, String msg) {
        SwitchableLog.log(tag, msg);
    }
}
