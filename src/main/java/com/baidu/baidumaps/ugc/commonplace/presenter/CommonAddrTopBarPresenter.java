/*
 * Wires the top bar of the common address list page. Back leaves with an empty bundle, and finish
 * opens CommonAddressPage to add a new frequent address and logs the click. updateFinishVisibility
 * hides finish in only-set-home mode and shows it otherwise.
 */
package com.baidu.baidumaps.ugc.commonplace.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.baidumaps.ugc.commonplace.CommonAddressPage;
import com.baidu.baidumaps.ugc.commonplace.CommonAddrPageState;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;

public class CommonAddrTopBarPresenter extends MvvmPresenter<CommonAddrPageState> {

    /**
     * Unlike loadAddresses in the list presenter, this ignores the row count.
     */
    public void updateFinishVisibility() {
        if (component.onlySetHome) {
            component.binding.commonAddrFinish.setVisibility(View.GONE);
        } else {
            component.binding.commonAddrFinish.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreateView() {
        component.binding.commonAddrBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                component.page.goBack(new Bundle());
            }
        });
        component.binding.commonAddrFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity ctx = TaskManagerFactory.getTaskManager().getContainerActivity();
                // Without a container activity nothing opens, but the click is still logged.
                if (ctx != null) {
                    Bundle args = new Bundle();
                    Bundle backParams = new Bundle();
                    backParams.putString("addrTag", "");
                    backParams.putString("addrTitle", "");
                    // These are the backParams keys CommonAddrSearchPresenter reads; there,
                    // searchType 2 with an empty addrTitle leads saveAddress to add a new place.
                    backParams.putInt("searchType", 2);
                    args.putBundle("backParams", backParams);
                    TaskManagerFactory.getTaskManager().navigateTo(
                            ctx, CommonAddressPage.class.getName(), args
                    );
                }
                ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "CommonAddrPG.addClick");
            }
        });
    }

    @Override
    public void onResume() {

    }
}
