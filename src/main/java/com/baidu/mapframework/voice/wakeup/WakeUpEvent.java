/*
 * Event object carrying a wakeup SDK event's name, data, readiness and stop flag.
 */
package com.baidu.mapframework.voice.wakeup;

public class WakeUpEvent {
	
	public String eventName;
	public String data;
	public boolean stopRequested = false;
	
	public boolean ready;
	
	public WakeUpEvent(boolean ready) {
		this.ready = ready;
	}

}
