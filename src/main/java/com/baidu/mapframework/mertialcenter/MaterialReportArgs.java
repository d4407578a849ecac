/*
 * Builds a new report bundle via ReportParams each time it is called.
 */
package com.baidu.mapframework.mertialcenter;

import android.os.Bundle;

/**
 * Report arguments for the material center, as ReportParams builds them.
 */
public class MaterialReportArgs {
    public static Bundle createBundle() {
        return ReportParams.build();
    }
}
