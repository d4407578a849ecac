/*
 * Fills the search page's history list and handles taps on its rows. loadHistory reads local POI
 * history, passing pageIndex × 5, and wraps it: a header row first, a more-history row while more
 * saved entries exist, and a clear-history row last. The click listener opens a tapped history
 * entry, grows the page by one step for the more row, or asks for confirmation before clearing for
 * the clear row. setupRecyclerView must run before any load, since it creates the adapter, and
 * history is reloaded when the page is navigated back to.
 */
package com.baidu.baidumaps.poi.adapter.presenter;

import com.baidu.baidumaps.R;
import android.content.DialogInterface;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baidumaps.history.api.poi.local.LocalPoiHistoryApi;
import com.baidu.baidumaps.poi.adapter.PoiRecyclerAdapter;
import com.baidu.baidumaps.poi.common.PoiSugClickListener;
import com.baidu.baidumaps.poi.home.PoiSearchViewModel;
import com.baidu.baidumaps.poi.model.PoiItemModel;
import com.baidu.baidumaps.poi.utils.PoiHistoryUtils;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PoiHistoryPresenter extends MvvmPresenter<PoiSearchViewModel> {
    private PoiRecyclerAdapter adapter;

    /**
     * Each step of the page index moves the value passed to the history loader by 5; pageIndex 2
     * gives 10.
     */
    private static final int PAGE_SIZE = 5;

    private PoiSugClickListener itemListener = new PoiSugClickListener() {
        @Override
        public void onSugItemClick(PoiItemModel model, int position) {
            // Types match the rows built below: 1 is a history entry, 3 the more row, 2 the clear
            // row; any other type, such as the header, does nothing here.
            switch (model.poiType) {
                case 1:
                    viewModel.actionPresenter.onSuggestionClick(model, position);
                    //记录点击历史记录
                    viewModel.actionPresenter.logSuggestionClick(position, model, "historyClick");
                    break;
                case 3:
                    // Going from pageIndex 1 to 2 makes the value 10; the more row stays while 10
                    // is below the saved count, e.g. with 12 entries. Unlike loadHistory, this
                    // path adds the clear row even when the loaded list is empty.
                    viewModel.pageIndex++;
                    int offset = getHistoryOffset(viewModel.pageIndex);
                    List<PoiItemModel> poiItems = PoiHistoryUtils.loadPoiHistory("", offset);
                    if (offset < getFavHistoryCount()) {
                        poiItems.add(createMoreItem());
                    }
                    poiItems.add(createClearItem());
                    poiItems.add(0, createHeaderItem());

                    adapter.setItems(new ArrayList<>(poiItems));
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    new BMAlertDialog.Builder(TaskManagerFactory.getTaskManager().getContainerActivity())
                            .setTitle("清空历史记录")
                            .setMessage("您确定要清空搜索历史吗?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The page index is reset to 1 before the reload, so the list
                                    // restarts at its first page size.
                                    viewModel.pageIndex = 1;
                                    PoiHistoryUtils.clearLocalHistory();
                                    refreshHistory();
                                    logClearHistory(true);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    logClearHistory(false);
                                }
                            }).create().show();
            }
        }
    };

    /**
     * Logs whether the clear dialog was confirmed ("1") or cancelled ("0").
     */
    private void logClearHistory(boolean click) {
        HashMap<String, Object> arg = new HashMap<String, Object>();
        arg.put("click", click ? "1" : "0");
        ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "PoiSearchPG.clearHistory", arg);
    }

    private PoiItemModel createClearItem() {
        PoiItemModel item = new PoiItemModel();
        item.poiType = 2;
        item.title = "清空历史记录";
        item.fallbackText = "";
        return item;
    }

    private PoiItemModel createMoreItem() {
        PoiItemModel item = new PoiItemModel();
        item.poiType = 3;
        item.title = "更多历史记录";
        item.fallbackText = "";
        return item;
    }

    /**
     * The header carries only type 11, which the adapter shows as the common-address row.
     */
    private static PoiItemModel createHeaderItem() {
        PoiItemModel item = new PoiItemModel();
        item.poiType = 11;
        return item;
    }

    private int getFavHistoryCount() {
        // A null list from the history API counts as zero entries.
        List<FavHistoryInfo> list = LocalPoiHistoryApi.getAll();
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    private void refreshHistory() {
        loadHistory();
    }

    public void loadHistory() {
        final int offset = getHistoryOffset(viewModel.pageIndex);
        List<PoiItemModel> poiItems = PoiHistoryUtils.loadPoiHistory("", offset);

        // With no history at all only the header is shown: neither the more row nor the clear row
        // is added.
        if (!poiItems.isEmpty()) {
            if (offset < getFavHistoryCount()) {
                poiItems.add(createMoreItem());
            }

            poiItems.add(createClearItem());
        }

        // The header is inserted at index 0 after the other rows are appended, so in this method
        // it is always first.
        poiItems.add(0, createHeaderItem());
        adapter.setItems(new ArrayList<>(poiItems));
        adapter.notifyDataSetChanged();
    }

    public void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(viewModel.getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        viewModel.binding.poiHistoryList.setLayoutManager(manager);
        DividerItemDecoration decoration = new DividerItemDecoration(viewModel.getContext(), RecyclerView.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(viewModel.getContext(), R.drawable.line_poi_list));
        viewModel.binding.poiHistoryList.addItemDecoration(decoration);

        // The adapter is created only here, so loadHistory and the click listener depend on this
        // having run first.
        adapter = new PoiRecyclerAdapter();
        adapter.setItemClickListener(itemListener);
        viewModel.binding.poiHistoryList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back on this page (from a search or a common address set meanwhile), history and the
        // common-address row are shown again as they now stand.
        if (viewModel.adapter.isNavigateBack()) {
            loadHistory();
        }
    }

    public int getHistoryOffset(int pageIndex) {
        // pageIndex 1 gives 5, pageIndex 3 gives 15; no upper bound is applied.
        int offset = pageIndex * PAGE_SIZE;
        return offset;
    }
}
