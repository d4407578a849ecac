/*
 * Shows one guide text child for the current route segment and lets callers refresh it. The `mode`
 * argument picks the child: `ArGuideTextView` for `AR` or `ArGuideTextViewV2` for `NEW_AR`. The
 * child is built from `WSegmentBrowseUtil`'s route message model for the current uid and sized to
 * the current route width and a fixed 95dp height. `onLayout` pins that child at the origin, and
 * `updateGuideText` reloads it for whichever uid is current. `computeScroll` steps the `Scroller`
 * animation and clears the navigation flags once it ends.
 */
package com.baidu.quareto.segmentbrowse.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.baidu.quareto.segmentbrowse.WSegmentBrowseUtil;

import util.log.FileLogger;

public class TextViewArGuide extends ViewGroup {
	private Context mContext;
	private ArGuideTextView arGuideTextView;
	private ArGuideTextViewV2 arGuideTextViewV2;
	private Scroller mScroller;
	private static final String TAG = TextViewArGuide.class.getSimpleName();
	public static final int AR = 0;
	public static final int NEW_AR = 1;
	/**
	 * Chosen once in `init`; it decides which child type is created and which cast `onLayout` and
	 * `updateGuideText` use. Any other value adds no child.
	 */
	private int mMode;
	private int width = 0;
	private boolean isGoToNext = false;
	private boolean isGoToLast = false;
	/**
	 * Child height in pixels, converted from 95dp in `init`.
	 */
	private int highSrc = 0;

	public TextViewArGuide(Context context, AttributeSet attrs, int mode) {
		super(context, attrs);
		this.mContext = context;
		init(mode);
	}

	public TextViewArGuide(Context context, int mode) {
		super(context);
		this.mContext = context;
		init(mode);
	}

	@Override
	public void computeScroll() {
		FileLogger.logError(TAG, "computeScroll--->" + mScroller.computeScrollOffset());
		// While the `Scroller` still has an offset, the content moves to its current position and
		// `postInvalidate` schedules another frame, so `computeScroll` runs again until the
		// animation ends.
		if (mScroller.computeScrollOffset()) {
			FileLogger.logError(TAG, mScroller.getCurrX() + "======" + mScroller.getCurrY());
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		} else {
			FileLogger.logError(TAG, "istime:isGoToNext:" + isGoToNext + "isGoToLast:" + isGoToLast);
			if (isGoToNext) {
				isGoToNext = false;
			}

			if (isGoToLast) {
				isGoToLast = false;
			}
		}
	}

	public void init(int mode) {
		mScroller = new Scroller(mContext);
		width = WSegmentBrowseUtil.getCurRouteWidth();
		// The route width is also stored in the shared `GuideWidthModel` singleton.
		GuideWidthModel.getInstance().setWidth(width);
		highSrc = DensityUtil.dip2px(mContext, 95.0F);

		int id = WSegmentBrowseUtil.getCurUid();
		mMode = mode;
		// The child gets the model for the uid current at construction and is tagged with that
		// uid.
		if (mode == AR) {
			arGuideTextView = new ArGuideTextView(mContext, WSegmentBrowseUtil.getRouteMessageModelByUid(id), width, mode);
			arGuideTextView.setTag(id);
			this.addView(arGuideTextView);
		} else if (mode == NEW_AR) {
			arGuideTextViewV2 = new ArGuideTextViewV2(mContext, WSegmentBrowseUtil.getRouteMessageModelByUid(id), width, mode);
			arGuideTextViewV2.setTag(id);
			this.addView(arGuideTextViewV2);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The given bounds are ignored: the single child always spans `width` by `highSrc` from
		// the top-left corner.
		if (mMode == AR) {
			((ArGuideTextView) getChildAt(0)).layout(0, 0, 0 + width, highSrc);
		} else if (mMode == NEW_AR) {
			((ArGuideTextViewV2) getChildAt(0)).layout(0, 0, 0 + width, highSrc);
		}
	}

	public void updateGuideText(String ahead) {
		// Only refreshes when a child exists. Both variants reload the model for the uid current
		// now, which may differ from the one at `init`. The `AR` child receives `width` and the
		// `NEW_AR` child receives `ahead`.
		if (getChildCount() > 0) {
			if (mMode == AR) {
				((ArGuideTextView) getChildAt(0)).updateData(WSegmentBrowseUtil.getRouteMessageModelByUid(WSegmentBrowseUtil.getCurUid()), width);
			} else if (mMode == NEW_AR) {
				((ArGuideTextViewV2) getChildAt(0)).updateData(WSegmentBrowseUtil.getRouteMessageModelByUid(WSegmentBrowseUtil.getCurUid()), ahead);
			}
		}
	}
}
