/*
 * Shows the picked point as a map bubble: its name and address are written into an inflated
 * layout, which is turned into a drawable and added as a map overlay centred on the point, with
 * two tap rectangles. A tap of type 1 on the overlay opens a confirmation dialog, and confirming
 * it hands the picked point to PowerSaveHelper as the new destination. State is shared through
 * singletons: PickPointModel holds the point, and MapControl holds the overlays and the single
 * click listener. The constructor binds the views and then calls refresh, which rebuilds the
 * overlay through onSaveState. When there is no usable point, hide clears both the point and the
 * overlays.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import app.nearby.NearbySearchModel;
import app.nearby.PickPointModel;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.statistics.StatManager;
import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.navisdk.model.datastruct.DetailInfo;
import com.baidu.navisdk.poisearch.PoiDistrictQuery;
import com.baidu.navisdk.ui.routeguide.control.PowerSaveHelper;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideControl;
import com.baidu.navisdk.ui.routeguide.subview.SubviewCallback;
import com.baidu.navisdk.ui.routeguide.widget.BaseView;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.ui.widget.dialog.MessageDialog;
import com.baidu.navisdk.util.common.CoordTransform;
import com.baidu.navisdk.util.common.ScreenUtils;
import com.baidu.navisdk.util.drawable.DrawableUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.map.MapAnimation;
import com.baidu.nplatform.comapi.map.MapControl;
import com.baidu.nplatform.comapi.map.MapOverlay;

import com.baidu.platform.comapi.map.MapStatus;

public class RouteDestBubbleView extends BaseView {
    public static final int BUBBLE_MARGIN = 20;
    public static final int BUBBLE_OFFSET = 58;
    private static final int STATE_HIDDEN = 0;
    private static final int STATE_SHOWN = 1;
    private View mainView = null;
    private View arrowView = null;
    private TextView nameText = null;
    private TextView addressText = null;
    private View rightView = null;
    private View leftView = null;
    /**
     * Holds at most one dialog, because showDialog dismisses any earlier one before building a new
     * one.
     */
    private MessageDialog dialog = null;
    private ImageView iconView = null;

    public RouteDestBubbleView(Context context, ViewGroup parent, SubviewCallback callback) {
        super(context, parent, callback);
        // Binding must come before refresh, because onSaveState hides the bubble when any required
        // view is still null.
        bindViews();
        refresh();
    }

    private void bindViews() {
        // Without a parent all views stay null, so onSaveState will take its hide branch.
        if (this.parent == null) {
            return;
        }
        // ViewStub.inflate replaces the stub in the hierarchy, so the stub can be inflated only
        // once; mainView keeps the inflated layout.
        if (this.mainView == null) {
            this.mainView = ((ViewStub) this.parent.findViewById(2130838471)).inflate();
        }
        // These lookups run on the parent after inflation, because the child views exist only once
        // the stub has been inflated.
        this.arrowView = this.parent.findViewById(2130838474);
        this.nameText = (TextView) this.parent.findViewById(2130838473);
        this.addressText = (TextView) this.parent.findViewById(2130838469);
        this.rightView = this.parent.findViewById(2130838476);
        this.leftView = this.parent.findViewById(2130838472);
        this.iconView = (ImageView) this.parent.findViewById(2130838475);
    }

    /** Tap area of the left part of the bubble. */
    private Bundle createLeftClickRect() {
        // Worked example: if the left view measures 200x60 px and dip2px(40) gives 80, then l=0,
        // r=200, t=140 and b=80.
        Bundle bundle = new Bundle();
        bundle.putInt("l", 0);
        bundle.putInt("r", getLeftViewWidth());
        bundle.putInt("t", getLeftViewHeight() + ScreenUtils.getInstance().dip2px(40));
        bundle.putInt("b", ScreenUtils.getInstance().dip2px(40));
        return bundle;
    }

    /** Tap area of the right part of the bubble, placed after the left part. */
    private Bundle createRightClickRect() {
        // Continuing the example with a right view 150 px wide, the left edge is 200 and the right
        // edge is 350, so the two rectangles sit side by side.
        Bundle bundle = new Bundle();
        bundle.putInt("l", getLeftViewWidth());
        bundle.putInt("r", getLeftViewWidth() + getRightViewWidth());
        bundle.putInt("t", getRightViewHeight() + ScreenUtils.getInstance().dip2px(40));
        bundle.putInt("b", ScreenUtils.getInstance().dip2px(40));
        return bundle;
    }

    @Override
    public void onSaveState(Bundle bundle) {
        // A null point, or a point with an empty name, goes to hide, and hide clears the point in
        // PickPointModel.
        DetailInfo detailInfo = PickPointModel.getInstance().getPoi();
        if (detailInfo != null && detailInfo.name.length() > 0 && this.nameText != null && this.addressText != null
                && this.mainView != null && this.arrowView != null) {
            // Existing overlays are cleared first, so each refresh leaves exactly one bubble on
            // the map.
            MapControl.getInstance().clearOverlays();
            // The point's E6 coordinates are divided by 100000.0 before conversion, and the
            // converted values are read back under the keys "MCx" and "MCy".
            BaseBundle mcBundle = CoordTransform.convertLLToMC(detailInfo.location.getLongitudeE6() / 100000.0,
                    detailInfo.location.getLatitudeE6() / 100000.0);
            GeoPoint point = null;
            MapStatus mapStatus = BNMapController.getInstance().getMapStatus();
            // The map is recentred on the point only when both the conversion result and the map
            // status exist; otherwise point stays null.
            if (mcBundle != null && mapStatus != null) {
                point = new GeoPoint(mcBundle.getInt("MCx"), mcBundle.getInt("MCy"));
                mapStatus.level = -1.0F;
                mapStatus.centerPtX = point.getLongitudeE6();
                mapStatus.centerPtY = point.getLatitudeE6();
            }
            BNMapController.getInstance().setMapStatus(mapStatus, MapAnimation.AnimationType.eAnimationAll);
            this.nameText.setText(detailInfo.name);
            this.addressText.setText(detailInfo.address);
            if (this.iconView != null) {
                if (RouteGuideControl.getInstance().isDestFavorite) {
                    // INVISIBLE rather than GONE keeps the icon's space, so the bubble size
                    // and its tap rectangles do not change with the favorite flag.
                    this.iconView.setVisibility(View.VISIBLE);
                } else {
                    this.iconView.setVisibility(View.INVISIBLE);
                }
            }
            // The snapshot is taken after the texts and icon visibility are set, so later changes
            // to the views appear on the map only after another refresh.
            Drawable drawable = DrawableUtil.fromView(this.mainView);
            MapOverlay overlay = MapControl.getInstance().createOverlay(point, drawable);
            // The left rectangle is added before the right one.
            overlay.addClickRect(createLeftClickRect());
            overlay.addClickRect(createRightClickRect());
            MapControl.getInstance().addOverlay(overlay);
            MapControl.getInstance().showOverlays();
            MapControl.getInstance().refresh();
            // Setting this listener replaces any earlier one; hide resets it to null.
            MapControl.getInstance().setClickListener(new MapControl.MapClickListener() {
                @Override
                public boolean onItemTap(int index, int clickType, GeoPoint geoPoint) {
                    // Only tap type 1 opens the dialog, and every callback returns false.
                    if (clickType == 1) {
                        RouteDestBubbleView.this.showDialog();
                    }
                    return false;
                }

                @Override
                public boolean onMapTap(GeoPoint geoPoint) {
                    return false;
                }

                @Override
                public boolean onTap(int index) {
                    return false;
                }
            });
        } else {
            hide();
        }
    }

    /**
     * Each size getter returns 0 for a missing view; otherwise it returns the last measured size,
     * which is also 0 until the view has been measured.
     */
    private int getLeftViewHeight() {
        View view = this.leftView;
        if (view == null) {
            return 0;
        }
        return view.getMeasuredHeight();
    }

    private int getLeftViewWidth() {
        View view = this.leftView;
        if (view == null) {
            return 0;
        }
        return view.getMeasuredWidth();
    }

    private int getRightViewHeight() {
        View view = this.rightView;
        if (view == null) {
            return 0;
        }
        return view.getMeasuredHeight();
    }

    private int getRightViewWidth() {
        View view = this.rightView;
        if (view == null) {
            return 0;
        }
        return view.getMeasuredWidth();
    }

    @Override
    public boolean show() {
        return super.show();
    }

    @Override
    public void hide() {
        // Clearing the point means a later refresh keeps the bubble hidden until a new point is
        // set in PickPointModel.
        super.hide();
        PickPointModel.getInstance().setPoi(null);
        MapControl.getInstance().clearOverlays();
        MapControl.getInstance().hideOverlays();
        MapControl.getInstance().setClickListener(null);
    }

    public void dismissDialog() {
        MessageDialog messageDialog = this.dialog;
        // The context is cast to Activity. When the activity is finishing, nothing is done and the
        // dialog reference is kept.
        if (messageDialog != null && this.context != null && !((Activity) this.context).isFinishing()) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            this.dialog = null;
        }
    }

    public void showDialog() {
        if (this.context == null) {
            return;
        }
        // Dismissing first keeps a repeated tap from stacking a second dialog on top of the first.
        dismissDialog();
        try {
            this.dialog = new MessageDialog((Activity) this.context).setDialogCancelable(true)
                    .setTitle(ResourceUtils.getString(2131821668))
                    .setMessage(ResourceUtils.getString(2131821754))
                    .setFirstButtonText(ResourceUtils.getString(2131821574))
                    .setFirstButtonDefaultColor()
                    .setConfirmListener(new MessageDialog.ButtonClickListener() {
                @Override
                public void onClick() {
                    BNRoutePlaner.getInstance().setPlanMode(1);
                    // When nearby search still reports more results, its state is reset, layer 4
                    // is updated and hidden, and an event is recorded before the destination
                    // changes.
                    if (NearbySearchModel.getInstance().isHasMore()) {
                        NearbySearchModel.getInstance().setHasMore(false);
                        NearbySearchModel.getInstance().setLevel(-1);
                        PoiDistrictQuery.clear();
                        BNMapController.getInstance().updateLayer(4);
                        BNMapController.getInstance().showLayer(4, false);
                        StatManager.getInstance().onEvent(FrameworkContext.getInstance().getContext(), "410310", "410310");
                    }
                    // Name and uid fall back to empty strings if the point was cleared, for
                    // example by hide, while the dialog was open.
                    PowerSaveHelper.getInstance().changeDestination(PickPointModel.getInstance().getPosition(),
                            PickPointModel.getInstance().getPoi() != null ? PickPointModel.getInstance().getPoi().name : "",
                            PickPointModel.getInstance().getPoi() != null ? PickPointModel.getInstance().getPoi().uid : "");
                }
            }).setSecondButtonText(ResourceUtils.getString(2131821653))
                    .setCancelListener(new MessageDialog.ButtonClickListener() {
                @Override
                public void onClick() {
                }
            });
            // The dialog is shown only if it is not already showing and the activity is not
            // finishing.
            if (!this.dialog.isShowing() && this.context != null && !((Activity) this.context).isFinishing()) {
                this.dialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Public entry point for rebuilding or removing the bubble after PickPointModel has changed.
     */
    public void refresh() {
        // onSaveState reads only PickPointModel and the bound views, not the bundle.
        onSaveState(null);
    }
}
