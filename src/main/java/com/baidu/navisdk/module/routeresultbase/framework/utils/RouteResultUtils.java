/*
 * Static helpers for the route result page. They check the current route-plan mode, swap a view
 * into a container, convert points between E6 GeoPoints and mercator DoubleGeoPoints through
 * CoordTransform, format byte sizes, map route-plan error codes to user-facing text, build fade
 * animations and write debug logs. Apart from constants, no state is kept, and the mode helpers
 * read RoutePlanModel from ModelFactory on every call.
 */
package com.baidu.navisdk.module.routeresultbase.framework.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.BaseBundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.module.routeresult.RouteResultPageController;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.util.common.CoordTransform;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.Locale;

import geo.DoubleGeoPoint;

public class RouteResultUtils {
	private static final String TAG = "RouteResultUtils";

	/** 国际算路且可以导航 */
	public static boolean isInternationalHasNav() {
		// True only when route planning is international and the page controller does not flag
		// that plan as having no navigation.
		return BNRoutePlaner.getInstance().isInternationalRoutePlan() && !RouteResultPageController.getInstance().isInternationalNoNav();
	}

	/**
	 * View 资源 id 表
	 */
	public static final int[] viewIds = new int[]{
			2131364025,
			2131364008,
			2131364018,
			2131364016,
			2131364017,
			2131364001,
			2131364011,
			2131364010,
			2131364012,
			2131364013,
			2131364019,
			2131364003,
			2131364002,
			2131364005,
			2131364022,
			2131364023,
			2131364015,
			2131364004,
			2131364021,
			2131364006,
			2131364002,
			2131364013,
			2131364019,
			2131364000,
			2131363999,
			2131364026,
			2131364026,
			2131364026,
			2131364026,
			2131364009,
			2131364009,
			2131364024,
			2131364015,
			2131364021,
			2131364015,
			2131364021,
			2131364004,
			2131364002,
			2131364006,
			2131364003,
			2131364002,
			2131364005,
			2131364004,
			2131364002,
			2131364006,
			2131364015,
			2131364021,
			2131364004,
			2131364002,
			2131364006,
			2131364010,
			2131364010,
			2131364010,
			2131364010,
			2131364010,
			2131364016,
			2131364016,
			2131364016,
			2131364016,
			2131364016
	};

	/***************************************** 图像呈现模块 ***************************************************/

	public static void replaceView(View view, ViewGroup parent) {
		if (view == null || parent == null) {
			return;
		}
		// When view is already attached, its old parent is emptied, which detaches view so addView
		// does not throw, and the target is emptied too; a view with no parent is appended without
		// clearing the target's existing children.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeAllViews();
			parent.removeAllViews();
		}
		parent.addView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/***************************************** 地图模块 ***************************************************/

	public static DoubleGeoPoint geoPointToMc(GeoPoint geoPoint) {
		// Null and invalid inputs both give a default DoubleGeoPoint instead of null.
		if (geoPoint == null) {
			return new DoubleGeoPoint();
		}
		if (!geoPoint.isValid()) {
			return new DoubleGeoPoint();
		}
		// Converts the E6 longitude and latitude through CoordTransform and reads the mercator x
		// and y back from the bundle keys MCx and MCy; a missing key defaults to 0.
		BaseBundle bundle = CoordTransform.gcj02E6ToBd09mc(geoPoint.getLongitudeE6(), geoPoint.getLatitudeE6());
		DoubleGeoPoint geo2Pt = new DoubleGeoPoint();
		geo2Pt.setMcX(bundle.getInt("MCx", 0));
		geo2Pt.setMcY(bundle.getInt("MCy", 0));
		return geo2Pt;
	}


	public static GeoPoint mcToGeoPoint(DoubleGeoPoint geo2Pt) {
		if (geo2Pt == null) {
			return new GeoPoint();
		}
		// Only (0, 0) counts as empty here, whereas isValidMcPoint rejects a point if either
		// coordinate is 0; a missing LLx or LLy key below leaves that coordinate at
		// Integer.MIN_VALUE.
		if (geo2Pt.getMcX() == 0 && geo2Pt.getMcY() == 0) {
			return new GeoPoint();
		}
		BaseBundle bundle = CoordTransform.bd09mcToGcj02E6(geo2Pt.getMcX(), geo2Pt.getMcY());
		GeoPoint geoPt = new GeoPoint();
		geoPt.setLongitudeE6(bundle.getInt("LLx", Integer.MIN_VALUE));
		geoPt.setLatitudeE6(bundle.getInt("LLy", Integer.MIN_VALUE));
		return geoPt;
	}


	public static String formatSize(long size) {
		double kiloByte = size / 1024d;
		// Any size under 1024, including 0 and negative sizes, reports "1K". Up to 1 MiB the
		// kilobyte count is truncated, so 1536 gives 1.5 and prints "1K". Larger sizes print one
		// decimal: 1572864 gives "1.5M" and 1073741824 gives "1.0G".
		if (size < 1024) {
			return "1K";
		} else if (size < 1048576) {
			return String.format(Locale.getDefault(), "%dK", (long) kiloByte);
		} else {
			double megaByte = kiloByte / 1024d;
			if (size < 1024 * 1024 * 1024) {
				return String.format(Locale.getDefault(), "%.1fM", megaByte);
			} else {
				double gigaByte = megaByte / 1024d;
				return String.format(Locale.getDefault(), "%.1fG", gigaByte);
			}
		}
	}

	public static String getErrorMessage(int errorCode) {
		String errorTips = "";
		// Only the last four decimal digits select the message, so 15000 and 5000 both map to the
		// first case; a negative code keeps its sign under % and falls through to the default
		// text.
		int subError = errorCode % 10000;
		switch (subError) {
			case 5000: {
				errorTips = "请设置完整的起终点";
				break;
			}
			case 5001: {
				errorTips = "节点输入有误";
				break;
			}
			case 5002:
			case 419: {
				errorTips = "起终点过近，建议步行前往";
				break;
			}
			case 105:
			case 106:
			case 107:
			case 108:
			case 109: {
				errorTips = "网络异常，尝试联网线路规划失败";
				break;
			}
			case 530: {
				errorTips = "起终点附近道路无法通车，建议步行前往";
				break;
			}
			case 606:
			case 450: {
				errorTips = "网络未连接，请检查网络设置后重试";
				break;
			}
			case 5031: {
				errorTips = "网络异常，尝试联网线路规划失败";
				break;
			}
			case 5050: {
				errorTips = "目前未搜索到结果";
				break;
			}
			case 5100: {
				errorTips = "检索失败";
				break;
			}
			case 5054: {
				errorTips = "上次算路取消了，需要等一会";
				break;
			}
			case 5055: {
				errorTips = "行政区域数据没有";
				break;
			}
			case 531: {
				errorTips = "起点附近道路无法通车，请合理安排出行方式";
				break;
			}
			case 9000: {
				errorTips = "该地区暂不支持此服务";
				break;
			}
			case 5200: {
				errorTips = "获取地理位置失败";
				break;
			}
			case 5201: {
				errorTips = "定位服务未开启";
				break;
			}
			case 5030: {
				errorTips = "网络不可用";
				break;
			}
			default:
				errorTips = "未搜索到结果";
				break;
		}
		return errorTips;
	}

	public static int getRoutePlanType() {
		RoutePlanModel model = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
		if (model != null) {
			return model.getMode();
		}
		return 0;
	}

	/**
	 * 获取 view 显示或隐藏的动画
	 *
	 * @param isAlphaShow 是否为显示
	 * @param view        view
	 */
	public static ObjectAnimator getAlphaAnimation(final boolean isAlphaShow, final View view) {
		if (view == null) {
			return null;
		}
		// Show fades from 0 to 1 and hide from 1 to 0, over 300 ms on an accelerating curve. The
		// caller must start the returned animator, and gets null for a null view.
		float startValue = 0f;
		float endValue = 1f;
		if (!isAlphaShow) {
			startValue = 1f;
			endValue = 0f;
		}
		view.clearAnimation();
		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", startValue, endValue);
		alphaAnimator.setDuration(300);
		alphaAnimator.setInterpolator(new AccelerateInterpolator());
		alphaAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				if (SwitchableLog.SHOW_LOG) {
					SwitchableLog.printLog(TAG, "getViewAlphaAnimation-onAnimationStart --> view = " + view + ", viewTag = " + view.getTag() + ", isAlphaShow = " + isAlphaShow);
				}
				// A hidden view is made VISIBLE at alpha 0 as the fade-in starts, so it appears
				// from fully transparent rather than at its previous alpha.
				if (isAlphaShow && view != null) {
					view.setAlpha(0f);
					view.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (view != null) {
					if (SwitchableLog.SHOW_LOG) {
						SwitchableLog.printLog(TAG, "getViewAlphaAnimation-onAnimationEnd --> view = " + view + ", viewTag = " + view.getTag() + ", isAlphaShow = " + isAlphaShow);
					}
					// Alpha is reset to 1 at the end in both directions, so a faded-out view ends
					// GONE but opaque, ready for a later show.
					view.setAlpha(1f);
					view.setVisibility(isAlphaShow ? View.VISIBLE : View.GONE);
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				// Only logs here; Animator.cancel also calls onAnimationEnd afterwards, so the
				// final alpha and visibility are still applied.
				if (SwitchableLog.SHOW_LOG) {
					SwitchableLog.printLog(TAG, "getViewAlphaAnimation-onAnimationCancel --> view = " + view + ", viewTag = " + view.getTag() + ", isAlphaShow = " + isAlphaShow);
				}
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		return alphaAnimator;
	}

	public static boolean hasRoutePlanModel() {
		// A model whose mode is 0 reads the same as no model at all.
		return getRoutePlanType() != 0;
	}

	public static boolean isRouteModeOne() {
		return getRoutePlanType() == 1;
	}

	public static boolean isValidMcPoint(DoubleGeoPoint geoPoint2) {
		return geoPoint2 != null && geoPoint2.getMcX() != 0 && geoPoint2.getMcY() != 0;
	}

	public static void logRoutePage(@NonNull String page, @Nullable String action, @NonNull String msg) {
		if (SwitchableLog.SHOW_LOG) {
			// The page name becomes part of the log tag, and a null action is printed as the text
			// null.
			SwitchableLog.printLog("RouteResultPage|" + page, action + " --> " + msg);
		}
	}

	public static <T> String listToString(@Nullable ArrayList<T> list) {
		if (list == null) {
			return "null";
		}
		// Each element goes on its own indented line after its index, so a list of a and b gives
		// "{\n   0: a\n   1: b\n}" and an empty list gives "{\n}".
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		for (int i = 0; i < list.size(); i++) {
			sb.append("\n   ").append(i).append(": ").append(list.get(i));
		}
		sb.append("\n}");
		return sb.toString();
	}
}
