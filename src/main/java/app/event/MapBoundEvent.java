/*
 * Event that carries one MapBound, fixed at construction and read through getBound.
 */
package app.event;

import com.baidu.mapframework.common.beans.BaseEvent;
import com.baidu.platform.comapi.basestruct.MapBound;

public class MapBoundEvent extends BaseEvent {
	private MapBound bound;
	public MapBoundEvent(MapBound bound) {
		this.bound = bound;
	}
	
	public MapBound getBound() {
		return bound;
	}
}
