/*
 * Builds and drives the bottom bar of the AR walking navigation screen: a quit button, a more-NPC
 * button that only shows a toast, a round small-map container that switches to normal navigation
 * when tapped, and a button that opens an indoor POI panel. The bar is looked up in the supplied
 * root view, sized to the screen and kept hidden until showRootLayout or switchMode change it.
 * Opening the POI panel inflates it once, slides it in and animates the bar out; closing it slides
 * it out, detaches it and shows the bar again. Tapping a POI category searches the current
 * building and floor and hands results to WalkUIControllerV2, while lastPoiType and the icon
 * backgrounds track which category is highlighted. attachSmallMapContainer must run before
 * switchMode can show the small map.
 */
package com.baidu.walknavi.widget.wrapper;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.walknavi.R;
import com.baidu.walknavi.WNavigator;
import com.baidu.walknavi.indoorpoi.IndoorPoiHttpHelper;
import com.baidu.quareto.npc.NpcSDKManager;
import com.baidu.walknavi.ui.WalkUIControllerV2;
import com.baidu.wnplatform.huawei.HuaweiMapDrawer;
import com.baidu.wnplatform.settting.NaviSettings;
import com.baidu.wnplatform.statistics.FootStatistics;
import com.baidu.wnplatform.statistics.IndexReporter;
import com.baidu.wnplatform.util.ScreenUtil;
import com.baidu.wnplatform.util.DebouncedClickListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * ar 底部 栏UI 包装类
 */
public class ArBottomBarWrapperV2 {
	/**
	 * Side length in dp of the square small map; initSmallMap also passes its pixel value as the
	 * outline corner radius.
	 */
	private static final int SMALL_MAP_SIZE = 110;
	private RelativeLayout rootLayout;
	private FrameLayout mSmallMap;
	private ViewGroup mRootView;
	private Context mContext;
	private LinearLayout mSearchIndoorPoiBtn;
	/**
	 * Type label of the currently highlighted POI icon, or empty when none is highlighted;
	 * compared on each icon tap to tell a repeat tap from a new search.
	 */
	private String lastPoiType = "";
	private RelativeLayout mArIndoorPoiPanelLayout;
	private RelativeLayout mArNpcSkinSwitchPanelLayout;
	private WalkUIControllerV2 walkUIController;
	private ArIndoorPoiPopUiWrapperV2 mArIndoorPoiPopUiWrapperV2;
	private RelativeLayout mSmallMapContainer;
	FrameLayout mToiletIcon;
	FrameLayout mCashierIcon;
	FrameLayout mAtmIcon;
	FrameLayout mInformationIcon;
	FrameLayout mElevatorIcon;
	FrameLayout mStairIcon;
	FrameLayout mEntranceExitIcon;
	FrameLayout mServiceCenterIcon;
	CheckBox mPoiCheck;
	private LinearLayout quitBtn;
	private LinearLayout moreNpcBtn;
	private ImageView moreNpcBtnIv;

	/**
	 * The context comes from the task manager's container activity rather than from rootView, and
	 * initLayout needs rootView to already contain the bottom bar views it looks up.
	 */
	public ArBottomBarWrapperV2(ViewGroup rootView, WalkUIControllerV2 walkUIController) {
		this.mRootView = rootView;
		this.walkUIController = walkUIController;
		this.mContext = TaskManagerFactory.getTaskManager().getContainerActivity();
		initLayout();

	}

	/**
	 * Installs the given small-map layout at the bottom centre of the bar with a 130dp square
	 * size, which initSmallMap then immediately overrides to SMALL_MAP_SIZE with a 23dp bottom
	 * margin.
	 */
	public void attachSmallMapContainer(FrameLayout layout) {
		LayoutParams lp = new LayoutParams(ScreenUtil.dip2px(mContext, 130),
				ScreenUtil.dip2px(mContext, 130));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		layout.setLayoutParams(lp);
		rootLayout.addView(layout);
		// mSmallMap must be assigned before initSmallMap, which reads it and casts its layout
		// params to RelativeLayout params, set just above.
		mSmallMap = layout;
		initSmallMap();
	}

	private void initLayout() {
		rootLayout = (RelativeLayout) mRootView.findViewById(R.id.bottomBarLayout);
		LayoutParams lp = (LayoutParams) rootLayout.getLayoutParams();
		lp.width = LayoutParams.MATCH_PARENT;
		// Height is the full screen height, so the bar layout covers the screen and its children
		// position themselves within it.
		lp.height = ScreenUtil.getScreenHeight(mContext) ;
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		rootLayout.setLayoutParams(lp);
		// Starts hidden; showRootLayout, switchMode, rootLayoutDisappear and indoorPoiPanelOut
		// decide visibility afterwards.
		rootLayout.setVisibility(View.GONE);

		moreNpcBtn = (LinearLayout) mRootView.findViewById(R.id.ll_more_npc);
		// npcMoreListener is a field initializer, so it is already set when the constructor calls
		// this method.
		moreNpcBtn.setOnClickListener(npcMoreListener);
		moreNpcBtnIv = (ImageView) mRootView.findViewById(R.id.iv_more_npc);
		quitBtn = (LinearLayout) mRootView.findViewById(R.id.ll_quit);
		quitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (walkUIController != null) {
					walkUIController.quitByDis();
				}
			}
		});

		mSearchIndoorPoiBtn = ((LinearLayout) mRootView.findViewById(R.id.btn_search_indoor_poi));
		mSearchIndoorPoiBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					FootStatistics.getInstance().sendFootEvent("FootNaviPG.InPoiBtnClick");
				// First tap inflates the panel, attaches it to the root view, wires its buttons
				// and pins its 170dp container to the bottom with 7dp side and 20dp bottom
				// margins.
				if (mArIndoorPoiPanelLayout == null) {
					mArIndoorPoiPanelLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(
							R.layout.ar_indoor_poi_popup_dialog_layout, null);
					LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					mArIndoorPoiPanelLayout.setLayoutParams(layoutParams);
					mRootView.addView(mArIndoorPoiPanelLayout);
					setUpIndoorPoiPanel();
					RelativeLayout container = (RelativeLayout) mArIndoorPoiPanelLayout.findViewById(R.id.indoor_poi_panel_container);
					LayoutParams containerLp = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(mContext, 170));
					int bottomMargin = ScreenUtil.dip2px(mContext, 20);
					containerLp.setMargins(ScreenUtil.dip2px(mContext, 7), 0, ScreenUtil.dip2px(mContext, 7), bottomMargin);
					containerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					container.setLayoutParams(containerLp);
				} else {
					// Later taps detach and re-add the panel so it is the last child drawn on top;
					// adding a view that still has a parent would throw.
					if(mArIndoorPoiPanelLayout.getParent() != null)
						mRootView.removeView(mArIndoorPoiPanelLayout);
					mRootView.addView(mArIndoorPoiPanelLayout);
				}
				try {

					mArIndoorPoiPanelLayout.setVisibility(View.VISIBLE);
					Animation interaction = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom);
					interaction.setFillAfter(true);
					mArIndoorPoiPanelLayout.setAnimation(interaction);
					FootStatistics.getInstance().sendFootEvent("FootNaviPG.InPoiPanelShow");
					// Showing the panel animates the bar away, and indoorPoiPanelOut brings it
					// back when the panel closes.
					rootLayoutDisappear();
				}catch (Exception e){

				}
			}
		});
	}

	/**
	 * Sizes the small map to SMALL_MAP_SIZE, clears any running animation and makes a tap on it
	 * switch to normal navigation; called on attach and again from switchMode.
	 */
	private void initSmallMap(){
		mSmallMap.clearAnimation();
		int mapSize = ScreenUtil.dip2px(mContext, SMALL_MAP_SIZE);
		LayoutParams lp = (LayoutParams) mSmallMap.getLayoutParams();
		lp.width = mapSize;
		lp.height = mapSize;
		lp.setMargins(0, 0, 0, ScreenUtil.dip2px(mContext, 23));
		mSmallMap.setLayoutParams(lp);
		mSmallMap.setOnClickListener(new NormalNavClickListener());

		// 按小地图尺寸裁剪为圆角
		try {
			// Outline clipping needs API 21, and any exception here is only printed, leaving the
			// map unclipped.
			mSmallMap.setOutlineProvider(new MapViewOutlineProvider(mapSize));
			mSmallMap.setClipToOutline(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Slides the panel down; only when the animation ends is it hidden, detached and the bottom
	 * bar made visible, so the bar reappears after the slide rather than during it.
	 */
	private void indoorPoiPanelOut() {
		if (mContext == null)
			return;

		mArIndoorPoiPanelLayout.clearAnimation();
		Animation dismiss = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_bottom);
		dismiss.setFillAfter(true);
		mArIndoorPoiPanelLayout.setAnimation(dismiss);
		dismiss.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mArIndoorPoiPanelLayout.setVisibility(View.GONE);
				mRootView.removeView(mArIndoorPoiPanelLayout);
				rootLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

	}

	/**
	 * True only after the panel has been inflated and while it is VISIBLE; hidePoiPanelLayout and
	 * indoorPoiPanelOut make it false.
	 */
	private boolean isIndoorPoiPanelShow() {

		return mArIndoorPoiPanelLayout != null && mArIndoorPoiPanelLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * Delegates to the popup wrapper, and is false until setArIndoorPoiPopUiWrapperV2 has supplied
	 * one.
	 */
	private boolean isIndoorPoiDlgShow() {

		return mArIndoorPoiPopUiWrapperV2 != null && mArIndoorPoiPopUiWrapperV2.isIndoorPoiDlgShow();

	}

	/**
	 * Wires the freshly inflated panel: exit button, the eight category icons sharing one
	 * listener, their eight highlight frames, and the POI navigation checkbox.
	 */
	private void setUpIndoorPoiPanel() {

		if (mArIndoorPoiPanelLayout != null) {
			ImageView exitBtn = (ImageView) mArIndoorPoiPanelLayout.findViewById(R.id.indoor_panel_exit_btn);
			exitBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					indoorPoiPanelOut();
					FootStatistics.getInstance().sendFootEvent("FootNaviPG.InPoiPanelExit");
				}
			});

			mArIndoorPoiPanelLayout.findViewById(R.id.indoor_toilet_icon).setOnClickListener(mIndoorPoiClickListener);
			mArIndoorPoiPanelLayout.findViewById(R.id.indoor_cashier_icon).setOnClickListener(mIndoorPoiClickListener);
			mArIndoorPoiPanelLayout.findViewById(R.id.indoor_atm_icon).setOnClickListener(mIndoorPoiClickListener);
			mArIndoorPoiPanelLayout.findViewById(R.id.indoor_information_icon).setOnClickListener(mIndoorPoiClickListener);
			mArIndoorPoiPanelLayout.findViewById(R.id.indoor_elevator_icon).setOnClickListener(mIndoorPoiClickListener);
			mArIndoorPoiPanelLayout.findViewById(R.id.indoor_stair_icon).setOnClickListener(mIndoorPoiClickListener);
			mArIndoorPoiPanelLayout.findViewById(R.id.indoor_entrance_exit_icon).setOnClickListener(mIndoorPoiClickListener);
			mArIndoorPoiPanelLayout.findViewById(R.id.indoor_service_center_icon).setOnClickListener(mIndoorPoiClickListener);


			mToiletIcon = (FrameLayout) mArIndoorPoiPanelLayout.findViewById(R.id.icon_boder_layout_1);
			mCashierIcon = (FrameLayout) mArIndoorPoiPanelLayout.findViewById(R.id.icon_boder_layout_2);
			mAtmIcon = (FrameLayout) mArIndoorPoiPanelLayout.findViewById(R.id.icon_boder_layout_3);
			mInformationIcon = (FrameLayout) mArIndoorPoiPanelLayout.findViewById(R.id.icon_boder_layout_4);
			mElevatorIcon = (FrameLayout) mArIndoorPoiPanelLayout.findViewById(R.id.icon_boder_layout_5);
			mStairIcon = (FrameLayout) mArIndoorPoiPanelLayout.findViewById(R.id.icon_boder_layout_6);
			mEntranceExitIcon = (FrameLayout) mArIndoorPoiPanelLayout.findViewById(R.id.icon_boder_layout_7);
			mServiceCenterIcon = (FrameLayout) mArIndoorPoiPanelLayout.findViewById(R.id.icon_boder_layout_8);

			mPoiCheck = (CheckBox) mArIndoorPoiPanelLayout.findViewById(R.id.route_travel_checkbox);
			// The checkbox starts from the stored preference, defaulting to true, and is set
			// before its listener is attached so the initial state does not trigger the listener.
			boolean checkState = WNavigator.getInstance().getPreference().getBoolean("vpas_poi_navigation", true);
			if (checkState) {
				mPoiCheck.setChecked(true);
			} else {
				mPoiCheck.setChecked(false);
			}

			mPoiCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					// Each toggle both switches POI navigation on the map drawer and stores the
					// new state, so the next inflation starts from it.
					if (b) {
						//开启poi导航
						HuaweiMapDrawer.getInstance().enablePoiNavigation();
						WNavigator.getInstance().getPreference().putBoolean("vpas_poi_navigation", true);
					} else {
						//关闭poi导航
						HuaweiMapDrawer.getInstance().disablePoiNavigation();
						WNavigator.getInstance().getPreference().putBoolean("vpas_poi_navigation", false);
					}
				}
			});

		}
	}

	/**
	 * Maps the tapped icon id to its category label, then either cancels the current highlight or
	 * starts a new search for that category.
	 */
	private View.OnClickListener mIndoorPoiClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// An id outside the eight icons leaves type empty, which equals an empty lastPoiType
			// and takes the cancel path.
			String type = "";
			int id = v.getId();
			if (id == R.id.indoor_toilet_icon) {
				type = "洗手间";
			} else if (id == R.id.indoor_cashier_icon) {
				type = "收银台";
			} else if (id == R.id.indoor_atm_icon) {
				type = "ATM";
			} else if (id == R.id.indoor_information_icon) {
				type = "问询处";
			} else if (id == R.id.indoor_elevator_icon) {
				type = "直梯";
			} else if (id == R.id.indoor_stair_icon) {
				type = "扶梯";
			} else if (id == R.id.indoor_entrance_exit_icon) {
				type = "出入口";
			} else if (id == R.id.indoor_service_center_icon) {
				type = "服务中心";
			}

			//再次点击取消搜索
			if (TextUtils.equals(type, lastPoiType)) {
				unFocusIndoorPoiIcon();
				return;
			}

			try {
				JSONObject upload = new JSONObject();
				upload.put("type", type);
				FootStatistics.getInstance().sendFootEventWithJson(
						"FootNaviPG.InPoiTypeClick", upload);
			} catch (Exception e) {

			}

			// Both building and floor from the current guidance must be non-empty; otherwise only
			// a toast is shown and no search runs.
			final String strBuilding = WNavigator.getInstance().getNaviGuidance()
					.getCurrentBuilding();
			final String strFloor = WNavigator.getInstance().getNaviGuidance()
					.getCurrentFloor();

			if (TextUtils.isEmpty(strBuilding) || TextUtils.isEmpty(strFloor)) {
				MToast.show(mContext, "室内定位信息不足，不支持室内检索");
			} else {

				// Hint 4 is shown before the asynchronous search starts; a failure replaces it
				// with hint 5.
				if (walkUIController != null) {
					walkUIController.updateTopHint(4);
				}

				//通过接口获取poi信息-showPoiPopLayout
				IndoorPoiHttpHelper.getInstance().indoorSearch(strBuilding, strFloor, type, new IndoorPoiHttpHelper.IndoorPoiSearchCallBack() {
					@Override
					public void onSuccess(String searchType, ArrayList<IndoorPoiHttpHelper.IndoorPoiBean> mList) {
						// On success the controller shows results for the searchType the helper
						// returns, and that same value becomes the highlighted category and
						// lastPoiType.
						if (walkUIController != null) {
							walkUIController.updatePoiPopWrapperV2(ArBottomBarWrapperV2.this, strFloor, searchType, mList);
						}
						focusIndorPoiIcon(searchType);
					}

					@Override
					public void onFail() {
						if (walkUIController != null) {
							// On failure the popup is cleared but highlights and lastPoiType are
							// left as they were.
							walkUIController.clearPoiPopWrapperV2();
							walkUIController.updateTopHint(5);
						}
					}
				});
			}

		}
	};

	/**
	 * Requires setUpIndoorPoiPanel to have filled the icon fields; it is reached only through the
	 * panel's own icon listener.
	 */
	private void unFocusIndoorPoiIcon() {

		mToiletIcon.setBackgroundColor(Color.TRANSPARENT);
		mCashierIcon.setBackgroundColor(Color.TRANSPARENT);
		mAtmIcon.setBackgroundColor(Color.TRANSPARENT);
		mInformationIcon.setBackgroundColor(Color.TRANSPARENT);
		mElevatorIcon.setBackgroundColor(Color.TRANSPARENT);
		mStairIcon.setBackgroundColor(Color.TRANSPARENT);
		mEntranceExitIcon.setBackgroundColor(Color.TRANSPARENT);
		mServiceCenterIcon.setBackgroundColor(Color.TRANSPARENT);

		if (walkUIController != null) {
			walkUIController.clearPoiPopWrapperV2();
		}
		lastPoiType = "";

	}

	/**
	 * Clears every frame first so at most one is highlighted; a type matching no case leaves all
	 * frames transparent while still being stored in lastPoiType.
	 */
	private void focusIndorPoiIcon(String type) {
		lastPoiType = type;
		mToiletIcon.setBackgroundColor(Color.TRANSPARENT);
		mCashierIcon.setBackgroundColor(Color.TRANSPARENT);
		mAtmIcon.setBackgroundColor(Color.TRANSPARENT);
		mInformationIcon.setBackgroundColor(Color.TRANSPARENT);
		mElevatorIcon.setBackgroundColor(Color.TRANSPARENT);
		mStairIcon.setBackgroundColor(Color.TRANSPARENT);
		mEntranceExitIcon.setBackgroundColor(Color.TRANSPARENT);
		mServiceCenterIcon.setBackgroundColor(Color.TRANSPARENT);

		switch (type) {

			case "洗手间":
				mToiletIcon.setBackgroundResource(R.drawable.bg_item_indoor);
				break;
			case "收银台":
				mCashierIcon.setBackgroundResource(R.drawable.bg_item_indoor);
				break;
			case "ATM":
				mAtmIcon.setBackgroundResource(R.drawable.bg_item_indoor);
				break;
			case "问询处":
				mInformationIcon.setBackgroundResource(R.drawable.bg_item_indoor);
				break;
			case "直梯":
				mElevatorIcon.setBackgroundResource(R.drawable.bg_item_indoor);
				break;
			case "扶梯":
				mStairIcon.setBackgroundResource(R.drawable.bg_item_indoor);
				break;
			case "出入口":
				mEntranceExitIcon.setBackgroundResource(R.drawable.bg_item_indoor);
				break;
			case "服务中心":
				mServiceCenterIcon.setBackgroundResource(R.drawable.bg_item_indoor);
				break;
		}
	}

	/**
	 * Even when asked to show, the bar stays hidden while the POI panel or POI dialog is visible,
	 * so the two never appear together.
	 */
	public void showRootLayout(boolean show) {
		if (rootLayout != null) {
			if (show) {
				if (isIndoorPoiPanelShow() || isIndoorPoiDlgShow()) {
					rootLayout.setVisibility(View.GONE);
				} else {
					rootLayout.setVisibility(View.VISIBLE);
				}

			} else {
				rootLayout.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * The mode argument is not read; whether the bottom small map and the indoor POI button appear
	 * depends only on isFlag2Set and isFlag16Set.
	 */
	public void switchMode(int mode) {
		// 是否展示底部的小地图
		boolean showBottom = NaviSettings.getInstance().isFlag2Set();

		if(showBottom) {
			initSmallMap();
			if(NaviSettings.getInstance().isFlag16Set()){
				mSearchIndoorPoiBtn.setVisibility(View.VISIBLE);
				FootStatistics.getInstance().sendFootEvent("FootNaviPG.InPoiBtnShow");
			}

		} else {// 普通步行导航直接消失
			// Clearing the animation first stops any running disappear animation from acting after
			// the bar is hidden.
			rootLayout.clearAnimation();
			rootLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Does nothing if the bar is already GONE; otherwise plays the disappear animation and only
	 * sets GONE when it ends.
	 */
	public void rootLayoutDisappear() {
		if (rootLayout.getVisibility()==View.GONE){
			return;
		}
		Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.root_layout_disappear_anim);
		rootLayout.startAnimation(animation);
		 animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				rootLayout.setVisibility(View.GONE);
				rootLayout.clearAnimation();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

	}

	public void release(){
	}
	/**
	 * Every tap only shows a toast.
	 */
	private final View.OnClickListener npcMoreListener = v -> {
		MToast.show(mContext, "暂不支持，敬请期待");
	};

	/**
	 * Supplies the popup wrapper that isIndoorPoiDlgShow consults; until then that check is false.
	 */
	public void setArIndoorPoiPopUiWrapperV2(ArIndoorPoiPopUiWrapperV2 indoorPoiPopUiWrapperV2) {
		mArIndoorPoiPopUiWrapperV2 = indoorPoiPopUiWrapperV2;
	}

	/**
	 * Hides the panel without detaching it or restoring the bar, unlike indoorPoiPanelOut.
	 */
	public void hidePoiPanelLayout(){
		if(mArIndoorPoiPanelLayout != null){
			mArIndoorPoiPanelLayout.clearAnimation();
			mArIndoorPoiPanelLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Tap handler for the small map, debounced through DebouncedClickListener, that leaves AR mode
	 * for normal navigation.
	 */
	private class NormalNavClickListener extends DebouncedClickListener {


		@Override
		public void onMutexClick(View v) {
			int h = ScreenUtil.getScreenHeight(mContext);
			ScreenUtil.dip2px(mContext, SMALL_MAP_SIZE);
			SwitchableLog.debug("xixixi","s:"+h+"to:"+ScreenUtil.dip2px(mContext,770));
			// Voice wake-up is enabled before the NPC check, so it is switched on even when the
			// switch is refused.
			VoiceWakeUpManager.getInstance().setEnable(true);


			// While an NPC is still being created the switch is refused with a toast and no
			// statistics are sent.
			if (NpcSDKManager.getInstance().isNpcCreating()){
				MToast.show(mContext,com.baidu.walknavi.R.string.walk_npc_is_creating);
				return;
			}
            try {
                JSONObject upload = new JSONObject();

                upload.put("three_idx", IndexReporter.getInstance().serialize());
                FootStatistics.getInstance().sendFootEventWithJson(
                        "FootNaviPG.normalNaviEntry", upload);
            }catch (Exception e){

            }

            // Clears the flag bit with value 2 and sets bit 1; for example flags 6 become 6 & ~2 =
            // 4, then 4 | 1 = 5, keeping all other bits.
            int mode = NaviSettings.getInstance().getFlags();
			mode = mode & ~2;
			mode |= 1;
			WNavigator.getInstance().setQuareToMode(mode, false);
			// Records that the normal navigation button has been used at least once.
			WNavigator.getInstance().getPreference().putBoolean("normal_nav_btn_has_click",true);
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public class MapViewOutlineProvider extends ViewOutlineProvider {
		/**
		 * Corner radius in pixels; initSmallMap passes the small map's full side length.
		 */
		private float mRadius;

		public MapViewOutlineProvider(float r) {
			mRadius = r;
		}

		@Override
		public void getOutline(View view, Outline outline) {
			try {
				Rect r = new Rect();
				view.getGlobalVisibleRect(r);
				// The outline rectangle starts at the view's own origin and uses the width and
				// height of its visible area on screen, so a view partly off screen gets a smaller
				// outline.
				Rect rect = new Rect(0, 0, r.right - r.left, r.bottom - r.top);
				outline.setRoundRect(rect, mRadius);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
