/*
 * Builds the center detail panel: a plate and restriction header, close, clear and action controls
 * routed to the presenter, and a list of route tabs. The scale-level callbacks forward to the
 * MapLayerManager singleton. Row taps either start a route plan for the tapped position or send a
 * detail request. showPlateInfo and setActionEnabled use views found in onRootViewReady, so that
 * method must run first.
 */
package com.baidu.navisdk.carresult.ui.panel.detail;

import com.baidu.navisdk.R;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baidunavis.maplayer.MapLayerManager;
import com.baidu.navisdk.carresult.ui.api.PanelApiConfig;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.RouteTabData;
import com.baidu.navisdk.module.routeresultbase.view.support.module.level.ScaleLevelCallback;
import app.format.CarDataStore;
import inflater.ViewInflater;

import java.util.ArrayList;

public class CenterPanelView extends CenterPanelContract.CenterPanelViewBase implements ScaleLevelCallback, View.OnClickListener {
    private static final String TAG = "CenterPanelView";
    private RecyclerView routeRecycler;
    private CenterPanelAdapter adapter;
    /**
     * Shared with the adapter by reference; it is cleared and refilled but never replaced, so the
     * adapter keeps seeing it.
     */
    private ArrayList<RouteTabData.RouteTabInfo> routes = new ArrayList<>();

    private Button toggleButton;
    private TextView plateText;
    private TextView limitText;
    private TextView actionText;

    public CenterPanelView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.car_result_panel_detail_center;
    }

    @Override
    protected String createTag() {
        return TAG;
    }

    @Override
    public double getMetersPerPixel() {
        return MapLayerManager.getInstance().getMetersPerPixel();
    }

    @Override
    public int getMaxZoomLevel() {
        // Max zoom is 20 when the map layer reports a limit, otherwise 21.
        return MapLayerManager.getInstance().isMaxLevelLimited() ? 20 : 21;
    }

    @Override
    public float getCurrentZoomLevel() {
        return MapLayerManager.getInstance().getZoomLevel();
    }

    @Override
    public int getScreenWidth() {
        return MapLayerManager.getInstance().getScreenWidth();
    }

    @Override
    public int getScaleWidthPixels(int zoomLevel) {
        return MapLayerManager.getInstance().getScaleWidthPixels(zoomLevel);
    }

    @Override
    protected void onRootViewReady() {
        int id = R.id.btn_close;
        // In onClick, the close button and the plate-clear button both go to
        // presenter.onPlateClick.
        findView(id).setOnClickListener(this);
        toggleButton = findView(R.id.btn_plate_state_clear);
        toggleButton.setOnClickListener(this);
        plateText = findView(R.id.tv_plate);
        limitText = findView(R.id.tv_res_tip);
        actionText = findView(R.id.tv_action);
        actionText.setOnClickListener(this);

        // Plate info is filled in right away only when a plate is stored locally; otherwise the
        // plate views keep their layout defaults until showPlateInfo runs.
        if (!TextUtils.isEmpty(BNSettingManager.getPlateFromLocal())) {
            showPlateInfo();
        }

        adapter = new CenterPanelAdapter(context, routes);
        routeRecycler = findView(R.id.recycler_view);
        routeRecycler.setLayoutManager(new LinearLayoutManager(context));
        routeRecycler.setAdapter(adapter);
        // Adds list spacing above every row except the first, so gaps appear only between rows.
        routeRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position != 0) {
                    outRect.top = ViewInflater.getResources().getDimensionPixelSize(R.dimen.car_result_list_space);
                }
            }
        });
        adapter.setListener(new CenterPanelAdapter.ItemListener() {
            @Override
            public void onItemPrimaryClick(int position) {
                // A route plan starts only when the UI context exists and its gate is not open.
                // Title and display mode come from the tapped position, driving stops before the
                // new plan starts, and the plan receives the negated phone-state-declare setting.
                if (presenter.getUiContext() != null && !presenter.getUiContext().isGateOpen()) {
                    String title = CarDataStore.getTitle(CarDataStore.getTitleConfig(), position);
                    presenter.getUiContext().setCarResultTitle(title);
                    presenter.getUiContext().setDisplayMode(position);
                    // The position indexes the tag array directly, so it must be within the bounds
                    // of CarDataStore.getTags().
                    String tag = CarDataStore.getTags()[position];
                    presenter.getUiContext().stopDriving();
                    presenter.getUiContext().startRoutePlan(4, !BNSettingManager.isPhoneStateDeclareShow(), 0, title, tag);
                }
            }

            @Override
            public void onItemSecondaryClick(int position) {
                // Detail taps have no gate check; they set the title and display mode for the
                // position, then send request code 5.
                String title = CarDataStore.getTitle(CarDataStore.getTitleConfig(), position);
                presenter.getUiContext().setCarResultTitle(title);
                presenter.getUiContext().setDisplayMode(position);
                presenter.getUiContext().sendRequest(new PanelApiConfig(5));
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_close) {
            presenter.onPlateClick();
        } else if (view.getId() == R.id.btn_plate_state_clear) {
            presenter.onPlateClick();
        } else if (view.getId() == R.id.tv_action) {
            presenter.onActionClick();
        }
    }

    @Override
    public void hideRouteList() {
        // Both route-list methods do nothing until onRootViewReady has found the recycler.
        if (rootView != null && routeRecycler != null) {
            routeRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void setActionEnabled(boolean enabled) {
        // Only clickability changes here; while it is false, taps on the action text produce no
        // onClick and never reach onActionClick.
        actionText.setClickable(enabled);
    }

    @Override
    public void showPlateInfo() {
        plateText.setText(BNSettingManager.getPlateFromLocal());
        limitText.setText("已开启限行");
        toggleButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRouteList() {
        if (rootView != null && routeRecycler != null) {
            routeRecycler.setVisibility(View.VISIBLE);
            RouteTabData tabData = presenter.getUiContext().getCarRouteModel();
            // The shared list is refilled in place, then notifyDataSetChanged rebinds every row.
            routes.clear();
            routes.addAll(tabData.getTabInfos());
            adapter.notifyDataSetChanged();
        }
    }
}
