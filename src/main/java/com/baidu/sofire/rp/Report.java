/*
 * Process-wide facade over ReportManager and ReportStore. Its short-named methods either post a
 * numbered Message to the manager's worker handler, call the manager directly, or read and write
 * through ReportStore. Every call catches any Throwable, so callers never receive an exception.
 */
package com.baidu.sofire.rp;

import android.content.Context;
import android.os.Message;

public class Report {
    public Context mContext;

    public static Report sInstance;

    private Report(Context context) {
        // Only the application context is kept, so holding the singleton does not retain an
        // Activity that was passed in.
        mContext = context.getApplicationContext();
    }

    public static synchronized Report getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Report(context);
        }
        return sInstance;
    }

    public void fr() {
        try {
            ReportManager manager = ReportManager.getInstance(mContext);
            // 交给工作线程的Handler处理
            Message message = new Message();
            message.what = 9;
            // The worker thread handles code 9, so fr returns before that work runs.
            manager.worker.handler.sendMessage(message);
        } catch (Throwable e) {
            int level = ReportConfig.debugLevel;
        }
    }

    public void i(String appId, String page, String actName, String userId, String extras) {
        try {
            // Runs directly on the caller's thread and passes false through as the last argument.
            ReportStore.insertRecord(mContext, appId, page, actName, userId, extras, false);
        } catch (Throwable e) {
            int level = ReportConfig.debugLevel;
        }
    }

    public void n() {
        try {
            ReportManager manager = ReportManager.getInstance(mContext);
            Message message = new Message();
            message.what = 6;
            manager.worker.handler.sendMessage(message);
        } catch (Throwable e) {
            int level = ReportConfig.debugLevel;
        }
    }

    public void r(boolean now) {
        try {
            ReportManager.getInstance(mContext).triggerReport();
        } catch (Throwable e) {
            int level = ReportConfig.debugLevel;
        }
    }

    public void s(String appid) {
        // Fills sendall with ReportStore's default flag.
        s(appid, ReportStore.getDefaultSendFlag());
    }

    public void sr(String appid) {
        try {
            ReportManager manager = ReportManager.getInstance(mContext);
            Message message = new Message();
            message.what = 11;
            // The worker's code-11 handling receives the appid in obj.
            message.obj = appid;
            manager.worker.handler.sendMessage(message);
        } catch (Throwable e) {
            int level = ReportConfig.debugLevel;
        }
    }

    public void w(String s) {
        try {
            ReportStore.writeRecord(mContext, s);
        } catch (Throwable e) {
            int level = ReportConfig.debugLevel;
        }
    }

    public void s(String pkgname, boolean sendall) {
        try {
            Context context = mContext;
            try {
                // The inner catch covers both parse and send failures, and the outer catch also
                // wraps them, so nothing propagates.
                ReportRecord record = ReportStore.parseRecord(pkgname);
                ReportManager.getInstance(context).sendRecord(record, sendall);
            } catch (Throwable e) {
                int level = ReportConfig.debugLevel;
            }
        } catch (Throwable e) {
            int level = ReportConfig.debugLevel;
        }
    }
}
