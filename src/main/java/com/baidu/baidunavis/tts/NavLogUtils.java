package com.baidu.baidunavis.tts;

import com.baidu.platform.comapi.util.LogUtil2;

public class NavLogUtils {

    public static void log(String tag, String msg) {
        LogUtil2.log(tag, msg);
    }
}
