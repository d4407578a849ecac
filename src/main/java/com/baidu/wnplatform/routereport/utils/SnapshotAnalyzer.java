/*
 * Decodes snapshot bytes with BitmapUtils.processBytes on a background task and hands the
 * ProcessResult to the listener passed in. Empty input is dropped without any callback.
 */
package com.baidu.wnplatform.routereport.utils;

import android.content.Context;

import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

public class SnapshotAnalyzer {

    public interface OnAnalyzeResultListener {
        void onResult(BitmapUtils.ProcessResult result);
    }

    private OnAnalyzeResultListener resultListener = null;

    /**
     * 异步解析图片
     * 
     * @param data
     */
    public void parseSnapshotAsync(Context c, final byte[] data, final OnAnalyzeResultListener listener) {

        // Null or empty data returns at once, and the listener is never called.
        if (data == null || data.length == 0) { // 验证是否存在截图
            return;
        }

        // The work runs as a ConcurrentManager task under the monitor module. The listener is
        // called from inside that task, not on the caller's thread.
        ConcurrentManager.executeTask(Module.MONITOR_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    BitmapUtils bitUtils = new BitmapUtils();
                    BitmapUtils.ProcessResult result = bitUtils.processBytes(data);
                    if (listener != null) {
                        listener.onResult(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, ScheduleConfig.forData());
    }

    public void setResultListener(OnAnalyzeResultListener listener) {
        this.resultListener = listener;
    }
}
