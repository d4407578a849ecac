/*
 * Contract for the route panorama feature: build a map bubble from a Bundle, expand it into a full
 * image, report both states, and clear or destroy them.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.routepanorama;

import android.os.Bundle;
import android.view.ViewGroup;

public interface RoutePanoramaControl {
	/**
	 * 图层是否显示
	 */
	boolean isShowing();

	/**
	 * 隐藏全图
	 */
	void hideFullImage();

	/**
	 * 创建数据，展开Bubble，显示图层
	 */
	void showPanoramaBubble(Bundle data, ViewGroup container);

	/**
	 * 清除图层展开bubble,清除图层
	 */
	void clearOverlay();

	/**
	 * 是否展开了全图
	 */
	boolean isFullImageShowing();

	/**
	 * destroy
	 */
	void onDestroy();

}
