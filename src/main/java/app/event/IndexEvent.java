/*
 * Event with public mutable fields, where index defaults to -1 and enabled defaults to false.
 */
package app.event;

import com.baidu.mapframework.common.beans.BaseEvent;

public class IndexEvent extends BaseEvent {
	public IndexEvent() {
	}

	public int index = -1;
	public boolean enabled = false;
}
