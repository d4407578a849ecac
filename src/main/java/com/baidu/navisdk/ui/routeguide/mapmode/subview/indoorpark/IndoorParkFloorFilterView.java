/*
 * Shows the indoor parking floor selection panel, building it on the first show(). That first show
 * inflates the panel into the parent, looks up its arrows, bars and list, and attaches a vertical
 * LinearLayoutManager and a FloorFilterAdapter to the RecyclerView. Callers feed floor data
 * through setFloorNames, setFloorInfo and highlightFloor, and each one forwards to the adapter.
 * hide() only sets the panel to GONE, so the built views and the adapter's data are kept.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview.indoorpark;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.routeguide.control.indoorpark.IndoorParkController;
import com.baidu.navisdk.ui.routeguide.widget.BaseView;
import inflater.ViewInflater;

/**
 * 室内停车楼层选择面板
 */
public class IndoorParkFloorFilterView extends BaseView {
    private static final String TAG = "RGIndoorParkFloorFilterView";
    private View rootView;
    private FloorFilterAdapter adapter;
    private ImageView prevArrow;
    private ImageView nextArrow;
    private RecyclerView floorList;
    private LinearLayout floorLayout;
    private View bottomBar;
    private View topBar;
    private IndoorParkController controller;
    private LinearLayoutManager layoutManager;

    public IndoorParkFloorFilterView(Context context, ViewGroup parent, IndoorParkController controller) {
        super(context, parent);
        this.controller = controller;
    }

    private View findView(int id) {
        return rootView.findViewById(id);
    }


    /**
     * The adapter only exists after initViews, so this method and setFloorNames need show() to
     * have run first.
     */
    public void setFloorInfo(FloorFilterAdapter.FloorItem floorItem) {
        adapter.setFloorItem(floorItem);
    }

    @Override
    public void hide() {
        super.hide();
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }


    public void setFloorNames(List<String> floors) {
        adapter.setData(floors);
    }

    /**
     * show() calls this only while rootView is null, so the panel is inflated and added to the
     * parent once.
     */
    public void initViews() {
        rootView = ViewInflater.inflate(context, R.layout.nsdk_layout_rg_indoor_park_floor_filter,null);
        parent.addView(rootView);

        topBar = findView(R.id.nsdk_indoor_park_ff_top_bar);
        bottomBar = findView(R.id.nsdk_indoor_park_ff_bottom_bar);
        prevArrow = (ImageView) findView(R.id.nsdk_indoor_park_ff_prev_arrow);
        nextArrow = (ImageView) findView(R.id.nsdk_indoor_park_ff_next_arrow);
        floorLayout = (LinearLayout) findView(R.id.nsdk_indoor_park_ff_floor_layout);
        floorList = (RecyclerView) findView(R.id.nsdk_indoor_park_ff_floor_list);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        floorList.setLayoutManager(layoutManager);
        // The adapter is created here, so any data passed before this point has no adapter to go
        // to.
        adapter = new FloorFilterAdapter(context);
        floorList.setAdapter(adapter);
    }

    public void highlightFloor(String floorName) {
        // Unlike the other setters, this one does nothing when called before the panel is built.
        if (adapter != null) {
            adapter.setCurrentFloor(floorName);
        }
    }


    @Override
    public void release() {
        super.release();
    }

    @Override
    public boolean show() {
        super.show();
        if (rootView == null) {
            initViews();
        }
        // Visibility is set on every show, because hide() leaves the panel in the parent as GONE.
        rootView.setVisibility(View.VISIBLE);
        return true;
    }
}
