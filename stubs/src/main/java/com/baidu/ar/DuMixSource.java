// Stand-in for the AR engine SDK: camera source description.
package com.baidu.ar;

import android.graphics.SurfaceTexture;

public class DuMixSource {
    private String arKey;
    private int arType;
    private boolean needDrawBackground = true;

    public DuMixSource(SurfaceTexture texture, int width, int height, BusinessType type) {
    }

    public void setArKey(String arKey) {
        this.arKey = arKey;
    }

    public void setArType(int arType) {
        this.arType = arType;
    }

    public void setNeedDrawBackground(boolean need) {
        needDrawBackground = need;
    }
}
