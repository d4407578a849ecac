/*
 * Builds a screenshot of the rendered map with an app view laid over its bottom edge, and delivers
 * it to the callback as JPEG bytes. capture reads the screen size, draws the view into
 * overlayBitmap at full screen width and its natural height, then asks the map controller to save
 * the map to CAPTURE_CACHE_PATH. The save listener decodes that file, and composeBitmap paints
 * both layers. The bitmaps live in fields shared across these steps; composition proceeds only
 * once both mapBitmap and overlayBitmap are set, after which all three are recycled and cleared.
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

public class ScreenCaptureHelper {

    /**
     * 截图缓存路径
     */
    public static final String CAPTURE_CACHE_PATH = StorageSettings.getInstance()
            .getCurrentStorage().getDataPath() +
            File.separator + "wb_result_cache.png";

    private int screenWidth = 0;
    private int screenHeight = 0;
    private int measuredHeight = 0;
    private CaptureCallback callback = null;

    private Bitmap mapBitmap = null;
    private Bitmap overlayBitmap = null;
    private Bitmap resultBitmap = null;
    private Canvas canvas;

    public ScreenCaptureHelper(Context context) {

    }

    /**
     * 测量界面
     */
    private void measureAndDrawView(View view) {

        // 测量
        view.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));

        // The measure call fixes the width to the screen width and leaves the height unspecified,
        // so measuredHeight is the full height the content asks for; a height of 0 makes
        // createBitmap throw.
        measuredHeight = view.getMeasuredHeight();

        // 布局
        view.layout(0, 0, this.screenWidth, measuredHeight);

        // An overlay left from an earlier capture that never composed is reused rather than
        // redrawn from this view.
        if (overlayBitmap == null) {
            this.overlayBitmap = Bitmap.createBitmap(screenWidth, measuredHeight, Bitmap.Config.ARGB_4444);
            view.draw(new Canvas(this.overlayBitmap));
        }

        // Normally the map has not been captured yet, so this call returns at once and composition
        // happens in the capture listener.
        composeBitmap();
    }

    /**
     * 截屏
     */
    private void captureMap() {
        // 截屏
        MapController mapController = MapViewFactory.getInstance().getMapView().getController();
        // Called after saveScreenToLocal finishes; on failure nothing is composed and the callback
        // is told of the failure.
        mapController.setCaptureMapListener(new CaptureMapListener() {
            @Override
            public void onGetCaptureMap(boolean b) {
                if (b) {
                    mapBitmap = BitmapFactory.decodeFile(CAPTURE_CACHE_PATH);
                }
                if (b && mapBitmap != null) {
                    composeBitmap();
                } else {
                    // On failure the overlay is dropped so the next capture draws a fresh one.
                    if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
                        overlayBitmap.recycle();
                    }
                    overlayBitmap = null;
                    if (callback != null) {
                        callback.onCaptured(false, null);
                    }
                }
            }
        });
        // Starts the map save; the listener is registered first so it receives this save's
        // completion.
        mapController.saveScreenToLocal(CAPTURE_CACHE_PATH);

    }

    /**
     * 合成Bitmap
     */
    private void composeBitmap() {

        // composeBitmap is called from two places and proceeds only on the call that finds both
        // layers present.
        if (mapBitmap == null) {
            return;
        }

        if (overlayBitmap == null) {
            return;
        }

        resultBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_4444);
        canvas = new Canvas(resultBitmap);

        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(mapBitmap, 0, 0, null);
        // The overlay is bottom-aligned: with a 1920-pixel screen and a 600-pixel view it is drawn
        // at y = 1320, covering the lower part of the map.
        canvas.drawBitmap(overlayBitmap, 0, screenHeight - measuredHeight, null);

        canvas.save();
        canvas.restore();

        // The JPEG bytes are produced before the bitmaps are recycled below, so the callback
        // receives its own byte array.
        if (callback != null) {
            callback.onCaptured(true, toJpegBytes());
        }

        if(resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
            canvas = null;
            resultBitmap = null;
        }

        if(mapBitmap != null && !mapBitmap.isRecycled()) {
            mapBitmap.recycle();
            mapBitmap = null;
        }

        if(overlayBitmap != null && !overlayBitmap.isRecycled()) {
            overlayBitmap.recycle();
            overlayBitmap = null;
        }
    }

    private byte[] toJpegBytes() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] result = baos.toByteArray();

        try {
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取屏幕尺寸
     */
    private void updateScreenSize() {

        screenWidth = ComAPIManager.getComAPIManager().getSystemAPI().getScreenWidth();
        screenHeight = ComAPIManager.getComAPIManager().getSystemAPI().getScreenHeight();
    }

    /**
     * 截屏
     */
    public void capture(View v) {

        // Order matters: the overlay needs screenWidth, and the listener's composition needs
        // screenHeight and measuredHeight set before the map save completes.
        updateScreenSize();
        measureAndDrawView(v);
        captureMap();
    }

    public void setCallback(CaptureCallback callback) {
        this.callback = callback;
    }

    /**
     * 内部回调接口，用于将截屏的内容返回出去
     */
    public interface CaptureCallback {
        void onCaptured(boolean resultOk, byte[] imageData);
    }
}
