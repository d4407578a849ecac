package com.baidu.platform.comapi.map;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;

/**
 * 地图视图的渲染控制：管理渲染线程、渲染模式与 Surface 生命周期
 */
public interface RenderControl extends SurfaceHolder.Callback2 {
    int getDebugFlags();

    void setDebugFlags(int debugFlags);

    int getFPS();

    void setFPS(int fps);

    int getWidth();

    int getHeight();

    int getRenderMode();

    void setRenderMode(int renderMode);

    RenderControlFactory.ViewType getViewType();

    void setRenderer(SurfaceRenderer renderer);

    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onPause();

    void onResume();

    void queueEvent(Runnable r);

    void requestRender();

    Bitmap captureImageFromSurface(int x, int y, int w, int h, Object obj, Bitmap.Config config);
}
