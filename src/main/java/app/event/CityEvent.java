/*
 * Event that carries one CityInfo, fixed at construction, and also exposes a public integer
 * constant CITY_TYPE equal to 3.
 */
package app.event;

import com.baidu.mapframework.common.beans.BaseEvent;
import com.baidu.platform.comapi.search.CityInfo;

public class CityEvent extends BaseEvent {

	public static final int CITY_TYPE=3;
	private CityInfo cityInfo;
	public CityEvent(CityInfo cityInfo) {
		this.cityInfo = cityInfo;
	}
	
	public CityInfo getCityInfo() {
		return cityInfo;
	}
}
