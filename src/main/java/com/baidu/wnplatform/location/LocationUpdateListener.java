/*
 * Callback that receives each dispatched location result from GpsLocationModule.
 */
package com.baidu.wnplatform.location;

import map.location.LocationResult;

public interface LocationUpdateListener {

	/**
	 * 接收更新的定位信息
	 * @param locationResult 更新后的定位信息
	 */
	void onLocationUpdate(LocationResult locationResult);

}
