package com.baidu.navisdk.util.drivertool;

import android.opengl.GLES20;

/**
 * 在地图 GL 画面上画路测工具浮层：画面左上角一块标记区域
 */
public class DriverToolDisplayer {
    private static final DriverToolDisplayer INSTANCE = new DriverToolDisplayer();

    public static DriverToolDisplayer getInstance() {
        return INSTANCE;
    }

    /** size 为标记边长占画面宽度的百分比 */
    public void draw(int width, int height, int size) {
        // Integer percent of the width: width 1080 with size 10 gives a 108-pixel side.
        int side = width * size / 100;
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        // The GL origin is bottom-left, so y = height - side puts the square at the top.
        GLES20.glScissor(0, height - side, side, side);
        GLES20.glClearColor(1f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Disabling the scissor afterwards keeps later draws unclipped.
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
    }
}
