/*
 * Event that carries a MapStatus together with a long timestamp, both fixed at construction and
 * read back through getters.
 */
package app.event;

import com.baidu.mapframework.common.beans.BaseEvent;
import com.baidu.platform.comapi.map.MapStatus;

public class MapStatusEvent extends BaseEvent {
	private MapStatus mapStatus;
	private long timestamp;

	/**
	 * The single-argument form delegates with a timestamp of 0.
	 */
	public MapStatusEvent(MapStatus mapStatus) {
		this(mapStatus, 0);
	}
	
	public MapStatusEvent(MapStatus mapStatus, long timestamp) {
		this.mapStatus = mapStatus;
		this.timestamp = timestamp;
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	
	public MapStatus getMapStatus() {
		return mapStatus;
	}
}
