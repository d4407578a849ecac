/*
 * Builds one JPEG of the screen by drawing a route view into a bitmap, capturing the map to a
 * file, and stacking both on one canvas. captureRoute sets the call order: read the screen size,
 * render the route view, then start the map capture. The map capture finishes in a callback, and
 * that callback drives composition. The bitmaps live in fields shared between the synchronous
 * render and the asynchronous capture. After each attempt they are recycled and nulled, and the
 * listener hears the outcome either way.
 */
package com.baidu.wnplatform.routereport.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.baidu.mapframework.api2.ComAPIManager;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.platform.comapi.map.CaptureMapListener;
import com.baidu.platform.comapi.map.MapController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class MapSnapshotComposer {

    /**
     * Computed once at class load. saveScreenToLocal writes to this file and the capture callback
     * decodes it, so both must use the same path.
     */
    public static final String SNAPSHOT_PATH =
            StorageSettings.getInstance().getCurrentStorage().getDataPath() + File.separator + "wb_navi_cache.png";
    private Canvas canvas;
    private int screenWidth = 0;
    private int screenHeight = 0;

    /**
     * Measured height of the route view. composeAndNotify uses it to pin the route bitmap to the
     * bottom edge of the screen.
     */
    private int routeViewHeight = 0;
    private OnSnapshotListener snapshotListener = null;
    private Bitmap mapBitmap = null;
    private Bitmap routeBitmap = null;
    private Bitmap composedBitmap = null;

    private void renderRouteBitmap(View view) {
        // The width is fixed to the screen width. The height spec is UNSPECIFIED so the view
        // reports its natural height instead of being clipped.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        view.measure(widthMeasureSpec, heightMeasureSpec);

        int height = view.getMeasuredHeight();
        this.routeViewHeight = height;

        // The view must be laid out at its measured size before draw(), or it renders with zero
        // bounds.
        view.layout(0, 0, screenWidth, height);

        // If a route bitmap is still left from an earlier run, it is recycled and this view is
        // drawn anew.
        if (routeBitmap != null && !routeBitmap.isRecycled()) {
            routeBitmap.recycle();
        }
        // ARGB_4444 uses half the memory of ARGB_8888, at the cost of colour depth.
        routeBitmap = Bitmap.createBitmap(screenWidth, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(routeBitmap);
        view.draw(canvas);

        // During captureRoute the map bitmap is normally not yet decoded, so this returns early.
        // The real composition happens in the capture callback.
        composeAndNotify();
    }

    private void captureMap() {
        final MapController controller = MapViewFactory.getInstance().getMapView().getController();

        // The listener is registered before saveScreenToLocal starts, so the callback cannot be
        // missed.
        controller.setCaptureMapListener(new CaptureMapListener() {
            @Override
            public void onGetCaptureMap(boolean success) {
                // When the capture fails, nothing is composed and the snapshot listener is told
                // of the failure.
                if (success == true) {
                    // decodeFile yields null if the saved file cannot be read. That case is sent
                    // to the failure branch below.
                    mapBitmap = BitmapFactory.decodeFile(SNAPSHOT_PATH);
                }
                if (success == true && mapBitmap != null) {
                    composeAndNotify();
                } else {
                    if (routeBitmap != null && !routeBitmap.isRecycled()) {
                        routeBitmap.recycle();
                    }
                    routeBitmap = null;
                    if (snapshotListener != null) {
                        snapshotListener.onSnapshotReady(false, null);
                    }
                }
            }
        });

        controller.saveScreenToLocal(SNAPSHOT_PATH);
    }

    private void composeAndNotify() {
        // Composition needs both halves. Whichever step finishes first just returns, and the other
        // step completes the work.
        if (mapBitmap == null || (routeBitmap == null)) {
            return;
        }

        // The output is always screen-sized, whatever the sizes of the source bitmaps.
        composedBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_4444);

        canvas = new Canvas(composedBitmap);

        canvas.drawColor(Color.WHITE);

        // The map is drawn unscaled from the top-left corner. Any area it does not cover stays
        // white.
        canvas.drawBitmap(mapBitmap, 0.0f, 0.0f, null);

        float routeLeft = 0.0f;
        // The route image is bottom-aligned. For example, screenHeight 1920 and routeViewHeight
        // 400 give a top of 1520, overlapping the map's lower 400 pixels.
        float routeTop = screenHeight - routeViewHeight;
        canvas.drawBitmap(routeBitmap, routeLeft, routeTop, null);

        canvas.save();
        canvas.restore();

        // 整合完毕，通知UI层。
        if (snapshotListener != null) {
            // compressToJpeg reads composedBitmap, so it must run before the recycling below.
            snapshotListener.onSnapshotReady(true, compressToJpeg());
        }

        // The listener gets only the JPEG bytes. All three bitmaps are released here, so the next
        // captureRoute starts from empty fields.
        if (composedBitmap != null && !composedBitmap.isRecycled()) {
            canvas = null;
            composedBitmap.recycle();
            composedBitmap = null;
        }
        if (mapBitmap != null && !mapBitmap.isRecycled()) {
            mapBitmap.recycle();
            mapBitmap = null;
        }
        if (routeBitmap != null && !routeBitmap.isRecycled()) {
            routeBitmap.recycle();
            routeBitmap = null;
        }
    }

    /**
     * Encodes composedBitmap as JPEG at full quality into memory. Closing a ByteArrayOutputStream
     * has no effect on toByteArray.
     */
    private byte[] compressToJpeg() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // 控制图片质量，暂定100
        composedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        try {
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return baos.toByteArray();
    }

    private void readScreenSize() {
        // The size is re-read on every capture, so the output follows the current screen
        // dimensions.
        screenWidth = ComAPIManager.getComAPIManager().getSystemAPI().getScreenWidth();
        screenHeight = ComAPIManager.getComAPIManager().getSystemAPI().getScreenHeight();
    }

    public MapSnapshotComposer(Context c) {
    }

    /**
     * 合并导航模式底图和骑行小窗口
     */
    public void captureRoute(View mapView, View snapRoute) {
        readScreenSize();

        renderRouteBitmap(snapRoute);

        captureMap();
    }

    /**
     * Reports true with JPEG bytes after composition, or false with null data when the map capture
     * or decode fails.
     */
    public interface OnSnapshotListener {
        void onSnapshotReady(boolean success, byte[] data);
    }

    public void setSnapshotListener(OnSnapshotListener listener) {
        this.snapshotListener = listener;
    }
}
