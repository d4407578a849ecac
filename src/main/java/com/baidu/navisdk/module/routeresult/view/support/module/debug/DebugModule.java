/*
 * Manages a panel on the route result page. attachDebugView inflates a layout into the SUB_DEBUG
 * container, and bindDebugButton then sets a click listener on the button found in that layout,
 * which is why show calls them in that order. State lives in the view fields plus the viewReady
 * and panelShowing flags. resetDebugState clears them on release, and onBackPressed consumes the
 * back press while panelShowing is set. onStateChanged returns at once unless
 * SwitchableLog.LOGGABLE is set.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.debug;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import inflater.ViewInflater;
import app.layout.NavModule;
import app.layout.SubModule;
import com.baidu.navisdk.module.routeresult.RouteResultPageController;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresult.view.support.module.RouteResultModule;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerAdapter;
import com.baidu.navisdk.ui.widget.recyclerview.CardListEngine;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerContainer;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerItem;
import com.baidu.navisdk.ui.widget.recyclerview.BaseRecyclerItem;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerItemDecor;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerList;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.ArrayList;

import moduleparams.BaseModuleParams;

public class DebugModule extends RouteResultModule {

    private Button debugButton;
    private View debugView;
    private RecyclerView recyclerView;

    private volatile boolean viewReady = false;
    private RecyclerList.ListItemBinder listAdapterBinder;
    private CardListEngine listAdapter;
    private boolean panelShowing = false;

    public DebugModule(RouteResultPageImpl view, NavModule moduleType) {
        super(view, moduleType);
    }

    @Override
    public void onStateChanged(RoutePreferType prefer, RouteResultState state) {
        if (!SwitchableLog.LOGGABLE) {
            return;
        }
        RouteResultState successState = RouteResultState.ALL_SUCCESS;
    }

    private void show() {
        attachDebugView();
        // Must follow attachDebugView, because debugButton is only looked up once the view is
        // added; before that this step does nothing.
        bindDebugButton();
    }

    private void attachDebugView() {
        // Returns early when the page controller reports the page is not visible or no page view
        // is bound, so nothing is inflated for a hidden page.
        if (!RouteResultPageController.getInstance().isVisible() || view == null) {
            return;
        }
        BaseModuleParams params = getPanelData(SubModule.SUB_DEBUG);
        if (params == null) {
            return;
        }
        ViewGroup container = params.containerView;
        // 调试面板布局
        debugView = ViewInflater.inflate(view.getContext(), 2131559051, null);
        if (debugView == null) {
            return;
        }
        // viewReady becomes true as soon as inflation succeeds, even if the container check below
        // then returns without adding the view.
        viewReady = true;
        if (container == null) {
            return;
        }

        container.removeAllViews();
        ViewParent parent = debugView.getParent();
        // A view can have only one parent, so it is detached from any previous one before addView;
        // removeAllViews clears every child of that old parent, not just this view.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeAllViews();
        }
        container.addView(debugView);
        // The button and list are looked up only after the view is in the container; if an earlier
        // check returned, both keep their previous values.
        debugButton = debugView.findViewById(2130839082);
        recyclerView = debugView.findViewById(2130841541);

    }

    /**
     * Drops the view references before hiding the list; recyclerView itself is kept, so hidePanel
     * can still reach it.
     */
    private void resetDebugState() {
        viewReady = false;
        debugView = null;
        debugButton = null;
        hidePanel();
    }

    /**
     * Builds an adapter holding one container tagged container-oneColumn whose cells are 1000
     * RecyclerItem entries of type testView, each with its own RecyclerItemDecor.
     */
    private RecyclerAdapter buildTestContent() {
        RecyclerContainer containerItem = new RecyclerContainer("container-oneColumn");
        containerItem.setDecor(new RecyclerItemDecor());
        ArrayList itemList = new ArrayList<>();
        for (int i = 0; i < 1000; ++i) {
            BaseRecyclerItem item = new RecyclerItem<>("testView");
            item.setDecor(new RecyclerItemDecor());
            itemList.add(item);
        }
        containerItem.setCells(itemList);
        RecyclerAdapter recyclerAdapter = new RecyclerAdapter();
        ArrayList<RecyclerContainer> list = new ArrayList<>();
        list.add(containerItem);
        recyclerAdapter.setContainers(list);
        return recyclerAdapter;
    }


    private void bindDebugButton() {
        if (debugButton != null) {
            debugButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    private void hidePanel() {
        // Acts only while the panel is showing and the list exists. panelShowing is cleared first,
        // then the adapter is cleared, and the list is set to GONE so it takes no layout space.
        if (panelShowing && recyclerView != null) {
            panelShowing = false;
            listAdapter.clear();
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true tells the caller the back press was used to close the panel; otherwise
        // the base class decides.
        if (panelShowing) {
            hidePanel();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void release() {
        // The base release runs first, then the local view state is reset.
        super.release();
        resetDebugState();
    }
}
