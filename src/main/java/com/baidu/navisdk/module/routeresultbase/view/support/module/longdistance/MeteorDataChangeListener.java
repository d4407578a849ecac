/*
 * Receives meteor data for all routes; LongDistanceModule passes null to mean there is no data.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance;

import com.baidu.navisdk.model.datastruct.MeteorsAllRoute;

public interface MeteorDataChangeListener {
    void onDataChanged(MeteorsAllRoute meteorsAllRoute);

    boolean shouldNotify();
}
