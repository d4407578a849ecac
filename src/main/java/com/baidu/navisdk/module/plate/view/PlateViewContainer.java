/*
 * Builds a white vertical list of plate rows inside the container that the params supply, and
 * rebuilds every row from plateList, selectedPlate and state on each refresh. show attaches the
 * view once and sets its visibility through setExpanded; reset detaches it, and a later show
 * attaches it again. Row clicks report to an optional PlateViewListener. Choosing a plate stores
 * it and rebuilds the rows so the highlight moves, an empty list offers a retry row, and the last
 * two rows open plate management or collapse the panel. The setters only store values, so refresh
 * must follow them before the screen changes.
 */
package com.baidu.navisdk.module.plate.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.module.plate.base.BasePlateBean;

import java.util.List;

import app.routeresult2.BaseParams;

/**
 * 限行车牌选择面板：列出车牌，点选即切换；列表为空时可重新获取，底部进入车牌管理
 */
public class PlateViewContainer<T extends BaseParams> {
    private final Activity activity;
    private final T params;
    private LinearLayout rootView;
    private List<BasePlateBean> plateList;
    private String selectedPlate;
    /**
     * Starts as PlateMode.STATE_ON; once it is set to PlateMode.STATE_OFF, refresh leaves the
     * panel with no rows at all, not even the management and 完成 rows.
     */
    private int state = PlateMode.STATE_ON;
    /**
     * expanded drives visibility, while showing only records whether show ran since the last
     * reset; collapsing through 完成 leaves showing true.
     */
    private boolean expanded;
    private boolean showing;
    private PlateViewListener listener;

    public PlateViewContainer(Activity activity, T params) {
        this.activity = activity;
        this.params = params;
    }

    public void show(boolean expand, Bundle args) {
        // The view is created once and reused; reset detaches it but keeps the object, so a later
        // show puts the same view back.
        if (rootView == null) {
            rootView = new LinearLayout(activity);
            rootView.setOrientation(LinearLayout.VERTICAL);
            rootView.setBackgroundColor(Color.WHITE);
        }
        ViewGroup container = params == null ? null : params.getContainerView();
        // Attaches only when the view has no parent, so repeated show calls never add it twice;
        // with no params or no container the view is built but stays unattached.
        if (container != null && rootView.getParent() == null) {
            container.addView(rootView);
        }
        showing = true;
        setExpanded(expand);
        refresh();
    }

    public boolean isShowing() {
        return showing;
    }

    public void setListener(PlateViewListener listener) {
        this.listener = listener;
    }

    public void setPlateList(List<BasePlateBean> plateList) {
        this.plateList = plateList;
    }

    public void setSelectedPlate(String plate) {
        selectedPlate = plate;
    }

    public String getSelectedPlate() {
        return selectedPlate;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (rootView != null) {
            rootView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setVisible(boolean visible) {
        if (rootView != null) {
            // Visible only when the caller asks for it and the panel is expanded, so a collapsed
            // panel stays GONE even with visible true.
            rootView.setVisibility(visible && expanded ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 收起并移出容器，下次 show 重新加入
     */
    public void reset() {
        expanded = false;
        showing = false;
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public void refresh() {
        if (rootView == null) {
            return;
        }
        // Every row is recreated, so the click listeners from the previous refresh are dropped and
        // nothing is patched in place.
        rootView.removeAllViews();
        if (state == PlateMode.STATE_OFF) {
            return;
        }
        // A null or empty list produces a single retry row; after onRequestPlate, new plates
        // appear only once setPlateList and refresh are called.
        if (plateList == null || plateList.isEmpty()) {
            addRow("获取车牌失败，点击重试", false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRequestPlate();
                    }
                }
            });
        } else {
            for (final BasePlateBean bean : plateList) {
                // A row is highlighted only when its plate equals selectedPlate; a null plate
                // never matches, so it always shows unhighlighted.
                addRow(bean.plate, bean.plate != null && bean.plate.equals(selectedPlate), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedPlate = bean.plate;
                        if (listener != null) {
                            listener.onPlateSelected(bean.plate);
                        }
                        // Rebuilding here is what moves the highlight to the tapped plate; the
                        // listener is told first, so it sees the new plate before the rows are
                        // replaced.
                        refresh();
                    }
                });
            }
        }
        addRow("管理车牌", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.openPlateSetting();
                }
            }
        });
        addRow("完成", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only collapses the panel; the view stays attached and showing stays true, unlike
                // reset.
                setExpanded(false);
                if (listener != null) {
                    listener.onPanelClosed();
                }
            }
        });
    }

    private void addRow(String text, boolean selected, View.OnClickListener click) {
        TextView row = new TextView(activity);
        // Converts 12 dp to pixels and truncates the result; for example, a density of 2.75 gives
        // 33 px on every side.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setText(text);
        row.setTextColor(selected ? Color.parseColor("#FF3385FF") : Color.parseColor("#FF333333"));
        row.setOnClickListener(click);
        rootView.addView(row);
    }

    public interface PlateViewListener {
        void onPlateSelected(String plate);

        void onRequestPlate();

        void openPlateSetting();

        void openLogin();

        void onPanelClosed();
    }
}
