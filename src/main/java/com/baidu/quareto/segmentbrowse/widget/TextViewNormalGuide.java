/*
 * Hosts one `GuideTextView` for the current route segment and turns horizontal swipes into moves
 * to the previous or next segment. While dragging, the content scrolls by the finger's movement,
 * except rightward at the start segment or leftward at the final one. On release, the horizontal
 * velocity chooses a snap animation toward the previous segment or toward the next one.
 * `computeScroll` runs that animation and, when it ends, tells the registered `ViewListener`
 * "next" or "last" and sets the static `isScrollDone`. Touch handling is off while `NaviSettings`
 * reports `isFlag2Set`.
 */
package com.baidu.quareto.segmentbrowse.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Scroller;

import com.baidu.quareto.segmentbrowse.WSegmentBrowseUtil;
import com.baidu.walknavi.segmentbrowse.widget.GuideTextView;
import com.baidu.wnplatform.settting.NaviSettings;

import util.log.FileLogger;

public class TextViewNormalGuide extends ViewGroup {
	private Context mContext;
	private GuideTextView guideTextView;
	private Scroller mScroller;
	private ViewListener mViewListener;
	private static final String TAG = TextViewNormalGuide.class.getSimpleName();
	private int width = 0;
	private boolean isGoToNext = false;
	private boolean isGoToLast = false;
	private int highSrc = 0;
	/**
	 * Mirrors window attachment; set in `onAttachedToWindow` and cleared in
	 * `onDetachedFromWindow`.
	 */
	private boolean isAttached = false;

	public TextViewNormalGuide(Context context, AttributeSet attrs, int mode) {
		super(context, attrs);
		this.mContext = context;
		init(mode);
	}

	public TextViewNormalGuide(Context context, int mode) {
		super(context);
		this.mContext = context;
		init(mode);
	}

	public void clear() {
		if (guideTextView != null) {
			guideTextView.clearData();
		}
	}

	@Override
	public void computeScroll() {
		FileLogger.logError(TAG, "computeScroll--->" + mScroller.computeScrollOffset());
		if (mScroller.computeScrollOffset()) {
			FileLogger.logError(TAG, mScroller.getCurrX() + "======" + mScroller.getCurrY());
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		} else {
			FileLogger.logError(TAG, "istime:isGoToNext:" + isGoToNext + "isGoToLast:" + isGoToLast);
			// Each flag is cleared before its callback, so one finished animation reports once to
			// the listener.
			if (isGoToNext) {
				isGoToNext = false;
				if (mViewListener != null) {
					mViewListener.finish("next");
				}
			}

			if (isGoToLast) {
				isGoToLast = false;
				if (mViewListener != null) {
					mViewListener.finish("last");
				}
			}
			// Static, so shared by every instance: it goes false on `ACTION_UP` and back to true
			// when a `computeScroll` call finds no offset left.
			isScrollDone = true;
		}
	}

	public void init(int mode) {
		mScroller = new Scroller(mContext);
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		width = WSegmentBrowseUtil.getCurRouteWidth();
		GuideWidthModel.getInstance().setWidth(width);
		highSrc = DensityUtil.dip2px(mContext, 95.0F);

		int id = WSegmentBrowseUtil.getCurUid();

		guideTextView = new GuideTextView(mContext, WSegmentBrowseUtil.getRouteMessageModelByUid(id), width, mode);
		// The child is tagged with the uid and the container with a fixed string, so each can be
		// found by tag.
		guideTextView.setTag(id);
		this.addView(guideTextView);
		setTag("wb_guide_textview");
	}

	public boolean isAttached(){
		return isAttached;
	}

	@Override
	protected void onAttachedToWindow() {
		isAttached = true;
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		isAttached = false;
		super.onDetachedFromWindow();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		((GuideTextView) getChildAt(0)).layout(0, 0, 0 + width, highSrc);
	}

	private VelocityTracker mVelocityTracker = null;
	/**
	 * Static, so a swipe on one instance is visible through every other.
	 */
	public static boolean isScrollDone = true;

	/**
	 * Compared with a velocity computed over 1000 ms, so it is in pixels per second.
	 */
	public static int SNAP_VELOCITY = 600;

	private float mLastionMotionX = 0;

	private boolean isNeedMove;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (NaviSettings.getInstance().isFlag2Set()) {
			// Returning false leaves the event unconsumed, so this view receives no further events
			// of that gesture.
			return false;
		} else {
			if (mVelocityTracker == null) {
				// Obtained lazily on the first event and recycled on `ACTION_UP`, so each gesture
				// gets a fresh tracker.
				mVelocityTracker = VelocityTracker.obtain();
			}
			mVelocityTracker.addMovement(event);
			float x = event.getX();

			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// A new press stops any snap animation, so the drag starts from where the content
				// currently is.
				if (mScroller != null) {
					if (!mScroller.isFinished()) {
						mScroller.abortAnimation();
					}
				}
				mLastionMotionX = x;
				break;
			case MotionEvent.ACTION_MOVE:
				// Positive when the finger moves left: last x 300, now 280 gives 20, and
				// `scrollBy(20, 0)` shifts the content left. When the move is blocked, the last x
				// stays put, so the delta keeps measuring from the last accepted point.
				int detaX = (int) (mLastionMotionX - x);
				isNeedMove = true;
				if (WSegmentBrowseUtil.getCurUid() == WSegmentBrowseUtil.getStartId() && detaX < 0) {
					isNeedMove = false;
				}
				if (WSegmentBrowseUtil.getCurUid() == WSegmentBrowseUtil.getFinalId() && detaX > 0) {
					isNeedMove = false;
				}
				if (isNeedMove) {
					scrollBy(detaX, 0);
					mLastionMotionX = x;
				}
				break;
			case MotionEvent.ACTION_UP:
				final VelocityTracker velocityTracker = mVelocityTracker;
				velocityTracker.computeCurrentVelocity(1000);
				isScrollDone = false;
				int velocityX = (int) velocityTracker.getXVelocity();

				// A rightward fling faster than 600 px/s targets scroll x of minus the previous
				// route length. With length 400 and scroll x 50, `dis` is -450, animated over 1000
				// ms to -400.
				if (velocityX > SNAP_VELOCITY) {
					FileLogger.logError(TAG, "onTouchEvent width" + width);
					isNeedMove = true;
					if (WSegmentBrowseUtil.getCurUid() == WSegmentBrowseUtil.getStartId()) {
						isNeedMove = false;
					}
					// 需要移动
					if (isNeedMove) {
						isGoToLast = true;
						int dis = -WSegmentBrowseUtil.getLastRouteLength() - getScrollX();
						// Scroll to follow the motion event
						FileLogger.logError(TAG, "onTouchEvent up startScroll---------------");
						mScroller.startScroll(getScrollX(), 0, dis, 0, 1000);
						// Must call this method to draw the data out.
						invalidate();
					}
				} else if (velocityX < 0) {
					isNeedMove = true;
					if (WSegmentBrowseUtil.getCurUid() == WSegmentBrowseUtil.getFinalId()) {
						isNeedMove = false;
					}
					FileLogger.logError(TAG, "onTouchEvent width" + width);
					FileLogger.logError(TAG, "onTouchEvent getscrollx" + getScrollX());
					FileLogger.logError(TAG, "onTouchEvent isNeedMove" + isNeedMove);
					// 需要移动
					if (isNeedMove) {
						isGoToNext = true;
						// Scroll to follow the motion event
						FileLogger.logError(TAG, "onTouchEvent down startScroll---------------");

						mScroller.startScroll(getScrollX(), 0, width - getScrollX(), 0, 500);

						// Must call this method to draw the data out.
						invalidate();
					}

				}
				if (mVelocityTracker != null) {
					mVelocityTracker.recycle();
					mVelocityTracker = null;

				}
				break;
			default:
				break;
			}
			// Consuming every event while enabled keeps the move and up events of the gesture
			// coming.
			return true;
		}
	}

	/**
	 * Receives "next" or "last" from `computeScroll` once a snap animation ends.
	 */
	public static interface ViewListener {
		public void finish(String info);
	}

	public void registListener(ViewListener listener) {
		// Only one listener is kept; a later registration replaces the earlier.
		this.mViewListener = listener;
	}

	/**
	 * Casts the child at index 0, which `init` always adds, and passes `info` along with the model
	 * for the uid current now.
	 */
	public void updateGuideText(String info) {
		FileLogger.logDebugMessage("xxxx:updateGuideText:" + getChildCount());
		((GuideTextView) getChildAt(0)).updateData(WSegmentBrowseUtil.getRouteMessageModelByUid(WSegmentBrowseUtil.getCurUid()), info);
	}
}
