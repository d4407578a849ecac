/*
 * Holds a numeric type and optional walk result; the processor posts 0 with a model, 1 without.
 */
package com.baidu.baiduwalknavi.naviresult.model;

public class NaviResultEvent {
	public int type;
	public WalkResultModel result;

	public NaviResultEvent(int type) {
		this.type = type;
	}

	public NaviResultEvent(int type, WalkResultModel model) {
		this.type = type;
		this.result = model;
	}
}
