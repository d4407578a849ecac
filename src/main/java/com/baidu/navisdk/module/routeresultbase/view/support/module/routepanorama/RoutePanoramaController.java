/*
 * Turns a Bundle into a single tappable bubble on the route result map layer and opens a
 * full-screen panorama image when the bubble is touched. showPanoramaBubble parses into the shared
 * model, renders a PanoBubbleView into a bitmap marker and hands it to RouteResultLayerManager
 * with a lazily built tap listener. The container passed with the bubble is stored and used later
 * by the touch handler; clearOverlay and onDestroy null it. The full image view is created on
 * demand, reattached to the container on each show, and released by hideFullImage, which it
 * triggers through Callback2 when its close button is pressed.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.routepanorama;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.baidu.baidunavis.maplayer.RouteResultLayerManager;
import com.baidu.baidunavis.maplayer.OverlayTapListener;
import com.baidu.baidunavis.maplayer.PoiOverlayItem;
import com.baidu.navisdk.R;
import com.baidu.navisdk.module.routeresultbase.view.support.module.routepanorama.views.PanoBubbleView;
import com.baidu.navisdk.module.routeresultbase.view.support.module.routepanorama.views.RoutePanoramaFullImageView;
import com.baidu.navisdk.ui.util.FastClickUtil;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import geo.DoubleGeoPoint;
import inflater.ViewInflater;

/**
 * 全览箭头图控制类，当图层被点中时，展开全图
 * <ol>
 * <li>createOverlayItem 创建OverlayItem</li>
 * <li>buildOverlayItems 根据PanoramaDataModel的数据创建OverlayItem集合</li>
 * </ol>
 */
public class RoutePanoramaController implements RoutePanoramaControl,
		RoutePanoramaFullImageView.Callback2 {
	private static final String TAG = "BNRoutePanoramaControll";

	/**
	 * Created on first showPanoramaBubble and then reset and refilled on each later call; touch
	 * handling reads the current values.
	 */
	private PanoramaDataModel model;
	private WeakReference<Activity> activityRef;// 上下文引用

	private RoutePanoramaFullImageView fullImageView;// 全图容器
	/**
	 * Set before the view is added and cleared by hideFullImage even when no view exists.
	 */
	private boolean fullImageShowing = false; // 全图容器的显示状态

	/**
	 * Only assigned when a bubble is actually shown, so a touch opens the full image in the
	 * container of the last successful showPanoramaBubble.
	 */
	private ViewGroup container; // 全图容器parent view
	private OverlayTapListener overlayListener;

	public RoutePanoramaController(Activity activity) {
		this.activityRef = new WeakReference<>(activity);
	}

	/**
	 * 创建OverlayItem
	 */
	private PoiOverlayItem createOverlayItem() {
		if (model == null) {
			return null;
		}
		if (SwitchableLog.LOGGABLE) {
			SwitchableLog.log(TAG, "createOverlayItem: " + model);
		}
		Context context = getContext();
		if (context == null) {
			if (SwitchableLog.LOGGABLE) {
				SwitchableLog.log(TAG, "createOverlayItem context == null");
			}
			return null;
		}

		//全览箭头图UGC检测点气泡
		PanoBubbleView bubbleView = new PanoBubbleView(context);
		bubbleView.setDesc(model.eventDesc);

		//转换坐标后创建图层元素
		DoubleGeoPoint point2 = RouteResultLayerManager.getInstance().convertPoint(new
				DoubleGeoPoint(model.mapX, model.mapY));

		point2 = RouteResultLayerManager.getInstance().createPoint(point2.getX(), point2.getY());
		PoiOverlayItem item = new PoiOverlayItem(point2,
				model.roadName, "");
		// The anchor is given as fractions of the marker size.
		item.setAnchor(0.5f, 1.46f);
		int sizeSpec = 0;
		// A size of 0 with UNSPECIFIED lets the bubble measure to its natural content size; layout
		// is then required so buildDrawingCache and the child positions have real bounds.
		bubbleView.measure(View.MeasureSpec.makeMeasureSpec(sizeSpec, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(sizeSpec, View.MeasureSpec.UNSPECIFIED));
		bubbleView.layout(0, 0, bubbleView.getMeasuredWidth(), bubbleView.getMeasuredHeight());
		bubbleView.buildDrawingCache();
		Bitmap bitmap = bubbleView.getDrawingCache();

		/** 设置点击区域 **/
		Bundle customClickBundle = bubbleView.getRightContentSizeBundle();
		item.addClickRect(customClickBundle);

		// A null drawing cache drops the item, leaving buildOverlayItems with an empty list, which
		// makes showPanoramaBubble clear the layer.
		if (bitmap != null ) {
			BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
			bubbleView.setDrawingCacheEnabled(false);
			item.setMarker(bitmapDrawable);
			return item;
		} else {
			if (SwitchableLog.LOGGABLE) {
				SwitchableLog.log(TAG, "createOverlayItem bitmap is null");
			}
			return null;
		}
	}

	@Nullable
	private Activity getActivity() {
		if (activityRef == null) {
			return null;
		}
		return activityRef.get();
	}

	@Nullable
	private Context getContext() {
		if (activityRef == null) {
			return null;
		}
		return activityRef.get();
	}

	/**
	 * 根据PanoramaDataModel的数据创建OverlayItem集合
	 *
	 * @return 无数据返回空list
	 */
	private ArrayList<PoiOverlayItem> buildOverlayItems() {
		// Holds at most one item, since only one is created per model; an empty list means the
		// bubble could not be built.
		ArrayList<PoiOverlayItem> items = new ArrayList<>(2);
		PoiOverlayItem item = createOverlayItem();
		if (item != null) {
			items.add(item);
		}
		return items;
	}

	/**
	 * 初始化点击监听器
	 */
	private void initTapListener() {
		// Built once and reused for every later showPanoramaBubble; onDestroy nulls it so a fresh
		// one would be created.
		if (overlayListener == null) {
			overlayListener = new OverlayTapListener() {
				@Override
				public boolean onTap(int i) {
					if (SwitchableLog.LOGGABLE) {
						SwitchableLog.log(TAG, "onTap: " + i);
					}
					// Returning false leaves the tap to other handlers; only onMapTouch claims the
					// event.
					return false;
				}

				@Override
				public boolean onMapClick(DoubleGeoPoint point2) {
					if (SwitchableLog.LOGGABLE) {
						SwitchableLog.log(TAG, "onTap: " );
					}
					return false;
				}

				@Override
				public boolean onMapTouch(int i, int i1, DoubleGeoPoint point2) {
					if (SwitchableLog.LOGGABLE) {
						SwitchableLog.log(TAG, "onTap: " + i + ", clickIndex:" + i1);
					}
					// A touch within the fast-click window is consumed without opening anything.
					if (FastClickUtil.isFastDoubleClick()) {
						return true;
					}
					Context context = getContext();
					// With no network a toast is shown and the touch is consumed; a null context
					// skips this check, and showFullImage then stops at its own activity check.
					if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
						ToastUtils.showToast(context,
								ViewInflater.getResources().getString(R.string.navi_no_network));
						return true;
					}
					//展开成全图
					showFullImage(container);
					return true;
				}
			};
		}
	}

	/**
	 * Needs a container, a model with a non-empty image URL and a live activity, otherwise returns
	 * without changing state.
	 */
	private void showFullImage(ViewGroup container) {
		if (SwitchableLog.LOGGABLE) {
			SwitchableLog.log(TAG, "showFullImage: " + container
					+ ", data:" + model);
		}
		if (container == null) {
			return;
		}

		if (model == null) {
			return;
		}

		String imgUrl = model.getImgUrl();
		if (SwitchableLog.LOGGABLE) {
			SwitchableLog.log(TAG, "showFullImage imgUrl: " + imgUrl);
		}
		if (TextUtils.isEmpty(imgUrl)) {
			return;
		}

		Activity activity = getActivity();
		if (activity == null) {
			if (SwitchableLog.LOGGABLE) {
				SwitchableLog.log(TAG, "showFullImage activity == null");
			}
			return;
		}


		//创建全图容器并显示
		if (fullImageView == null) {
			fullImageView = new RoutePanoramaFullImageView(activity);
		} else {
			// A View can have only one parent and addView would fail otherwise, so a reused view
			// is first detached from wherever it was.
			ViewParent viewParent = fullImageView.getParent();
			if (viewParent instanceof ViewGroup) {
				((ViewGroup) viewParent).removeView(fullImageView);
			}
		}
		fullImageShowing = true;
		container.addView(fullImageView);
		fullImageView.showImage(imgUrl, model.roadName);
		// The callback is set on every show so a close click always reaches hideFullImage.
		fullImageView.setCallback(this);
		container.setVisibility(View.VISIBLE);
		UserOpStatistics.getInstance().addOp
				("2.y.4.2");
	}


	//*******自己的接口实现
	@Override
	public boolean isShowing() {
		return RouteResultLayerManager.getInstance().isLayerShowing();
	}

	@Override
	public void hideFullImage() {
		// The flag is cleared first so isFullImageShowing reports false even if no view was ever
		// created.
		fullImageShowing = false;
		if (fullImageView != null) {
			ViewParent viewParent = fullImageView.getParent();
			// The parent container is hidden and the view released only while attached; the
			// reference is dropped either way, so the next showFullImage builds a new view.
			if (viewParent instanceof ViewGroup) {
				ViewGroup parent = (ViewGroup) viewParent;
				parent.setVisibility(View.GONE);
				parent.removeView(fullImageView);
				fullImageView.release();
			}
			fullImageView = null;
		}
	}

	@Override
	public void showPanoramaBubble(Bundle data, ViewGroup container) {
		if (SwitchableLog.LOGGABLE) {
			SwitchableLog.log(TAG, "showPanoramaBubble: " + data);
		}
		if (model == null) {
			model = new PanoramaDataModel();
		} else {
			model.reset();
		}
		// The model is reset before parsing, so an invalid Bundle leaves it unset rather than
		// holding the previous event.
		boolean valid = model.parseData(data);
		if (SwitchableLog.LOGGABLE) {
			SwitchableLog.log(TAG, "showPanoramaBubble: " + valid);
		}
		// On invalid data nothing is added or cleared, so any bubble already on the layer stays
		// visible.
		if (valid) {
			initTapListener();
			ArrayList<PoiOverlayItem> list = buildOverlayItems();
			// The container is not updated on this path, so it keeps its previous value.
			if (list == null || list.isEmpty()) {
				RouteResultLayerManager.getInstance().clearLayer();
				return;
			}
			this.container = container;
			RouteResultLayerManager.getInstance().showOverlayItems(list, overlayListener);
		}
	}

	@Override
	public void onCloseClicked() {
		hideFullImage();
	}

	@Override
	public void clearOverlay() {
		this.container = null;
		RouteResultLayerManager.getInstance().clearLayer();
	}

	@Override
	public boolean isFullImageShowing() {
		return fullImageShowing;
	}

	@Override
	public void onDestroy() {
		// References are dropped before clearing; hideFullImage still works afterwards because it
		// only uses fullImageView.
		activityRef = null;
		overlayListener = null;
		model = null;
		container = null;
		RouteResultLayerManager.getInstance().clearLayer();
		hideFullImage();
		UserOpStatistics.getInstance().addOp
				("2.y.4.3");
	}
}
