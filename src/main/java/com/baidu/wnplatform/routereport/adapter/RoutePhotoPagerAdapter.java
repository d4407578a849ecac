/*
 * Pages a list of ImageItem photos in a ViewPager, one full-size ImageView per page.
 * instantiateItem decodes a page's bitmap from its file path only when the cached one is missing
 * or recycled, and stores it back on the ImageItem, so recycleAll or recycleAt can free memory and
 * the next instantiation decodes again. getCount reports zero until setPhotos supplies a non-empty
 * list.
 */
package com.baidu.wnplatform.routereport.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.baidu.wnplatform.routereport.ImageItem;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

/**
 * 路线图片预览分页视图适配器
 */
public class RoutePhotoPagerAdapter extends PagerAdapter {

    private ArrayList<ImageItem> photos;
    private Context context;

    public RoutePhotoPagerAdapter(Context c) {
        context = c;
    }

    /**
     * The file is read twice: the bounds-only pass fills opts with the dimensions, but those
     * options are then replaced, and inSampleSize 1 decodes at full resolution. Any exception,
     * such as a missing file, is printed and yields null, which instantiateItem stores and shows
     * as an empty image.
     */
    public Bitmap decodeBitmap(String path) {
        try {
            File file = new File(path);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            FileInputStream is = new FileInputStream(file);
            BitmapFactory.decodeStream(is, null, opts); // 仅读取尺寸信息
            is.close();

            opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            is = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts); // 此刻才真正解码
            is.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void recycleAll() {
        if (null == this.photos) return;
        for (ImageItem item : this.photos) {
            if (null != item.bitmap && !item.bitmap.isRecycled()) {
                item.bitmap.recycle();
            }
        }
    }

    public void recycleAt(int pos) {
        if (null == this.photos) return;
        // pos must be a valid index into photos; the ImageItem keeps its recycled bitmap
        // reference, which instantiateItem detects through isRecycled.
        ImageItem item = this.photos.get(pos);
        if (null != item.bitmap && !item.bitmap.isRecycled()) {
            item.bitmap.recycle();
        }
    }

    public void setPhotos(ArrayList<ImageItem> photos) {
        this.photos = photos;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (null != photos && photos.size() > 0) {
            return photos.size();
        }
        return 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imgView = new ImageView(context);
        imgView.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (null == photos.get(position).bitmap || photos.get(position).bitmap.isRecycled()) {
            Bitmap bitmap = decodeBitmap(photos.get(position).filePath);
            photos.get(position).bitmap = bitmap;
        }
        imgView.setImageBitmap(photos.get(position).bitmap);
        container.addView(imgView);
        return imgView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are keyed by the ImageView that instantiateItem returns, so the view itself serves
        // as the page object.
        return view == object;
    }
}
