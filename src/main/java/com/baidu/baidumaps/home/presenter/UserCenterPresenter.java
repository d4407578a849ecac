/*
 * Opens the user center page from the left drawer button. On every resume the button's click
 * listener is set to this presenter. A click navigates through the task manager when a container
 * activity exists, then logs the click.
 */
package com.baidu.baidumaps.home.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.baidumaps.home.HomePageViewModel;
import com.baidu.baidumaps.ugc.usercenter.UserCenterPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.maps.caring.R;

public class UserCenterPresenter extends MvvmPresenter<HomePageViewModel> implements View.OnClickListener {
    private void bindUserCenterButton() {
        // Unlike the bottom panel, binding here repeats on every resume, including after a back
        // navigation.
        final View userCenterBtn = viewModel.getRootView().findViewById(R.id.left_drawer);
        userCenterBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.left_drawer) {
            Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
            if (activity != null) {
                Bundle bundle = new Bundle();
                TaskManagerFactory.getTaskManager().navigateTo(activity, UserCenterPage.class.getName(), bundle);
            }
            // The click is logged even when no activity is available and nothing opens.
            ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "BaseMapPG.userCenterClick");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        bindUserCenterButton();
    }
}
