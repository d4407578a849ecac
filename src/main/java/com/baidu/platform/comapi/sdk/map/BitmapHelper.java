/*
 * Static factories that turn an asset, file, resource, view or Bitmap into a BitmapDescriptor. The
 * decoding factories wrap the decoded Bitmap through fromBitmap and then recycle it, so the
 * descriptor is built while the pixels are still valid. A missing context or view, or a failed
 * decode, gives null.
 */
package com.baidu.platform.comapi.sdk.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.baidu.mapframework.nirvana.assets.AssetsManager;
import com.baidu.mapframework.nirvana.assets.AssetsTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.DataTaskType;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.nirvana.schedule.ScheduleTag;
import com.baidu.platform.comapi.AppContextProvider;

import java.io.InputStream;

public class BitmapHelper {

    public static BitmapDescriptor fromAsset(String path) {
        // Without an app context no asset task can be built, so null is returned.
        if (AppContextProvider.getContext() == null) {
            return null;
        }
        InputStream inputStream = null;
        Bitmap bitmap = null;
        BitmapDescriptor bitmapDescriptor = null;
        try {
            ScheduleConfig scheduleConfig = new ScheduleConfig(DataTaskType.forUpdateData(), ScheduleTag.NULL);
            AssetsTask task = new AssetsTask(AppContextProvider.getContext(), path);
            // Runs the load under ROUTE_CAR_MODULE; the stream is taken from the task only after
            // open returns.
            AssetsManager.open(Module.ROUTE_CAR_MODULE, task, scheduleConfig);
            inputStream = task.getInputStream();
            // A null stream means the asset could not be opened.
            if (inputStream == null) {
                return null;
            }
            //使用bitmapfactory加载图片
            bitmap = BitmapFactory.decodeStream(inputStream);
            bitmapDescriptor = BitmapHelper.fromBitmap(bitmap);
            bitmap.recycle();
            return bitmapDescriptor;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        // The null guard lets callers pass decode results straight in.
        if (bitmap == null) {
            return null;
        }
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromFile(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // decodeFile returns null for a missing or undecodable file, and that case yields null
        // here.
        if (bitmap != null) {
            BitmapDescriptor bitmapDescriptor = fromBitmap(bitmap);
            bitmap.recycle();
            return bitmapDescriptor;
        }
        return null;
    }

    public static BitmapDescriptor fromResource(Context mContext, int resId) {
        // A null context returns null rather than throwing.
        if (mContext != null) {
            Bitmap mBitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
            if (mBitmap == null) {
                return null;
            }
            BitmapDescriptor bitmapDescriptor = fromBitmap(mBitmap);
            mBitmap.recycle();
            return bitmapDescriptor;
        }
        return null;
    }

    public static BitmapDescriptor fromView(View view) {
        if (view == null) {
            return null;
        }
        // UNSPECIFIED with size 0 lets the view measure at its natural size, e.g. 120x40; layout
        // then places it at 0,0 with that size, so the drawing cache has content to capture.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        view.layout(0, 0, width, height);
        view.buildDrawingCache();
        // The cache can be null, e.g. for a zero-size view; fromBitmap then returns null and
        // recycle is skipped.
        Bitmap bitmap = view.getDrawingCache();
        BitmapDescriptor bitmapDescriptor = fromBitmap(bitmap);
        if (bitmap != null) {
            bitmap.recycle();
        }
        // Dropped only after the descriptor has been built from the cache.
        view.destroyDrawingCache();
        return bitmapDescriptor;
    }

}
