/*
 * Keeps one map marker that shows an image resource and an optional text label at a point. The
 * marker is drawn by inflating a layout and turning it into a bitmap. Callers get the single
 * instance from getInstance and drive it through updateAllItems. That method skips input identical
 * to the last call, replaces the current item, and calls show to attach the overlay to the map
 * view and refresh it. hide detaches the overlay and forgets part of the remembered input, and
 * taps go to an optional OnTapListener before the base overlay handles them.
 */
package com.baidu.walknavi.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.ItemizedOverlay;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.walknavi.WNavigator;

import util.log.FileLogger;

public class LightNavPopOverlay extends ItemizedOverlay {
    private TextView turnTextView;
    private ImageView turnImageView;
    /**
     * Together with lastName, lastX and lastY, this holds what was last drawn; updateAllItems
     * compares against these to skip redundant rebuilds, and -1 with an empty name means nothing
     * is remembered.
     */
    private int lastResId = -1;
    private String lastName = "";
    private double lastX;
    private double lastY;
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
     * so every caller shares one overlay and its state.
     */
    private static class Holder {
        static final LightNavPopOverlay OVERLAY = new LightNavPopOverlay();
    }

    /**
     * Reads the four values packed by updateAllItems and passes y before x to GeoPoint. If the
     * marker bitmap could not be built, the item is still added, only without a custom marker or
     * anchor.
     */
    private void addItem(Context context, Bundle b) {
        double x = b.getDouble("x");
        double y = b.getDouble("y");
        String name = b.getString("name");
        int resId = b.getInt("res");

        GeoPoint geoPoint = new GeoPoint(y, x);
        OverlayItem overlayItem = new OverlayItem(geoPoint, "", "");
        Drawable marker = getNodeDrawable(context, resId, name);
        if (marker != null) {
            overlayItem.setMarker(marker);
            overlayItem.setAnchor(0f, 1f);
        }
        overlayItem.setCoordType(OverlayItem.CoordType.CoordType_BD09);
        addItem(overlayItem);
    }

    /**
     * 获取实例
     */
    public static LightNavPopOverlay getInstance() {
        return Holder.OVERLAY;
    }

    /**
     * 构造Marker
     *
     * @param context 上下文
     * @return 覆盖物Marker
     */
    private Drawable getNodeDrawable(Context context, int resId, String name) {
        try {
            // A context that is not an Activity throws here, and the catch below turns that into a
            // null return.
            Activity activity = (Activity) context;
            // Each call inflates a fresh view and stores it in the fields, so the fields always
            // point at the latest marker's views.
            mOverlayRootView =
                    activity.getLayoutInflater().inflate(R.layout.wsdk_overlay_newguide_lightnav_normal, null);
            turnTextView = (TextView)mOverlayRootView.findViewById(R.id.lightGuideShowTxt);
            turnImageView = (ImageView)mOverlayRootView.findViewById(R.id.lightGuideShowImg);
            turnImageView.setBackgroundResource(resId);
            // A null or empty name hides the label with GONE, so it takes no space and the bitmap
            // holds only the image.
            if (!TextUtils.isEmpty(name)) {
                turnTextView.setText(name);
                turnTextView.setVisibility(View.VISIBLE);
            } else {
                turnTextView.setVisibility(View.GONE);

            }
            // The view is never attached to a window, so it must be measured and laid out by hand
            // before its drawing cache can hold anything; UNSPECIFIED lets it take its natural
            // content size.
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

        // Reached only when an exception was thrown above; addItem treats null as having no custom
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
        // Forgetting resId and name makes the next updateAllItems rebuild and show, even with the
        // same arguments used before hide; lastX and lastY are kept, but the resId mismatch alone
        // forces the rebuild unless resId is -1.
        lastResId = -1;
        lastName = "";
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
        // A listener that returns true consumes the tap; false, or no listener at all, falls back
        // to the base class.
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

        // The contains check keeps the overlay from being added twice, and refresh runs every time
        // so a replaced item is redrawn.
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
    public void updateAllItems(Context context, int resId, String name, double x, double y) {
        FileLogger.logDebugMessage("===resid:"+resId+"name:"+name);
        // Returns early when all four values match exactly. Example: two calls with the same
        // resId, name "A", x 1.0 and y 2.0 build only once, while changing just y to 2.5 rebuilds.
        if (lastResId == resId && TextUtils.equals(lastName, name) && lastX == x && lastY == y) {
            return;
        }
        mContext = context;
        Bundle b = new Bundle();
        // Calling removeAll before adding keeps at most one item in the overlay.
        removeAll();
        b.putInt("res", resId);
        b.putString("name", name);
        b.putDouble("x", x);
        b.putDouble("y", y);
        addItem(context, b);
        // The remembered values are updated after the item is added, whether or not its marker
        // bitmap was built.
        lastResId = resId;
        lastName = name;
        lastX = x;
        lastY = y;
        show();
    }

    /**
     * * 构造函数
     */
    private LightNavPopOverlay() {
        // The map view is fetched once here, so later calls keep using the view that existed when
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
