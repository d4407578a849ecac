/*
 * Shows one GuideTextView for the current segment uid kept by WSegmentBrowseUtil and lets the
 * finger drag it sideways. On release, the drag distance decides whether the shared current uid
 * steps forward or back within the start and final ids. A change also moves the map highlight and
 * rebuilds the child. The Scroller then animates the offset back to zero through computeScroll.
 */
package com.baidu.walknavi.segmentbrowse.widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.baidu.quareto.segmentbrowse.WRouteMessageModel;
import com.baidu.quareto.segmentbrowse.WSegmentBrowseUtil;
import com.baidu.quareto.ui.BaseWalkUIController;

/**
 * Segment browse view: shows the guide of the current segment; a swipe of a quarter of its width
 * moves to the next (left) or previous (right) segment, and the listener hears when a swipe ends.
 */
public class MultiViewGroup extends FrameLayout {
    public interface MultiViewGroupScrollListener {
        void finish();
    }

    /**
     * Drives the snap-back animation started on finger up; computeScroll reads it each frame.
     */
    private final Scroller scroller;
    private MultiViewGroupScrollListener scrollListener;
    private float downX;

    /**
     * The controller argument isn't kept; the content comes only from WSegmentBrowseUtil.
     */
    public MultiViewGroup(Activity activity, BaseWalkUIController controller) {
        super(activity);
        scroller = new Scroller(activity);
        showCurrent();
    }

    public void setScrollListener(MultiViewGroupScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Dropping the previous child keeps exactly one view, tagged with the uid it shows.
     */
    private void showCurrent() {
        removeAllViews();
        int uid = WSegmentBrowseUtil.getCurUid();
        WRouteMessageModel model = WSegmentBrowseUtil.getRouteMessageModelByUid(uid);
        GuideTextView view = new GuideTextView(getContext(), model, WSegmentBrowseUtil.mScreenWidth, 0);
        view.setTag(uid);
        addView(view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // The content follows the finger: dragging left by 50 px sets scrollX to +50.
                scrollTo((int) (downX - event.getX()), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int dx = (int) (downX - event.getX());
                int uid = WSegmentBrowseUtil.getCurUid();
                // The threshold is a quarter of the width. On an 800 px view it is 200 px, so a
                // 250 px left drag steps to the next uid unless the current one is already the
                // final id.
                if (dx > getWidth() / 4 && uid < WSegmentBrowseUtil.getFinalId()) {
                    uid++;
                } else if (dx < -getWidth() / 4 && uid > WSegmentBrowseUtil.getStartId()) {
                    uid--;
                }
                if (uid != WSegmentBrowseUtil.getCurUid()) {
                    WSegmentBrowseUtil.setCurUid(uid);
                    WSegmentBrowseUtil.setMapHighLightByUid(uid);
                    showCurrent();
                }
                // Animates from the current offset back to 0 over 300 ms, whether or not the
                // segment changed.
                scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 300);
                invalidate();
                // The listener hears every finger up or cancel, even one that left the segment
                // unchanged.
                if (scrollListener != null) {
                    scrollListener.finish();
                }
                break;
            default:
                break;
        }
        // Consuming ACTION_DOWN is what makes the later MOVE and UP events arrive here.
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
