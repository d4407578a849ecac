/*
 * A HandlerThread marked as daemon in both constructors, so it never keeps the process alive on
 * its own.
 */
package com.baidu.mapframework.common.logger;

import android.os.HandlerThread;

class LogThread extends HandlerThread{

    public LogThread(String name) {
        super(name);
        this.setDaemon(true);
    }

    public LogThread(String name, int priority) {
        super(name, priority);
        this.setDaemon(true);
    }
}
