/*
 * Circle overlay; fillBundle appends the center, radius and color after the shared SDKOverlay
 * keys.
 */
package com.baidu.platform.comapi.sdk.map;

import android.os.Bundle;

import com.baidu.platform.comapi.sdk.mapapi.model.LatLng;

/**
 * 圆形覆盖物
 */
public final class CircleOverlay extends SDKOverlay {
    LatLng center;
    int radius;
    int strokeColor;
    Stroke stroke;

    CircleOverlay() {
        super(OverlayType.circle);
    }

    @Override
    public Bundle fillBundle(Bundle bundle) {
        super.fillBundle(bundle);
        // center is read without a null check; x gets longitude b and y gets latitude a.
        bundle.putDouble("location_x", center.b);
        bundle.putDouble("location_y", center.a);
        bundle.putInt("radius", radius);
        // strokeColor goes under "color", and the stroke keys are written only when stroke is set.
        bundle.putInt("color", strokeColor);
        if (stroke != null) {
            bundle.putInt("stroke_width", stroke.strokeWidth);
            bundle.putInt("stroke_color", stroke.color);
        }
        return bundle;
    }
}
