/*
 * Draws a set of traffic-light markers along a route, one per point, with a label bubble above at
 * most one of them. initAllItems takes parallel coordinate and turn-type arrays, stores them as
 * TrafficMode entries in mTrafficModeList and builds unfocused markers. updateAllItems later
 * rebuilds every marker from that list, turning on the bubble for the focused index unless it has
 * been passed, and then calls show. Each marker is a bitmap drawn from an inflated layout, and the
 * rebuilds reuse the Context saved by initAllItems. show attaches the overlay to the map view
 * unless two NaviSettings flags are both set, and hide detaches it.
 */
package com.baidu.walknavi.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.ItemizedOverlay;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.walknavi.WNavigator;
import com.baidu.walknavi.ui.model.WNavR;
import com.baidu.wnplatform.settting.NaviSettings;

import java.util.ArrayList;

import util.log.FileLogger;

/**
 * 过红绿灯地图Overlay 构造一个 LightNavTrafficMarkOverlay.
 */
public class LightNavTrafficMarkOverlay extends ItemizedOverlay {

    /**
     * One stored traffic point, holding integer coordinates and the turn type used to pick its
     * text resource. Because it is an inner class, each instance also holds a reference to the
     * overlay.
     */
    public class TrafficMode {
        public int x;
        public int y;
        public int type;

        public TrafficMode(int x,int y,int type){
            this.x = x;
            this.y = y;
            this.type = type;
        }
    }

    private ArrayList<TrafficMode> mTrafficModeList = new ArrayList<TrafficMode>();
    /**
     * Focus index from the last recorded updateAllItems call, compared together with lastPass;
     * initAllItems resets it to -1.
     */
    private int lastFocusIndex = -1;
    private boolean lastPass = false;

    /**
     * 点击监听
     */
    private OnTapListener mOnTapListener;

    /**
     * 地图
     */
    private BaiduMapSurfaceView mBaiduMapSurfaceView;

    /**
     * 上下文
     */
    private Context mContext;
    private TextView mTopBubbleTextView;
    /**
     * 固定结点的根布局
     */
    private View mOverlayRootView;


    private static class Holder {
        static final LightNavTrafficMarkOverlay OVERLAY = new LightNavTrafficMarkOverlay();
    }

    /**
     * 增加一项
     *
     * @param b
     */
    public void addItem(Context context, Bundle b) {
        // Reads the values packed by initAllItems or updateAllItems, with coordinates arriving as
        // doubles converted from ints.
        double x = b.getDouble("x");
        double y = b.getDouble("y");
        b.getInt("upResId");
        b.getInt("downResId");
        int textResId = b.getInt("textResId");
        boolean focus = b.getBoolean("focus");

        GeoPoint geoPoint = new GeoPoint(y, x);
        OverlayItem overlayItem = new OverlayItem(geoPoint, "", "");
        overlayItem.setAnchor(0f, 1f);
        Drawable marker = getNodeDrawable(context, textResId, focus);
        FileLogger.logDebugMessage("traffic addItem:"+marker);
        // When the bitmap fails, the item is not added at all, so the overlay item indices seen by
        // onTap then no longer line up with mTrafficModeList positions.
        if (marker != null) {
            overlayItem.setMarker(marker);
            overlayItem.setCoordType(OverlayItem.CoordType.CoordType_BD09);
            addItem(overlayItem);
        }
    }

    /**
     * 获取实例
     */
    public static LightNavTrafficMarkOverlay getInstance() {
        return Holder.OVERLAY;
    }

    /**
     * 构造Marker
     *
     * @param context 上下文
     * @return 覆盖物Marker
     */
    private Drawable getNodeDrawable(Context context, int resId, boolean focus) {
        FileLogger.logError("+++", "resid:"+resId+"focus:"+focus);
        try {

            Activity activity = (Activity) context;
            mOverlayRootView =
                    activity.getLayoutInflater().inflate(R.layout.wsdk_overlay_newguide_lightnav_trafficmark, null);
            mTopBubbleTextView = (TextView) mOverlayRootView.findViewById(R.id.lightGuideShowTxt);
            ImageView markView = (ImageView)mOverlayRootView.findViewById(R.id.lightTrafficShowImg);
            // resId here is a string resource id, so setText looks up that text rather than
            // showing the number.
            mTopBubbleTextView.setText(resId);
            mTopBubbleTextView.setVisibility(View.VISIBLE);
            RelativeLayout topRl = (RelativeLayout)mOverlayRootView.findViewById(R.id.light_traffic_top_rl);
            // The top bubble layout is shown only for the focused marker; GONE removes it from
            // measurement, so unfocused markers produce smaller bitmaps.
            if (focus) {
                topRl.setVisibility(View.VISIBLE);
            } else {
                topRl.setVisibility(View.GONE);
            }

            // The detached view is measured at its natural size and laid out by hand, so
            // buildDrawingCache has a non-empty area to draw.
            mOverlayRootView.setDrawingCacheEnabled(true);
            mOverlayRootView.measure(
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));

            mOverlayRootView.layout(0, 0,
                    mOverlayRootView.getMeasuredWidth(),
                    mOverlayRootView.getMeasuredHeight());
            mOverlayRootView.buildDrawingCache();
            Bitmap bitmap = mOverlayRootView.getDrawingCache();
            Drawable drawable = null;
            drawable = new BitmapDrawable(bitmap);
            return drawable;
        } catch (Exception e) {
            // Any failure, including a Context that is not an Activity, is printed and turned into
            // a null marker.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 清空覆盖物
     */
    public void clear() {
        removeAll();
    }

    /**
     * 覆盖物点击监听
     *
     * @return 覆盖物点击监听
     * @see {@link OnTapListener}
     */
    public OnTapListener getOnTapListener() {
        return mOnTapListener;
    }

    /**
     * 隐藏
     */
    public void hide() {
        if (mBaiduMapSurfaceView != null) {
            if (mBaiduMapSurfaceView.getOverlays().contains(this)) {
                mBaiduMapSurfaceView.removeOverlay(this);
            }
        }
    }

    /**
     * Reads xs, ys and turnTypes at the same index, so ys and turnTypes need at least xs.length
     * entries or an ArrayIndexOutOfBoundsException is thrown. Empty arrays leave both the overlay
     * and the list empty, and this method does not call show.
     */
    public void initAllItems(Context context, int[] xs, int[] ys, int[] turnTypes) {
        // Resetting to -1 means the next updateAllItems call with a nonnegative index always
        // rebuilds.
        lastFocusIndex = -1;
        mContext = context;
        // One Bundle is reused, and every key is rewritten on each pass, so no value carries over
        // from the previous point.
        Bundle b = new Bundle();
        removeAll();
        mTrafficModeList.clear();
        for (int i = 0; i < xs.length; i++) {
            b.putDouble("x", (double) xs[i]);
            b.putDouble("y", (double) ys[i]);
            int[] res = WNavR.getTrafficIconByTurnType(turnTypes[i]);
            b.putInt("upResId", res[0]);
            b.putInt("downResId", res[1]);
            b.putInt("textResId", WNavR.getTrafficTextByTurnType(turnTypes[i]));
            b.putBoolean("focus", false);
            mTrafficModeList.add(new TrafficMode(xs[i],ys[i],turnTypes[i]));
            addItem(context, b);
        }
    }

    /**
     * 覆盖物点击监听
     *
     * @param index
     * @return
     */
    @Override
    public final boolean onTap(int index) {
        if (null != mOnTapListener && mOnTapListener.onTap(index)) {
            return true;
        }
        return super.onTap(index);
    }

    /**
     * 设置覆盖物点击监听
     *
     * @param listener 覆盖物点击监听
     */
    public void setOnTapListener(OnTapListener listener) {
        mOnTapListener = listener;
    }

    /**
     * 显示
     */
    public void show() {
        // When both isDefaultMode and isFlag2Set are true, the overlay is neither added nor
        // refreshed, although updateAllItems has already rebuilt its items.
        if (NaviSettings.getInstance().isDefaultMode() && NaviSettings.getInstance().isFlag2Set()) {
            return;
        }

        if (mBaiduMapSurfaceView != null) {
            if (!mBaiduMapSurfaceView.getOverlays().contains(this)) {
                mBaiduMapSurfaceView.addOverlay(this);
            }
            mBaiduMapSurfaceView.refresh(this);
        }
    }

    /**
     * 刷新UI
     *
     * @param focusIndex
     * @param pass
     */
    public void updateAllItems(int focusIndex, boolean pass) {
        FileLogger.logDebugMessage("traffic updateAllItems:"+focusIndex+"pass:"+pass);
        // Skips the rebuild when nothing changed. Example: after updateAllItems(2, false), a
        // second call with (2, false) returns here, while (2, true) rebuilds with no bubble shown.
        if (focusIndex == lastFocusIndex && pass == lastPass) {
            return;
        }
        removeAll();
        Bundle b = new Bundle();

        // Before initAllItems the list is empty, so only removeAll and show run; afterwards every
        // marker is built with the mContext saved by initAllItems.
        for (int i = 0; i < mTrafficModeList.size(); i++){
            TrafficMode trafficMode = mTrafficModeList.get(i);
            b.putDouble("x", (double) trafficMode.x);
            b.putDouble("y", (double) trafficMode.y);
            int[] res = WNavR.getTrafficIconByTurnType(trafficMode.type);
            b.putInt("upResId", res[0]);
            b.putInt("downResId", res[1]);
            b.putInt("textResId", WNavR.getTrafficTextByTurnType(trafficMode.type));

            // Example with four points and focusIndex 2: pass false gives item 2 the bubble, while
            // pass true, or an index outside 0 to 3, leaves all four without it.
            if (focusIndex == i && !pass) {
                b.putBoolean("focus", true);
            } else {
                b.putBoolean("focus", false);
            }
            addItem(mContext, b);
        }
        // Only a focus index other than -1 is remembered for the skip check above; a -1 call
        // leaves both recorded values as they were.
        if (focusIndex!=-1) {
            lastFocusIndex = focusIndex;
            lastPass = pass;
        }
        show();
    }

    /**
     * * 构造函数
     */
    private LightNavTrafficMarkOverlay() {
        super(null, WNavigator.getInstance().getNaviMap().getMapView());
        mBaiduMapSurfaceView = WNavigator.getInstance().getNaviMap().getMapView();
    }

    /**
     * 覆盖物点击监听
     *
     * @see {@link OnTapListener}
     */
    public interface OnTapListener {
        boolean onTap(int index);
    }

    /**
     * Returns true for exactly the seven listed codes and false for any other value, and reads no
     * overlay state.
     */
    public boolean facilityTypeIsWalkKind(int facilityType) {
        boolean isWalkKind = false;
        switch (facilityType) {
            case 34:
            case 35:
            case 36:
            case 39:
            case 56:
            case 67:
            case 68:
                isWalkKind = true;
                break;
            default:
                isWalkKind = false;
                break;
        }
        return isWalkKind;

    }

}
