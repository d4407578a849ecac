package com.baidu.navisdk.module.asr.busi;

import android.content.res.Resources;

public class DimenUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
