/*
 * Collects display settings (layout id, data list, pager adapter, title and description texts,
 * sizes, padding, timing, loop flag and an optional indicator decoration) in one mutable object.
 * Each setter stores its value and returns the same instance so calls can be chained, and the
 * getters hand the values back unchanged. The constructor gives float and double fields NaN and
 * the interval Long.MIN_VALUE, and all other fields keep Java defaults. A string-keyed extras map
 * carries arbitrary values, read through typed lookups that fall back to a default. Image loading
 * is passed to an optional ImageLoader.
 */
package com.baidu.navisdk.ui.widget.recyclerview.banner;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.viewpager.widget.PagerAdapter;

import com.baidu.navisdk.ui.widget.recyclerview.RecyclerItemDecor;

import java.util.List;

/**
 * Banner配置
 */
public class BannerOptions {

    private int layoutId;
    private List<?> dataList;
    /**
     * 用户自定义的数据类型
     */
    private ArrayMap<String, Object> extras = new ArrayMap<>();

    private PagerAdapter adapter;
    private ImageLoader imageLoader;
    private String titleKey;
    private int titleColor;
    private String descText;
    private String titleText;
    private String subTitle;
    private int titleSize;
    private int initPosition;
    private int indicatorMargin;
    /**
     * Two-slot padding and four-slot sizes arrays start as zeros in the constructor. The setters
     * replace them with the caller's array rather than copying into them.
     */
    private int[] padding;
    private int[] mSizes;
    /**
     * scale and mRatio stay NaN until their setters run. NaN is unequal to every value, itself
     * included, so a reader testing for "not set" must use Float.isNaN rather than ==.
     */
    private float scale;
    private float mRatio;
    private int mode;
    /**
     * Holds Long.MIN_VALUE until setInterval is called. It is unrelated to the int delayTime
     * field, which starts at 0.
     */
    private long interval;
    private double mRadius;
    private SparseIntArray resourceMap;
    private boolean loopEnabled;
    private int delayTime;
    private int startPage;
    private int pageWidth;
    private int pageHeight;
    /**
     * The only field documented as nullable, so callers of getIndicator must handle null.
     */
    @Nullable
    private RecyclerItemDecor indicator;


    public BannerOptions setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public int getDelayTime() {
        return delayTime;
    }

    /**
     * Callback set used by the three load methods below, one callback per kind of placeholder:
     * none, a resource id, or a Drawable. Each receives the caller's tag string as its url
     * argument.
     */
    public interface ImageLoader {
        void onLoadUrl(ImageView view, String url);

        void onLoadResource(ImageView view, String url, int resId);

        void onLoadDrawable(ImageView view, String url, Drawable placeHolder);
    }


    /**
     * Sets the sentinel values that getScale, getRatio, getRadius and getInterval return when
     * their setters were never called.
     */
    public BannerOptions() {
        padding = new int[2];
        mSizes = new int[4];
        scale = Float.NaN;
        mRatio = Float.NaN;
        mRadius = Double.NaN;
        interval = Long.MIN_VALUE;
        mode = 0;
    }

    /**
     * Replaces the whole extras map, so earlier putExtra values are no longer visible. putExtra
     * and getExtra call straight into this map, so it must be non-null.
     */
    public BannerOptions setExtras(ArrayMap<String, Object> extras) {
        this.extras = extras;
        return this;
    }

    public BannerOptions setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public BannerOptions setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * Putting an existing key again overwrites the earlier value.
     */
    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    @Nullable
    public Object getExtra(String key) {
        return extras.get(key);
    }

    /**
     * Class.isInstance is false for null, so a missing key, a null value and a value of another
     * type all give null. For example, an Integer 5 stored under a key returns null when asked for
     * Long.class.
     */
    @Nullable
    public <T> T getExtraTyped(String key, Class<T> clazz) {
        Object object = getExtra(key);
        if (!clazz.isInstance(object)) {
            return null;
        }
        return clazz.cast(object);
    }

    /**
     * An absent key and a key mapped to null cannot be told apart here; both yield defaultValue.
     */
    @NonNull
    public Object getExtraOrDefault(String key, @NonNull Object defaultValue) {
        Object value = getExtra(key);
        return value != null ? value : defaultValue;
    }

    @NonNull
    public <T> T getTypedExtraOrDefault(String key, Class<T> clazz, @NonNull T defaultValue) {
        T value = getExtraTyped(key, clazz);
        return value != null ? value : defaultValue;
    }


    public float getRatio() {
        return mRatio;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public BannerOptions setScale(float scale) {
        this.scale = scale;
        return this;
    }

    public BannerOptions setPageHeight(int pageHeight) {
        this.pageHeight = pageHeight;
        return this;
    }

    public double getRadius(){
        return mRadius;
    }

    public BannerOptions setTitleKey(String title) {
        titleKey = title;
        return this;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public BannerOptions setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public float getScale() {
        return scale;
    }

    public BannerOptions setTitleSize(int size) {
        titleSize = size;
        return this;
    }

    public BannerOptions setRatio(float ratio) {
        mRatio = ratio;
        return this;
    }

    public String getDescText() {
        return descText;
    }

    public BannerOptions setDescText(String text) {
        descText = text;
        return this;
    }

    public int getMode() {
        return mode;
    }

    public String getTitleText() {
        return titleText;
    }

    public BannerOptions setTitleText(String text) {
        titleText = text;
        return this;
    }

    public long getInterval(){
        return interval;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public BannerOptions setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public BannerOptions setInterval(long interval){
        this.interval=interval;
        return this;
    }

    public BannerOptions setRadius(double radius){
        mRadius=radius;
        return this;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public BannerOptions setInitPosition(int initPosition) {
        this.initPosition = initPosition;
        return this;
    }

    public boolean isLoopEnabled() {
        return loopEnabled;
    }

    public BannerOptions setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
        return this;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public BannerOptions setResourceMap(SparseIntArray resourceMap) {
        this.resourceMap = resourceMap;
        return this;
    }

    public SparseIntArray getResourceMap() {
        return resourceMap;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Does nothing when no ImageLoader has been set, so the ImageView is left as it was.
     */
    public final void loadImageWithDrawable(@NonNull ImageView host, @Nullable String tag, Drawable placeholder) {
        if (imageLoader != null) {
            imageLoader.onLoadDrawable(host, tag, placeholder);
        }
    }

    /**
     * Same as above, but the placeholder is a resource id forwarded to onLoadResource.
     */
    public final void loadImageWithResId(@NonNull ImageView host, @Nullable String tag, int placeholder) {
        if (imageLoader != null) {
            imageLoader.onLoadResource(host, tag, placeholder);
        }
    }

    /**
     * The plain variant with no placeholder; it calls onLoadUrl only when a loader exists.
     */
    public final void loadImage(@NonNull ImageView host, @Nullable String tag) {
        if (imageLoader != null) {
            imageLoader.onLoadUrl(host, tag);
        }
    }

    public int getLayoutId() {
        return layoutId;
    }

    public BannerOptions setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public List<?> getDataList() {
        return dataList;
    }

    public BannerOptions setDataList(List<?> dataList) {
        this.dataList = dataList;
        return this;
    }

    /**
     * Keeps the caller's array reference, so later edits to that array change what getSizes
     * returns.
     */
    public BannerOptions setSizes(int[] sizes) {
        mSizes = sizes;
        return this;
    }

    public int[] getSizes() {
        return mSizes;
    }

    public int getInt(String key) {
        return getIntOrDefault(key, 0);
    }

    /**
     * The default is boxed, and the result is unboxed on return. Only an Integer counts, so a Long
     * 7L stored under the key gives defaultValue, not 7.
     */
    public int getIntOrDefault(String key, int defaultValue) {
        return getTypedExtraOrDefault(key, Integer.class, defaultValue);
    }

    public long getLong(String key) {
        return getLongOrDefault(key, 0L);
    }

    /**
     * Needs an exact Long, so an Integer stored under the key falls back to defaultValue.
     */
    public long getLongOrDefault(String key, long defaultValue) {
        return getTypedExtraOrDefault(key, Long.class, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBooleanOrDefault(key, false);
    }


    /**
     * Returns defaultValue unless the stored value is a Boolean.
     */
    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return getTypedExtraOrDefault(key, Boolean.class, defaultValue);
    }

    public String getString(String key) {
        return getStringOrDefault(key, "");
    }

    /**
     * Returns defaultValue unless the stored value is a String.
     */
    public String getStringOrDefault(String key, String defaultValue) {
        return getTypedExtraOrDefault(key, String.class, defaultValue);
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public BannerOptions setPageWidth(int pageWidth) {
        this.pageWidth = pageWidth;
        return this;
    }

    @Nullable
    public RecyclerItemDecor getIndicator() {
        return indicator;
    }

    public BannerOptions setIndicator(@Nullable RecyclerItemDecor indicator) {
        this.indicator = indicator;
        return this;
    }

    public int getIndicatorMargin() {
        return indicatorMargin;
    }

    public BannerOptions setIndicatorMargin(int indicatorMargin) {
        this.indicatorMargin = indicatorMargin;
        return this;
    }

    /**
     * Returns the live map, not a copy, so entries added through it are seen by getExtra and the
     * typed getters.
     */
    public ArrayMap<String, Object> getExtras() {
        return extras;
    }

    public int getStartPage() {
        return startPage;
    }

    public BannerOptions setStartPage(int startPage) {
        this.startPage = startPage;
        return this;
    }

    public BannerOptions setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /**
     * Returns whatever setAdapter stored, or null if it was never called.
     */
    public final PagerAdapter getAdapter() {
        return adapter;
    }

    public String getTitleKey() {
        return titleKey;
    }

    /**
     * Stores the array reference as given. The constructor's two-slot default is dropped, and
     * getPadding returns this same array.
     */
    public BannerOptions setPadding(int[] padding) {
        this.padding = padding;
        return this;
    }

    public int[] getPadding() {
        return padding;
    }
}
