/*
 * Drives the overlay panel shown over the route result page for a pass-through service item or a
 * route detail item. On first use, show builds a ServicePanel inside the container from the module
 * params, registers for StateItem messages, asks the page to hide its route detail and displays
 * the item; later items are added to the visible panel. hide undoes this in order: it unregisters,
 * notifies the long-distance model or closes search modules depending on the panel kind, drops the
 * panel and restores the page's screen type. Map taps, back presses, StateItem events and yaw or
 * loading states lead to hide or destroyPanel. Picked points are checked against existing route
 * nodes and otherwise sent to the page as a search session.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance;

import android.os.BaseBundle;
import android.text.TextUtils;

import com.baidu.navisdk.apirequest.ApiParam;
import com.baidu.navisdk.apirequest.ApiResult;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.framework.message.MessageBus;
import com.baidu.navisdk.model.datastruct.DetailInfo;
import com.baidu.navisdk.module.routeresultbase.logic.longdistance.service.CarPassServiceInfo;
import com.baidu.navisdk.module.routeresultbase.logic.support.apiconfig.BaseApiConfigRequest;
import com.baidu.navisdk.module.routeresultbase.view.RouteResultPage;
import com.baidu.navisdk.module.routeresultbase.view.support.config.apiconfig.BaseApiConfig;
import com.baidu.navisdk.module.routeresultbase.view.support.module.BaseModule;
import com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.panels.ServicePanel;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.poisearch.PoiSearchControl;
import com.baidu.navisdk.poisearch.view.model.SearchSession;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.util.common.CoordTransform;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import geo.DoubleGeoPoint;
import app.layout.NavModule;
import app.map.MapEventListener;
import map.IMapOverlay;
import moduleparams.ViewModuleParams;
import routenode.RouteNodeHelper;
import app.model2.StateItem;

public abstract class LongDistancePanelController<V extends RouteResultPage, T extends BaseApiConfig, K extends BaseApiConfigRequest> extends BaseModule<V> implements MapEventListener, MessageBus.MessageListener {
	/**
	 * Kind of the latest item passed to show, one of the PanelType values. It starts as PANEL_NONE
	 * and decides the extra work hide does.
	 */
	private int panelType2 = -1;
	/**
	 * Set by the first show that can build a panel and cleared by hide or destroyPanel.
	 * isPanelShowing also requires the panel to report ready.
	 */
	private IMapOverlay panel;

	public LongDistancePanelController(V view, NavModule module) {
		super(view, module);
	}

	public abstract String getLogTag();

	private void hideRouteDetail() {
		// Sent only while the page's panel is not ready; the request carries a single false
		// argument.
		if (this.view != null && !this.view.isPanelReady()) {
			ApiParam param = new ApiParam();
			param.args = new Object[]{false};
			this.sendPageRequest(1, param);
		}
	}

	private void hideInner(boolean needShowAgain) {
		if (SwitchableLog.LOGGABLE) {
			SwitchableLog.log(this.getLogTag(), "hideInner: " + needShowAgain);
		}

		if (this.panel != null) {
			// The flag given to hide is passed on to setEnabled before the reference is dropped,
			// so the next show creates a new ServicePanel.
			this.panel.setEnabled(needShowAgain);
			this.panel = null;
		}

		this.restoreLastScreenType2();
	}

	private void registerMessage() {
		MessageBus.getInstance().register(this, StateItem.class);
	}

	private void setScreenType(int type) {
		if (this.view != null) {
			this.view.sendRequest(this.buildConfig(type));
		}
	}

	private void sendPageRequest(int type, ApiParam params) {
		if (this.view != null) {
			this.view.sendRequest(this.buildConfigWithParam(type, params));
		}
	}

	private ApiResult getPageResult(int type) {
		return this.view != null ? this.view.executeRequest(this.buildConfig(type)) : null;
	}

	private void restoreLastScreenType2() {
		// Once the page is destroyed, no screen type is sent and onPanelRestored is not called.
		if (this.isPageDestroyed()) {
			if (SwitchableLog.LOGGABLE) {
				SwitchableLog.log(this.getLogTag(), "restoreLastScreenType() --> page is destroy, return!");
			}
		} else {
			// Screen type 2 is requested and the page is refreshed before subclasses get
			// onPanelRestored.
			this.setScreenType(2);
			this.view.refreshPage();
			this.onPanelRestored();
		}
	}

	protected abstract void onPanelRestored();

	protected abstract boolean isPageDestroyed();

	private void setScreenShowRange(final int l, final int t, final int r, final int b) {
		if (SwitchableLog.LOGGABLE) {
			SwitchableLog.log(this.getLogTag(), "setScreenShowRange: " + l + ", " + t + ", " + r + ", " + b);
		}
		if (this.isPageDestroyed()) {
			if (SwitchableLog.LOGGABLE) {
				SwitchableLog.log(this.getLogTag(), "setScreenShowRange: page destroy");
			}
		} else {
			if (this.view != null) {
				// The left and right edges are each pulled in by 12 dp; top and bottom pass
				// through unchanged.
				int offset = ScreenMetrics.getInstance().dip2px(12);
				ApiParam param = new ApiParam();
				param.args = new Object[]{l + offset, t, r - offset, b};
				this.view.sendRequest(this.buildApiConfig(3, param));
				BNMapController.getInstance().resetRouteDetailIndex();
			}
		}
	}

	private void unregisterMessage() {
		MessageBus.getInstance().unregister(this);
	}

	@Override
	public void onItemClick(String name, DoubleGeoPoint location, String uid) {
		if (SwitchableLog.LOGGABLE) {
			SwitchableLog.log(this.getLogTag(), "addThroughNode: " + name + ", " + location + ", " + uid);
		}

		// The Mercator point is converted to E6 longitude and latitude, read from the LLx and LLy
		// keys, so it can be compared with existing route nodes. A match only shows a toast and
		// sends no request.
		BaseBundle bd = CoordTransform.bd09mcToGcj02E6(location.getMcX(), location.getMcY());
		GeoPoint point = new GeoPoint();
		point.setLongitudeE6(bd.getInt("LLx"));
		point.setLatitudeE6(bd.getInt("LLy"));
		if (RouteNodeHelper.INSTANCE.contains(point)) {
			if (this.view != null) {
				ToastUtils.showToast(this.view.getContext(), "已添加该途经点");
			}

			if (SwitchableLog.LOGGABLE) {
				SwitchableLog.log(this.getLogTag(), "addThroughNode 已包含");
			}

		} else {
			SearchSession session = new SearchSession();
			// A null or empty name falls back to a fixed label for a point on the map. The uid
			// travels as the session tag.
			session.setKeyword(TextUtils.isEmpty(name)?"地图上的点":name);
			session.setSource(location);
			session.setTag(uid);
			ApiParam param = new ApiParam();
			param.args = new Object[]{session, "2"};
			this.sendPageRequest(11, param);
		}
	}

	public void hide(boolean force) {
		if (SwitchableLog.LOGGABLE) {
			SwitchableLog.log(this.getLogTag(), "hide: " + force);
		}
		this.unregisterMessage();
		// This extra teardown runs only while the subclass reports its sub-page as showing. A
		// service panel reads a boolean under key paramA and hands it to the long-distance model;
		// a detail panel closes all POI search modules.
		if (this.view != null && this.isSubPageShowing()) {
			if (this.panelType2 == LongDistancePanelController.PanelType.PANEL_SERVICE) {
				ApiResult serviceResult = this.getPageResult(131129);
				boolean isTtsOpened = serviceResult != null && serviceResult.getBoolean("paramA");
				this.view.getLongDistanceModel().onPanelHidden(this.view.getContext(), isTtsOpened);
			}

			if (this.panelType2 == LongDistancePanelController.PanelType.PANEL_DETAIL) {
				PoiSearchControl.closeAllSearchModules();
			}
		}

		// hideInner runs even when the sub-page is not showing, so the panel reference is always
		// cleared here.
		this.hideInner(force);
	}

	protected abstract boolean isSubPageShowing();

	public interface PanelType {
		int PANEL_NONE = -1;
		int PANEL_SERVICE = 0;
		int PANEL_DETAIL = 1;
	}

	protected abstract T buildConfig(int type);

	protected abstract T buildConfigWithParam(int type, ApiParam params);

	protected abstract K buildApiConfig(int type, ApiParam params);

	public boolean isPanelShowing() {
		return this.panel != null && this.panel.isReady();
	}

	public void destroyPanel() {
		if (SwitchableLog.LOGGABLE) {
			SwitchableLog.log(this.getLogTag(), "onDestroy: ");
		}
		if (this.panel != null) {
			// A panel that exists but is not ready is dropped without calling hide, so in that
			// case no unregistering or screen restore happens.
			if (this.isPanelShowing()) {
				this.hide(false);
			}
			this.panel = null;
		}
	}


	@Override
	public String getName() {
		return this.getLogTag() + "Event";
	}

	public void show(Object item, ViewModuleParams params) {
		if (SwitchableLog.LOGGABLE) {
			SwitchableLog.log(this.getLogTag(), "show: " + item);
		}
		NavFrameworkUtils.ensureInit();

		// While a panel is already showing, the new item is appended and none of the setup below
		// is repeated.
		if (this.isPanelShowing()) {
			if (this.panel != null) {
				this.panel.addItem(item);
			}
		} else {
			// The panel is built only when a view and params exist. Without them nothing is shown,
			// but panelType2 is still updated below.
			if (this.panel == null && this.view != null && params != null) {
				ServicePanel servicePanel = new ServicePanel(this.view.getActivity(), params.containerView);
				this.panel = servicePanel;
				servicePanel.setListener(this);
			}

			if (SwitchableLog.LOGGABLE) {
				SwitchableLog.log(this.getLogTag(), "show: " + this.panel);
			}

			// Setup order: message registration, hiding the route detail, the subclass hook, then
			// showing the item.
			if (this.panel != null) {
				// 注册事件
				this.registerMessage();

				this.hideRouteDetail();

				this.onPanelShown();

				this.panel.show(item);
			}
		}

		// The kind follows the item's runtime type: CarPassServiceInfo means a service panel,
		// DetailInfo a detail panel, and anything else, including null, PANEL_NONE.
		if (item instanceof CarPassServiceInfo) {
			this.panelType2 = LongDistancePanelController.PanelType.PANEL_SERVICE;
		} else {
			this.panelType2 = item instanceof DetailInfo ? LongDistancePanelController.PanelType.PANEL_DETAIL : LongDistancePanelController.PanelType.PANEL_NONE;
		}
	}

	protected abstract void onPanelShown();

	@Override
	public void onZoomChanged(int offset) {
		if (SwitchableLog.LOGGABLE) {
			SwitchableLog.log(this.getLogTag(), "changeScreenShowRange: " + offset);
		}
		// Example: on a screen 2340 px tall and 1080 px wide with offset 800, bottom becomes 1540.
		// If 12 dp converts to 36 px, the range sent is 36, 0, 1044, 1540.
		int bottom = ScreenMetrics.getInstance().getHeightPixels() - offset;
		this.setScreenShowRange(0, 0, ScreenMetrics.getInstance().getWidthPixels(), bottom);
	}

	@Override
	public void onMapLongPress(String name, GeoPoint location, String uid) {
		if (SwitchableLog.LOGGABLE) {
			SwitchableLog.log(this.getLogTag(), "addThroughNode: " + name + ", " + location + ", " + uid);
		}

		// Converts the long-pressed point back to Mercator so it goes through the same duplicate
		// check and search request as onItemClick.
		BaseBundle bd = CoordTransform.gcj02E6ToBd09mc(location.getLongitudeE6(), location.getLatitudeE6());
		this.onItemClick(name, new DoubleGeoPoint(bd.getInt("MCx"), bd.getInt("MCy")), uid);
	}

	@Override
	public boolean onBackPressed() {
		// Back closes the panel with true and consumes the press; otherwise the base module
		// decides.
		if (this.isPanelShowing()) {
			this.hide(true);
			return true;
		} else {
			return super.onBackPressed();
		}
	}

	@Override
	public void onEvent(Object event) {
		// Any StateItem message closes the panel with false, while a map tap closes it with true.
		if (event instanceof StateItem) {
			if (SwitchableLog.LOGGABLE) {
				SwitchableLog.log(this.getLogTag(), "onEvent BNVoiceProgressBean");
			}
			this.hide(false);
		}

	}

	@Override
	public void onMapTap() {
		this.hide(true);
	}

	@Override
	public void onStateChanged(RoutePreferType preferType, RouteResultState state) {
        // YAWING, LOADING and YAWING_SUCCESS destroy the panel; other states leave it as it is.
        switch (state) {
            case YAWING:
            case LOADING:
            case YAWING_SUCCESS:
                this.destroyPanel();
                break;
        }

    }
}
