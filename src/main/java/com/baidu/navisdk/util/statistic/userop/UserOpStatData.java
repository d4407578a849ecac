/*
 * Copies a string map into a Bundle that is tagged with event type "50008". The Bundle is built
 * once in the constructor, and report() hands the object to DataCheckManager.
 */
package com.baidu.navisdk.util.statistic.userop;

import android.os.Bundle;

import com.baidu.navisdk.util.statistic.datacheck.DataCheckManager;

import java.util.Map;

import stat.BundleStatData;

public class UserOpStatData implements BundleStatData {
    private Bundle bundle = null;

    public UserOpStatData(Map<String, String> params) {
        bundle = new Bundle();
        // Each value is stored as a String under its key.
        for (String key : params.keySet()) {
            bundle.putString(key, params.get(key));
        }
    }

    @Override
    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public String getEventType() {
        return "50008";
    }

    public void report() {
        DataCheckManager.getInstance().check(this);
    }
}
