/*
 * Fills a CycleScrollView with item views built from a list. The constructor registers itself with
 * the view, records the screen width and then builds the views. addItem and removeItem change the
 * shared list and rebuild every view. Item size comes from the first view measured while the
 * stored size is zero. Scrolling is enabled only when the list holds at least the view's maximum
 * item count.
 */
package com.baidu.quareto.widget.dirwheel;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.List;

/**
 * @Description 制定滚动的数据结构
 */
public abstract class CycleScrollAdapter<T> {

    private List<T> list;
    private CycleScrollView<T> mCycleScrollView;
    Context mContext;

    /**
     * mContext must be an Activity, because getScreenWidthPixels casts it. setAdapter and the
     * screen width are set before initView builds any views.
     */
    public CycleScrollAdapter(List<T> list, CycleScrollView<T> mCycleScrollView, Context mContext) {
        this.list = list;
        this.mContext = mContext;
        this.mCycleScrollView = mCycleScrollView;
        mCycleScrollView.setAdapter(this);
        getScreenWidthPixels();
        initView(list);
    }

    public T get(int pos) {
        return list.get(pos);
    }

    /**
     * Each child's tag holds its list index.
     */
    private void add(final T t, final int index) {
        final View convertView = getView(t, index);
        computeItemSize(convertView);
        mCycleScrollView.addView(convertView);
        convertView.setTag(index);
    }

    /**
     * Measures with UNSPECIFIED only while width or height is zero, so later items reuse the first
     * view's size.
     */
    private void computeItemSize(View convertView) {
        if (mCycleScrollView.getItemWidth() == 0 || mCycleScrollView.getItemHeight() == 0) {
            int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            convertView.measure(makeMeasureSpec, makeMeasureSpec);
            int h = convertView.getMeasuredHeight();
            int w = convertView.getMeasuredWidth();
            mCycleScrollView.setItemHeight(h);
            mCycleScrollView.setItemWidth(w);
        }
    }

    /**
     * 获取实体子View，自定义子View的实现
     */
    public abstract View getView(final T t, int pos);

    /**
     * 获取实体改变布局显示
     */
    public abstract void bindView(View view, final T bean);

    /**
     * 获取屏幕宽度,单位像素
     */
    private void getScreenWidthPixels() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        mCycleScrollView.setScreenWidth(dm.widthPixels);
    }

    /**
     * 添加条目
     */
    public void addItem(T object) {
        // The list must be mutable. Every change rebuilds all views from scratch.
        list.add(object);
        initView(list);
    }

    /**
     * 移除条目
     */
    public void removeItem(T object) {
        list.remove(object);
        initView(list);
    }

    /**
     * 初始化视图
     */
    protected void initView(List<T> objects) {
        /** 数据长度为0则无法进行操作 */
        if (objects == null || objects.size() == 0) {
            // An empty or null list returns here, leaving the existing child views and the scroll
            // flag as they were.
            return;
        }

        /** 清空View */
        mCycleScrollView.removeAllViewsInLayout();
        // Builds at most min(size, maxItemCount) views. For example, with 10 items and a maximum
        // of 5, it builds indices 0–4, and at index 4 it resets itemX and requests a relayout.
        for (int i = 0; i < objects.size(); i++) {
            if (i == objects.size() || i == mCycleScrollView.getMaxItemCount()) {
                break;
            }
            if (i == objects.size() - 1
                    || i == mCycleScrollView.getMaxItemCount() - 1) {
                mCycleScrollView.setItemX(0);
                mCycleScrollView.setReLayout(true);
            }
            add(objects.get(i), i);
        }
        // With a maximum of 5, a list of 5 items can scroll and a list of 4 cannot.
        if (objects.size() >= mCycleScrollView.getMaxItemCount()) {
            mCycleScrollView.setCanScroll(true);
        } else {
            mCycleScrollView.setCanScroll(false);
        }
        mCycleScrollView.createIndex();
    }

    public int getCount() {
        return list.size();
    }
}
