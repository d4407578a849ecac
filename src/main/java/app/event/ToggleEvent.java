/*
 * Event that carries one boolean flag; the no-argument constructor leaves it false.
 */
package app.event;

import com.baidu.mapframework.common.beans.BaseEvent;

public class ToggleEvent extends BaseEvent {
	private boolean flag = false;
	public ToggleEvent() {
		
	}
	
	public ToggleEvent(boolean flag) {
		this.flag = flag;
	}
	
	public boolean getFlag() {
		return flag;
	}
}
