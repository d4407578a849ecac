/*
 * Holds one readiness flag, set at construction and publicly writable.
 */
package com.baidu.mapframework.voice.wakeup;

public class WakeUpState {

	public boolean ready;
	
	public WakeUpState(boolean ready) {
		this.ready = ready;
	}

}
