/*
 * Times how long a page switch takes inside the task container, from the first child removal or
 * addition until the next frame of this layout is drawn, and reports that span. A hierarchy
 * listener on the container opens a timing cycle and remembers the new child. Measure and layout
 * passes stamp their times as they run. dispatchDraw reads the new child's tag as the page name,
 * stamps the draw time, logs the split, hands the start and end times to PerformanceMonitor, then
 * closes the cycle. The layout also stores its height and publishes a height event whenever its
 * size changes.
 */
package com.baidu.mapframework.app.fpstack;

import com.baidu.BaiduMap.R;
import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.baidumaps.common.beans.ScreenHeightChangeEvent;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.statistics.PerformanceMonitor;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SwitchableLog;

import event.ImageTextBubbleView;

public class BaseFrameLayout extends FrameLayout {
    private final String logTag = "BaseFrameLayout";

    private ViewGroup contentContainer;
    private ContainerChangeListener changeListener;
    private TimeCostBean timeCost = new TimeCostBean();
    /**
     * Child added since the last draw; its tag becomes the page name on the next draw, and the
     * reference is then dropped.
     */
    private View pendingChild;

    /**
     * Static, so the bubble event is posted once per loaded class, not once per instance.
     */
    private static boolean firstDraw = true;

    public BaseFrameLayout(Context context) {
        super(context);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private class ContainerChangeListener implements ViewGroup.OnHierarchyChangeListener {

        @Override
        public void onChildViewAdded(View parent, View child) {
            timeCost.setAdd();
            pendingChild = child;
            // If no removal opened this cycle, the add itself is the start, so hierarchyChangeCost
            // comes out zero. clearState is set directly because setRemove would overwrite
            // removeTime with a new timestamp.
            if (timeCost.isClear()) {
                timeCost.removeTime = timeCost.addTime;
                timeCost.clearState = false;
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // A removal opens a cycle only when none is open, so in a remove-then-add switch the
            // start stays at the removal.
            if (timeCost.isClear()) {
                timeCost.setRemove();
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {

        if (firstDraw) {
            firstDraw = false;
            BMEventBus.getInstance().postDelay(new ImageTextBubbleView(),0);
        }

        try {
            super.dispatchDraw(canvas);
        } catch (Throwable ignore) {

        }

        // A child without a tag leaves the previous page name in place.
        if (pendingChild != null) {
            Object object = pendingChild.getTag();
            if (object != null) {
                timeCost.setPageTag(object.toString());
            }
            pendingChild = null;
        }

        // Reports only when a hierarchy change opened a cycle; ordinary redraws skip this block.
        if (!timeCost.isClear()) {
            timeCost.setDraw();
            SwitchableLog.log(logTag, timeCost + "");
            // Untagged pages are logged but not sent to PerformanceMonitor.
            if (!TextUtils.isEmpty(timeCost.pageTag)) {
                PerformanceMonitor.getInstance().addStartTime(timeCost.pageTag, timeCost.removeTime);
                PerformanceMonitor.getInstance().addEndTime(timeCost.pageTag, timeCost.drawTime);
            }
            // Closing the cycle here means each hierarchy change is reported at most once, on the
            // first draw after it.
            timeCost.clear();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The container is looked up once and kept; if no task_container view exists, no listener
        // is installed and nothing is timed.
        if (contentContainer == null) {
            contentContainer = (FrameLayout) findViewById(R.id.task_container);
        }

        if (changeListener == null) {
            changeListener = new ContainerChangeListener();
        }

        if (contentContainer != null) {
            contentContainer.setOnHierarchyChangeListener(changeListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (contentContainer != null) {
            contentContainer.setOnHierarchyChangeListener(null);
        }
        // Drops any open cycle so a change made before detaching is not reported on a later draw.
        timeCost.clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Stamped on every pass, so the latest layout before the draw is the one a cycle uses; the
        // measure stamp works the same way.
        timeCost.setLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        timeCost.setMeasure();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The new height is stored at once, before the queued event reaches any subscriber.
        ScreenUtils.setViewScreenHeight(h);
        // 延后到下一个消息循环再分发高度变化事件
        post(new Runnable() {
            @Override
            public void run() {
                BMEventBus.getInstance().post(new ScreenHeightChangeEvent());
            }
        });
    }


    /**
     * 统计时间bean
     */
    private static class TimeCostBean {
        /**
         * Example cycle on the uptime clock: remove at 1000, add at 1010, measure at 1030, layout
         * at 1040, draw at 1060 gives T:60 H:10 M:20 L:10 D:20.
         */
        private String pageTag;

        private long addTime;
        private long removeTime;
        private long measureTime;
        private long layoutTime;
        private long drawTime;

        /**
         * True means no cycle is open; setRemove and the add path set it false, and clear sets it
         * back to true.
         */
        private boolean clearState = true;

        public void setPageTag(String pageTag) {
            this.pageTag = pageTag;
        }

        public void setAdd() {
            addTime = SystemClock.uptimeMillis();
        }

        public void setMeasure() {
            measureTime = SystemClock.uptimeMillis();
        }

        public void setLayout() {
            layoutTime = SystemClock.uptimeMillis();
        }

        public void setDraw() {
            drawTime = SystemClock.uptimeMillis();
        }

        public void setRemove() {
            clearState = false;
            removeTime = SystemClock.uptimeMillis();
        }

        public void clear() {
            clearState = true;
        }

        public boolean isClear() {
            return clearState;
        }

        public long hierarchyChangeCost() {
            return addTime - removeTime;
        }

        public long measureCost() {
            return measureTime - addTime;
        }

        public long layoutCost() {
            return layoutTime - measureTime;
        }

        public long drawCost() {
            return drawTime - layoutTime;
        }

        public long totalCost() {
            return drawTime - removeTime;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            if (pageTag != null) {
                builder.append(pageTag).append(" ");
            }
            builder.append("T:").append(totalCost()).append("ms ");
            builder.append("H:").append(hierarchyChangeCost()).append("ms ");
            builder.append("M:").append(measureCost()).append("ms ");
            builder.append("L:").append(layoutCost()).append("ms ");
            builder.append("D:").append(drawCost()).append("ms");
            return builder.toString();
        }
    }

}
