/*
 * A single shared controller drives a panel of historical departure-time ETAs: init binds views
 * from a given root, fills two horizontal time rows with 48 labels between blank spacers, and
 * wires touch and scroll listeners. Dragging the bottom row also scrolls the top row through
 * forwarded touch events. A 10 ms polling handler waits for scrolling to stop, snaps to the
 * nearest step and redraws seven animated bar columns. Step, pending route index, sizes and labels
 * come from the shared CarEtaDataModel. Nearly every public entry point is gated on the
 * initialized flag, which init sets last and release clears.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.eta;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.route.callback.BindableHost;
import com.baidu.navisdk.R;
import com.baidu.navisdk.module.cloudconfig.CloudConfig;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerConfig;
import com.baidu.navisdk.util.worker.WorkerTask;
import com.baidu.navisdk.util.worker.loop.MessageLoopHandler;
import app.format.CarDataStore;

/**
 * 历史出发时间 ETA 控制类
 * 
 * 负责 UI 构建、时间轴滑动、柱状图动画、状态切换、用户交互处理及埋点统计上报
 */
public class CarHistoryEtaController {
	
	// ==================== 常量定义 ====================
	private static final String TAG = "CarHistoryEtaController";
	
	// 用户操作常量
	public static final int ACTION_DETAIL = 1000;
	/**
	 * Sent by the click area's listener to the dispatcher, with a null payload, is ACTION_DETAIL
	 * above; no code in this class dispatches this value.
	 */
	public static final int ACTION_SHOW = 2000;
	
	// ==================== 状态变量 ====================
	/** 初始化状态 */
	private boolean initialized = false;
	
	/** 首次显示标记 */
	private boolean firstShow;
	
	/** 事件分发器 */
	private BindableHost.Dispatcher dispatcher;
	
	// ==================== 滑动相关变量 ====================
	/** 滑动位置 */
	private int scrollPosition = 0;
	
	/** 触摸事件坐标 */
	private int downX;
	/**
	 * Raw screen X coordinates from the touch stream; the distance from downX to moveX or upX,
	 * compared with 3 dp, tells a drag from a tap.
	 */
	private int upX;
	private int moveX;
	
	// ==================== UI 组件 ====================
	/** 根视图 */
	private ViewGroup rootView;
	
	/** 时间轴滑动视图 */
	TimeHorizontalScrollView scrollViewTop;
	/**
	 * Receives the user's touches, forwards them to scrollViewTop so both rows move together, and
	 * is the only row given a clip rect.
	 */
	TimeHorizontalScrollView scrollViewBottom;
	
	/** 时间轴容器 */
	LinearLayout topContainer = null;
	/**
	 * Filled by buildBottomRow with highlighted labels; emptied by rebuild and releaseViews.
	 */
	private LinearLayout bottomContainer;
	
	/** 柱状图列容器（7列，0-6索引） */
	private LinearLayout column0;
	/**
	 * Seven columns, 0 to 6, reached by index through getColumn; each holds a bar, a value text
	 * and a bottom label.
	 */
	private LinearLayout column1;
	private LinearLayout column2;
	private LinearLayout column3;
	private LinearLayout column4;
	private LinearLayout column5;
	private LinearLayout column6;
	
	/** 状态展示视图 */
	private RelativeLayout layoutPrimary;      // 主要状态容器
	/**
	 * Together with layoutPrimary and viewTertiary, only state 0 shows any of these three;
	 * bindViews starts with this one visible and tertiary gone.
	 */
	private View viewSecondary;                // 次要状态视图
	private View viewTertiary;                 // 第三状态视图
	private RelativeLayout layoutDetail;       // 详情状态容器
	/**
	 * Clicking this text switches to state 0 and requests a pull ETA for the current route.
	 */
	private TextView tvDetail;                 // 详情文本（主要）
	private TextView tvDetailBottom;           // 详情文本（底部）
	private TextView tvWarning;                // 警告文本
	private RelativeLayout layoutWarning;      // 警告状态容器
	private TextView tvRouteHint;              // 路线提示文本
	
	/** 辅助视图 */
	private TextView tvDepartureHint;          // 出发时间提示文本
	/**
	 * Only cleared in release; no other code in this class reads or writes it.
	 */
	private RelativeLayout layoutExtra;
	/**
	 * Moved vertically after each column update and shown only on a tap, not during a drag.
	 */
	private View viewMidLine;                  // 中间指示线
	private View viewExtra;                    // 额外视图
	/**
	 * Its click dispatches ACTION_DETAIL through the dispatcher given to init.
	 */
	private View viewClickArea;                // 点击区域
	
	/** 提示文本 */
	private TextView tvBottomHint;
	/**
	 * Shown only in state 7 (top) and state 6 (bottom), each with text replaced only when the
	 * caller passes non-empty text.
	 */
	private TextView tvTopHint;

	/** Activity 引用 */
	private Activity activity;



	// ==================== 初始化方法 ====================
	/**
	 * 初始化ETA显示控件
	 * 
	 * @param hostActivity 宿主Activity
	 * @param root 根视图
	 * @param dispatcher 事件分发器
	 */
	public void init(Activity hostActivity, ViewGroup root, BindableHost.Dispatcher dispatcher) {
		// A second call, or a null root, is ignored, so the view hierarchy bound first stays in
		// use until release resets the flag. Order matters: views are bound before the rows are
		// built into their containers, and initialized becomes true only after listeners exist.
		if (initialized || root == null) {
			SwitchableLog.log(TAG, "initView fail!!! mInitialized = " + initialized + ", root = " + root + "activity = " + hostActivity);
			return;
		}
		SwitchableLog.log(TAG, "initView start!!!");
		this.activity = hostActivity;
		rootView = root;
		this.dispatcher = dispatcher;
		
		// 绑定视图
		bindViews(root);
		
		// 初始化数据模型
		CarEtaDataModel.getInstance();
		
		// 构建时间轴
		buildTopRow();
		buildBottomRow();
		
		// 绑定事件
		bindScrollListeners();
		bindDetailClick();
		
		initialized = true;
		SwitchableLog.log(TAG, "initView end!!!");
	}

	/**
	 * 显示中间指示线及柱子上的ETA文本
	 */
	private void showMidLine() {
		// Used when a touch ends as a tap, so the indicator and every column value appear
		// together.
		viewMidLine.setVisibility(View.VISIBLE);
		showColumnTexts();
	}

	/**
	 * 隐藏中间指示线及柱子上的ETA文本
	 */
	private void hideMidLine() {
		// Used as soon as a drag passes the 3 dp threshold, so values of the previous step are not
		// shown while the rows move.
		viewMidLine.setVisibility(View.INVISIBLE);
		hideColumnTexts();
	}

	/**
	 * 显示柱子上的ETA文本
	 */
	private void showColumnTexts() {
		// Assumes all seven columns are bound; getColumn maps each index 0 to 6 to its field.
		for (int i = 0; i < 7; i++) {
			LinearLayout column = getColumn(i);
			android.widget.TextView tx = column.findViewById(R.id.hmi_eta_column_text);
			tx.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏柱子上的ETA文本
	 */
	private void hideColumnTexts() {
		for (int i = 0; i < 7; i++) {
			LinearLayout column = getColumn(i);
			android.widget.TextView tx = column.findViewById(R.id.hmi_eta_column_text);
			tx.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 安全设置文本重力
	 */
	private void setGravitySafe(TextView view, int gravity) {
		// Skips a null view and swallows any exception from setGravity, so label building
		// continues.
		try {
			if (view != null) {
				view.setGravity(gravity);
			}
		} catch (Exception ignore) {
		}
	}


	/**
	 * Holder idiom: the instance is created on first access of getInstance, when the JVM
	 * initializes this class.
	 */
	private static final class SingletonHolder {
		private static final CarHistoryEtaController INSTANCE = new CarHistoryEtaController();
	}

	/**
	 * Private so that getInstance is the only way to reach the controller; all state is therefore
	 * shared across callers.
	 */
	private CarHistoryEtaController() {
	}

	public static CarHistoryEtaController getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * States 3 and 4 leave the root's visibility untouched. For any other state, the root is
	 * hidden when firstShow is set or the stored ETA switch is off, and shown otherwise.
	 */
	private void ensureRootVisibility(int state) {
		if (this.rootView == null) {
			SwitchableLog.log(TAG, "rootView is null, state = " + state);
			return;
		}
		SwitchableLog.log(TAG, "ensureRootViewVisibility state = " + state + " rootView.getVisibility()=" + this.rootView.getVisibility());

		if (state != 4 && state != 3) {
			if (this.firstShow){
				this.rootView.setVisibility(View.GONE);
				return;
			}
			if (!CarDataStore.isEtaSwitchOn()) {
				this.rootView.setVisibility(View.GONE);
				return;
			}
			this.rootView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Both scroll views must exist in the layout, because setRect is called on them right away.
	 * The initial child visibility matches the secondary-visible layout until setState changes it.
	 */
	private void bindViews(ViewGroup root) {
		topContainer = (LinearLayout) root.findViewById(R.id.hmi_eta_time_container_top);
		bottomContainer = (LinearLayout) root.findViewById(R.id.hmi_eta_time_container_bottom);
		viewExtra = root.findViewById(R.id.hmi_eta_extra);
		column0 = (LinearLayout)root.findViewById(R.id.hmi_eta_column_0);
		column1 = (LinearLayout)root.findViewById(R.id.hmi_eta_column_1);
		column2 = (LinearLayout)root.findViewById(R.id.hmi_eta_column_2);
		column3 = (LinearLayout)root.findViewById(R.id.hmi_eta_column_3);
		column4 = (LinearLayout)root.findViewById(R.id.hmi_eta_column_4);
		column5 = (LinearLayout)root.findViewById(R.id.hmi_eta_column_5);
		column6 = (LinearLayout)root.findViewById(R.id.hmi_eta_column_6);
		scrollViewTop = (TimeHorizontalScrollView) root.findViewById(R.id.hmi_eta_time_scroll_top);
		tvDepartureHint = (TextView) root.findViewById(R.id.hmi_eta_departure_hint);
		scrollViewBottom = (TimeHorizontalScrollView) root.findViewById(R.id.hmi_eta_time_scroll_bottom);
		viewMidLine = root.findViewById(R.id.hmi_eta_mid_line);
		scrollViewTop.setRect(false);
		scrollViewBottom.setRect(true);
		scrollViewBottom.invalidate();
		this.layoutPrimary = (RelativeLayout) root.findViewById(R.id.hmi_eta_layout_primary);
		this.viewSecondary = root.findViewById(R.id.hmi_eta_view_secondary);
		this.viewTertiary = root.findViewById(R.id.hmi_eta_view_tertiary);
		this.layoutDetail = (RelativeLayout) root.findViewById(R.id.hmi_eta_layout_detail);
		this.tvDetail = (TextView) root.findViewById(R.id.hmi_eta_tx_detail);
		this.tvDetailBottom = (TextView) root.findViewById(R.id.hmi_eta_tx_detail_bottom);

		this.tvWarning = (TextView) root.findViewById(R.id.hmi_eta_tx_warning);
		this.layoutWarning = (RelativeLayout) root.findViewById(R.id.hmi_eta_layout_warning);
		this.tvRouteHint = (TextView) root.findViewById(R.id.hmi_eta_route_hint);

		this.tvBottomHint  = (TextView) root.findViewById(R.id.hmi_eta_bottom_hint);
		this.tvTopHint = (TextView) root.findViewById(R.id.hmi_eta_top_hint);

		this.viewClickArea = root.findViewById(R.id.hmi_eta_click_area);
		this.viewSecondary.setVisibility(View.VISIBLE);
		this.viewTertiary.setVisibility(View.GONE);
		bindDismissClick();
	}
	/**
	 * Returning false from the touch listener lets the bottom row still handle its own scrolling
	 * after the event has been copied to the top row. The clip rect is refreshed both on every
	 * touch and on every scroll change, so it tracks fling motion too. When reached from init,
	 * setState(3) returns at once because initialized is set only after this method.
	 */
	private void bindScrollListeners() {
		onResume();
		scrollViewBottom.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				scrollViewTop.onTouchEvent(event);
				handleTouchEvent(event);
				updateClipRect(scrollViewBottom.getScrollX());
				return false;
			}
		});
		scrollViewBottom
				.setScrollViewListener(new TimeHorizontalScrollView.ScrollViewListener() {

					@Override
					public void onScrollChanged(
							TimeHorizontalScrollView scrollView, int x, int y,
							int oldx, int oldy) {

						updateClipRect(scrollViewBottom.getScrollX());
					}
				});
		if(firstShow){
			setState(3);
		}
	}

	/**
	 * The rect spans one label width starting just past the leading spacer, in content
	 * coordinates, so it covers the label now at the fixed spot. Example: blankSpace 200, unit 60,
	 * scrollX 120 gives Rect(320, 0, 380, 30 dp).
	 */
	private void updateClipRect(int scrollX) {
		int right = CarEtaDataModel.getInstance().getBlankSpace() + scrollX;
		int clipLeft = CarEtaDataModel.getInstance().getBlankSpace() + CarEtaDataModel.getInstance().getHeightUnit() + scrollX;
		Rect rect = new Rect(right, 0, clipLeft, ScreenMetrics.getInstance().dip2px(30));
		scrollViewBottom.setClipRect(rect);
		scrollViewBottom.invalidate();
	}

	/**
	 * Registered from bindViews, so it is wired before init finishes; the dispatcher is read at
	 * click time and may be null after release.
	 */
	private void bindDismissClick() {

		if (this.viewClickArea != null) {
			this.viewClickArea.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dispatcher != null) {
						dispatcher.dispatch(null, ACTION_DETAIL);
					}
				}
			});
		}

	}

	/**
	 * The pull index is read before the state switch; state 0 shows the primary and tertiary views
	 * while the request started by handlePullEtaAction is in progress.
	 */
	private void bindDetailClick() {


		if (tvDetail != null) {
			tvDetail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final int index = CarHistoryEtaModel.getPullIndex();
					CarHistoryEtaController.getInstance().setState(0);
					CarEtaDataModel.getInstance().handlePullEtaAction(index);
				}
			});
		}
	}

	/**
	 * Reports once per call, for the first route whose step status is 0. The value sent is
	 * resolveStep() times 0.5 as a string, and it does not depend on that route or on the
	 * parameter; for example, step 5 sends "2.5".
	 */
	private void reportOnEnterExit(int freetype) {
		// 找到第一条状态为 0 的路线时上报一次
		for (int i = 0; i < CarEtaDataModel.getInstance().getStepStatus().length; i++) {
			int state = CarEtaDataModel.getInstance().getStepStatus()[i];
			if (state == 0) {
				int offset = CarEtaDataModel.getInstance().resolveStep();
				UserOpStatistics.getInstance().addOpWithArgs( "2.3.8.1",null , "" + offset * 0.5, null);
				SwitchableLog.log(TAG, "reportOnEnterExit routeIndex=" + i + " step=" + offset);
				break;
			}
		}
	}

	/**
	 * Needs the activity as context, so it must not run after releaseViews has cleared it.
	 */
	public TextView createPlainText() {
		TextView tv = new TextView(this.activity);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
		tv.setTextColor(Color.parseColor("#333333"));

		return tv;
	}

	/**
	 * Content is laid out as an invisible spacer of blankSpace width, then 48 labels each
	 * heightUnit wide, then another spacer. Scrolling to step times heightUnit therefore places
	 * label step exactly at the blankSpace offset. getTimeLabels must hold at least 48 entries.
	 */
	private void buildTopRow() {
		TextView tx = createPlainText();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.width = CarEtaDataModel.getInstance().getBlankSpace();
		tx.setLayoutParams(lp);
		// The spacer text is never visible; only the explicit width affects layout.
		tx.setText(12+":"+String.format("%02d", 0 % 60));
		topContainer.addView(tx);
		tx.setVisibility(View.INVISIBLE);
		for (int i = 0; i < 48; i++) {
			TextView etaText = createPlainText();
			LinearLayout.LayoutParams etaTextLp = new LinearLayout.LayoutParams(CarEtaDataModel.getInstance().getHeightUnit(),
					ViewGroup.LayoutParams.WRAP_CONTENT);
			etaTextLp.width = CarEtaDataModel.getInstance().getHeightUnit();

			etaText.setLayoutParams(etaTextLp);
			setGravitySafe(etaText, Gravity.CENTER);
			String labelText = CarEtaDataModel.getInstance().getTimeLabels()[i];
			etaText.setText(labelText);

			topContainer.addView(etaText);
		}
		TextView tx1 = createPlainText();
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp1.width = CarEtaDataModel.getInstance().getBlankSpace();
		tx1.setLayoutParams(lp1);
		tx1.setText(12+":"+String.format("%02d", 0 % 60));
		topContainer.addView(tx1);
		tx1.setVisibility(View.INVISIBLE);
	}

	/**
	 * Same layout as buildTopRow, so both rows have equal content width and stay aligned when
	 * scrolled to the same X. Only the 48 middle labels use the highlighted style.
	 */
	private void buildBottomRow() {
		TextView tx = createPlainText();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.width = CarEtaDataModel.getInstance().getBlankSpace();
		tx.setLayoutParams(lp);
		tx.setText(12+":"+String.format("%02d", 0 % 60));
		bottomContainer.addView(tx);
		tx.setVisibility(View.INVISIBLE);

		for (int i = 0; i < 48; i++) {
			TextView etaText = createHighlightText();
			LinearLayout.LayoutParams etaTextLp = new LinearLayout.LayoutParams(CarEtaDataModel.getInstance().getHeightUnit(),
					ViewGroup.LayoutParams.WRAP_CONTENT);
			etaTextLp.width = CarEtaDataModel.getInstance().getHeightUnit();

			etaText.setLayoutParams(etaTextLp);
			setGravitySafe(etaText, Gravity.CENTER);
			String labelText = CarEtaDataModel.getInstance().getTimeLabels()[i];
			etaText.setText(labelText);

			bottomContainer.addView(etaText);
		}
		TextView tx1 = createPlainText();
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp1.width = CarEtaDataModel.getInstance().getBlankSpace();
		tx1.setLayoutParams(lp1);
		tx1.setText(12+":"+String.format("%02d", 0 % 60));
		bottomContainer.addView(tx1);
		tx1.setVisibility(View.INVISIBLE);
	}

	/**
	 * The second setTextColor replaces the first, so labels end up blue and fake-bold.
	 */
	public TextView createHighlightText() {
		TextView tv = new TextView(this.activity);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
		tv.setTextColor(Color.parseColor("#333333"));
		tv.setTextColor(Color.parseColor("#3385ff"));
		tv.getPaint().setFakeBoldText(true);

		return tv;
	}


	/**
	 * 刷新所有柱子
	 */
	public void refreshColumns() {
		// 隐藏所有柱子上的文本
		hideColumnTexts();

		// Texts are hidden first; each updateColumn schedules them to reappear 500 ms later, after
		// its bar animation.
		for (int i = 0; i < 7; i++) {
			LinearLayout column = getColumn(i);
			updateColumn(column, i);
		}
	}

	/**
	 * Any index outside 0 to 6 falls back to column0.
	 */
	private LinearLayout getColumn(int i) {
		LinearLayout column = column0;
		switch (i) {
			case 0:
				column = column0;
				break;
			case 1:
				column = column1;
				break;
			case 2:
				column = column2;
				break;
			case 3:
				column = column3;
				break;
			case 4:
				column = column4;
				break;
			case 5:
				column = column5;
				break;
			case 6:
				column = column6;
				break;
		}
		return column;
	}

	/**
	 * 更新单个柱子的数据和动画
	 * 
	 * @param column 柱子容器
	 * @param index 柱子索引
	 */
	private void updateColumn(LinearLayout column, final int index) {

		// 获取该索引对应的数据样本
		final CarEtaDataModel.EtaSample data = CarEtaDataModel.getInstance().getEtaItems()[index];

		// 隐藏中间的指示线
		viewMidLine.setVisibility(View.INVISIBLE);

		// 更新柱状图的bar（带动画）
		final TextView bar = column.findViewById(R.id.hmi_eta_column_bar);
		// The value text and mid-line position are applied in a task delayed by 500 ms, the same
		// length as this animation. Each of the seven columns schedules its own task, so the mid
		// line is positioned seven times with the same values.
		animateBar(bar, index);

		// 延迟更新文本（动画完成后）
		WorkerCenter.getInstance().submitDelayed(new WorkerTask<String, String>(
				"doAnimation-" + this.getClass().getSimpleName(), null) {

			@Override
			protected String doInBackground() {
				android.widget.TextView tx = column.findViewById(R.id.hmi_eta_column_text);
				if (SwitchableLog.LOGGABLE) {
					SwitchableLog.log("BNWorkerCenter","doAnimation --> tx = " + tx + ", mMidLine = " + viewMidLine);
				}
				if (tx != null  && viewMidLine != null) {
					// 显示文本
					tx.setVisibility(View.VISIBLE);
					
					// 更新文本内容
					if (CarEtaDataModel.getInstance().hasEtaAt(index)) {
						// A column without data shows a fixed placeholder in lighter grey instead
						// of a formatted duration.
						tx.setText(CarHistoryEtaModel.formatDuration(data.time));
						tx.setTextColor(Color.parseColor("#666666"));
					} else {
						tx.setText("无数据");
						tx.setTextColor(Color.parseColor("#AFAFAF"));
					}

					SwitchableLog.log("BNWorkerCenter", "doAnimation tx " + tx.toString()+ data.toString());
					
					// 调整中间线位置
					RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) viewMidLine
							.getLayoutParams();
					// The line sits baseline pixels above a point 148 dp from the top; at density
					// 2 with baseline 100, topMargin is 296 minus 100, or 196.
					mlp.topMargin = ScreenMetrics.getInstance().dip2px(148) - (int)(CarEtaDataModel.getInstance().getBaseline());
					viewMidLine.setLayoutParams(mlp);

					// 根据显示模式控制中间线的隐藏/显示
					if (!CarEtaDataModel.getInstance().isMaxZero() ) {
						viewMidLine.setVisibility(View.VISIBLE);
					}else {
						viewMidLine.setVisibility(View.GONE);
					}

				}
				return null;
			}
		}, new WorkerConfig(201, 0), 500L);

		// 更新底部标签文本
		android.widget.TextView textView = column.findViewById(R.id.hmi_eta_column_label);
		// Set right away; it replaces any day label written by updateColumnLabels earlier in the
		// same flow.
		textView.setText(data.label);
	}

	/**
	 * 为柱子创建生长动画（从底部向上生长）
	 * 使用 ObjectAnimator 实现平滑的缩放动画
	 * 
	 * @param bar 柱子的TextView
	 * @param index 柱子索引
	 */
	private void animateBar(final TextView bar, final int index) {

		// Does nothing after releaseViews has cleared the activity. A sample height of exactly 10
		// is given a fixed 10 dp bar with the normal background. Any other height is used as raw
		// pixels with the taller background. The pivot at the bar's bottom makes scaleY grow it
		// upward from 0 to 1 over 500 ms with deceleration.
		if (activity == null) {
			return;
		}
		
		// 获取当前柱子的高度数据
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) bar.getLayoutParams();
		CarEtaDataModel.EtaSample data = CarEtaDataModel.getInstance().getEtaItems()[index];
		double r = data.height;
		if (r == 10) {
			llp.height = ScreenMetrics.getInstance().dip2px(10);
			bar.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.hmi_eta_column_bar_bg_normal));
		} else {
			llp.height = (int) r ;
			bar.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.hmi_eta_column_bar_bg_normal_height));
		}
		bar.setLayoutParams(llp);
		
		// 设置缩放中心点（底部中心，实现从底部向上生长的效果）
		bar.setPivotX(bar.getWidth() / 2);
		bar.setPivotY((float) data.height);
		if (SwitchableLog.LOGGABLE) {
			SwitchableLog.log("doAnimation",
					"doGrowAnimation data is " + bar.getY() + "," + bar.getHeight() + ",leftMargin:" + llp.bottomMargin+",topMargin:"
							+ llp.topMargin + ",index:" + index);
		}
		
		// 创建Y轴缩放动画（从0到1，实现生长效果）
		ObjectAnimator animator = ObjectAnimator.ofFloat(bar, "scaleY", new float[] { 0.0F, 1.0F });
		animator.setDuration(500L);  // 动画时长500ms
		animator.setRepeatCount(0);  // 不重复
		animator.setInterpolator(new DecelerateInterpolator());  // 减速插值器，使动画更自然
		animator.start();
	}

	// ==================== 对外接口方法 ====================
	/**
	 * 检查控制类是否已初始化
	 */
	public boolean isInitialized() {
		// Read by setState, onRouteStepShow and the scroll handler to skip work before init or
		// after release.
		return initialized;
	}

	/**
	 * 获取ETA显示是否启用
	 * 
	 * @return 是否启用
	 */
	public boolean isEtaEnabled() {
		// True only when the cloud switch equals 1, the model is ready, firstShow is false and the
		// stored ETA switch is on.
		boolean isIsEtaCloudConfig = CloudConfig.getInstance().routeResultConfig.historyEtaSwitch == 1;
		boolean isIsEtaEnable = firstShow || !CarDataStore.isEtaSwitchOn();
		boolean etaAvailable = CarEtaDataModel.getInstance().isReady();
		SwitchableLog.log("CarHistoryEtaModel", "isIsEtaEnable " + isIsEtaCloudConfig + "," + isIsEtaEnable + ","+etaAvailable);
		return !isIsEtaEnable && isIsEtaCloudConfig && etaAvailable;
	}

	/**
	 * 路线进入时触发（曝光埋点）
	 * 
	 * @param pullIndex 路线索引
	 */
	public void onRouteEnter(int pullIndex) {
		// Reporting picks the first route with status 0, not pullIndex.
		reportOnEnterExit(pullIndex);
	}

	/**
	 * 路线再次选中时触发
	 * 
	 * @param pullIndex 路线索引
	 */
	public void onRouteReselect(int pullIndex) {
		// 重置首次有效 ETA 曝光标记
		CarEtaDataModel.getInstance().setReportedFirst(false);
		// Clearing the flag lets reportFirstValid send again for the reselected route.
		onRouteIndexClick(pullIndex);
	}

	/**
	 * 处理路线选择事件
	 * 
	 * @param pullIndex 路线索引
	 */
	public void onRouteIndexClick(int pullIndex) {
		// Maps the route's step status to a display state: -1 goes to 0 and starts a pull request,
		// 2 to 1, 0 to 2 with step display, 3 to 5, 4 to 7 and 5 to 6. Any other status leaves the
		// display unchanged. pullIndex must be within the status array.
		int state = CarEtaDataModel.getInstance().getStepStatus()[pullIndex];
		SwitchableLog.log("CarHistoryEtaModel", "onRouteIndexClick " + pullIndex + "," + state);
		
		if (state == -1) {
			setState(0);

			CarEtaDataModel.getInstance().handlePullEtaAction(pullIndex);
		} else if (state == 2) {
			setState(1);
		} else if (state == 0) {
			setState(2);
			onRouteStepShow(pullIndex);
		} else if (state == 3) {
			setState(5);
		} else if (state == 4) {
			setState(7);
		} else if (state == 5) {
			setState(6);
		}
	}

	/**
	 * 首次有效 ETA 曝光上报，只上报一次
	 */
	public void reportFirstValid(int pullIndex, int freetype) {
		// The model's flag makes this send at most once until onRouteReselect clears it; the value
		// is freetype times 0.5, so step 6 sends "3.0".
		if (CarEtaDataModel.getInstance().hasReportedFirst()) {
			return;
		}
		CarEtaDataModel.getInstance().setReportedFirst(true);
		UserOpStatistics.getInstance().addOpWithArgs( "2.3.8.1","" + freetype * 0.5 , null, null);
		SwitchableLog.log(TAG, "reportOnFirstShowValidETA routeIndex=" + pullIndex + " step=" + freetype);
	}

	private boolean toolboxVisible;
	private boolean mapTouchDisabled;
	private boolean routeOnline;

	public void setToolboxVisible(boolean toolboxVisible) {
		this.toolboxVisible = toolboxVisible;
	}

	public void setMapTouchDisabled(boolean mapTouchDisabled) {
		this.mapTouchDisabled = mapTouchDisabled;
	}

	public void setRouteOnline(boolean routeOnline) {
		this.routeOnline = routeOnline;
	}

	/**
	 * 切换显示状态
	 * 
	 * @param state 目标状态
	 */
	public void setState(int state) {

		// Same as setStateWithText with null text, so states 5, 6 and 7 keep whatever hint text
		// they already show.
		if (!isInitialized()) {
			return;
		}
		setStateWithText(state, null);

	}
	/**
	 * Each state sets visibility only on the views it names; views it does not touch keep earlier
	 * values. For example, state 0 leaves the detail texts and hints as they were. States 3 and 4
	 * change no child view, and unlisted values change only the root through ensureRootVisibility.
	 */
	public void setStateWithText(int state, String text) {

		SwitchableLog.log(TAG, "setEtaState.state:" + state + ",mInitialized:" + initialized);
		if (!initialized) {
			SwitchableLog.log(TAG, "not init yet");
			return;
		}
		ensureRootVisibility(state);
		if (state == 0) {

			layoutPrimary.setVisibility(View.VISIBLE);
			viewSecondary.setVisibility(View.GONE);
			viewTertiary.setVisibility(View.VISIBLE);
			layoutDetail.setVisibility(View.GONE);
			layoutWarning.setVisibility(View.GONE);
		} else if (state == 1) {

			layoutPrimary.setVisibility(View.GONE);
			viewSecondary.setVisibility(View.GONE);
			viewTertiary.setVisibility(View.GONE);
			layoutDetail.setVisibility(View.VISIBLE);
			tvDetail.setVisibility(View.VISIBLE);
			tvDetailBottom.setVisibility(View.VISIBLE);
			tvWarning.setVisibility(View.GONE);
			layoutWarning.setVisibility(View.GONE);
			tvTopHint.setVisibility(View.GONE);
			tvBottomHint.setVisibility(View.GONE);
		} else if (state == 2) {

			layoutPrimary.setVisibility(View.GONE);
			viewSecondary.setVisibility(View.GONE);
			viewTertiary.setVisibility(View.GONE);
			layoutDetail.setVisibility(View.GONE);
			layoutWarning.setVisibility(View.VISIBLE);
		} else if (state == 3 || state == 4) {
			// 状态 3、4 只处理根视图显示，不切换子视图
		} else if (state == 5) {

			layoutPrimary.setVisibility(View.GONE);
			viewSecondary.setVisibility(View.GONE);
			viewTertiary.setVisibility(View.GONE);
			layoutDetail.setVisibility(View.VISIBLE);
			tvDetail.setVisibility(View.GONE);
			tvDetailBottom.setVisibility(View.GONE);
			tvWarning.setVisibility(View.VISIBLE);
			layoutWarning.setVisibility(View.GONE);
			// null keeps the old warning, but an empty string clears it, unlike states 6 and 7,
			// which ignore empty text.
			if (text != null) {
				tvWarning.setText(text);
			}
			tvTopHint.setVisibility(View.GONE);
			tvBottomHint.setVisibility(View.GONE);
		} else if (state == 7) {

			layoutPrimary.setVisibility(View.GONE);  // 隐藏外层容器
			viewSecondary.setVisibility(View.GONE);
			viewTertiary.setVisibility(View.GONE);
			layoutDetail.setVisibility(View.VISIBLE);
			tvDetail.setVisibility(View.GONE);
			tvDetailBottom.setVisibility(View.GONE);
			tvWarning.setVisibility(View.GONE);
			layoutWarning.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(text)) {
				tvTopHint.setText(text);
			}
			tvTopHint.setVisibility(View.VISIBLE);
			tvBottomHint.setVisibility(View.GONE);
			
			
		} else if (state == 6) {

			layoutPrimary.setVisibility(View.GONE);
			viewSecondary.setVisibility(View.GONE);
			viewTertiary.setVisibility(View.GONE);
			layoutDetail.setVisibility(View.VISIBLE);
			tvDetail.setVisibility(View.GONE);
			tvDetailBottom.setVisibility(View.GONE);
			tvWarning.setVisibility(View.GONE);
			tvTopHint.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(text)) {
				tvBottomHint.setText(text);
			}
			layoutWarning.setVisibility(View.GONE);

			tvBottomHint.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 设置 ETA 路线提示显示状态
	 * 
	 * @param show true 显示，false 隐藏
	 */
	public void setEtaRouteHintVisible(boolean show) {
		// Checks for null, so calls before init or after release are harmless.
		if (tvRouteHint != null) {
			tvRouteHint.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}


	/**
	 * Returns early once the activity is cleared. Both rows are rebuilt from the freshly reset
	 * model and scrolled to resolveStep times heightUnit, for example step 4 with unit 60 gives
	 * 240. Columns are not refreshed here.
	 */
	public void rebuild() {
		if (activity == null) {
			return;
		}
		CarEtaDataModel.getInstance().reset();
		if (topContainer != null) {
			topContainer.removeAllViews();
		}

		if (bottomContainer != null) {
			bottomContainer.removeAllViews();
		}
		
		buildTopRow();
		buildBottomRow();
		int scroll = CarEtaDataModel.getInstance().resolveStep() * CarEtaDataModel.getInstance().getHeightUnit();
		scrollViewTop.smoothScrollTo(scroll, 0);
		scrollViewBottom.smoothScrollTo(scroll, 0);
		updateClipRect(scroll);
	}
	/**
	 * 路线步骤显示时触发
	 * 
	 * @param pullIndex 路线索引
	 */
	public void onRouteStepShow(int pullIndex) {
		// Current step and pending index are stored before jumpToStep, whose refreshColumns reads
		// the model. The step is reported at most once per reselect through reportFirstValid.
		if (!isInitialized()) {
			return;
		}
		int value = CarEtaDataModel.getInstance().resolveStep();
		CarEtaDataModel.getInstance().setCurrentStep(value);
		CarEtaDataModel.getInstance().setPendingIndex(pullIndex);
		updateColumnLabels();



		jumpToStep(value);
		reportFirstValid(pullIndex, value);
	}
	/**
	 * Skipped until the model is ready; getDayLabels must hold seven entries.
	 */
	public void updateColumnLabels() {
		if (!CarEtaDataModel.getInstance().isReady()) {
			return;
		}
		for (int i = 0; i < 7; i++) {
			LinearLayout column = getColumn(i);
			android.widget.TextView textView = column.findViewById(R.id.hmi_eta_column_label);
			textView.setText(CarEtaDataModel.getInstance().getDayLabels()[i]);
		}
	}
	/**
	 * 释放所有资源
	 * 重置状态标志、移除事件监听、清空视图引用等
	 */
	public void release() {
		// 重置状态标志
		initialized = false;
		// releaseViews runs before the fields are nulled because it needs those references to
		// empty containers and detach listeners. After this, init can bind a new root.
		firstShow = false;
		dispatcher = null;

		releaseViews();

		// 清空视图引用
		topContainer = null;
		scrollViewTop = null;
		column0 = null;
		column1 = null;
		column2 = null;
		column3 = null;
		column4 = null;
		column5 = null;
		column6 = null;

		layoutPrimary = null;
		viewSecondary = null;
		viewTertiary = null;

		layoutDetail = null;
		tvDetail = null;
		tvDetailBottom = null;

		tvWarning = null;
		layoutWarning = null;
		tvDepartureHint = null;
		layoutExtra = null;

		bottomContainer = null;
		scrollViewBottom = null;
		viewMidLine = null;
		viewExtra = null;

		tvRouteHint = null;
		rootView = null;

		tvBottomHint = null;
		tvTopHint = null;

	}

	/**
	 * 释放 Activity 引用、清空时间轴并移除事件监听
	 * 不重置 initialized 标志
	 */
	public void releaseViews() {
		// 释放 Activity 引用
		if (activity != null) {
			// Leaves initialized and view fields intact, but clearing the activity stops
			// animateBar and rebuild and leaves the label factories without a context.
			activity = null;
		}
		
		// 移除视图引用
		if (topContainer != null) {
			topContainer.removeAllViews();
		}
		if (bottomContainer != null) {
			bottomContainer.removeAllViews();
		}
		
		// 移除事件监听
		if (scrollViewBottom != null) {
			scrollViewBottom.setOnTouchListener(null);
			scrollViewBottom.setScrollViewListener(null);
		}
		if (tvDetail != null) {
			tvDetail.setOnClickListener(null);
		}
	}


	/**
	 * 跳转到指定时间步骤
	 * 
	 * @param step 时间步骤索引
	 */
	public void jumpToStep(int step) {
		// Scroll distance is step times heightUnit, for example step 3 with unit 60 gives 180,
		// applied to both rows before the columns redraw.
		int scroll = CarEtaDataModel.getInstance().getHeightUnit() * step;
		scrollViewTop.smoothScrollTo(scroll, 0);
		scrollViewBottom.smoothScrollTo(scroll, 0);
		updateClipRect(scroll);
		SwitchableLog.log(TAG,"doEtaJumpMove step " + step + ","+scroll );
		refreshColumns();
	}


	/**
	 * 滚动状态变化时的处理
	 * 
	 * @param scrollState 触摸阶段 (0 按下 / 2 移动 / 1 抬起或取消)
	 * @param scrollX 上方时间轴当前的滚动位置
	 */
	private void handleScrollState(int scrollState, int scrollX) {
		// Phase 2 (move) updates the hint only when the computed step changes, then stores that
		// step as current. Phase 1 (release) hides the hint. Any other phase, including 0 (press),
		// shows it with the time at scrollX.
		if (scrollState == 2) {
			int nextStep = CarHistoryEtaModel.toStepIndex(scrollX);
			// 切换不同的柱子的时候马栏才更新时间
			if (nextStep != CarEtaDataModel.getInstance().getCurrentStep()) {

				String departureTime = CarHistoryEtaModel.getDepartureText(scrollX);
				setHintText(departureTime);
				SwitchableLog.log("dingb", "different step show");
			}
			CarEtaDataModel.getInstance().setCurrentStep(nextStep);

		} 
		else if (scrollState == 1) {
			this.tvDepartureHint.setVisibility(View.INVISIBLE);
		}else {
			this.tvDepartureHint.setVisibility(View.VISIBLE);
			String departureTime = CarHistoryEtaModel.getDepartureText(scrollX);
			setHintText(departureTime);
		}
	}



	/**
	 * 设置马栏提示文字显示/隐藏
	 * 
	 * @param time 要设置的时间文字，如果为 null 或空字符串则隐藏
	 */
	private void setHintText(String time) {
		// Empty text hides a visible hint; non-empty text re-shows it only from INVISIBLE, so a
		// GONE hint stays gone while its text updates.
		if (TextUtils.isEmpty(time)) {
			if (this.tvDepartureHint.getVisibility() == View.VISIBLE) {
				this.tvDepartureHint.setVisibility(View.INVISIBLE);
			}
		} else {
			if (this.tvDepartureHint.getVisibility() == View.INVISIBLE) {
				this.tvDepartureHint.setVisibility(View.VISIBLE);
			}
			this.tvDepartureHint.setText(time);
		}
	}

	/**
	 * 处理触摸事件，包括滚动状态变化和中间线显示切换
	 * 
	 * @param event 触摸事件
	 */
	private void handleTouchEvent(MotionEvent event) {
		// The 3 dp threshold is measured from the press point; at density 2 it is 6 px. Past it,
		// the parent is asked to stop intercepting so it cannot take over the drag. On release the
		// request is undone and the event is counted.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				SwitchableLog.log("CardRecyclerVew", "ETA --> 收到 ACTION_DOWN 事件");
				downX = (int) event.getRawX(); // 保存按下时的位置
				handleScrollState(0, scrollViewTop.getScrollX());
				break;
			case MotionEvent.ACTION_MOVE:
				SwitchableLog.log("CardRecyclerVew", "ETA --> 收到 ACTION_MOVE 事件");
				
				moveX = (int) event.getRawX();
				if (Math.abs(moveX - downX) > ScreenMetrics.getInstance().dip2px(3)) {
					if (rootView != null && rootView.getParent() != null) {
						rootView.getParent().requestDisallowInterceptTouchEvent(true);
					}
					hideMidLine();
				}
				handleScrollState(2, scrollViewTop.getScrollX());
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				SwitchableLog.log("CardRecyclerVew", "ETA --> 收到 ACTION_UP 事件");
				UserOpStatistics.getInstance().addOp("2.3.8");
				if (rootView != null && rootView.getParent() != null) {
					rootView.getParent().requestDisallowInterceptTouchEvent(false);
				}
				// scrollPosition starts from a raw screen X, so the first poll normally differs
				// from scrollX and polls again.
				scrollPosition = (int) event.getRawX();
				upX = (int) event.getRawX();
				if (Math.abs(upX - downX) > ScreenMetrics.getInstance().dip2px(3)) {
					// A drag starts polling for the scroll to stop; a tap, including a drag that
					// returned within 3 dp of the start, shows the mid line and values instead.
					scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(5), 10L);
				} else {
					showMidLine();
				}
				handleScrollState(1, scrollViewTop.getScrollX());
		}
	}

	/**
	 * 消息处理器，用于处理滚动完成后的对齐操作
	 * 判断滚动是否完成，如果完成则执行对齐和 UI 更新
	 */
	Handler scrollHandler = new MessageLoopHandler() {

		// Message 5 polls every 10 ms: scrollPosition holds the previous reading, and two equal
		// readings of the top row's scrollX in a row mean the fling has stopped. Polling ends if
		// release clears initialized.
		@Override
		public void onMessage(Message msg) {
			int action = msg.what;
			if (!isInitialized()) {
				if (SwitchableLog.LOGGABLE) {
					SwitchableLog.log(TAG, "onMessage --> eta view is not initialized!");
				}
				return;
			}
			if (action == 5) {
				if (scrollPosition == scrollViewTop.getScrollX()) {// 停止
					SwitchableLog.log("scroll", "scroll finish " + scrollPosition);
					double front = Math.floor(scrollPosition / CarEtaDataModel.getInstance().getHeightUnit());
					onScrollSettled(scrollPosition);

				} else {
					scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(5), 10L);
					SwitchableLog.log("scroll", "scroll not finish " + scrollPosition + "," + scrollViewTop.getScrollX());

					scrollPosition = scrollViewTop.getScrollX();
				}
			}
		}
	};

	/**
	 * 滚动完成后的处理
	 * 在用户停止滚动时调用，负责对齐到柱子并更新 UI
	 * 
	 * @param finalScrollX 最终的滚动位置 X
	 */
	private void onScrollSettled(int finalScrollX) {

		// scrollPosition equals finalScrollX here. Integer division already floors, then the step
		// rounds up when the remainder reaches half a unit. With unit 60, scrollX 215 gives step 3
		// and remainder 35, so step 4 and scroll 240; scrollX 200 stays at step 3, scroll 180.
		int freetype = (int) Math.ceil(scrollPosition / CarEtaDataModel.getInstance().getHeightUnit());
		int delta = finalScrollX - freetype * CarEtaDataModel.getInstance().getHeightUnit();
		if (delta >= CarEtaDataModel.getInstance().getHeightUnit() / 2) {
			freetype += 1;
		}
		CarEtaDataModel.getInstance().setCurrentStep(freetype);
		CarEtaDataModel.getInstance().setPendingIndex(CarHistoryEtaModel.getPullIndex());
		updateColumnLabels();
		finalScrollX = freetype * CarEtaDataModel.getInstance().getHeightUnit();
		scrollViewTop.smoothScrollTo(finalScrollX, 0);
		scrollViewBottom.smoothScrollTo(finalScrollX, 0);
		updateClipRect(finalScrollX);

		refreshColumns();
	}

	/**
	 * Only logs; bindScrollListeners calls it during init.
	 */
	public void onResume() {
		SwitchableLog.log(TAG, "doONReumse");

	}





	/**
	 * 设置是否为首次显示
	 * @param firstShow true=首次显示；false=非首次
	 */
	public void setFirstShow(boolean firstShow) {
		// When true, ensureRootVisibility hides the root for states other than 3 and 4, and
		// isEtaEnabled returns false.
		this.firstShow = firstShow;
	}

	/**
	 * 设置初始化状态
	 */
	public void setInitialized(boolean initialized) {
		// Every setState call, step display and handler message is gated on this flag, so setting
		// it true makes them run against whatever views are bound.
		this.initialized = initialized;
	}

	/**
	 * Tab 显示时的处理
	 * @param showIt true 时先强制切换到状态 4
	 */
	public void onTabShow(boolean showIt) {
		// Ends in state 3 when firstShow is set or the stored switch is off, otherwise in state 4.
		// Both states are skipped by ensureRootVisibility and change no child view in
		// setStateWithText.
		if (showIt) {

			SwitchableLog.log(TAG, "handleEtaTabShow force ");
			setState(4);
		}
		if (firstShow){
			// 首次打开
			SwitchableLog.log(TAG, "handleEtaTabShow first ");
			setState(3);
		}else if (!CarDataStore.isEtaSwitchOn()){
			SwitchableLog.log(TAG, "handleEtaTabShow mid ");
			setState(3);
		}else {
			SwitchableLog.log(TAG, "handleEtaTabShow last ");
			setState(4);
		}
	}
}
