/*
 * Surface view whose one-argument constructor picks AUTO rendering when AutoEngineRenderConfig
 * reports auto-engine rendering, otherwise OPENGL_ES; the attribute constructor leaves that choice
 * to MapSurfaceView.
 */
package com.baidu.platform.comapi.map;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.platform.comapi.map.provider.AutoEngineRenderConfig;

public class BaiduSurfaceView extends MapSurfaceView {

	public BaiduSurfaceView(Context context) {
		super(context, getRenderViewType());
	}

	public BaiduSurfaceView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	private static RenderControlFactory.ViewType getRenderViewType() {
		if (AutoEngineRenderConfig.getInstance().isAutoEngineRender()) {
			return RenderControlFactory.ViewType.AUTO;
		} else {
			return RenderControlFactory.ViewType.OPENGL_ES;
		}
	}

}
