/*
 * Event carrying one full-screen map flag; the constructor always overwrites the true initializer.
 */
package com.baidu.mapframework.common.beans.map;

/**
 * 主页全屏显示地图
 * 
 */
public class ShowFullMapEvent {
	private boolean full = true; 
	
	public ShowFullMapEvent(boolean full) {
	    this.full = full;
	}
	
	public boolean isFull() {
	    return full;
	}

}
