/*
 * Places one marker titled "mark" on the shared itemized overlay and swaps its placeholder
 * drawable for a circular photo set inside a frame icon. addMarker must run first: it removes any
 * earlier "mark" item and creates markerItem with a placeholder. loadMarkerImage then downloads
 * imageUrl on a background task and crops it to a circle with toCircleBitmap. It draws the circle
 * over the iconRes bitmap, stores the result in markerDrawable and calls applyMarkerToMap. The
 * loading flag and markerDrawable carry state between calls on the same instance.
 */
package com.baidu.baidumaps.poi.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.util.PoiUtils;
import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.common.mapview.BaiduMapItemizedOverlay;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.map.OverlayItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PoiMarkerOverlay {

    private int iconRes;
    private String subtitle;
    private String imageUrl;
    private boolean loading = false;

    private OverlayItem markerItem;
    private BitmapDrawable markerDrawable;
    private long loadStartTime;

    /**
     * Rounds to the nearest pixel: 34 dp at density 2.75 is 93.5, and adding 0.5 and truncating
     * gives 94.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = AppContextProvider.getContext().getResources().getDisplayMetrics();
        int px = (int) (dp * displayMetrics.density + 0.5f);
        return px;
    }

    /**
     * 缩放图片大小
     *
     * @param bitmap
     * @return
     */
    private Bitmap scaleIcon(Bitmap bitmap) {
        // The icon with this resource id gets a 47 dp photo as a mutable ARGB_8888 copy; every
        // other icon gets a 34 dp photo.
        if (iconRes == 2131362768) {
            return Bitmap.createScaledBitmap(bitmap, dpToPx(47), dpToPx(47), true).copy(Bitmap.Config.ARGB_8888, true);
        }
        return Bitmap.createScaledBitmap(bitmap, dpToPx(34), dpToPx(34), true);
    }

    /**
     * 移除marker
     */
    public static void removeMarkerItem() {
        // Scans every item and keeps the last one titled "mark", so only that one is removed when
        // several exist.
        ArrayList<OverlayItem> allItems = BaiduMapItemizedOverlay.getInstance().getAllItem();
        OverlayItem markItem = null;
        if (allItems != null && !allItems.isEmpty()) {
            for (OverlayItem item : allItems) {
                if ("mark".equals(item.getTitle())) {
                    markItem = item;
                }
            }
        }
        if (markItem != null) {
            // 缩小消失的动画
            PoiUtils.setShrinkAnimation(markItem);
            // updateItem pushes the item with its shrink animation before the item is removed from
            // the list returned by getAllItem.
            BaiduMapItemizedOverlay.getInstance().updateItem(markItem);
            allItems.remove(markItem);
        }
    }

    /**
     * Sets the image URL and the frame icon for the given mode, and starts the load only when geo
     * is non-empty and the map is not in street-road view.
     */
    private void refreshMarker(String geo, String imageUrl, int pageIndex, int mode) {
        // 生成图片到地图上
        if (!TextUtils.isEmpty(geo) && !MapViewFactory.getInstance().getMapView().isStreetRoad()) {
            setImageUrl(imageUrl);
            int icon = PoiUtils.getTabViewId(mode);
            setIconRes(icon);
            // 加载poi的封面图片
            loadMarkerImage();
        }
    }

    /**
     * 添加poi图片到地图，并加动画效果
     */
    private void applyMarkerToMap() {
        // Without a drawable, the item is still updated and redrawn with its current marker.
        // markerItem must already exist from addMarker.
        if (markerDrawable != null) {
            markerItem.setMarker(markerDrawable);
            markerItem.setGifData(null);
            PoiUtils.setGrowReboundAnimation(markerItem);
        }
        BaiduMapItemizedOverlay.getInstance().updateItem(markerItem);
        MapViewFactory.getInstance().getMapView().refresh(BaiduMapItemizedOverlay.getInstance());
    }

    private void addMarker(String title, String geo, float geoZ) {
        // Any earlier "mark" item is removed first, so the previous marker is replaced, and a
        // hidden overlay is shown again.
        removeMarkerItem();
        if (BaiduMapItemizedOverlay.getInstance().isHidden()) {
            BaiduMapItemizedOverlay.getInstance().show();
        }

        Resources res = AppContextProvider.getContext().getResources();

        Point point = CoordinateUtil.geoStringToPoint(geo);
        // GeoPoint takes y before x, so the arguments are swapped relative to Point.
        GeoPoint geoPoint = new GeoPoint(point.getIntY(), point.getIntX());

        markerItem = new OverlayItem(geoPoint, "mark", "");
        markerItem.setGeoZ(geoZ);
        // This fixed drawable is the placeholder until loadMarkerImage replaces it.
        Drawable marker = res.getDrawable(2131362648);
        markerItem.setMarker(marker);
        BaiduMapItemizedOverlay.getInstance().addItem(markerItem);
        MapViewFactory.getInstance().getMapView().refresh(BaiduMapItemizedOverlay.getInstance());
    }

    /**
     * 方形图片转圆形图片
     *
     * @param bitmap
     * @return
     */
    private Bitmap toCircleBitmap(Bitmap bitmap) {
        // After scaleIcon the bitmap is square, so the first branch is taken; the second branch
        // crops a centered square from wider input. Example: a 94 by 94 bitmap gives center 47 and
        // a circle of radius 47.
        bitmap = scaleIcon(bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float left = 0;
        float right = 0;
        float top = 0;
        float bottom = 0;
        float center = 0;
        if (width <= height) {
            right = width;
            bottom = width;
            center = width / 2;
        } else {
            left = (width - height) / 2;
            top = 0;
            right = width - left;
            bottom = height;
            width = height;
            center = width / 2;
        }
        Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        Rect dst = new Rect((int) 0, (int) 0, (int) width, (int) width);
        paint.setAntiAlias(true);
        // The transparent fill and the circle drawn first let SRC_IN keep bitmap pixels only where
        // the circle is opaque.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(center, center, center, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    /**
     * 加载poi出来的封面图片
     */
    public void loadMarkerImage() {
        // Nothing here sets loading back to false, so an instance starts at most one download;
        // later calls only reapply a drawable once it has finished.
        if (loading) {
            if (markerDrawable != null) {
                applyMarkerToMap();
            }
            return;
        }
        loading = true;
        PoiUtils.executeDetailTask(new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    loadStartTime = System.currentTimeMillis();
                    Context context = BaiduMapApplication.getInstance();
                    // Glide's get() blocks until the 500 by 500 center-cropped bitmap is ready,
                    // which is why this runs inside a task. Any failure lands in the empty catch,
                    // and the placeholder marker stays.
                    Bitmap headerBitmap = Glide.with(context)
                                               .load(imageUrl)
                                               .asBitmap()
                                               .centerCrop()
                                               .into(500, 500)
                                               .get();
                    Bitmap circleBitmap = toCircleBitmap(headerBitmap);
                    Bitmap markrBitmap = BitmapFactory.decodeResource(
                            context.getResources(), iconRes);
                    Bitmap newMarkrBitmap;

                    float offsetLeft;
                    float offsetTop;

                    // The frame is 49 by 56 dp for ordinary icons and 60 by 66 dp for the special
                    // one. The photo is centered horizontally, and vertically within the frame
                    // minus its bottom 12 or 11 dp. Example at density 2: the frame is 98 by 112
                    // and the photo 68, so offsetLeft is (98-68)/2 = 15 and offsetTop is
                    // (112-24-68)/2 = 10.
                    if (iconRes != 2131362768) {
                        newMarkrBitmap = Bitmap.createBitmap(dpToPx(49), dpToPx(56),
                                markrBitmap.getConfig());
                        offsetLeft = (dpToPx(49) - circleBitmap.getWidth()) / 2F;
                        offsetTop = ((dpToPx(56) - dpToPx(12)) - circleBitmap.getHeight()) / 2F;
                    } else {
                        newMarkrBitmap = Bitmap.createBitmap(dpToPx(60), dpToPx(66),
                                markrBitmap.getConfig());
                        offsetLeft = (dpToPx(60) - circleBitmap.getWidth()) / 2F;
                        offsetTop = ((dpToPx(66) - dpToPx(11)) - circleBitmap.getHeight()) / 2F;
                    }
                    Canvas canvas = new Canvas(newMarkrBitmap);
                    canvas.drawBitmap(markrBitmap, 0, 0, null);
                    canvas.drawBitmap(circleBitmap, offsetLeft, offsetTop, null);
                    markerDrawable = new BitmapDrawable(context.getResources(), newMarkrBitmap);
                    applyMarkerToMap();
                } catch (Exception ignored) {
                }
            }
        });
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setImageUrl(String url) {
        imageUrl = url;
    }

    public void showContentMarker(Inf.Content poi, Point point) {
        // The point is turned into a geo string only so that addMarker can parse it back.
        addMarker(poi.getName(), CoordinateUtil.pointToGeoString(point), poi.getIndoorGeoz());
    }

    public void showResultMarker(PoiResult.Contents poi, boolean isPoiDetail) {
        // The overlay is always cleared and hidden; a marker is added, and the overlay shown
        // again, only for a POI detail.
        BaiduMapItemizedOverlay.getInstance().cleanAndHide();
        if (isPoiDetail) addMarker(poi.getName(), poi.getGeo(), poi.getIndoorGeoz());
    }
}
