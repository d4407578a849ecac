/*
 * Lifecycle module for the blank footer. Its bind, create and destroy overrides only call the
 * BaseViewGroupModule implementation and add nothing else.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.footer;

import android.view.View;

import androidx.annotation.NonNull;

import cardmodule.BaseViewGroupModule;

/**
 * 算路结果底部空白footer加载
 */
public class BlankFooterPresenter extends BaseViewGroupModule<View> {

    @Override
    public void onBindView(@NonNull View footer) {
        super.onBindView(footer);
    }

    @Override
    public void onViewCreated(@NonNull View footer) {
        super.onViewCreated(footer);
    }

    @Override
    public void onViewDestroyed(@NonNull View items) {
        super.onViewDestroyed(items);
    }
}
