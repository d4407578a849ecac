/*
 * Passes group create, show and hide events straight to BaseViewGroupModule, so for these three
 * events it behaves exactly like that base class.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.eta;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cardmodule.BaseViewGroupModule;

public class EtaPanelCallbacks extends BaseViewGroupModule<ViewGroup> {

    @Override
    public void onGroupCreate(@NonNull ViewGroup group) {
        super.onGroupCreate(group);
    }

    @Override
    public void onGroupShow(@NonNull ViewGroup group) {
        super.onGroupShow(group);
    }

    @Override
    public void onGroupHide(@NonNull ViewGroup group) {
        super.onGroupHide(group);
    }
}
