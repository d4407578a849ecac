package com.baidu.wnplatform.location;

import android.os.Message;

/**
 * Each registered listener gets every 4103 message via onGpsStatusChange; null entries are
 * skipped.
 */
public interface GpsStatusListener  {

    /**
     * 返回gps信号状态
     * @param statusCode 当前gps信号状态
     */
    void onGpsServiceProcess(int statusCode);

    /**
     * gps状态改变
     * @param msg  状态消息
     */
    void onGpsStatusChange(Message msg);

}
