/*
 * Immutable event carrying one on/off flag, read through isEnable.
 */
package com.baidu.mapframework.common.beans;

public class StreetScapeStateEvent {

	private boolean enable;

	public StreetScapeStateEvent(boolean enable) {
		this.enable = enable;
	}

	public boolean isEnable() {
		return enable;
	}

}
