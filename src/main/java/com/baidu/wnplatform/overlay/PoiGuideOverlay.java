/*
 * Shows a single guidance marker for a point of interest on the navigation map, with grow-in and
 * shrink-out animations and usage statistics. loadPoi is the main path: it clears old items,
 * builds one marker from the PoiGuideInfo through addPoi and createMarkerDrawable, installs a tap
 * listener that swallows taps, registers the overlay through showPoi when a small icon URL exists,
 * and may open the walking UI's guide layout. showPoi and hide keep the visible flag in step with
 * whether the overlay is registered, and updatePoiAsync reads that flag to decide whether to
 * reload.
 */
package com.baidu.wnplatform.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.ItemizedOverlay;
import com.baidu.platform.comapi.map.MapSurfaceView;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.walknavi.WNavigator;
import com.baidu.walknavi.ui.WalkUIController;
import com.baidu.wnplatform.poi.PoiGuideInfo;
import com.baidu.wnplatform.settting.NaviSettings;
import com.baidu.wnplatform.statistics.FootStatistics;
import com.baidu.wnplatform.ui.NaviUiModule;
import com.baidu.wnplatform.util.ScreenUtil;

import org.json.JSONObject;

import java.util.List;

public class PoiGuideOverlay extends ItemizedOverlay {

    /**
     * Lazily built singleton shared by every caller of getInstance.
     */
    private static class InstanceHolder {
        static final PoiGuideOverlay instance = new PoiGuideOverlay();
    }

    private class ItemType{
        public static final int FIRST = 0;
        public static final int SECOND = 1;
    }

    public static PoiGuideOverlay getInstance() {
        return InstanceHolder.instance;
    }

    private PoiTapListener tapListener;

    public PoiTapListener getTapListener() {
        return tapListener;
    }

    /**
     * Taken from the navigator's map when the singleton is built; refreshItems instead refreshes
     * the factory's map view.
     */
    private BaiduMapSurfaceView mapSurfaceView = WNavigator.getInstance().getNaviMap().getMapView();
    /**
     * False while showPoi has registered the overlay and true again after hide removes it; it
     * starts true, so updatePoiAsync skips loading until showPoi has run.
     */
    private boolean visible = true;

    private ImageView iconView;
    private View layoutView;

    /**
     * Inflates the marker layout, puts smallIcon into its image view when given, and snapshots the
     * measured layout into a bitmap; any exception returns null, and addPoi then adds nothing.
     */
    private Drawable createMarkerDrawable(Context context, Bitmap smallIcon) {
        try {
            layoutView = ((Activity) context).getLayoutInflater().inflate(
                    2131559404, null);
            iconView = (ImageView) layoutView
                    .findViewById(2130840315);
            // A null icon leaves the layout's own image in place.
            if (smallIcon != null) {
                iconView.setImageBitmap(smallIcon);
            }

            // render the inflated layout into a bitmap used as the marker
            layoutView.setDrawingCacheEnabled(true);
            final int unspecified = View.MeasureSpec.UNSPECIFIED;
            int builtSpec = View.MeasureSpec
                    .makeMeasureSpec(unspecified, unspecified);
            layoutView.measure(builtSpec, builtSpec);
            layoutView.layout(0, 0, layoutView.getMeasuredWidth(),
                    layoutView.getMeasuredHeight());
            layoutView.buildDrawingCache();
            Bitmap captureviewBmp = layoutView.getDrawingCache();

            return new BitmapDrawable(captureviewBmp);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private PoiGuideOverlay(){
        super(null, WNavigator.getInstance().getNaviMap().getMapView());
    }

    /**
     * Builds one item with getY as the first and getX as the second GeoPoint argument; anchor
     * (0.5, 0.99) keeps the bottom centre of the bitmap, just inside its edge, on the point.
     */
    public void addPoi(Context ctx , PoiGuideInfo info) {

        double lng = info.getX();
        double lat = info.getY();

        GeoPoint point = new GeoPoint(lat, lng);
        OverlayItem item = new OverlayItem(point, "", "");
        item.setAnchor(0.5f, 0.99f);
        // Animation is configured before the marker exists; the item is discarded if no drawable
        // could be drawn.
        applyGrowthAnimation(item);

        Drawable drawable = createMarkerDrawable(ctx, info.getSmallIcon());
        if (drawable != null) {
            item.setMarker(drawable);
            item.setCoordType(OverlayItem.CoordType.CoordType_BD09);
            this.addItem(item);
        }
    }

    /**
     * Clears items only; the overlay stays registered and the map is not refreshed here.
     */
    public void clear() {
        this.removeAll();
    }

    public void setTapListener(PoiTapListener listener) {
        tapListener = listener;
    }

    /**
     * Switches every current item to the shrink animation, pushes each change with updateItem,
     * then redraws once.
     */
    public void refreshItems() {
        List<OverlayItem> items = this.getAllItem();
        for (OverlayItem item : items) {
            applyShrinkAnimation(item);
            this.updateItem(item);
        }
        BaiduMapSurfaceView mapView =  MapViewFactory.getInstance().getMapView();
        mapView.refresh(this);
    }

    public void showPoi(PoiGuideInfo curPoi){
    	// Returns without registering anything when default mode and flag 2 are both set.
    	if(NaviSettings.getInstance().isDefaultMode() && NaviSettings.getInstance().isFlag2Set()){
    		return;
    	}
        if (mapSurfaceView == null) {
            return;
        }
        MapSurfaceView view = mapSurfaceView;
            // The statistics event and flag change run only on the call that first adds the
            // overlay, while the refresh below runs on every call.
            if (!view.getOverlays().contains(this)) {
            	visible = false;
            	SwitchableLog.d("testpoi", "真实显示图层");
            	// Statistics failures are swallowed so they cannot stop the overlay from being
            	// added.
            	try {
                    JSONObject jsonObject = new JSONObject();            
					jsonObject.put("uid", curPoi.getUid());
					FootStatistics.getInstance().sendFootEvent("FootNaviPG.gPShSuc");
				} catch (Exception e) {
				}
            	view.addOverlay(this);
            }
        view.refresh(this);
    }

    public void hide(){
        if (mapSurfaceView == null) {
        	return;
        }
        MapSurfaceView view = mapSurfaceView;
        if (view.getOverlays().contains(this)) {
        	visible = true;
        	SwitchableLog.d("testpoi", "真实隐藏图层");
            view.removeOverlay(this);
        }
    }
    
    /**
     * Reloads only while the overlay is registered, that is while visible is false; otherwise the
     * update is dropped.
     */
    public void updatePoiAsync(PoiGuideInfo info)
    {
    	if(!visible)
    	{
    		SwitchableLog.d("testpoi", "异步更新：图层还在显示，开始处理");
    		loadPoi(info);
    	}else
    	{
    		SwitchableLog.d("testpoi", "异步更新：图层已经隐藏，不做处理");
    	}
    }
    		

    /**
     * Old items are removed before the null check, so loadPoi(null) simply clears the marker.
     */
    public void loadPoi(final PoiGuideInfo info) {

        if (mMapView == null) {
            return;
        }

        // The container activity is the context for inflating the marker; if it is null, drawing
        // fails and addPoi adds nothing.
        Activity context = TaskManagerFactory.getTaskManager().getContainerActivity();

        // remove old poi if exists
        removeAll();

        if (info == null) {
            return;
        }

        // add marker
        addPoi(context, info);

        // Every tap on this overlay is reported as handled, so the base overlay's onTap never runs
        // while this listener is set.
        setTapListener(new PoiTapListener() {

            @Override
            public boolean onTap(int index) {
                return true;
            }
        });

        // Without a small icon URL the marker is built but the overlay is not registered here.
        if (!TextUtils.isEmpty(info.getSmallIconUrl())) {
            showPoi(info);
        }

        try {
            JSONObject jsonObject = new JSONObject();            
			jsonObject.put("uid", info.getUid());
			FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.gPClick", jsonObject);
		} catch (Exception e) {
		}

        // An empty big icon URL is recorded as a failure event but does not stop the guide layout
        // below.
        if (TextUtils.isEmpty(info.getBigIconUrl())) {
        	try {
                JSONObject jsonObject = new JSONObject();            
    			jsonObject.put("uid", info.getUid());
    			FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.gPCliFail", jsonObject);
    		} catch (Exception e) {
    		}
        }
    	// Flag 8 suppresses the guide layout, and only a WalkUIController can show it.
    	if (NaviSettings.getInstance().isFlag8Set() ) {
			return;
		}
    	NaviUiModule module = WNavigator.getInstance().getUiController();
        if (module instanceof WalkUIController) {
        	((WalkUIController) module).showPoiGuideLayout(true);
        }
    }

    /**
     * The tap listener gets first claim; false from it, or no listener, passes the tap to the base
     * overlay.
     */
    @Override
    public final boolean onTap(int index) {
        if (tapListener != null && tapListener.onTap(index)) {
            return true;
        }
        return super.onTap(index);
    }

    public interface PoiTapListener {
        boolean onTap(int index);
    }

    /**
     * Growth starts from 14 by 18 passed through ScreenUtil.dip2px, lasts 500, and passes no delay
     * bundle.
     */
    private void applyGrowthAnimation(OverlayItem item) {
        item.setAnimateEffect(OverlayItem.AnimEffect.GROWTH_REBOUND);
        int startWidth = ScreenUtil.dip2px(TaskManagerFactory.getTaskManager()
                .getContext(), 14);
        int startHeight = ScreenUtil.dip2px(TaskManagerFactory.getTaskManager()
                .getContext(), 18);
        item.setAnimateStartSize(startWidth, startHeight);
        item.setAnimateDuration(500);
        item.setDelay(null);
    }

    /**
     * Shrinks to 0 by 0 over 500 after the delay described by the bundle, which carries delay type
     * 2 and delay time 150.
     */
    private void applyShrinkAnimation(OverlayItem item) {
        item.setAnimateEffect(OverlayItem.AnimEffect.SHRINK);
        item.setAnimateEndSize(0, 0);
        item.setAnimateDuration(500);
        Bundle bundle = new Bundle();
        bundle.putInt("delay_type", 2);
        bundle.putInt("delay_time", 150);
        item.setDelay(bundle);
    }
}
