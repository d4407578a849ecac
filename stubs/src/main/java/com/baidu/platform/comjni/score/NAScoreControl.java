// Stand-in for the native score (points) engine (not available here): sends nothing and has no results.
package com.baidu.platform.comjni.score;

import android.os.Bundle;

public class NAScoreControl {
    /** 0: there is no engine behind this stand-in. */
    public long create() {
        return 0;
    }

    public void init(String path) {
    }

    public void cancel() {
    }

    public void release() {
    }

    public boolean getMapIntegral(String url, Bundle params) {
        return false;
    }

    public String getMapIntegralResult(int type) {
        return null;
    }

    public boolean uploadNavIntegral(String url, Bundle params) {
        return false;
    }

    public boolean uploadUGCReportError(String url, String info) {
        return false;
    }
}
