/*
 * Map shown in an Android TextureView: like MapSurfaceView it owns a MapController, but it keeps
 * only inner overlays and does no rendering or event forwarding of its own. Subclasses add
 * overlays in initInnerOverlays, which runs on the first attach, through addOverlay, which binds
 * each one to the controller's engine. clearInnerOverlays hides each overlay and empties the list.
 */
package com.baidu.platform.comapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 以 TextureView 显示的地图：持有 MapController 与内置图层列表，内置图层在首次挂到窗口时添加
 */
public class MapTextureView extends TextureView {
    protected MapController mMapController = new MapController();
    /**
     * Copy-on-write, so clearInnerOverlays can loop over the list without conflict if overlays are
     * added at the same time.
     */
    protected final List<InnerOverlay> innerOverlayList = new CopyOnWriteArrayList<>();
    private boolean mInnerOverlaysInited;

    public MapTextureView(Context context) {
        super(context);
    }

    public MapTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MapController getController() {
        return mMapController;
    }

    public boolean addOverlay(InnerOverlay overlay) {
        if (overlay.mBaseMap == null) {
            overlay.mBaseMap = mMapController.getBaseMap();
        }
        // Only overlays the engine accepts are listed, and a refused one returns false.
        if (!overlay.addedToMapView()) {
            return false;
        }
        innerOverlayList.add(overlay);
        return true;
    }

    /**
     * 隐藏并移出全部内置图层
     */
    protected void clearInnerOverlays() {
        for (InnerOverlay overlay : innerOverlayList) {
            // Each overlay is hidden in the engine before the list is emptied.
            overlay.SetOverlayShow(false);
        }
        innerOverlayList.clear();
    }

    protected void initInnerOverlays() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set before the hook so it runs only once, even across repeated attach and detach.
        if (!mInnerOverlaysInited) {
            mInnerOverlaysInited = true;
            initInnerOverlays();
        }
    }
}
