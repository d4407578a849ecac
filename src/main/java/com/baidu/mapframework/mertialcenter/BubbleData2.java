package com.baidu.mapframework.mertialcenter;

import android.os.Bundle;

/**
 * Report arguments for the material center, as ReportParams builds them.
 */
public class BubbleData2 {
    public static Bundle createBundle() {
        return ReportParams.build();
    }
}
