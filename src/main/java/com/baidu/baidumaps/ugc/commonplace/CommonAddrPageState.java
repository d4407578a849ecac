/*
 * Holds the shared state of the common address list page, which its presenters read and drive: the
 * page bridge, the view binding, the list and top bar presenters, and the only-set-home flag.
 * refresh rebuilds the list and then updates the finish button.
 */
package com.baidu.baidumaps.ugc.commonplace;

import android.os.Bundle;
import android.view.View;

import com.baidu.baidumaps.ugc.commonplace.presenter.CommonAddrListPresenter;
import com.baidu.baidumaps.ugc.commonplace.presenter.CommonAddrTopBarPresenter;
import com.baidu.maps.caring.databinding.CommonAddressLayoutBinding;
import com.baidu.mapframework.uicomponent.mvvm.BaseComponent;

/**
 * 常用地址列表页
 */
public class CommonAddrPageState extends BaseComponent {
    public CommonAddrListPage.PageBridge page;
    public CommonAddressLayoutBinding binding;
    public CommonAddrTopBarPresenter topBarPresenter;
    public CommonAddrListPresenter listPresenter;

    public boolean onlySetHome = false;

    public CommonAddrPageState(CommonAddrListPage.PageBridge page) {
        this.page = page;
    }

    /**
     * With no arguments, onlySetHome keeps its false default.
     */
    private void readPageArguments() {
        Bundle args = page.getPageArguments();
        if (args != null) {
            onlySetHome = args.getBoolean("only_set_home", false);
        }
    }

    @Override
    public View getView() {
        return binding.getRoot();
    }

    public void refresh() {
        listPresenter.bindAddressList();
        topBarPresenter.updateFinishVisibility();
    }

    @Override
    public void onCreateView() {
        // Arguments are read only on first entry; on returning to the page, onlySetHome keeps the
        // value read earlier.
        if (!page.isNavigateBack()) {
            readPageArguments();
        }
    }
}
