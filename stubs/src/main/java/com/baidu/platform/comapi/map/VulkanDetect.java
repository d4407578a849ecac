// Stand-in for the native Vulkan helper of the map engine.
package com.baidu.platform.comapi.map;

import android.view.Surface;

final class VulkanDetect {
    private VulkanDetect() {
    }

    /**
     * Handle of the native window behind a surface: here one number per Surface object, 0 for none.
     */
    static long getNativeWindow(Surface surface) {
        return surface == null ? 0 : System.identityHashCode(surface);
    }
}
