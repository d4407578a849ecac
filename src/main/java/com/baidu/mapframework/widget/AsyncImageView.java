/*
 * Wraps an ImageView inside a RelativeLayout and loads images into it through ImageLoader,
 * optionally rewriting each source URL into a thumbnail-service request sized to the view.
 * Construction reads styled attributes into the circle, placeholder, scale, compression, cache and
 * layout settings, adds the image view, and schedules an optional progress bar on a LooperManager
 * task. URL loads go through loadImageInternal, which skips reloading the URL already shown;
 * mySaveBitmapListener then records the bitmap and URL, stores it in a shared URL bitmap cache and
 * notifies the optional ShowStateListener. The loadPending flag links these steps: it is set when
 * a request is issued and cleared by the listener, and the reuse shortcuts apply only while it is
 * cleared.
 */
package com.baidu.mapframework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;

import com.baidu.map.layout.converter.annotation.AutoView;
import com.baidu.mapframework.common.util.BitmapProviderTask;
import com.baidu.mapframework.imageloader.ImageLoader;
import com.baidu.mapframework.imageloader.config.ImageLoadConfig;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.util.cache.Cache;
import com.baidu.mapframework.util.cache.ImageCacheProvider;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.net.URLEncoder;

@AutoView("com.baidu.map.layout.converter.android.view.custom.AsyncImageView")
public class AsyncImageView extends RelativeLayout implements
        BitmapProviderTask.BitmapReadyListener {
    /**
     * Ordered to match the integer scale-type attribute: setScaleType uses the value as an index,
     * so 1 gives FIT_XY and 6 gives CENTER_CROP.
     */
    protected static final ImageView.ScaleType[] sScaleTypeArray = {ImageView.ScaleType.MATRIX,
            ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_START, ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END, ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.CENTER_INSIDE};
    /**
     * Indexed by setCompressType, which never reads index 0 because values of 0 or less assign
     * "default" directly; the constructor's default of 1 selects "middle,middle", which
     * buildThumbnailUrl sends as the align parameter.
     */
    protected static final String[] compressTypeARR = {"default", "middle,middle"};

    /**
     * Reports the outcome of loadImageInternal: onFail for an empty URL or a failed load,
     * onSuccess when a loaded or reused bitmap is shown.
     */
    public interface ShowStateListener {
        void onSuccess();

        void onFail();
    }

    protected ImageView mImageView;
    protected Context mContext;
    /**
     * Passed to the loader's memory cache option; when false, onPreLoad reports that a load is
     * needed without checking anything else.
     */
    protected boolean mIsMemoryCache;
    /**
     * Chooses DiskCacheStrategy.RESULT when true and NONE when false for each URL load.
     */
    protected boolean mIsFileCache;
    protected boolean mIsCircle;
    /**
     * URL of the bitmap last shown, after any thumbnail rewriting; new requests are compared with
     * it to skip duplicate loads.
     */
    protected String mImageUrl;
    /**
     * Bitmap last delivered by the loader or a cache; reused only while it is not recycled.
     */
    protected Bitmap mBitmap;
    /**
     * When true, buildThumbnailUrl wraps every source URL in a thumbnail-service request.
     */
    protected boolean mIsCompressed;
    protected AnimationSet animationSet;
    protected ProgressBar mProgressBar;
    protected BitmapProviderTask mAsyncTask;
    /**
     * -1 means no resource; mPlaceHolderId is drawn as the image view's background, while
     * mPlaceHolderSrcId is set as its image content.
     */
    protected int mPlaceHolderId;
    protected int mPlaceHolderSrcId;
    /**
     * Error image that onFail requests after the placeholder, only when positive.
     */
    protected int mErrPlaceHolderId;
    protected boolean mLoading;
    /**
     * Thumbnail size in pixels; buildThumbnailUrl replaces a zero with 103 by 88 and keeps those
     * values in the fields, and layout mode 0 sizes the image view with them.
     */
    protected int width;
    protected int height;
    /**
     * Either "default", which leaves align out of the thumbnail URL, or a value from
     * compressTypeARR.
     */
    protected String comPressTypeAlign;
    /**
     * Set by setSkinDrawable so setPlaceHolder does not clear an image the caller supplied.
     */
    protected boolean hasImageRes;
    /**
     * Quality parameter for the thumbnail URL; -1, the stored value for any input of 0 or less,
     * leaves it out.
     */
    private int compressQuality = -1;
    /**
     * Consulted only by onPreLoad and imgUsing; it comes from getBitmapCache, while
     * mySaveBitmapListener writes to getUrlBitmapCache.
     */
    private Cache<String, Bitmap> bitmapCache = ImageCacheProvider.getBitmapCache();
    protected long animationDuration = 800;
    private ShowStateListener stateListener;
    private boolean showAlphaAnim = true;
    private boolean showPlaceHolder;
    /**
     * -2 (WRAP_CONTENT) wraps the image view, 0 sizes it to width and height, and any other value,
     * including the default -1, makes it match the parent.
     */
    private int layoutMode;
    /**
     * Gates showLoadingProgressbar and hideLodingProgressbar; only setOnLoading changes it.
     */
    protected boolean mLoadingFlag;
    // 时间戳
    protected boolean mTimeStamp;
    /**
     * When false, requestLayout calls on this view are dropped.
     */
    public boolean enableRequest = true;
    // 标识有没有在加载图片
    private boolean loadPending = true;

    /**
     * Loads a resource, circle-cropped when mIsCircle; unlike URL loads it sets no placeholder or
     * listener and leaves loadPending and the stored bitmap untouched.
     */
    public void setImage(int resId) {
        if (mIsCircle) {
            ImageLoader.with(mContext.getApplicationContext())
                    .load(resId).circleCrop()
                    .into(mImageView);
        } else {
            ImageLoader.with(mContext.getApplicationContext())
                    .load(resId).into(mImageView);
        }
    }


    @Deprecated
    public void setImage(Drawable resId) {
        if (mIsCircle) {
            GlideImgManager.loadCircleImage(mContext.getApplicationContext(), resId, mImageView);
        } else {
            GlideImgManager.loadImage(mContext.getApplicationContext(), resId, mImageView);
        }
    }

    @Deprecated
    public void setBitMap(Bitmap bitmap) {
        if (mIsCircle) {
            GlideImgManager.loadCircleImage(mContext.getApplicationContext(), bitmap, mImageView);
        } else {
            GlideImgManager.loadImage(mContext.getApplicationContext(), bitmap, mImageView);
        }
    }

    public void setImageUrl(String url) {
        setImageUrl(url, GlideImgManager.LoadPriority.NORMAL);
    }

    /**
     * Rewrites the URL first when compression is on, so mImageUrl later holds the rewritten form.
     */
    public void setImageUrl(String url, GlideImgManager.LoadPriority priority) {
        String newUrl = buildThumbnailUrl(mIsCompressed, url);
        loadImageInternal(mContext.getApplicationContext(), newUrl, priority);
    }

    /**
     * 复用Imageview的加载方式，优先从本地缓存复用
     */
    public void setReusedImageUrl(String url, GlideImgManager.LoadPriority priority) {
        // Both shortcuts need loadPending cleared, meaning no request is in flight: an identical
        // URL returns without touching the view, and a URL held in the shared URL cache is shown
        // directly instead of going through the loader.
        String newUrl = buildThumbnailUrl(mIsCompressed, url);
        // 如果已经设置过这个url，不再走解码
        if (newUrl.equals(mImageUrl) && !loadPending) {
            return;
        }
        // 看看本地有没有
        if (!loadPending && ImageCacheProvider.getUrlBitmapCache().contains(newUrl)) {
            // Records the same state mySaveBitmapListener.onSuccess would, and clears the
            // placeholder background so only the cached bitmap is visible.
            loadPending = false;
            mImageUrl = newUrl;
            mBitmap = (Bitmap) ImageCacheProvider.getUrlBitmapCache().get(newUrl);
            mImageView.setImageBitmap(mBitmap);
            mImageView.setBackgroundResource(0);
        } else {
            loadImageInternal(mContext.getApplicationContext(), newUrl, priority);
        }
    }

    public void setLocalImageUrl(String url) {
        loadStringUrl(url);
    }

    /**
     * 带回调的图片加载方式
     * 
     * @param url 图片url地址
     * @param listener 加载完成的回调
     */
    public void setImageUrl(String url, ShowStateListener listener) {
        // The listener stays set for every later load made through loadImageInternal, not only
        // this one.
        this.stateListener = listener;
        loadStringUrl(buildThumbnailUrl(mIsCompressed, url));
    }

    /**
     * Returns src unchanged when compression is off or src is null; otherwise, with width and
     * height unset, align "default" and quality -1, the result carries width=103, height=88, the
     * encoded OS version and the encoded src, with no align or quality parameters.
     */
    private String buildThumbnailUrl(boolean compressed, String src) {
        if (!compressed || src == null) {
            return src;
        }
        // The timestamp is added before encoding, so it becomes part of src and each call yields a
        // new URL, which no longer matches mImageUrl in the same-URL checks.
        if (mTimeStamp) {
            src += "?time=" + System.currentTimeMillis();
        }
        // Defaults are written back into the fields, so a later switch to layout mode 0 uses 103
        // by 88 as well.
        if (width == 0) {
            width = 103;
        }
        if (height == 0) {
            height = 88;
        }

        String url = "https://images.example/client/services/thumbnails?";
        url += "width=" + width + "&height=" + height;
        url += "&phoneinfo=" + URLEncoder.encode(SysOSAPIv2.getInstance().getOSVersion());
        if (!"default".equals(comPressTypeAlign)) {
            url += "&align=" + comPressTypeAlign;
        }
        if (compressQuality > 0) {
            url += "&quality=" + compressQuality;
        }
        url += "&src=" + URLEncoder.encode(src);
        return url;
    }

    @Deprecated
    public void setShowAlphaAnim(boolean alphaAnim) {
        showAlphaAnim = alphaAnim;
    }

    public AsyncImageView(Context context) {
        this(context, null);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: mImageView must exist before the placeholder, scale-type and layout helpers
     * run, and layoutMode and the size must be read before addImageViewToLayout builds its layout
     * params.
     */
    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        animationSet = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(animationDuration);
        animationSet.addAnimation(animation);

        // 控件自定义属性
        int[] attrsArray = {
                2130772273, 2130772311, 2130772312, 2130772313, 2130772429, 2130772463, 2130772536,
                2130772538, 2130772539, 2130772683, 2130772733, 2130773013, 2130773016, 2130773103,
                2130773104, 2130773267 };

        // The indices given to the getters below are positions in attrsArray.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, attrsArray, defStyle, 0);
        mImageView = new BMImageView(context);

        mIsCircle = typedArray.getBoolean(0, false);
        mPlaceHolderId = typedArray.getResourceId(11, -1);
        mPlaceHolderSrcId = typedArray.getResourceId(12, -1);
        setPlaceHolderSrcImage();
        mErrPlaceHolderId = typedArray.getResourceId(4, -1);
        setPlaceHolderImage(mPlaceHolderId);
        setScaleType(typedArray.getInt(13, -1));
        // The default of 1 selects "middle,middle" alignment.
        setCompressType(typedArray.getInt(3, 1));
        // Read raw, then normalized by setCompressQuality, so 0 or less becomes -1.
        compressQuality = typedArray.getInt(2, -1);
        setCompressQuality(compressQuality);
        int attrWidth = typedArray.getDimensionPixelSize(7, -1);
        int attrHeight = typedArray.getDimensionPixelSize(6, -1);
        // Only a positive pair is applied; otherwise width and height stay 0 until
        // buildThumbnailUrl substitutes its defaults.
        if (attrWidth > 0 && attrHeight > 0) {
            setWidthHeight(attrWidth, attrHeight);
        }

        // 默认压缩
        mIsCompressed = typedArray.getBoolean(1, true);
        showPlaceHolder = typedArray.getBoolean(14, true);
        // 默认使用缓存
        mIsMemoryCache = typedArray.getBoolean(5, true);
        mIsFileCache = typedArray.getBoolean(5, true);
        mTimeStamp = typedArray.getBoolean(15, false);

        layoutMode = typedArray.getInt(8, -1);
        addImageViewToLayout();

        // The progress bar is added later on a LooperManager task; the task reads mLoading when it
        // runs, so a change made before then decides whether the bar is added.
        mLoading = typedArray.getBoolean(9, true);
        if (mLoading) {
            LooperManager.executeTask(Module.COMMON_WIDGET_MODULE, new LooperTask() {
                @Override
                public void run() {
                    setOnLoading(mLoading);
                }
            }, ScheduleConfig.forData());
        }

        // Recycled only after every attribute has been read.
        typedArray.recycle();

    }

    /**
     * An empty or null URL only reports onFail and leaves the view as it is; the priority argument
     * is not read here.
     */
    private void loadImageInternal(Context context, String imageUrl, GlideImgManager.LoadPriority priority) {
        if (TextUtils.isEmpty(imageUrl)) {
            if (stateListener != null) {
                stateListener.onFail();
            }
            return;
        }
        // 一样的图片不重复加载
        if (!loadPending && mBitmap != null && imageUrl.equals(mImageUrl) && !mBitmap.isRecycled()) {
            // Same URL already shown and no request pending: the held bitmap is redisplayed
            // instead of decoded again, provided it was not recycled.
            mImageView.setBackgroundResource(0);
            mImageView.setImageBitmap(mBitmap);
            if (stateListener != null) {
                stateListener.onSuccess();
            }
        } else {
            // Both branches request a bitmap with the placeholder and error images, cache options
            // and mySaveBitmapListener; the circle branch adds circleCrop.
            if (mIsCircle) {
                ImageLoader.with(context)
                        .load(imageUrl)
                        .asBitmap()
                        .placeholder(mPlaceHolderId)
                        .error(mErrPlaceHolderId)
                        .circleCrop()
                        .useMemoryCache(mIsMemoryCache)
                        .diskCacheStrategy(mIsFileCache ? DiskCacheStrategy.RESULT : DiskCacheStrategy.NONE)
                        .listener(mySaveBitmapListener)
                        .into(mImageView);
            } else {
                ImageLoader.with(context)
                        .load(imageUrl)
                        .asBitmap()
                        .placeholder(mPlaceHolderId)
                        .error(mErrPlaceHolderId)
                        .useMemoryCache(mIsMemoryCache)
                        .diskCacheStrategy(mIsFileCache ? DiskCacheStrategy.RESULT : DiskCacheStrategy.NONE)
                        .listener(mySaveBitmapListener)
                        .into(mImageView);
            }
            // Marks a request in flight; until mySaveBitmapListener clears it on success or
            // failure, every call goes to the loader again.
            loadPending = true;
        }

    }

    /**
     * Called from the constructor; setImageAdd later changes the same params in place.
     */
    private void addImageViewToLayout() {
        //添加ImageView到RelativeLayout
        RelativeLayout.LayoutParams vl;
        if (layoutMode == LayoutParams.WRAP_CONTENT) {
            vl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        } else if (layoutMode == 0) {
            vl = new RelativeLayout.LayoutParams(width, height);
        } else {
            vl = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        this.addView(mImageView, vl);
    }

    public void setImageRes(int resId) {
        if (mIsCircle) {
            ImageLoader.with(mContext.getApplicationContext())
                    .load(resId).circleCrop()
                    .into(mImageView);
        } else {
            ImageLoader.with(mContext.getApplicationContext())
                    .load(resId).into(mImageView);
        }
    }

    @Deprecated
    public void setImageResNull() {
        mImageView.setImageBitmap(null);
    }

    public void loadLocalImage(String url) {
        loadStringUrl(url);
    }

    public void loadStringUrl(String url) {
        loadImageInternal(mContext.getApplicationContext(), url, GlideImgManager.LoadPriority.NORMAL);
    }

    protected void loadImage(String url) {
        loadStringUrl(url);
    }

    public void loadComStringUrl(Context context, String url) {
        loadImageInternal(context, url, GlideImgManager.LoadPriority.NORMAL);

    }

    /**
     * Rounded loads bypass loadImageInternal: no thumbnail rewriting, listener callback, stored
     * bitmap or loadPending update.
     */
    public void loadRoundImageUrl(String url, int radius) {
        ImageLoader.with(mContext.getApplicationContext())
                .load(url)
                .roundedCorners(radius)
                .into(mImageView);
    }

    public void loadRoundImageUrl(String url, int radius, boolean isCircle) {
        if (isCircle) {
            ImageLoader.with(mContext.getApplicationContext())
                    .load(url)
                    .roundedCorners(radius)
                    .into(mImageView);
        } else {
            ImageLoader.with(mContext.getApplicationContext())
                    .load(url)
                    .roundedCorners(radius)
                    .into(mImageView);
        }
    }

    public void loadRoundImageUrl(@DrawableRes int resId, int radius) {
        ImageLoader.with(mContext.getApplicationContext())
                .load(resId)
                .roundedCorners(radius)
                .into(mImageView);
    }

    /**
     * Same as loadRoundImageUrl(String, int), plus the placeholder and error images.
     */
    public void loadRoundImageUrlwithPH(String url, int radius) {
        ImageLoader.with(mContext.getApplicationContext())
                .load(url)
                .placeholder(mPlaceHolderId)
                .error(mErrPlaceHolderId)
                .roundedCorners(radius)
                .into(mImageView);
    }

    public void loadImageUrl(String url) {
        ImageLoader.with(mContext.getApplicationContext())
                .load(url)
                .into(mImageView);
    }

    /**
     * Normalizes any value of 0 or less to -1 so buildThumbnailUrl omits the quality parameter;
     * for example 0 becomes -1 and 75 stays 75.
     */
    private void setCompressQuality(int quality) {
        if (quality <= 0) {
            quality = -1;
        }
        compressQuality = quality;
    }

    /**
     * Values of 0 or less give "default" and 1 gives "middle,middle".
     */
    public void setCompressType(int type) {
        if (type <= 0) {
            comPressTypeAlign = "default";
        } else {
            comPressTypeAlign = compressTypeARR[type];
        }
    }

    /**
     * Only stores the size: it affects the next thumbnail URL and layout mode 0, but does not
     * resize the image view now.
     */
    public void setWidthHeight(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Does nothing unless mAsyncTask is set; otherwise detaches and cancels it and forgets the
     * current URL and bitmap, so the next load of that URL is not skipped.
     */
    @Deprecated
    public void cancelImageRequest() {
        if (mAsyncTask != null) {
            mAsyncTask.removeDataListioner();
            mAsyncTask.cancel(true);
            mAsyncTask = null;
            mImageUrl = null;
            mBitmap = null;
        }
    }

    @Override
    public void bitmapReady(Bitmap bitmap) {

    }

    public void setIsFileCache(boolean mIsFileCache) {
        this.mIsFileCache = mIsFileCache;
    }

    public void setIsMemoryCache(boolean mIsMemoryCache) {
        this.mIsMemoryCache = mIsMemoryCache;
    }

    public void setCompressed(boolean mIsCompressed) {
        this.mIsCompressed = mIsCompressed;
    }

    /**
     * Shows mPlaceHolderId as the background; with no placeholder, clears the image unless a skin
     * drawable was set.
     */
    protected void setPlaceHolder() {
        if (mPlaceHolderId != -1) {
            Drawable mdrawable = this.getResources().getDrawable(mPlaceHolderId);
            if (mdrawable != null) {
                mImageView.setBackground(mdrawable);
            }
        } else if (!hasImageRes){
            mImageView.setImageBitmap(null);
        }
    }

    /**
     * Stores the ID and, unless it is -1, draws it as the background; -1 leaves any existing
     * background in place.
     */
    public void setPlaceHolderImage(int placeHolderId) {
        mPlaceHolderId = placeHolderId;
        if (mPlaceHolderId != -1) {
            Drawable mdrawable = this.getResources().getDrawable(mPlaceHolderId);
            mImageView.setBackground(mdrawable);
        }
    }

    public void setPlaceHolderSrcImage() {
        if (mPlaceHolderSrcId != -1) {
            mImageView.setImageResource(mPlaceHolderSrcId);
        }
    }

    // 该接口设置imageview的scale模式，如果控件未进行配置的话，默认采用FIT_XY
    public void setScaleType(int index) {
        // The index selects from sScaleTypeArray, so valid values run from 0 to 7.
        if (index >= 0) {
            mImageView.setScaleType(sScaleTypeArray[index]);
        } else {
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }


    /**
     * With true, adds an invisible centered ProgressBar and enables the show and hide helpers;
     * with false, only disables the helpers and leaves any bar in place.
     */
    public void setOnLoading(boolean isLoading) {
        mLoading = isLoading;
        if (isLoading) {
            mProgressBar = new ProgressBar(mContext);
            RelativeLayout.LayoutParams progressBarLyParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            progressBarLyParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            mProgressBar.setVisibility(View.INVISIBLE);
            this.addView(mProgressBar, progressBarLyParams);
            mLoadingFlag = true;
        } else {
            mLoadingFlag = false;
        }
    }

    /**
     * Called from the listener's onStart, so the bar appears only while a URL load runs.
     */
    protected void showLoadingProgressbar() {
        if (mLoadingFlag) {
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called on both success and failure.
     */
    protected void hideLodingProgressbar() {
        if (mLoadingFlag) {
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns true when the caller still has to load imageUrl and false when it is handled: an
     * empty URL clears state, and a bitmap from bitmapCache or the current bitmap for the same URL
     * is shown. It first resets the view to its source or background placeholder and hides the
     * progress bar.
     */
    @Deprecated
    public boolean onPreLoad(String imageUrl) {
        if (!mIsMemoryCache) {
            return true;
        }
        if (mPlaceHolderSrcId > 0) {
            setPlaceHolderSrcImage();
        } else {
            setPlaceHolder();
        }
        hideLodingProgressbar();
        if (TextUtils.isEmpty(imageUrl)) {
            mBitmap = null;
            mImageUrl = null;
            cancelImageRequest();
            return false;
        }
        Bitmap bitmap = bitmapCache.get(imageUrl);
        if (bitmap != null && !bitmap.isRecycled()) {
            mImageView.setImageBitmap(bitmap);
            cancelImageRequest();
            mBitmap = bitmap;
            mImageUrl = imageUrl;
            return false;
        }
        if (mBitmap != null && imageUrl.equals(mImageUrl) && !mBitmap.isRecycled()) {
            mImageView.setImageBitmap(mBitmap);
            return false;
        }
        return true;
    }

    /**
     * Shared by every loadImageInternal request and the only code that clears loadPending.
     */
    public ImageLoadConfig.SaveBitmapListener mySaveBitmapListener = new ImageLoadConfig.SaveBitmapListener(){
        @Override
        public void onSuccess(Bitmap bitmap, String url) {
            hideLodingProgressbar();
            loadPending = false;
            mBitmap = bitmap;
            mImageUrl = url;
            mImageView.setBackgroundResource(0);
            // Errors from the cache put are ignored so the success callback still runs.
            try {
                if (!ImageCacheProvider.getUrlBitmapCache().contains(url))
                    ImageCacheProvider.getUrlBitmapCache().put(url, bitmap);
            } catch (Exception ex) {
            }
            if (stateListener != null) {
                stateListener.onSuccess();
            }
        }

        @Override
        public void onFail(Throwable throwable) {
            hideLodingProgressbar();
            loadPending = false;
            mBitmap = null;
            mImageUrl = null;
            // Shows the source placeholder if positive, else the background placeholder; the error
            // image, when set, is requested last.
            if (mPlaceHolderSrcId > 0) {
                ImageLoader.with(mContext.getApplicationContext())
                        .load(mPlaceHolderSrcId)
                        .into(mImageView);
            } else {
                ImageLoader.with(mContext.getApplicationContext())
                        .load(mPlaceHolderId)
                        .into(mImageView);
            }
            if (mErrPlaceHolderId > 0) {
                ImageLoader.with(mContext.getApplicationContext())
                        .load(mErrPlaceHolderId)
                        .into(mImageView);
            }
            if (stateListener != null) {
                stateListener.onFail();
            }
        }

        @Override
        public void onStart(Drawable placeholder) {
            showLoadingProgressbar();
        }
    };

    /**
     * Returns a new ARGB_8888 bitmap the size of src in which src's alpha mask is drawn in the
     * colour argb, giving a single-colour silhouette; src itself is not drawn into.
     */
    @Deprecated
    public static Bitmap getAlphaBitmap(Bitmap src, int argb) {
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);

        Paint paint = new Paint();
        paint.setColor(argb);
        c.drawBitmap(src.extractAlpha(), 0, 0, paint);

        return b;
    }

    /**
     * Like onPreLoad but without touching the view: true when a usable bitmap for imageUrl is
     * found in bitmapCache, which then becomes mBitmap, or is already held; an empty URL clears
     * the state and returns false.
     */
    @Deprecated
    public boolean imgUsing(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            mBitmap = null;
            mImageUrl = null;
            cancelImageRequest();
            return false;
        }
        Bitmap bitmap = bitmapCache.get(imageUrl);
        if (bitmap != null && !bitmap.isRecycled()) {
            cancelImageRequest();
            mBitmap = bitmap;
            mImageUrl = imageUrl;
            return true;
        }
        return mBitmap != null && imageUrl.equals(mImageUrl) && !mBitmap.isRecycled();
    }

    /**
     * Sets hasImageRes so setPlaceHolder will not clear this drawable, and removes the background
     * placeholder.
     */
    public void setSkinDrawable(Drawable drawable) {
        if (mImageView != null) {
            hasImageRes = true;
            mImageView.setBackgroundDrawable(null);
            mImageView.setImageDrawable(drawable);
        }
    }

    /**
     * Updates the existing params only when the mode changes, using the same mapping as
     * addImageViewToLayout; for example 0 applies the current width and height.
     */
    public void setImageAdd(int value) {
        if (layoutMode != value) {
            layoutMode = value;
            RelativeLayout.LayoutParams vl = (LayoutParams) mImageView.getLayoutParams();
            if (layoutMode == LayoutParams.WRAP_CONTENT) {
                vl.width = LayoutParams.WRAP_CONTENT;
                vl.height = LayoutParams.WRAP_CONTENT;
            } else if (layoutMode == 0) {
                vl.width = width;
                vl.height = height;
            } else {
                vl.width = LayoutParams.MATCH_PARENT;
                vl.height = LayoutParams.MATCH_PARENT;
            }
            mImageView.setLayoutParams(vl);
        }
    }

    /**
     * Replaces the field only; the view already added to the layout is not swapped.
     */
    public void setmImageView(BMImageView mImageView) {
        this.mImageView = mImageView;
    }

    public void setmBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public ImageView getmImageView() {
        return mImageView;
    }

    @Override
    public void requestLayout() {
        if (enableRequest) {
            super.requestLayout();
        }
    }

    /**
     * Before drawing, a recycled mBitmap with a known URL is dropped and re-requested through
     * setImageUrl; any exception from this or from drawing is logged instead of thrown.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            if (mBitmap != null && mBitmap.isRecycled() && !TextUtils.isEmpty(mImageUrl)) {
                mBitmap = null;
                setImageUrl(mImageUrl);
            }
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            SwitchableLog.log("AsyncImageView", "dispatchDraw Exception " +
                    e.getMessage());
        }
    }
}
