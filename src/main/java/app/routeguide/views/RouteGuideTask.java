/*
 * Contract for a route-guide task that has a priority, icon and name: start it, send it messages,
 * and end it by finish, cancel or onDestroy.
 */
package app.routeguide.views;

import android.graphics.drawable.Drawable;
import android.os.Message;

public interface RouteGuideTask {

	void start();

	boolean isRunning();

	boolean isFinished();

	public void handleMessage(Message msg);

	public boolean isValid();

	Drawable getIcon();

	public int getPriority();

	public boolean canShow();

	/**
	 * The flag says whether the task should also be deleted when it finishes.
	 */
	void finish(boolean needDelete);

	public boolean isShowing();
	public void cancel();

	public void onDestroy();

	public void dispatchMessage(Message msg);

	public String getName();
}
