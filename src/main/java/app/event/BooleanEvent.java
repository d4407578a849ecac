/*
 * Event that carries a single boolean, fixed at construction and read through getFlag.
 */
package app.event;

import com.baidu.mapframework.common.beans.BaseEvent;

public class BooleanEvent extends BaseEvent {
	private boolean flag;
	public BooleanEvent(boolean flag) {
		this.flag = flag;
	}
	
	public boolean getFlag() {
		return flag;
	}
}
