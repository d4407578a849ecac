/*
 * Sets up the suggestion RecyclerView held in the view model's binding and fills it with rows.
 * setupSugList installs a vertical layout manager, a divider drawn from a drawable resource, and a
 * new adapter wired to the shared click listener. updateSugList later hands that adapter new rows
 * and redraws the list. A tapped row goes to the view model's action presenter, which first
 * handles it and then logs it under the "sugClick" tag.
 */
package com.baidu.baidumaps.poi.adapter.presenter;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baidumaps.poi.adapter.PoiRecyclerAdapter;
import com.baidu.baidumaps.poi.common.PoiSugClickListener;
import com.baidu.baidumaps.poi.home.PoiSearchViewModel;
import com.baidu.baidumaps.poi.model.PoiItemModel;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;

import java.util.ArrayList;

public class PoiSugPresenter extends MvvmPresenter<PoiSearchViewModel> {

    /** SUG列表适配器 */
    private PoiRecyclerAdapter sugAdapter;

    /** SUG点击监听 */
    private PoiSugClickListener clickListener = new PoiSugClickListener() {
        @Override
        public void onSugItemClick(PoiItemModel item, int position) {
            // Handling the click runs before it is logged, and both calls get the same item and
            // position.
            viewModel.actionPresenter.onSuggestionClick(item, position);
            viewModel.actionPresenter.logSuggestionClick(position, item, "sugClick");
        }
    };

    /** 初始化SUG列表 */
    public void setupSugList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(viewModel.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        viewModel.binding.poiSugList.setLayoutManager(layoutManager);

        DividerItemDecoration divider = new DividerItemDecoration(viewModel.getContext(), DividerItemDecoration.VERTICAL);
        // 分割线 drawable 资源
        divider.setDrawable(ContextCompat.getDrawable(viewModel.getContext(), 2131364689));
        viewModel.binding.poiSugList.addItemDecoration(divider);

        // sugAdapter stays null until this line runs, so setupSugList must be called before any
        // call to updateSugList.
        sugAdapter = new PoiRecyclerAdapter();
        sugAdapter.setItemClickListener(clickListener);
        viewModel.binding.poiSugList.setAdapter(sugAdapter);
    }

    /** 更新SUG列表数据 */
    public void updateSugList(ArrayList<PoiItemModel> data) {
        sugAdapter.setItems(data);
        // notifyDataSetChanged rebinds every visible row, not only the rows that changed, because
        // no finer change is reported.
        sugAdapter.notifyDataSetChanged();
    }
}
