/*
 * Returns a new ReportParams bundle on each call; nothing is cached.
 */
package com.baidu.mapframework.mertialcenter;

import android.os.Bundle;

/**
 * Report arguments for the material center, as ReportParams builds them.
 */
public class MaterialScene {
    public static Bundle current() {
        return ReportParams.build();
    }
}
