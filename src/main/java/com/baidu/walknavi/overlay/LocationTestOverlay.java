/*
 * Shows a single marker with the letter L at a given map point, drawn from an inflated layout
 * turned into a bitmap. Callers take the single instance from getInstance and call updateAllItems,
 * which always replaces the current item and then shows the overlay. hide removes the overlay from
 * the map view, and taps go to an optional OnTapListener before the base overlay handles them.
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
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.ItemizedOverlay;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.walknavi.WNavigator;

/**
 * 覆盖物L
 * 构造一个 LocationTestOverlay.
 */
public class LocationTestOverlay extends ItemizedOverlay {

    private ImageView mNodeIndexImageView;
    private TextView mNodeIndexTextView;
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

    /**
     * 固定结点的根布局
     */
    private View mOverlayRootView;


    /**
     * OVERLAY is created on the first getInstance call, and class initialization runs only once,
     * so all callers share this one overlay.
     */
    private static class Holder {
        static final LocationTestOverlay OVERLAY = new LocationTestOverlay();
    }

    /**
     * 增加一项
     *
     * @param b
     */
    private void addItem(Context context, Bundle b) {
        // Coordinates come from updateAllItems, and y is passed to GeoPoint before x.
        double x = b.getDouble("x");
        double y = b.getDouble("y");

        GeoPoint geoPoint = new GeoPoint(y, x);
        OverlayItem overlayItem = new OverlayItem(geoPoint, "", "");
        Drawable marker = getNodeDrawable(context);
        // If no bitmap was built, the item is still added, just without a call to setMarker.
        if (marker != null) {
            overlayItem.setMarker(marker);
        }
        overlayItem.setCoordType(OverlayItem.CoordType.CoordType_BD09);
        addItem(overlayItem);
    }

    /**
     * 获取实例
     */
    public static LocationTestOverlay getInstance() {
        return Holder.OVERLAY;
    }

    /**
     * 构造Marker
     *
     * @param context 上下文
     * @return 覆盖物Marker
     */
    private Drawable getNodeDrawable(Context context) {
        try {
            // A context that is not an Activity throws here, and the empty catch turns that into a
            // null return.
            Activity activity = (Activity) context;
            mOverlayRootView =
                    activity.getLayoutInflater().inflate(R.layout.wsdk_overlay_location, null);
            mNodeIndexTextView = (TextView)mOverlayRootView.findViewById(R.id.location_test_tv);
            mNodeIndexImageView = (ImageView)mOverlayRootView.findViewById(R.id.location_test_iv);
            // The text is fixed, so every marker this overlay draws looks the same.
            mNodeIndexTextView.setText("L");

            // The view is never attached to a window, so it is measured at its natural size and
            // laid out by hand before buildDrawingCache can capture it.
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
            Drawable drawable;
            drawable = new BitmapDrawable(bitmap);
            return drawable;
        } catch (Exception e) {
        }

        // Reached only after an exception above; addItem then leaves the item without a custom
        // marker.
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
        // This only detaches the overlay and keeps its item, so a later show displays the same
        // point again.
        if (mBaiduMapSurfaceView != null) {
            if (mBaiduMapSurfaceView.getOverlays().contains(this)) {
                mBaiduMapSurfaceView.removeOverlay(this);
            }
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
        // A listener that returns true consumes the tap; otherwise the base class handles it.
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
        if (mBaiduMapSurfaceView == null) {
            return;
        }

        // The contains check prevents adding the overlay twice, and refresh always runs so a
        // replaced item is redrawn.
        if (!mBaiduMapSurfaceView.getOverlays().contains(this)) {
            mBaiduMapSurfaceView.addOverlay(this);
        }
        mBaiduMapSurfaceView.refresh(this);
    }

    /**
     * 刷新UI
     *
     * @param x
     * @param y
     */
    public void updateAllItems(Context context, double x, double y) {
        // Nothing is compared with the previous point, so every call inflates a new view and
        // rebuilds; removeAll first keeps at most one item.
        mContext = context;
        Bundle b = new Bundle();
        removeAll();
        b.putDouble("x", x);
        b.putDouble("y", y);
        addItem(context, b);
        show();
    }

    /**
     * * 构造函数
     */
    private LocationTestOverlay() {
        // The map view is fetched once here, so the overlay keeps using the view that existed when
        // getInstance first ran.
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
}
