/*
 * Callback given the signed step and current report item after a stage change.
 */
package com.baidu.navisdk.module.ugc.routereport.states;

import com.baidu.navisdk.module.ugc.routereport.models.ReportItem;

public interface RouteReportStateListener {
    void onStateChanged(int step, ReportItem reportItem);
}
