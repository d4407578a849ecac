package com.baidu.platform.comapi.map;

import android.view.SurfaceView;

/**
 * 按视图类型创建渲染控制；树中只有 Vulkan 的渲染线程，其他类型不建渲染线程（返回 null）
 */
public final class RenderControlFactory {
    public enum ViewType {
        OPENGL_ES, VULKAN, AUTO
    }

    private RenderControlFactory() {
    }

    static RenderControl create(SurfaceView view, ViewType type) {
        return type == ViewType.VULKAN ? new VulkanRenderControl(view) : null;
    }
}
