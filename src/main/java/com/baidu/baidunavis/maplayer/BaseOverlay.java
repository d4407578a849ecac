/*
 * Item overlay that passes taps to an optional listener. With no listener, or one returning false,
 * the tap counts as unhandled. Visibility is read from the overlay's own show flag.
 */
package com.baidu.baidunavis.maplayer;

import com.baidu.platform.comapi.map.ItemizedOverlay;

/**
 * 导航用的条目图层：点击交给 OverlayTapListener
 */
public class BaseOverlay extends ItemizedOverlay {
    private OverlayTapListener tapListener;

    public BaseOverlay() {
        // Built with null for both superclass arguments.
        super(null, null);
    }

    public void setOnTapListener(OverlayTapListener listener) {
        tapListener = listener;
    }

    @Override
    public boolean onTap(int index) {
        return tapListener != null && tapListener.onTap(index);
    }

    public boolean isVisible() {
        return IsOverlayShow();
    }
}
