/*
 * A single callback that reports only whether a map capture succeeded, with no image data.
 */
package com.baidu.platform.comapi.map;

/**
 * 截图完成的回调
 */
public interface CaptureMapListener {
    void onGetCaptureMap(boolean success);
}
