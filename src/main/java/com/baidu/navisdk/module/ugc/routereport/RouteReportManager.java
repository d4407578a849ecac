/*
 * Single entry point for the route report UI. It owns the current RouteReportView and forwards
 * Activity lifecycle events, back presses and results to it. Each create call first sets the
 * orientation (type 1 means portrait) and mode on this object and on RouteReportModel's shared
 * config. createView replaces any existing view, createRouteView reuses it, and createGridView
 * builds a ReportGridPanel that is not kept. Saved bundles and messages live in the models-package
 * manager, which outlives onDestroy; the host sets the listener and close callback, and onDestroy
 * clears them.
 */
package com.baidu.navisdk.module.ugc.routereport;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.module.ugc.routereport.models.ReportDataManager;
import com.baidu.navisdk.module.ugc.routereport.models.ReportItem;
import com.baidu.navisdk.module.ugc.routereport.models.RouteReportModel;
import com.baidu.navisdk.util.common.NavLogger;

import ugclistener.RouteReportListener;

import java.util.ArrayList;

public class RouteReportManager {
	private static final String      TAG = "b";
	/**
	 * The holder class loads on the first getInstance call, so the single instance is created
	 * lazily.
	 */
	private static class InstanceHolder {
		private static RouteReportManager INSTANCE = new RouteReportManager();
	}
	
	private RouteReportView viewHolder = null;
	private RouteReportListener listener = null;
	private CloseCallback closeCallback = null;
	/**
	 * Set once in the constructor from the models.RouteReportManager singleton, so methods that
	 * use it never see null.
	 */
	private com.baidu.navisdk.module.ugc.routereport.models.RouteReportManager dataManager = null;
	/**
	 * Set by each create call from its type argument, and decides which item list getItemList
	 * returns.
	 */
	private boolean isPortrait = true;
	private int routeId;
	private boolean isDismissed = false;
	private ReportGridPanel gridPanel;

	private int mode = 1;

	private RouteCallbackHolder routeCallbackHolder;

	public static RouteReportManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public void setListener(RouteReportListener listener) {
		this.listener = listener;
	}
	public void setCloseCallback(CloseCallback closeCallback) {
		this.closeCallback = closeCallback;
	}
	
	/**
	 * Clears the shared messages and resets the dismissed flag, so a later dialog starts
	 * undismissed.
	 */
	public void onDestroyDialog() {
		dataManager.clearMessages();
		isDismissed = false;
	}

	public void restoreState(Bundle extraBundle){
		dataManager.setExtraBundle(extraBundle);
	}

	public void setLayoutMode(int type){
		dataManager.setSourceType(type);
	}

	void setDismissed(boolean dismissed) {
		this.isDismissed = dismissed;
	}

	public void setViewMode(int h){
		if (viewHolder != null) viewHolder.updateViewMode(h);
	}
	
	public void saveState(Bundle extraBundle) {
		// Only a bundle with exactly two entries is stored. The view is notified only if it
		// exists.
		if(extraBundle.size()==2) {
			dataManager.setResultBundle(extraBundle);
			if(viewHolder != null)
				viewHolder.getController().dispatch(1);
		}
	}

	public View createPortraitView(Activity activity, int type, int mode) {
		return createView(activity, type, mode);
	}

	public View createView(Activity activity, int type, int mode) {
		// Only one RouteReportView is kept alive: the old one is destroyed before a new one is
		// built.
		if (this.viewHolder != null) {
			this.viewHolder.onDestroy();
			this.viewHolder = null;
		}
		this.isPortrait = this.isTypeOne(type);
		this.mode = mode;
		// The shared config gets the orientation before initData runs and before the new view is
		// built.
		RouteReportModel.getInstance().getConfig().portrait = this.isPortrait;
		this.routeId = type;
		RouteReportModel.getInstance().initData();
		this.viewHolder = new RouteReportView(activity);
		this.viewHolder.initView();
		return this.viewHolder.getView();
	}

	public View createGridView(Activity activity, int type, int mode) {
		this.isPortrait = this.isTypeOne(type);
		this.mode = mode;
		RouteReportModel.getInstance().getConfig().portrait = this.isPortrait;
		this.routeId = type;
		RouteReportModel.getInstance().initData();

		// The copy lets addRoadPayItem add or remove the toll item without changing
		// ReportDataManager's own list. Taps in this grid do nothing beyond the panel releasing
		// itself.
		ArrayList<ReportItem> items = new ArrayList(RouteReportManager.getInstance().getItemList());
		this.addRoadPayItem(items);
		ReportGridPanel panel = new ReportGridPanel(items, new ReportItemAdapter.ItemSelectListener() {
			@Override
			public void onItemClick(int itemIndex, ReportItem item) {
			}
		});
		// createView must run before setTitle, which fills and sizes the grid; with no items the
		// view is null and setTitle only returns.
		View view = panel.createView(activity);
		panel.setTitle(R.string.help_reportinfo3);
		return view;
	}

	public View createRouteView(Activity activity, int type, int mode) {
		this.routeId = type;
		this.isPortrait = this.isTypeOne(type);
		this.mode = mode;
		RouteReportModel.getInstance().getConfig().portrait = this.isPortrait;
		// Portrait keeps the data from an earlier initData; only landscape reloads it here.
		if (!this.isPortrait) {
			RouteReportModel.getInstance().initData();
		}

		if (this.viewHolder == null) {
			this.viewHolder = new RouteReportView(activity);
		}

		if (this.isPortrait) {
			this.viewHolder.initPortraitView();
		} else {
			this.viewHolder.initLandscapeView();
		}

		return this.viewHolder.getRouteView();
	}

	int getRouteId() {
		return this.routeId;
	}

	public RelativeLayout getContentView() {
		return viewHolder == null ? null : viewHolder.getContentView();
	}

	ArrayList<ReportItem> getItemList() {
		// Follows isPortrait from the latest create call; before any create call the portrait list
		// is returned, since the flag starts true.
		if (isPortrait) {
			return ReportDataManager.getInstance().getPortraitItems();
		} else {
			return ReportDataManager.getInstance().getLandscapeItems();
		}
	}

	public ViewGroup getRootView() {
		return viewHolder == null ? null : viewHolder.getRootView();
	}

	public int[] getViewLocation() {
		return viewHolder == null ? null : viewHolder.getViewLocation();
	}

	int getMode() {
		return mode;
	}

	boolean isPortrait() {
		return isPortrait;
	}

	private boolean isTypeOne(int type) {
		return type == 1;
	}

	boolean isDismissed() {
		return isDismissed;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (viewHolder != null)
			viewHolder.onActivityResult(requestCode, resultCode, data);
	}

	public boolean onBackPressed() {
		return viewHolder == null ? false : viewHolder.onBackPressed();
	}
	/**
	 * Unlike saveState, this stores a bundle of any size, and as the extra bundle rather than the
	 * result bundle.
	 */
	public void onSaveInstanceState(Bundle extraBundle) {
		dataManager.setExtraBundle(extraBundle);
		if(viewHolder != null)
			viewHolder.getController().dispatch(1);

	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (viewHolder == null) {
			return;
		}
		viewHolder.onConfigurationChanged(newConfig);
	}



	/**
	 * Leaves dataManager's bundles and messages in place; onDestroyDialog and onClose clear those.
	 */
	public void onDestroy() {
		if (viewHolder != null) {
			viewHolder.onDestroy();
			viewHolder = null;
		}
		listener = null;
		closeCallback = null;
	}
	
	public void onResume() {
		if (viewHolder != null)
			viewHolder.onResume();
	}
	public void onPause() {
		if (viewHolder != null)
			viewHolder.onPause();
	}
	
	public void onItemSelected(int index) {
		if (listener == null) {
			return;
		}
		listener.onReportItemSelected(index);
	}
	/**
	 * With no close callback set, it does nothing and keeps the result bundle; otherwise the
	 * callback runs before the bundle is cleared.
	 */
	public void onClose() {
		if (closeCallback == null) {
			return;
		}
		closeCallback.onClosed();
		dataManager.setResultBundle(null);
	}

	private RouteReportManager() {
		dataManager = com.baidu.navisdk.module.ugc.routereport.models.RouteReportManager.getInstance();
	}
	public interface CloseCallback {
		void onClosed();
	}

	/**
	 * Shows the toll-amount item only when the selected route's roadPay is nonzero and at most
	 * 300. A roadPay of 15 adds it once, since a second call finds it present, while 0 or 350
	 * removes it. The item is registered with ReportDataManager before it is appended.
	 */
	private void addRoadPayItem(ArrayList<ReportItem> payItems){
		if (payItems == null) return;
		int routeIdx = JNIGuidanceControl.getInstance().getSelectRouteIdx();
		int selectRouteRoadPay = 0;
		Bundle bundle = new Bundle();
		BNRouteGuider.getInstance().getRouteInfoInUniform(6, routeIdx, bundle);
		selectRouteRoadPay = bundle.getInt("roadPay", 0);

		NavLogger.UGC.logDebug(TAG, "initFLevelGridView(), curRouteId = " + routeIdx
				+ ", roadPay = " + selectRouteRoadPay);
		ReportItem tempItemPay = new ReportItem(false, "收费金额", 49);
		if (selectRouteRoadPay != 0 && selectRouteRoadPay <= 300){
			if (!payItems.contains(tempItemPay)){
				ReportDataManager.getInstance().registerItem(tempItemPay);
				payItems.add(tempItemPay);
			}
		}else{
			payItems.remove(tempItemPay);
		}
	}

	/**
	 * Puts the destination-error item first when the route's end node has a non-empty UID, and
	 * removes it otherwise. It then reports index 17 to the listener through the singleton.
	 */
	private void addFLevelItems(ArrayList<ReportItem> fLevelItems){
		if (fLevelItems == null) return;
		RoutePlanNode endNode = ((RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel"))
				.getEndNode();
		if(NavLogger.UGC.isDebugLoggable()) {
			NavLogger.UGC.logDebug(TAG, "initFLevelGridView(), endNode.getUID()=" + (endNode == null?"null":endNode.getUID()));
		}
		ReportItem tempItemFinish = new ReportItem(false, "终点有误", 11);
		if (endNode == null || endNode.getUID() == null
				|| "".equals(endNode.getUID())) {
			fLevelItems.remove(tempItemFinish);
		} else {
			if (!fLevelItems.contains(tempItemFinish)) {
				ReportDataManager.getInstance().registerItem(tempItemFinish);
				fLevelItems.add(0, tempItemFinish);
			}
		}
		getInstance().onItemSelected(17);
		int yawCount = RouteReportModel.getInstance().getYawCount();
		NavLogger.UGC.logDebug(TAG, "initFLevelGridView, yawCount = " + yawCount);
		ReportItem tempItemPay = new ReportItem(false, "收费金额", 49);
		// 偏航过则不展示收费金额项
		if (yawCount > 0) {
			fLevelItems.remove(tempItemPay);
		}
	}
}
