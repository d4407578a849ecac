/*
 * Implements the home page's press-back-twice-to-exit rule. While the page is resumed, a back
 * listener on the navigator consumes the first back press and shows a prompt toast, then lets a
 * second press within 3000 ms through. Pausing removes the listener and clears the timer and
 * toast, so each visit starts over.
 */
package com.baidu.baidumaps.home;

import android.widget.Toast;

import com.baidu.baidumaps.BaiduMapApplication;
import app.ui2.OnBackPressListener;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.mapframework.widget.MToast;

import java.util.AbstractCollection;

public class BackPressHandler extends MvvmPresenter<HomePageViewModel> {
    private static final String TAG = "HomeBack";
    private long lastBackPressTime = 0;
    private Toast toast;

    private void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * Zeroing the time makes the next press count as a first press again.
     */
    public void resetBackState() {
        lastBackPressTime = 0;
        cancelToast();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.navigator.addBackListener(backListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.navigator.removeBackListener(backListener);
        resetBackState();
    }

    private OnBackPressListener backListener = new OnBackPressListener() {
        @Override
        public boolean onBackPressed() {
            final AbstractCollection historyRecords =
                    TaskManagerFactory.getTaskManager().getHistoryRecords();
            // With more than one page in the history, back is left to normal page navigation.
            if (historyRecords != null && historyRecords.size() > 1) {
                return false;
            }

            // Example: a press at 10000 ms shows the toast, and a press at 11500 ms differs by
            // 1500, so it returns false and exit proceeds. The initial 0 makes the first press
            // always prompt.
            if (System.currentTimeMillis() - lastBackPressTime > 3000) {
                lastBackPressTime = System.currentTimeMillis();
                toast = MToast.makeText(BaiduMapApplication.getInstance(), "再按一次退出示例应用", Toast.LENGTH_SHORT);
                toast.show();
                return true;
            } else {
                cancelToast();
                return false;
            }
        }
    };
}
