/*
 * Base state shared by all overlays, written to Bundles for the engine. Subclasses override
 * fillBundle, call super first and then add their own keys. getOverlayBundle needs only the fixed
 * identity.
 */
package com.baidu.platform.comapi.sdk.map;

import android.os.Bundle;

import java.util.UUID;

/**
 * SDK 覆盖物基类：fillBundle 写出交给引擎的条目（"id"、"type" 与各子类的属性）
 */
public abstract class SDKOverlay {

    public interface OverlayListener {
        void onOverlayRemove(SDKOverlay overlay);

        void onOverlayUpdate(SDKOverlay overlay);
    }

    public OverlayListener listener;
    /**
     * A random UUID per instance, fixed for the overlay's lifetime, so the add and remove bundles
     * refer to the same overlay.
     */
    final String id = UUID.randomUUID().toString();
    final OverlayType type;
    boolean visible = true;
    int zIndex;
    Bundle extraInfo;

    SDKOverlay(OverlayType type) {
        this.type = type;
    }

    public Bundle fillBundle(Bundle bundle) {
        bundle.putString("id", id);
        // The ordinal is sent, so reordering the OverlayType constants changes the numbers the
        // engine sees.
        bundle.putInt("type", type.ordinal());
        bundle.putInt("visibility", visible ? 1 : 0);
        bundle.putInt("z_index", zIndex);
        return bundle;
    }

    /**
     * 只含 "id" 与 "type" 的条目，用于从图层移除
     */
    public Bundle getOverlayBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("type", type.ordinal());
        return bundle;
    }
}
