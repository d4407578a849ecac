/*
 * An abstract map-page container that ties a StatefulList's lifecycle to window attachment. On the
 * first attach the list's create is called, and on detach its destroy is called, each paired with
 * a statistics log under the page tag. Map view listeners are added to the same list and get their
 * own onStateCreate and onStateDestroy when they are set or replaced. This class never assigns
 * mStatefulList, so it must be non-null before a listener is set or the view is attached.
 */
package com.baidu.mapframework.common.mapview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.MapViewLogStaticstics;
import com.baidu.mapframework.util.acd.StatefulList;

public abstract class BaseMapLayout extends RelativeLayout {
    protected Context mContext;
    protected boolean mIsAttached;
    protected BaseMapViewListener mMapViewListener;
    protected String mPageTag;
    protected StatefulList mStatefulList;

    public BaseMapLayout(Context context) {
        this(context, null);
    }

    public BaseMapLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMapLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mPageTag = "MapframePage";
        this.mIsAttached = false;
        this.mContext = context;
    }

    protected void showSubView(int id, boolean visible) {
        View view = findViewById(id);
        if (view != null) {
            // 0 is View.VISIBLE and 8 is View.GONE, so hiding frees the view's layout space. A
            // missing id is ignored.
            view.setVisibility(visible ? 0 : 8);
        }
    }

    public BaseMapViewListener getMapViewListener() {
        return this.mMapViewListener;
    }

    public void setMapViewListener(BaseMapViewListener listener) {
        // The old listener is destroyed and unregistered before the swap. Passing null only tears
        // the old one down.
        if (this.mMapViewListener != null) {
            this.mMapViewListener.onStateDestroy();
            this.mStatefulList.remove(this.mMapViewListener);
        }
        this.mMapViewListener = listener;
        if (this.mMapViewListener != null) {
            this.mStatefulList.add(listener);
            this.mMapViewListener.onStateCreate();
        }
    }

    public void removeMapViewListener(BaseMapViewListener listener) {
        // This clears mMapViewListener even if the argument is not the current listener.
        if (listener != null) {
            listener.onStateDestroy();
            this.mStatefulList.remove(listener);
            this.mMapViewListener = null;
        }
    }

    public String getPageTag() {
        return this.mPageTag;
    }

    public void setPageTag(String pageTag) {
        this.mPageTag = pageTag;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag keeps repeated attach callbacks from creating the list twice and pairs each
        // create with one destroy.
        if (!this.mIsAttached) {
            this.mStatefulList.create();
            this.mIsAttached = true;
            logAttach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.mIsAttached) {
            this.mIsAttached = false;
            this.mStatefulList.destroy();
            MapViewLogStaticstics.getInstance().addDetachMapLog(getPageTag());
        }
    }

    private void logAttach() {
        // The attach log is written on a background task. The detach log above is written on the
        // calling thread.
        ConcurrentManager.executeTask(Module.POI_DETAIL_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                MapViewLogStaticstics.getInstance().addAttachMapLog(BaseMapLayout.this.getPageTag());
            }
        }, ScheduleConfig.forData());
    }

    public void setPoisitionStatusNormal() {
        MapViewConfig.getInstance().setPositionStatus(MapViewConfig.PositionStatus.NORMAL);
    }
}
