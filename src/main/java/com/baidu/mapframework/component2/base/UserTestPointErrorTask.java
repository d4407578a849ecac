/*
 * Runnable that logs a user_test_point event for an error, with the throwable's stack trace text
 * under detail and the location under where.
 */
package com.baidu.mapframework.component2.base;

import android.text.TextUtils;

import com.baidu.platform.comjni.util.NativeDiagnostics;

import java.util.HashMap;
import java.util.Map;

class UserTestPointErrorTask implements Runnable {

    final String where;
    final Throwable throwable;

    UserTestPointErrorTask(String where, Throwable throwable) {
        this.where = where;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        Map<String, Object> tags = new HashMap<>();
        // Nothing is logged when where is empty. If turning the stack trace into text throws, the
        // event is still logged, only without detail.
        if(!TextUtils.isEmpty(where)){
            try {
                String errorString = NativeDiagnostics.stackTraceToString(throwable);
                tags.put("detail", errorString);
            } catch (Exception e) {
                String tag = StatisticsLogger.TAG;
            }
            tags.put("where", where);
            StatisticsLogger.addLogWithArgs("user_test_point", tags);
        }
    }
}
