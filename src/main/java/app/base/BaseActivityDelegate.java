/*
 * Abstract page delegate driven by an activity host: every method is abstract, and together they
 * cover view creation, lifecycle, configuration changes, back, key and touch input, and state
 * queries. The methods marked @Override come from PageCallback or ActivityHooks, and the rest are
 * added here. The accessors tie the page to other contracts in this package: a PanelController, a
 * NavProvider that supplies a route builder, and a NavController.
 */
package app.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import app.navi.ui.ActivityHooks;
import app.navi.ui.PageCallback;

public abstract class BaseActivityDelegate implements
		PageCallback, ActivityHooks {

	/**
	 * Each pair uses 0 for OFF and 1 for ON, so MODE_ and STATE_ values are equal and can't be
	 * told apart by value alone.
	 */
	public interface ViewConstants {
		int MODE_OFF = 0;
		int MODE_ON = 1;
		int STATE_OFF = 0;
		int STATE_ON = 1;
	}

	public abstract void onPrepare();

	@Override
	public abstract View onCreateView(Activity activity, Bundle savedInstanceState, View parent);

	@Override
	public abstract void onStart();

	@Override
	public abstract void onResume();

	@Override
	public abstract void onPause();

	@Override
	public abstract void onStop();

	@Override
	public abstract void onDestroy();

	@Override
	public abstract void onConfigurationChanged(Configuration newConfig);

	@Override
	public abstract void onBackPressed();

	@Override
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void onMultiWindowChanged(boolean isInMultiWindowMode, Configuration newConfig);

	@Override
	public abstract boolean onKeyDown(int keyCode, KeyEvent event);

	public abstract void onTouchDown(MotionEvent event);

	public abstract void onTouchUp(MotionEvent event);

    public abstract boolean isTouchEnabled();

	public abstract boolean isNightMode();

	public abstract boolean isFullScreen();

	public abstract int getLayoutId();

	public abstract PanelController getPanelManager();

	public abstract NavProvider getMapController();

    public abstract NavController getNavigator();

	public abstract boolean isPanelShowing();

	public abstract void bindViewModel(ViewModelStore viewModelStore, LifecycleOwner owner);

	public abstract boolean isLandscape();
}
