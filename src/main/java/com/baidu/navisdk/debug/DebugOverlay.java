/*
 * Singleton whose draw clears a square in the top-right of the GL surface to blue, using a scissor
 * test so the rest of the frame is untouched.
 */
package com.baidu.navisdk.debug;

import android.opengl.GLES20;

/**
 * 调试浮层：开启时在地图 GL 画面右上角画一块标记区域
 */
public class DebugOverlay {
    private static final DebugOverlay INSTANCE = new DebugOverlay();

    private static boolean enabled;

    public static DebugOverlay getInstance() {
        return INSTANCE;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /** size 为标记边长占画面宽度的百分比 */
    public void draw(int width, int height, int size) {
        // For example, width 1080 and size 10 give side 108 at x 972. y is height minus side
        // because the GL origin is at the bottom-left.
        int side = width * size / 100;
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        GLES20.glScissor(width - side, height - side, side, side);
        GLES20.glClearColor(0f, 0f, 1f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Disabling the scissor again stops it from clipping later draws in the frame.
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
    }
}
