/*
 * Holds one guide POI read from a Bundle and loads its icons. parseBundle fills the fields and
 * derives the aspect scale. When a small icon URL is present, it also starts a FileCacheTask with
 * this object as callback. onFileLoaded decodes the cached file into smallIcon and, if POI guide
 * is enabled, passes this object to PoiGuideOverlay.updatePoiAsync. loadBigIcon separately
 * downloads the big icon on a ConcurrentManager task and hands the result to the caller's
 * callback.
 */
package com.baidu.wnplatform.poi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.util.MD5;
import com.baidu.wnplatform.overlay.PoiGuideOverlay;
import com.baidu.wnplatform.settting.NaviSettings;
import com.baidu.wnplatform.util.FileCacheTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 轨迹引导POI信息
 */
public class PoiGuideInfo implements FileCacheTask.FileLoadCallback {

    /**
     * KEY_SMALL_ICON_URL is the prefix hashed with the URL to form the only tag onFileLoaded
     * accepts.
     */
    public static final String KEY_SMALL_ICON_URL = "smallIconUrl";
    public static final String KEY_BIG_ICON_URL = "bigIconUrl";
    /**
     * Scale used when either photo side is zero.
     */
    public static final double DEFAULT_SCALE = 2;
    /**
     * 小图标
     */
    protected Bitmap smallIcon;
    /**
     * Filled by loadBigIcon once a download is decoded.
     */
    protected Bitmap bigIcon;
    /**
     * Poi X坐标
     */
    private double x;
    /**
     * Poi Y坐标
     */
    private double y;
    /**
     * Poi UID
     */
    private String uid;
    /**
     * Poi名称
     */
    private String poiName;


    /**
     * 小图标Url
     */
    private String smallIconUrl;

    /**
     * 大图标Url
     */
    private String bigIconUrl;

    /**
     * 照片长边大小
     */
    private double facePicLong;

    /**
     * 照片宽边大小
     */
    private double facePicWide;

    /**
     * 长宽比
     */
    private double scale;


    /**
     * Hashes the plain concatenation, so md5Key("smallIconUrl", url) is the MD5 of "smallIconUrl"
     * followed by the URL.
     */
    public String md5Key(String prefix, String key) {
        return MD5.getMD5String(prefix + key);
    }

    public Bitmap getBigIcon() {
        return bigIcon;
    }

    public String getBigIconUrl() {
        return bigIconUrl;
    }

    public double getFacePicLong() {
        return facePicLong;
    }

    public double getFacePicWide() {
        return facePicWide;
    }

    public String getPoiName() {
        return poiName;
    }

    public double getScale() {
        return scale;
    }

    public Bitmap getSmallIcon() {
        return smallIcon;
    }

    public String getSmallIconUrl() {
        return smallIconUrl;
    }

    public String getUid() {
        return uid;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    @Override
    public void onFileLoaded(File file, String tag) {
        try {
            String smallIcon_md5 = md5Key(KEY_SMALL_ICON_URL, smallIconUrl);
            // Only a tag equal to the hash of the current small icon URL is accepted. A file
            // arriving under any other tag is ignored.
            if (TextUtils.equals(tag, smallIcon_md5)) {
                InputStream is = new FileInputStream(file.getPath());
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                smallIcon = bitmap;
                is.close();
                // Hands the POI to the overlay only while the POI guide setting is on. Otherwise
                // the bitmap is just stored.
                if (NaviSettings.getInstance().isPoiGuideEnabled()) {
                    PoiGuideOverlay.getInstance().updatePoiAsync(this);
                }
            }
        } catch (Exception e) {
            // 图标加载失败时忽略
        }
    }


    /**
     * Does nothing for an empty URL, and in that case the callback is never called. The callback
     * is called from within the task. It gets the decoded bitmap, which is null if decoding fails,
     * or null when opening or reading the URL throws.
     */
    public void loadBigIcon(final DownloadCallback callback) {
        if (!TextUtils.isEmpty(bigIconUrl)) {
            ConcurrentTask task = new ConcurrentTask() {
                @Override
                public void run() {
                    try {
                        InputStream is = new URL(bigIconUrl).openStream();
                        Bitmap out = BitmapFactory.decodeStream(is);
                        bigIcon = out;
                        is.close();
                        callback.onDownload(out);
                    } catch (Exception e) {
                        callback.onDownload(null);
                    }
                }
            };
            ConcurrentManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, task, ScheduleConfig.forData());
        }
    }

    /**
     * Missing strings default to empty and missing numbers to 0. Scale is the long side over the
     * wide side; for example, 300 and 200 give 1.5. If either side is 0, scale falls back to
     * DEFAULT_SCALE. The small icon download starts only for a non-empty URL, so this method is
     * what leads to onFileLoaded.
     */
    public void parseBundle(Bundle bd) {
        this.smallIconUrl = bd.getString("poiGuideSmallIconUrl", "");
        this.bigIconUrl = bd.getString("poiGuideBigIconUrl", "");
        this.poiName = bd.getString("poiGuidePoiName","");
        this.uid = bd.getString("poiGuidePoiUid","");
        this.x = bd.getDouble("poiGuidePoiX", 0f);
        this.y = bd.getDouble("poiGuidePoiY", 0f);
        this.facePicLong = bd.getDouble("poiGuideFacePicLong", 0f);
        this.facePicWide = bd.getDouble("poiGuideFacePicWide", 0f);
        if (facePicLong != 0 && facePicWide != 0) {
            this.scale = facePicLong / facePicWide;
        } else {
            this.scale = DEFAULT_SCALE;
        }
        if (!TextUtils.isEmpty(smallIconUrl)) {
            SwitchableLog.log("testpoi", "下载小图标");
            FileCacheTask task = new FileCacheTask("walk", "", this, KEY_SMALL_ICON_URL);
            task.execute(new String[]{smallIconUrl});
        }
    }

    public void setBigIconUrl(String bigIconUrl) {
        this.bigIconUrl = bigIconUrl;
    }

    /**
     * Changing a side here leaves scale as it was.
     */
    public void setFacePicLong(double facePicLong) {
        this.facePicLong = facePicLong;
    }

    public void setFacePicWide(double facePicWide) {
        this.facePicWide = facePicWide;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    /**
     * Fields are concatenated with no separator, for example "x:1.0y:2.0uid:...".
     */
    @Override
    public String toString() {
        String out = "";
        out += "x:" + x;
        out += "y:" + y;
        out += "uid:" + uid;
        out += "name:" + poiName;
        out += "smallIconUrl:" + smallIconUrl;
        out += "bigIconUrl:" + bigIconUrl;
        out += "facePicLong:" + facePicLong;
        out += "facePicWide:" + facePicWide;
        out += "scale:" + scale;
        return out;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setSmallIconUrl(String smallIconUrl) {
        this.smallIconUrl = smallIconUrl;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Receives the big icon Bitmap, or null on failure.
     */
    public interface DownloadCallback {
        void onDownload(Object out);
    }
}
