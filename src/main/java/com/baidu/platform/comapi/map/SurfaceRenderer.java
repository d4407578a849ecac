package com.baidu.platform.comapi.map;

import android.view.SurfaceHolder;

/**
 * 渲染线程回调：Surface 创建、尺寸变化、绘制一帧与销毁
 */
public interface SurfaceRenderer {
    void onSurfaceCreated(SurfaceHolder holder, int format, int width, int height);

    void onSurfaceChanged(int width, int height);

    void onDrawFrame(Object renderThread);

    void onSurfaceDestroyed(SurfaceHolder holder);
}
