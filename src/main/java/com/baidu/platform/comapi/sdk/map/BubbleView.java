/*
 * Popup overlay drawn from bitmaps. fillBundle writes the base SDKOverlay fields, then the
 * position and an "icons" array holding one bundle per bitmap under "image". A view set without
 * icons is first rendered into one through BitmapHelper.fromView.
 */
package com.baidu.platform.comapi.sdk.map;

import android.os.Bundle;
import android.view.View;

import com.baidu.platform.comapi.sdk.mapapi.model.LatLng;

import java.util.ArrayList;

/**
 * 气泡覆盖物：在 position 处显示图标（mIcons），或显示由 mView 绘成的图片
 */
public class BubbleView extends SDKOverlay {
    public View mView;
    public ArrayList<BitmapDescriptor> mIcons = new ArrayList<>();
    /**
     * Must be set before fillBundle, which reads it without a null check.
     */
    LatLng position;

    BubbleView() {
        super(OverlayType.popup);
    }

    /**
     * 回收图标位图
     */
    public void recycle() {
        for (BitmapDescriptor icon : mIcons) {
            icon.recycle();
        }
    }

    @Override
    public Bundle fillBundle(Bundle bundle) {
        super.fillBundle(bundle);
        // Rendering happens only while the list is empty, so later calls reuse the first image
        // even if the view changes.
        if (mView != null && mIcons.isEmpty()) {
            mIcons.add(BitmapHelper.fromView(mView));
        }
        // x takes longitude (b) and y takes latitude (a).
        bundle.putDouble("location_x", position.b);
        bundle.putDouble("location_y", position.a);
        Bundle[] images = new Bundle[mIcons.size()];
        for (int i = 0; i < images.length; i++) {
            images[i] = new Bundle();
            images[i].putParcelable("image", mIcons.get(i).getBitmap());
        }
        bundle.putParcelableArray("icons", images);
        return bundle;
    }
}
