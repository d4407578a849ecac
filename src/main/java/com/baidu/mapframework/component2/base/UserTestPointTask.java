/*
 * Runnable that logs a user_test_point event with where and, when it is non-empty, detail; an
 * empty where logs nothing.
 */
package com.baidu.mapframework.component2.base;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

class UserTestPointTask implements Runnable {

    final String where;
    final String detail;

    UserTestPointTask(String where, String detail) {
        this.where = where;
        this.detail = detail;
    }

    @Override
    public void run() {
        Map<String, Object> tags = new HashMap<>();
        if(!TextUtils.isEmpty(where)){
            if (!TextUtils.isEmpty(detail)) {
                tags.put("detail", detail);
            }
            tags.put("where", where);
            StatisticsLogger.addLogWithArgs("user_test_point", tags);
        }
    }
}
