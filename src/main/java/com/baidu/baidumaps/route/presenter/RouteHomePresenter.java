/*
 * Drives the route home screen. On a forward visit it looks up the start, end and search views in
 * the bound layout and wires their clicks. On every resume it redraws the start and end labels
 * from RouteSearchManager's shared parameters. Tapping start or end records which node is being
 * edited and opens RouteInputPage with that index and the label's current text. When the page is
 * returned to with a do_search flag, it starts a search through the component's input presenter,
 * but only if the manager's validation check returns true.
 */
package com.baidu.baidumaps.route.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.baidumaps.route.page.RouteHomeComponent;
import com.baidu.baidumaps.route.page.RouteInputPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;

import mapcontrol.RouteSearchManager;

public class RouteHomePresenter extends MvvmPresenter<RouteHomeComponent> {

    private View startButton;
    private View endButton;
    private TextView startText;
    private TextView endText;

    /**
     * Runs the search with mode 4 only when showValidationError returns true; the search button's
     * click applies the same check inline.
     */
    private void openSearchIfNeeded() {
        if (RouteSearchManager.getInstance().showValidationError()) {
            ((RouteHomeComponent) component).inputPresenter.startSearch(4);
        }
    }

    private void bindClickListeners() {
        // Each view is looked up inside routeInputContainer, so the ids must belong to that
        // layout; otherwise findViewById returns null and the setOnClickListener call below
        // throws.
        startButton = ((RouteHomeComponent) component).binding.routeInputContainer.findViewById(2130840843);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startText is assigned a few lines below. That works because the listener reads
                // the field only at click time, when bindClickListeners has already finished.
                openRouteInput(0, startText.getText().toString());
                ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "RouteHomePG.startClick");
            }
        });
        endButton = ((RouteHomeComponent) component).binding.routeInputContainer.findViewById(2130840841);
        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRouteInput(1, endText.getText().toString());
                ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "RouteHomePG.endClick");
            }
        });
        startText = ((RouteHomeComponent) component).binding.routeInputContainer.findViewById(2130840905);
        endText = ((RouteHomeComponent) component).binding.routeInputContainer.findViewById(2130840820);
        ((RouteHomeComponent) component).binding.routeHomeSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RouteSearchManager.getInstance().showValidationError()) {
                    ((RouteHomeComponent) component).inputPresenter.startSearch(4);
                }
                ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJShow, "RouteHomePG.routeSearchClick");
            }
        });
    }

    /**
     * whichInput is 0 for the start node and 1 for the end node, as passed by the two click
     * handlers. It goes both into the manager and into the bundle under input_start_end, so
     * RouteInputPage knows which field it edits.
     */
    private void openRouteInput(int whichInput, String keyword) {
        RouteSearchManager manager = RouteSearchManager.getInstance();
        manager.setSelectedNodeType(whichInput);
        Bundle bundle = new Bundle();
        bundle.putInt("input_start_end", whichInput);
        bundle.putString("keyword", keyword);
        TaskManagerFactory.getTaskManager().navigateTo(component.getContext(),
                RouteInputPage.class.getName(), bundle);
    }

    /**
     * A keyword that is non-empty is shown as text; a null or empty one falls back to a resource
     * hint. The start and end labels are handled the same way with different hints.
     */
    public void refreshInputHints() {
        CommonSearchParam param = RouteSearchManager.getInstance().getParam();
        if (!TextUtils.isEmpty(param.mStartNode.keyword)) {
            startText.setText(param.mStartNode.keyword);
        } else {
            // setHint does not clear text set earlier, so the text is cleared first for the
            // hint to show.
            startText.setText("");
            startText.setHint(2131822164);
            startText.setHintTextColor(0xFF505773);
        }
        if (!TextUtils.isEmpty(param.mEndNode.keyword)) {
            endText.setText(param.mEndNode.keyword);
        } else {
            endText.setText("");
            endText.setHint(2131822163);
            endText.setHintTextColor(0xFF505773);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are bound only when the page is entered going forward; a back navigation keeps
        // the views and listeners from the earlier binding.
        if (!((RouteHomeComponent) component).host.isNavigateBack()) {
            bindClickListeners();
        } else {
            Bundle bundle = ((RouteHomeComponent) component).host.getBackwardArguments();
            // getBoolean with a false default makes a missing bundle key behave like no search
            // request.
            if (bundle != null && bundle.getBoolean("do_search", false)) {
                openSearchIfNeeded();
            }
        }
        // Runs on both paths, so the labels pick up any node that another page wrote into the
        // shared parameters.
        refreshInputHints();
    }

}
