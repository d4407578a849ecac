/*
 * Hosts a non-fullscreen route preference settings page. onCreate inflates a layout, builds a
 * preference panel into its top and bottom containers, and shows it. The close button, an
 * unhandled back press and the panel's own dismissal all post the same close message on the
 * message bus rather than closing anything directly. onCreate must run before onStart, which wires
 * the close button, and onDestroy releases the panel and the activity.
 */
package com.baidu.navisdk.module.routepreference;

import com.baidu.navisdk.R;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.message.MessageBus;
import com.baidu.navisdk.module.routepreference.views.RoutePreferPanel;
import com.baidu.navisdk.module.routepreference.views.RoutePreferView;
import com.baidu.platform.comapi.util.SwitchableLog;

import app.model2.StringIntObject;

import controller.NaviViewController;

import listener.RoutePreferListener;

import inflater.ViewInflater;

public class RoutePreferenceSettingController implements NaviViewController {
    private static final String TAG = "BNRoutePreferSettingViewController";
	protected Activity activity;
    protected View rootView;
	private View closeButton;
	protected FrameLayout topContainer;
    protected FrameLayout bottomContainer;
	private RoutePreferPanel routePreferView = null;
	/**
	 * Starts at 1; onCreate resets it to 1 and then takes any value saved under vehicle_type.
	 */
	private int vehicleType = 1;
	private int currentMode;
	private int drivingHabit;

    /**
     * Posts a StringIntObject carrying the module package name and 0 to the shared MessageBus; the
     * back key, the close button and the panel's dismiss callback all close the page through this
     * one call.
     */
    private void postCloseEvent() {
        MessageBus.getInstance().post(new StringIntObject(
                "com.baidu.navisdk.module.routepreference",
                0));
	}

    private boolean closeOnBack() {
        postCloseEvent();
        return true;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public View getView() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "getView(), mRootView = " + rootView);
        }
        return rootView;
    }

    // return whether the event get consumed.
    @Override
    public boolean onBackPressed() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "onBackPressed()");
        }
        // The panel gets the first chance to consume back; if it is absent or declines, the page
        // asks to close and the event still counts as consumed, so this method always returns
        // true.
        if ((routePreferView != null && routePreferView.onBackPressed())) {
            return true;
        } else {
            return closeOnBack();
        }
    }

    @Override
    public void onDestroy() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "onDestroy()");
        }
        // Destroys the panel before dropping the reference, so a repeated onDestroy sees null and
        // skips the panel.
        if (routePreferView != null) {
            routePreferView.destroy();
        }
        routePreferView = null;
        activity = null;
    }

    @Override
    public void onPause() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "onPause()");
        }
    }

    @Override
    public void onResume() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "onResume()");
        }
    }

    @Override
    public void onStart() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "onStart()");
        }
		// closeButton stays null if onCreate has not run, inflation returned null, or the layout
		// has no close_btn; in any of these cases no listener is set.
		if (closeButton != null) {
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					postCloseEvent();
				}
			});
		}
    }

    @Override
    public void onStop() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "onStop()");
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "onCreate(), activity = " + activity);
        }
        this.activity = activity;

        // Reset comes before restore: a null bundle or a missing key leaves the default of 1,
        // while a saved value overrides it.
        resetVehicleType();
		restoreState(savedInstanceState);

		initViews();

		currentMode = RoutePreferenceManager.getInstance().getCurrentMode();
		drivingHabit = BNSettingManager.getRouteSortDrivingHabitValue();
	}

    private void initViews() {
        rootView = ViewInflater.inflate(activity, R.layout.layout_route_prefer_setting_controller, null);
        // When inflation fails, the method stops with routePreferView still null, which the null
        // checks in onBackPressed and onDestroy allow for.
        if (rootView == null) {
            return;
        }
        closeButton = rootView.findViewById(R.id.close_btn);
        topContainer = rootView.findViewById(R.id.route_container);
        bottomContainer = rootView.findViewById(R.id.panel_container);
        routePreferView = createPanel();
        // The 15dip dimension is converted to whole pixels and applied on all four sides; at a
        // screen density of 2.0 that gives 30 px on each side.
        int spaceHor = ViewInflater.getResources().getDimensionPixelOffset(R.dimen.ui_15_dip);
        routePreferView.setPadding(spaceHor, spaceHor, spaceHor, spaceHor);
        routePreferView.show();
    }

	private RoutePreferPanel createPanel() {
		return buildPanel();
    }

    private RoutePreferPanel buildPanel() {
        // Item callbacks are empty, so choices are not acted on here; the panel's own close
        // closes the page as the close button does. The overrides below fix the look for this
        // page: setting scene, closeable, day style, rounded corners, no vehicle selector, no
        // animation.
        return new RoutePreferView(activity, bottomContainer, null, topContainer, new RoutePreferListener() {

            @Override
            public void onPreferenceDismissed() {
                postCloseEvent();
            }

            @Override
            public void onClickItemAction(boolean changed, int preferType) {

            }

            @Override
            public void onSmartRecommendToggle(boolean isOn) {

            }

            @Override
            public void onClickChangeDefaultPrefer(boolean changed, int preferType) {

            }
        }, 5) {
            @Override
            public int getTopLayoutId() {
                return R.layout.layout_route_prefer_top_container;
            }

            @Override
            public boolean isSettingScene() {
                return true;
            }

            @Override
            public boolean isNightStyle() {
                return false;
            }

            @Override
            public boolean showVehicleSelector() {
                return false;
            }

            @Override
            public boolean isCloseable() {
                return true;
            }

            @Override
            public boolean useAnimation() {
                return false;
            }

            @Override
            public boolean useRoundCorner() {
                return true;
            }

        };
    }

    private void resetVehicleType() {
		vehicleType = 1;
	}

	private void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			vehicleType = savedInstanceState.getInt("vehicle_type",
					1);
		}
	}
}
