/*
 * Immutable event holding one integer angle value, exposed through getAngle.
 */
package com.baidu.mapframework.common.beans;

public class SensorAngleEvent {

	private int mAngle;

	public SensorAngleEvent(int angle) {
		mAngle = angle;
	}

	public int getAngle() {
		return mAngle;
	}
}
