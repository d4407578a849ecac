/*
 * Abstract base that owns one route-preference panel. attachTo creates the panel lazily through
 * the subclass's createView, and the other methods pass show, hide, collapse and query calls on to
 * it. Each of these does nothing, or returns false, while the panel is null, that is before
 * attachTo or after releaseView. The static RouteGuideModel.preferViewShowing flag is kept in
 * step: attachTo copies the panel's content state into it, and hiding clears it.
 */
package app.routeguide.views;

import android.view.ViewGroup;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.module.routepreference.views.RoutePreferPanel;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideControl;
import com.baidu.navisdk.ui.routeguide.mapmode.MapModeController;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel;

import app.routeguide.prefer.RoutePreferListener;
import inflater.ViewInflater;

public abstract class RoutePreferenceView implements RoutePreferListener {

	private int mode;

	private static final String LOG_TAG = "ARoutePreferenceView";

	private ViewGroup container;
	private RoutePreferPanel preferenceView;

	public RoutePreferenceView(int mode) {
		this.mode = mode;
	}

	/**
	 * Receives the parent given to attachTo and the navi_root_view found inside it; findViewById
	 * gives null when the parent lacks that id.
	 */
	public abstract RoutePreferPanel createView(ViewGroup view,
			ViewGroup container);

	@Override
	public void onDismiss() {
		hideView();
	}

	@Override
	public void onPanoramaStateChanged(boolean panoramaState) {
	}

	@Override
	public void onCancel() {
		hideView();
	}

	public void setCollapsed(boolean isCollapsed) {
		if (preferenceView != null) {
			preferenceView.setCollapsed(isCollapsed);
		}
	}

	@Override
	public void onPreferViewHidden() {
		RouteGuideModel.preferViewShowing = false;
	}

	@Override
	public void onPreferOperate(boolean needOperate, int type) {
	}

	@Override
	abstract public void showPreferView(boolean needRefresh, int type);

	/**
	 * 释放该View
	 */
	public void releaseView() {
		// Clearing the reference lets the next attachTo build a fresh panel instead of reusing the
		// destroyed one.
		if (preferenceView != null) {
			preferenceView.destroy();
			preferenceView = null;
		}
	}

	public void refreshLayout() {
		if (preferenceView != null) {
			RouteGuideControl.getInstance().relayoutPreferView(container);
		}
	}

	public int getMode() {
		return mode;
	}

	/**
	 * 关闭偏好设置View
	 */
	public void hideView() {
		if (preferenceView != null) {
			preferenceView.hide();
			RouteGuideModel.preferViewShowing = false;
		}
	}

	/**
	 * 判断偏好设置View是否显示
	 */
	public boolean isShowing() {
		if (preferenceView != null) {
			return preferenceView.isShowing();
		}
		return false;
	}

	/**
	 * 判断偏好设置View是否展开
	 */
	public boolean isExpanded() {
		if (preferenceView != null) {
			return preferenceView.isExpanded();
		}
		return false;
	}

	/**
	 * 添加到父View中
	 *
	 * @param parent 父view
	 */
	public void attachTo(ViewGroup parent) {
		// The panel is built only once; later calls skip creation and only resync the showing flag
		// below.
		if (preferenceView == null && parent != null) {
			container = (ViewGroup) parent.findViewById(R.id.navi_root_view);
			preferenceView = createView(parent, container);
			int margin = ViewInflater.getResources().getDimensionPixelOffset(
					R.dimen.navi_dimens_11dp);
			// Orientation value 1 gets the margin on all four sides; any other value passes 0 as
			// the first margin argument.
			if (MapModeController.getInstance().getScreenOrientation() != 1) {
				preferenceView.setMargins(0, margin, margin, margin);
			} else {
				preferenceView.setMargins(margin, margin, margin, margin);
			}
			preferenceView.show();
			RouteGuideControl.getInstance().relayoutPreferView(container);
		}
		if (preferenceView != null) {
			RouteGuideModel.preferViewShowing = preferenceView.isContentShowing();
		}
	}
}
