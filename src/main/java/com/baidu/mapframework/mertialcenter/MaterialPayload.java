/*
 * Hands out a fresh report bundle from ReportParams on each call.
 */
package com.baidu.mapframework.mertialcenter;

import android.os.Bundle;

/**
 * Report arguments for the material center, as ReportParams builds them.
 */
public class MaterialPayload {
    public static Bundle create() {
        return ReportParams.build();
    }
}
