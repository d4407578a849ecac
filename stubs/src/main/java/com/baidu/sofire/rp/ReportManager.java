// Stand-in for the security SDK's report sender: with no report service, sending drops the stored records.
package com.baidu.sofire.rp;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class ReportManager {
    private static ReportManager sInstance;

    public final Worker worker = new Worker();

    public static synchronized ReportManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ReportManager();
        }
        return sInstance;
    }

    public void triggerReport() {
        synchronized (ReportStore.class) {
            ReportStore.RECORDS.clear();
        }
    }

    public void sendRecord(ReportRecord record, boolean sendAll) {
        synchronized (ReportStore.class) {
            ReportStore.RECORDS.remove(record);
        }
    }

    /** Runs report requests (messages) on its own thread; each one triggers a report. */
    public class Worker {
        public final Handler handler;

        Worker() {
            HandlerThread thread = new HandlerThread("report");
            thread.start();
            handler = new Handler(thread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    triggerReport();
                }
            };
        }
    }
}
