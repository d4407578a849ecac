/*
 * Runs the bottom panel of walking navigation. It finds its views in the given root view, wires
 * click and check listeners, and turns taps into guide state-machine events, preference writes,
 * guidance calls and statistics events on the WNavigator singleton. The bottom bar switches
 * between an overview state and a continue-navigation state through mBarTextOverViewNow, which
 * switchNaviAndPause and setOverviewView both write. mLastLocBtnId, set by setLocateIcon, picks
 * which map-orientation event is replayed when navigation resumes or resets. The more-panel check
 * boxes are assigned only in setupCommonSwitchUI, so the public setters guard them against null,
 * and destory clears mContext so later callbacks can stop.
 */
package com.baidu.walknavi.ui.subui;

import com.baidu.walknavi.R;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.walknavi.WNavigator;
import com.baidu.walknavi.jninative.tts.WNaviTTSPlayer;
import com.baidu.quareto.segmentbrowse.WRouteShowMode;
import com.baidu.quareto.segmentbrowse.WSegmentBrowseUtil;
import com.baidu.quareto.ui.BaseWalkUIController;
import com.baidu.walknavi.ui.WalkUIControllerNDof;
import com.baidu.walknavi.ui.util.CalroieUtil;
import com.baidu.wnplatform.huawei.ArLibraryLoader;
import com.baidu.wnplatform.settting.NaviSettings;
import com.baidu.wnplatform.statistics.FootStatistics;
import com.baidu.wnplatform.statistics.IndexReporter;

import org.json.JSONObject;

import util.log.FileLogger;

public class UIPanel extends UIBaseView implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	private static final int PLAY = 1;
	private static final int PAUSE = 2;

	private static final int SPEED_LEVEL_NORMAL = 1; // 正常倍速
	private static final int SPEED_LEVEL_MIDDLE = 2; // 中倍速
	private static final int SPEED_LEVEL_HIGH = 3; // 高倍速



	private static final String TAG = UIPanel.class.getSimpleName();

	/**
	 * Set only by setLocateIcon, and read only for the log line in switchNaviAndPause.
	 */
	private int mLocBtnId;
	/**
	 * These three ids are compared against mLastLocBtnId to choose which map-orientation event the
	 * guide state machine receives.
	 */
	private final int CAR_3D_BTN = 1;
	private final int NORTH_2D_BTN = 2;
	private final int LOC_CAR_BTN = 3;
	/**
	 * Defaults to 0, which matches none of the button ids, so until setLocateIcon runs, resume and
	 * reset fall through to their else branches.
	 */
	private int mLastLocBtnId;
	/**
	 * Snapshot of mLastLocBtnId taken when AR navigation is launched.
	 */
	private int mArLastLocBtnId;
	private TextView mWalkCalorieTextView;
	private TextView mWalkCalorieTimesTextView;
	private ImageButton mSpeedSetBtn;
	/**
	 * Cycled by changeSpeed through 1, 2 and 3, wrapping back to 1.
	 */
	private int mSpeedLevel = SPEED_LEVEL_NORMAL;
	private ImageView mWalkCalorieImageView;
	/**
	 * Fade-out and fade-in animations whose durations are set to 300 ms in the constructor.
	 */
	private final AlphaAnimation disAppearAnimation = new AlphaAnimation(1.0f,0.0f);
	private final AlphaAnimation appearAnimation = new AlphaAnimation(0.0f,1.0f);


	private final BaseWalkUIController mWalkUIController;
	private final UIScaleLevel mUiScaleLevel;
	private final View mArEnterMaskView;
	private Context mContext;

	private final View mBarLayout;
	private final View mBarQuit;
	private TextView mBarTextGoOn;
	private final TextView mNormalRemainTv;
	private final TextView mNormalTimeTv;
	private final RelativeLayout mNormalLayout;
	/**
	 * True while the bar shows remaining distance and time, where a tap enters the overview. False
	 * while the go-on text shows, where a tap resumes navigation.
	 */
	private boolean mBarTextOverViewNow = true;
	private final View mBarTextLayout;
	private final RelativeLayout mNormalPanelTopLy;
	private View mCalorieAnimateLayout;
	private View mWalkCalorieBtn;
	/**
	 * Written only by switchToUgcMode and exposed through isSwitchUgc.
	 */
	private boolean isSwitchUgc;
	private final View rootView;
	private View mWalkCalorieBar;
	/**
	 * Carbon views filled by initCarBonView and written by updateCarbon.
	 */
	private TextView carBonTv = null;
	private View carbonViewGroup = null;
	private TextView carbonDanWei = null;

	/**
	 * 	更多面板中按钮
	 */
	Button mSwitchHideBtn;
	CheckBox mSoundCheck;
	CheckBox mPanoCheck;
	CheckBox mThreeDCheck;
	ImageView mDividLine;
	View mPanoLayout;

	/**
	 * Slide-in and slide-out animations loaded in the constructor; switchMode plays the slide-in
	 * one on both bottom layouts.
	 */
	Animation inimation, outanimation;

	public UIPanel(Context context, BaseWalkUIController controller, View rootView, Handler mainHandler) {
		// Stores the 3D-map preference as off each time a panel is built, so the 3D state starts
		// off for every instance.
		WNavigator.getInstance().getPreference().putBoolean("QUARETO_THREED_MAP_ON_OFF", false);
		this.rootView = rootView;
		mContext = context;
		outanimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_down);
		// setFillAfter keeps each slide's final frame applied after it ends, so the view stays
		// where the animation left it.
		outanimation.setFillAfter(true);
		inimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_to_normal);
		inimation.setFillAfter(true);
		disAppearAnimation.setDuration(300);
		appearAnimation.setDuration(300);
		this.mWalkUIController = controller;
		// The scale helper works on the same root view; updateScale, updateView and destory all
		// delegate to it.
		mUiScaleLevel = new UIScaleLevel(context, rootView);
		// 设置Ar导航入口蒙层
		mArEnterMaskView = rootView.findViewById(R.id.walk_ar_enter_mask_view);

		// These two calls assign the calorie and carbon views that updateCalorieInfo and
		// updateCarbon later use without null checks, so they must run here.
		initCalorieAnimateView(rootView);
		initCarBonView(rootView);

		mNormalLayout = rootView.findViewById(R.id.nd_walk_navi_normal_ly);

		mBarLayout = rootView.findViewById(R.id.walk_navi_bar_cont);

		mBarQuit = rootView.findViewById(R.id.walk_navi_exit_btn);
		// The exit button hands quitting to the controller when one was supplied.
		mBarQuit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				if (mWalkUIController != null) {
					mWalkUIController.quitByDis();
				}
			}
		});

		mBarTextGoOn = (TextView) rootView.findViewById(R.id.walk_navigallook_text);

		mNormalRemainTv = (TextView) rootView.findViewById(R.id.nd_walk_navi_normal_remain_tv);
		mNormalTimeTv = (TextView) rootView.findViewById(R.id.nd_walk_navi_normal_time_tv);
		mBarTextOverViewNow = true;
		mBarTextLayout = rootView.findViewById(R.id.walk_navi_text_cont);
		// Tapping the bar's text area toggles between the overview and continue-navigation states.
		mBarTextLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switchNaviAndPause();
			}
		});

		mNormalPanelTopLy = (RelativeLayout) rootView.findViewById(R.id.nd_walk_navi_normal_panel_mask_ly);
		// Tapping the mask re-enables voice wake-up and then hides the mask. The mContext check
		// skips the hide once destory has run.
		mNormalPanelTopLy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				VoiceWakeUpManager.getInstance().setEnable(true);
				if (mContext == null) {
					return;
				}
				mNormalPanelTopLy.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 切换模拟速度档位
	 */
	private void changeSpeed() {
		// Each call moves one step round the cycle and swaps the button image to match. For
		// example, level 3 sets the third image and goes back to level 1.
		if (mSpeedLevel == SPEED_LEVEL_NORMAL) {
			mSpeedSetBtn.setImageDrawable(mContext.getResources().getDrawable(2131365764));
			mSpeedLevel = SPEED_LEVEL_MIDDLE;
		} else if (mSpeedLevel == SPEED_LEVEL_MIDDLE) {
			mSpeedSetBtn.setImageDrawable(mContext.getResources().getDrawable(2131365765));
			mSpeedLevel = SPEED_LEVEL_HIGH;
		} else if (mSpeedLevel == SPEED_LEVEL_HIGH) {
			mSpeedSetBtn.setImageDrawable(mContext.getResources().getDrawable(2131365763));
			mSpeedLevel = SPEED_LEVEL_NORMAL;
		}
	}

	private void continueLaunchAr() {
		// AR navigation starts only after the AR library download reports it has finished. For a
		// WalkUIControllerNDof controller, it then also records a manual 6DoF entry with the value
		// 1.
		ArLibraryLoader.getInstance().download(new ArLibraryLoader.DownloadFinishListener() {

			@Override
			public void onDownLoadFinish() {
				doLaunchArNav();
				if (mWalkUIController instanceof WalkUIControllerNDof) {
					((WalkUIControllerNDof) mWalkUIController).setEnter6DofArManual(1);
				}
			}
		});
	}

	private void initCalorieAnimateView(View rootView) {
		mCalorieAnimateLayout = rootView.findViewById(R.id.walk_nav_calorie_cont);
		mWalkCalorieBtn = rootView.findViewById(R.id.walk_nav_calorie_btn);
		// Returning true consumes every touch, so taps on the calorie button and bar stop here and
		// do not reach views behind them.
		mWalkCalorieBtn.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		mWalkCalorieBar = rootView.findViewById(R.id.walk_nav_calorie_bar);
		mWalkCalorieBar.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return true;
			}
		});


		mWalkCalorieTextView = rootView.findViewById(R.id.walk_nav_calorie_text);
		mWalkCalorieImageView = rootView.findViewById(R.id.walk_nav_calorie_img);
		mWalkCalorieTimesTextView = rootView.findViewById(R.id.walk_nav_calorie_times_text);
	}


	private void initCarBonView(View rootView) {
		carBonTv = rootView.findViewById(R.id.walk_carbon_value);
		carbonViewGroup = rootView.findViewById(R.id.walk_carbon_value_parent);
		carbonDanWei = rootView.findViewById(R.id.walk_carbon_value_danwei);
		// The carbon row is shown only when the carbon switch is on, and showing it sends one
		// display statistic per panel built.
		if (!WNavigator.getInstance().getCarbonSwitch()) {
			carbonViewGroup.setVisibility(View.GONE);
		} else {
			carbonViewGroup.setVisibility(View.VISIBLE);
			FootStatistics.getInstance().sendFootEvent("FootNaviPG.carbonShow");
		}
	}

	private void setupCommonSwitchUI(RelativeLayout panelView) {
		mSoundCheck = panelView.findViewById(R.id.walk_nav_panel_switch_vioce);
		// All three check boxes share this class as their listener, and onCheckedChanged tells
		// them apart by view id.
		mSoundCheck.setOnCheckedChangeListener(this);
		// When navi mode is 4 the sound box cannot be clicked, and onCheckedChanged also ignores
		// it in that mode.
		if (WNavigator.getInstance().getNaviMode() == 4) {
			mSoundCheck.setClickable(false);
		}

		mPanoCheck = panelView.findViewById(R.id.walk_nav_panel_switch_pano);
		mPanoCheck.setOnCheckedChangeListener(this);
		mPanoLayout = panelView.findViewById(R.id.walk_nav_panel_switch_pano_layout);
		mDividLine = panelView.findViewById(R.id.walk_nav_panel_switch_divider);
		// Hides the pano row and its divider and turns street POIs off in guidance.
		updatePanoCheckByCloudControl();

		mThreeDCheck = panelView.findViewById(R.id.walk_nav_panel_switch_3d);
		mThreeDCheck.setOnCheckedChangeListener(this);


		mSwitchHideBtn = panelView.findViewById(R.id.walk_nav_panel_switch_hide);
		// The hide button behaves like a tap on the mask: it re-enables wake-up and hides the mask
		// unless the panel has been destroyed.
		mSwitchHideBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				VoiceWakeUpManager.getInstance().setEnable(true);
				if (mContext == null) {
					return;
				}
				mNormalPanelTopLy.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 底部按钮：切换预览与继续导航
	 */
	private void switchNaviAndPause() {
		WNavigator.getInstance().showUiLog("底部bar点击：mLocBtnId：" + mLocBtnId + "；mLastLocBtnId：" + mLastLocBtnId);
		// Entering the overview runs the state-machine overview event, shows the go-on text and
		// flips the flag to false. It then reports st 2 when navi mode is 4 and st 1 otherwise,
		// and hides the POI guide layout.
		if (mBarTextOverViewNow) {
			WNavigator.getInstance().getGuideFSM().run("[查看全览]按钮点击");
			mBarTextGoOn.setVisibility(View.VISIBLE);
			mNormalRemainTv.setVisibility(View.GONE);
			mNormalTimeTv.setVisibility(View.GONE);
			mBarTextOverViewNow = !mBarTextOverViewNow;

			int type = WNavigator.getInstance().getNaviMode();
			try {
				if (type == 4) {
					JSONObject  jsonObject = new JSONObject();
					jsonObject.put("st", 2);
					FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.overview", jsonObject);
				} else {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("st", 1);
					FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.overview", jsonObject);
				}
			}catch (Exception e){}

			if (mWalkUIController != null) {
				mWalkUIController.showPoiGuideLayout(false);
			}
		} else {
			// Resuming restores remaining distance and time and flips the flag back. The continue
			// statistic uses st 2 for navi mode 4, st 1 for the REFRESH_GUIDANCE or GUIDING route
			// modes and st 3 for GUIDING_TO_SEGMENTBROWSE; any other mode sends no event.
			mBarTextGoOn.setVisibility(View.GONE);
			mNormalRemainTv.setVisibility(View.VISIBLE);
			mNormalTimeTv.setVisibility(View.VISIBLE);
			mBarTextOverViewNow = !mBarTextOverViewNow;
			int mode = WNavigator.getInstance().getNaviMode();
			try {
				if (mode == 4) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("st", 2);
					FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.continue", jsonObject);
				} else if (WSegmentBrowseUtil.getRouteShowMode() == WRouteShowMode.REFRESH_GUIDANCE || WSegmentBrowseUtil.getRouteShowMode() == WRouteShowMode.GUIDING) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("st", 1);
					FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.continue", jsonObject);
				} else if (WSegmentBrowseUtil.getRouteShowMode() == WRouteShowMode.GUIDING_TO_SEGMENTBROWSE) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("st", 3);
					FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.continue", jsonObject);
				}
			} catch (Exception e){

			}
			// Guidance is refreshed and the route mode and navi mode are reset before the
			// orientation event runs, so that event acts on the guiding state.
			WNavigator.getInstance().getNaviGuidance().refreshGuidance();
			WSegmentBrowseUtil.setRouteShowMode(WRouteShowMode.REFRESH_GUIDANCE);
			WNavigator.getInstance().setNaviMode(1);
			// 显示设置地图状态
			if (mLastLocBtnId == NORTH_2D_BTN) {
				WNavigator.getInstance().getGuideFSM().run("[2D正北]按钮点击");
			} else if (mLastLocBtnId == CAR_3D_BTN) {
				WNavigator.getInstance().getGuideFSM().run("[3D车头向上]按钮点击");
			} else {
				WNavigator.getInstance().getGuideFSM().run("[2D正北]按钮点击");
			}
			// Reapplies the visibility and flag already set above, leaving the bar in the
			// continue-navigation state.
			setOverviewView(true);
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (button.getId() == R.id.walk_nav_panel_switch_vioce) {
			// In navi mode 4 sound changes are ignored entirely, so the TTS state and preference
			// stay as they were.
			if (WNavigator.getInstance().getNaviMode() == 4) {
				return;
			}
			FileLogger.logVerbose("tester7", "onCheckedChanged:sound_check:" + isChecked);
			if (isChecked) {
				if (WNavigator.getInstance().getNaviMode() != 4) {
					try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("sound",1);
				FootStatistics.getInstance().sendFootEventWithJson(
						"FootNaviPG", jsonObject);
                    } catch (Exception e){}
                }
				// Turning sound on resumes TTS output and persists the choice; the off branch
				// pauses output and persists false.
				WNaviTTSPlayer.resumeVoiceTTSOutput();
				WNavigator.getInstance().getPreference().putBoolean("QUARETO_VOICE_ON_OFF", true);
			} else {
                if (WNavigator.getInstance().getNaviMode() != 4) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("sound", 0);
                        FootStatistics.getInstance().sendFootEventWithJson(
                                "FootNaviPG", jsonObject);
                    } catch (Exception e) {
                    }
                }
				WNaviTTSPlayer.pauseVoiceTTSOutput();
				WNavigator.getInstance().getPreference().putBoolean("QUARETO_VOICE_ON_OFF", false);
			}
		} else if (button.getId() == R.id.walk_nav_panel_switch_pano) {
			if (isChecked) {


				// The pano switch persists the street-POI preference, applies it to guidance and
				// reports streetPoi 1 or 0.
				WNavigator.getInstance().getPreference().putBoolean("QUARETO_STREET_POI_ON_OFF", true);
				WNavigator.getInstance().getNaviGuidance().setStreetPoiEnabled(true);
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("streetPoi", 1);
					FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG", jsonObject);
				} catch (Exception e){}

			} else {


				WNavigator.getInstance().getPreference().putBoolean("QUARETO_STREET_POI_ON_OFF", false);
				WNavigator.getInstance().getNaviGuidance().setStreetPoiEnabled(false);
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("streetPoi", 0);
					FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG", jsonObject);
				} catch (Exception e){}

			}
		} else if (button.getId() == R.id.walk_nav_panel_switch_3d) {
			if (isChecked) {

				// Turning 3D on sets rotate mode 0 and tilts the map; turning it off sets rotate
				// mode 1 and flattens it. Each branch persists the preference and reports threeD 1
				// or 0.
				WNavigator.getInstance().getPreference().putBoolean("QUARETO_THREED_MAP_ON_OFF", true);
				WNavigator.getInstance().getNaviGuidance().setRotateMode(0);
				threeDMapAnimate(true);
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("threeD",1);
					FootStatistics.getInstance().sendFootEventWithJson(
							"FootNaviPG", jsonObject);
				}catch (Exception e){}

			} else {

				WNavigator.getInstance().getPreference().putBoolean("QUARETO_THREED_MAP_ON_OFF", false);
				WNavigator.getInstance().getNaviGuidance().setRotateMode(1);
				threeDMapAnimate(false);
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("threeD", 0);
					FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG", jsonObject);
				}catch (Exception e) {}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}

	}



	/**
	 * 设置地图是否显示3D效果
	 */
	private void threeDMapAnimate(boolean isRotate) {

		// Uses the cached map status and does nothing when no cache exists. The same overlooking
		// value is written to the map status and stored as the original navi overlooking, then
		// animated over 1300 ms.
		MapStatus mapStatus = WNavigator.getInstance().getNaviMap().getMapStatusCache();
		if (mapStatus == null) {
			return;
		}
		if (isRotate) {
			mapStatus.overlooking = -50;
			WNavigator.getInstance().setOriNaviOverlooking(-50);
		} else {
			mapStatus.overlooking = 0;
			WNavigator.getInstance().setOriNaviOverlooking(0);
		}
		WNavigator.getInstance().getNaviMap().animateMapStatus(mapStatus, 1300);

	}


	/**
	 * 根据云控更新pano选项状态
	 */
	private void updatePanoCheckByCloudControl() {
		mPanoLayout.setVisibility(View.GONE);
		mDividLine.setVisibility(View.GONE);
		WNavigator.getInstance().getNaviGuidance().setStreetPoiEnabled(false);
	}

	/**
	 * 更新比例尺
	 */
	private void updateScale() {
		mUiScaleLevel.updateScale();
	}

	/**
	 * 复位至引导视图或自车前向
	 */
	public void autoReset() {
		// Same as resuming from the overview, except that when mLastLocBtnId matches no button,
		// the back-to-car-position event runs instead of 2D north-up.
		setOverviewView(true);
		WSegmentBrowseUtil.setRouteShowMode(WRouteShowMode.REFRESH_GUIDANCE);
		if (mLastLocBtnId == NORTH_2D_BTN) {
			WNavigator.getInstance().getGuideFSM().run("[2D正北]按钮点击");
		} else if (mLastLocBtnId == CAR_3D_BTN) {
			WNavigator.getInstance().getGuideFSM().run("[3D车头向上]按钮点击");
		} else {
			WNavigator.getInstance().getGuideFSM().run("[回车位]按钮点击");
		}
	}


	public void close3D() {

		if (mThreeDCheck != null) {
			// CompoundButton fires its listener only when the checked state actually changes, so
			// this reaches onCheckedChanged only if 3D was on.
			mThreeDCheck.setChecked(false);
		}
	}


	@Override
	public void destory() {
		// Clearing mContext is the signal that the calorie, mask and hide-button callbacks check
		// before touching views.
		mUiScaleLevel.destory();
		mContext = null;
	}

	private void onClickDemoGPS() {
	}

	public View getArEnterMaskView() {
		return mArEnterMaskView;
	}

	public void doLaunchArNav() {
		// Remembers the orientation in use before AR navigation changes it.
		mArLastLocBtnId = mLastLocBtnId;
		if (mWalkUIController != null) {
			mWalkUIController.showPoiGuideLayout(false);
		}
		if (WNavigator.getInstance().getWNaviFirstClickNormalEntrance()) {
			WNavigator.getInstance().setWNaviFirstClickNormalEntrance(false);
		}

		// The AR entry statistic carries the serialized index from IndexReporter.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("three_idx",IndexReporter.getInstance().serialize());
			FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.arEntry", jsonObject);
		} catch (Exception e){}

		// Clears bit 0 of the settings flags and sets bit 1. For example, flags 5 (binary 101)
		// become 4 and then 6 (binary 110) before being passed to setQuareToMode.
		int mode = NaviSettings.getInstance().getFlags();
		mode = mode & ~1;
		mode = 2 | mode;

		WNavigator.getInstance().setQuareToMode(mode,false);
		WNavigator.getInstance().getNaviGuidance().refreshGuidance();
		// Guidance is refreshed and then disabled before the bar is reset and the 3D heading-up
		// event runs. Finally the controller's AR entry-tip flag is cleared.
		WNavigator.getInstance().getNaviGuidance().setGuideEnabled(false);
		setOverviewView(true);
		WNavigator.getInstance().getGuideFSM().run("[3D车头向上]按钮点击");

		if (mWalkUIController != null) {
			mWalkUIController.mEnterArCauseEntryTipFlag = false;
		}
	}

	public boolean isFromVRVPS() {
		// True only when the navigation sub mode is 6.
		int type = NaviSettings.getInstance().getSubMode();
		return type == 6;
	}


	@Override
	public boolean isVisibility() {
		// Always reports not visible, whatever state the panel's views are in.
		return false;
	}

	@Override
	protected void onShow() {

	}

	@Override
	protected void onHide() {

	}





	/**
	 * 地图移动下显示至引导视图
	 */
	@SuppressWarnings("deprecation")
	private void animateToSeg() {
		// 普通引导，自2D朝北
		if (WSegmentBrowseUtil.getCurUid() == 0) {
			// With no current segment uid, the map is animated to a flat level-19 view centred on
			// the start point when one exists. Otherwise the current segment is highlighted.
			MapStatus mapStatus = WNavigator.getInstance().getNaviMap().getMapStatusCache();
			if (mapStatus != null) {
				mapStatus.xOffset = 0;
				MapStatus.WinRound rc = mapStatus.winRound;

				// Shifts the centre up by a quarter of the window height less 75. For example, a
				// 1000-pixel window gives (1000 - 75) * 0.25 = 231.25, which is stored as -231.
				mapStatus.yOffset = (long) (0 - (Math.abs(rc.bottom - rc.top) - 75) * 0.25);
				mapStatus.overlooking = 0;

				int curMapLevelScaler = 19;
				mapStatus.level = curMapLevelScaler;
				Point startPoint = WNavigator.getInstance().getStartPoint();
				if (startPoint != null) {
					mapStatus.centerPtX = startPoint.getDoubleX();
					mapStatus.centerPtY = startPoint.getDoubleY();
				}
				WNavigator.getInstance().getNaviMap().animateMapStatus(mapStatus, 1700);
			}
		} else {
			WSegmentBrowseUtil.setMapHighLightByUid(WSegmentBrowseUtil.getCurUid());
		}
	}


	public void updateRoutePlanMessage(int messageType) {

	}


	public void switchMode(int mode, boolean isFirst) {
		mBarLayout.setVisibility(View.VISIBLE);
		mNormalLayout.setVisibility(View.VISIBLE);
		// The first call only makes the layouts visible. Later calls also replay the slide-in
		// animation and return the map to 2D north-up.
		if (!isFirst) {
			mBarLayout.clearAnimation();
			mBarLayout.startAnimation(inimation);
			mNormalLayout.clearAnimation();
			mNormalLayout.startAnimation(inimation);
			WNavigator.getInstance().getGuideFSM().run("[2D正北]按钮点击");
		}
		// The calorie container is hidden on every call.
		mCalorieAnimateLayout.setVisibility(View.GONE);
	}

	public void volumeOn() {
		if (mSoundCheck != null) {
			mSoundCheck.setChecked(true);
		}
	}

	public void volumeOff() {
		if (mSoundCheck != null) {
			mSoundCheck.setChecked(false);
		}
	}

	public void open3D() {

		if (mThreeDCheck != null) {
			mThreeDCheck.setChecked(true);
		}
	}

	public void hideNormalModeBottomBar() {
		// Clears any fill-after slide animation, so its final transform is no longer applied to
		// the view before it is hidden.
		mNormalLayout.clearAnimation();
		mNormalLayout.setVisibility(View.GONE);
		mBarLayout.clearAnimation();
		mBarLayout.setVisibility(View.GONE);
	}

	public void showArEntryTip(int direction) {
	}

	public void setOverviewView(boolean show) {
		// The flag mirrors the views, so the next bar tap toggles from whatever state was set
		// here.
		mBarTextOverViewNow = show;

		if (show) {
			mBarTextGoOn.setVisibility(View.GONE);
			mNormalRemainTv.setVisibility(View.VISIBLE);
			mNormalTimeTv.setVisibility(View.VISIBLE);
		} else {
			mBarTextGoOn.setVisibility(View.VISIBLE);
			mNormalRemainTv.setVisibility(View.GONE);
			mNormalTimeTv.setVisibility(View.GONE);
		}
	}

	public void setLocateIcon(int type) {
		// Sets fixed values whatever type is passed, so afterwards resume and autoReset use the 2D
		// north-up event.
		mLocBtnId = CAR_3D_BTN;
		mLastLocBtnId = NORTH_2D_BTN;
	}

	public void switchToUgcMode(boolean b) {
		if (b) {

			isSwitchUgc = true;

			// Entering UGC mode hides the calorie container with INVISIBLE, which keeps its layout
			// space. It also hides the bar and scale and sends the drag-map event.
			mCalorieAnimateLayout.setVisibility(View.INVISIBLE);
			mBarLayout.setVisibility(View.GONE);
			mUiScaleLevel.hide();
			WNavigator.getInstance().getGuideFSM().run("拖动地图");
			if (WNavigator.getInstance().getUiController() != null)
				WNavigator.getInstance().getUiController().cancelLocCar();
			WNavigator.getInstance().getNaviMap().setDragMode(true);
			// Recentres the map view on the current location when one is available, at level 18,
			// flat and with zero offsets, animated over 1700 ms.
			MapStatus mapStatus = MapViewFactory.getInstance().getMapView().getMapStatus();
			LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
			if (locData != null) {
				mapStatus.centerPtX = locData.longitude;
				mapStatus.centerPtY = locData.latitude;
			}
			mapStatus.xOffset = 0;
			mapStatus.yOffset = 0;
			mapStatus.overlooking = 0;
			mapStatus.level = 18;
			MapViewFactory.getInstance().getMapView().animateTo(mapStatus, 1700);

		} else {
			// Leaving UGC mode restores the views and returns to 3D heading-up guidance with a
			// refreshed route display.
			isSwitchUgc = false;
			mCalorieAnimateLayout.setVisibility(View.VISIBLE);
			mBarLayout.setVisibility(View.VISIBLE);
			mUiScaleLevel.show();
			WNavigator.getInstance().getGuideFSM().run("[3D车头向上]按钮点击");
			WSegmentBrowseUtil.setRouteShowMode(WRouteShowMode.REFRESH_GUIDANCE);
			WNavigator.getInstance().getNaviGuidance().refreshGuidance();

		}
	}

	public boolean isSwitchUgc() {
		return isSwitchUgc;
	}

	public void updateCalorieInfo(int cal){
		// The calorie count is shown at once. CalroieUtil then reports a level and a count through
		// the callback, which updates the calorie bar.
		mWalkCalorieTextView.setText(""+cal);
		CalroieUtil.getInstance().handleCalroieInfo(cal, new CalroieUtil.calorielevelcallback() {

			@Override
			public void oncalorielevelchanged(int level,int times) {

				// Level -1, or a panel that has been destroyed, leaves the bar untouched.
				if (level == -1 || mContext == null) {
					return ;
				}
				FootStatistics.getInstance().sendFootEvent("FootNaviPG.calorieAnimation");
				int drawableId = CalroieUtil.getInstance().getDrawable(level);
				if (drawableId != -1) {
					mWalkCalorieImageView.setImageResource(drawableId);
				}

				// A count of 1 or more is shown with a multiplication sign, for example 2 becomes
				// "×2". A count of 0 hides the text.
				if (times >= 1) {
					mWalkCalorieTimesTextView.setVisibility(View.VISIBLE);
					mWalkCalorieTimesTextView.setText("×"+times);
				} else {
					mWalkCalorieTimesTextView.setVisibility(View.GONE);
				}
				
				// If the bar is already showing, only its image and count change, so overlapping
				// updates do not restart the animation.
				if (mWalkCalorieBar.getVisibility() != View.GONE) {
					return ;
				}
				Animation inanim = AnimationUtils.loadAnimation(mContext, R.anim.walk_calorie_run_in);
				mWalkCalorieBar.setAnimation(inanim);
				mWalkCalorieBar.setVisibility(View.VISIBLE);
				// Schedules a LooperTask built with 4000 that slides the bar out. The bar is set
				// to GONE only when that animation ends, which lets the next level change show it
				// again.
				LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE,
						new LooperTask(4000) {
					
					@Override
					public void run() {
						if (mContext == null) {
							return ;
						}
						final  Animation outanim = AnimationUtils.loadAnimation(mContext, R.anim.walk_calorie_run_out);
						mWalkCalorieBar.startAnimation(outanim);
						outanim.setAnimationListener(new Animation.AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) {
								
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {
								
							}
							
							@Override
							public void onAnimationEnd(Animation animation) {
								mWalkCalorieBar.setVisibility(View.GONE);
							}
						});
					}
				}, ScheduleConfig.forData());

			}
		});

	}

	public interface NpcDownLoadAndInitCallBack {
		void onSuccess();
		void onFail();
	}

	public enum NpcItemViewStatus {
		UNKNOWN, NORMAL, DOWN_LOADING, PRE_DOWNLOAD, USING
	}

	public interface UIPanelCtrlCallBack {

		public void onQueryUpdate();
	}

	public interface DownLoadNpcCallBack {
		public void downloadFinished(String model);
		public void downloadFail(int code);
	}

	public void updateCarbon(int distance) {
		if (!WNavigator.getInstance().getCarbonSwitch()) {
			return;
		}
		// The result is treated as kilograms when choosing the unit. For example, 0.25 shows 250
		// g, 12.34 shows 12.3 kg and 2500 shows 2.5 t. String.format uses the default locale's
		// decimal separator.
		double carBon = distance * WNavigator.getInstance().getWalkFactor() / 1000 / 1000;
		if (carBon < 1) {
			carBonTv.setText("" + (int) (carBon * 1000));
			carbonDanWei.setText("g");
		} else if (carBon < 1000) {
			carBonTv.setText(String.format("%.1f", carBon));
			carbonDanWei.setText("kg");
		} else {
			carBonTv.setText(String.format("%.1f", carBon / 1000));
			carbonDanWei.setText("t");
		}

	}

	public void enableVoice(boolean enable) {
		if (mSoundCheck != null) {
			// setChecked may fire onCheckedChanged, which also toggles TTS. The preference is
			// written directly as well, so it is updated even when the box is absent or already in
			// that state.
			mSoundCheck.setChecked(enable);
		}
		WNavigator.getInstance().getPreference().putBoolean("QUARETO_VOICE_ON_OFF", enable);
	}

	public TextView getBarTextGoOn() {
		return mBarTextGoOn;
	}

	public TextView getNormalRemainTv() {
		return mNormalRemainTv;
	}

	public TextView getNormalTimeTv() {
		return mNormalTimeTv;
	}

	public void updateView() {
		// Refreshes the scale bar through the UIScaleLevel helper.
		updateScale();
	}
}
