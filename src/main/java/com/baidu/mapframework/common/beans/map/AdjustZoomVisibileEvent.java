/*
 * Carries the top position of the bottom card as a public, mutable int set by the constructor.
 */
package com.baidu.mapframework.common.beans.map;

/**
 * 底部卡片变化时用于调整zoombtn的事件
 */
public class AdjustZoomVisibileEvent {
	// 底部卡片顶部位置
	public int bottomCardTop;

	public AdjustZoomVisibileEvent(int bottomCardTop) {
		this.bottomCardTop = bottomCardTop;
	}
}
