// Stand-in for the AR engine SDK: render target description.
package com.baidu.ar;

import android.graphics.SurfaceTexture;

public class DuMixTarget {
    public DuMixTarget(SurfaceTexture texture, SurfaceTexture.OnFrameAvailableListener listener, int width,
                       int height, boolean sync) {
    }
}
