/*
 * Contract for a route-guide subview: a view with show and hide, progress and percent display,
 * animation control, lifecycle callbacks for resume, pause and orientation change, and sizing. Its
 * state is an int read through getState and changed with updateState, which can animate the
 * change.
 */
package app.routeguide.views;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.ui.routeguide.subview.widget.CircleProgressImageView;

import app.routeguide.data.StateHandler;

public interface RouteSubviewControl {

	void refreshView();

	void updateState(int state, boolean needAnim);

	void setShow(boolean show);

	void setProgressViews(CircleProgressImageView[] imageView);

	void setIconRes(int resId);

	View getView();

	void setSize(int width, int height);

	void resetView();

	void updatePosition(boolean recalculatePos);

	boolean isShowing();

	boolean isEnabled();

	void showPanel(boolean show);

	void setProgress(int progress);

	void startAnimation();

	boolean isAnimating();

	void stopAnimation();

	boolean getVisibility();

	void setClickable(boolean enable);

	void onOrientationChanged();

	void onShow();

	void onHide();

	void onResume();

	void onPause();

	Rect getBounds();

	void updateSize(int width, int height);

	void setPercent(int percent);

	void setTouchEnabled(boolean enable);

	void refresh();

	/**
	 * Registers a StateHandler.Listener for one particular state value.
	 */
	void setStateListener(int state, StateHandler.Listener listener);

	void show();

	int getState();

	void setBackgroundRes(int resId);

	void update();

	void updateData(Bundle bundle);

	void release();

	void setTextRes(int resId);

	void cancel(boolean cancel);
}
