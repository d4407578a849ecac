/*
 * Broadcasts numbered messages to this app's own receivers. init must be given the Application
 * first; messages sent before that are dropped silently.
 */
package com.baidu.map.host.ipc;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

/**
 * 向本应用的其他进程发送消息：以本包内的广播送出，消息号放在 "what"，数据放在 "data"
 */
public final class IpcManager {
    /**
     * Appended to the package name, so package "com.x.app" uses action "com.x.app.ipc.MESSAGE".
     */
    public static final String ACTION_MESSAGE = ".ipc.MESSAGE";

    private static final IpcManager INSTANCE = new IpcManager();
    private Application application;

    private IpcManager() {
    }

    public static IpcManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    /**
     * init 之前的消息不发送
     */
    public void sendMessage(int what, Bundle data) {
        if (application == null) {
            return;
        }
        Intent intent = new Intent(application.getPackageName() + ACTION_MESSAGE);
        // setPackage limits delivery to receivers inside this package.
        intent.setPackage(application.getPackageName());
        intent.putExtra("what", what);
        // With null data the intent carries no "data" extra, so receivers must handle its absence.
        if (data != null) {
            intent.putExtra("data", data);
        }
        application.sendBroadcast(intent);
    }
}
