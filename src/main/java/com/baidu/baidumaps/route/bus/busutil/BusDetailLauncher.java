/*
 * Builds the argument Bundle for the bus solution detail page and navigates to that page from the
 * task manager's container activity.
 */
package com.baidu.baidumaps.route.bus.busutil;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.route.busscene.solution.BusSolutionDetailPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

/**
 * 打开公交方案详情页的入口。
 */
public class BusDetailLauncher {

    /** 打开公交详情页，不启动导航。 */
    public static void openDetail(String from) {
        openDetailWithNavi(from, false);
    }

    /**
     * 打开公交详情页。
     * @param from            来源标记，写入 Bundle "from"。
     * @param isStartBusNavi  是否同时触发公交导航启动。
     */
    public static void openDetailWithNavi(String from, boolean isStartBusNavi) {
        Bundle page = new Bundle();
        page.putString("from", from);
        page.putBoolean("isStartBusNavi", isStartBusNavi);
        // 来自结果列表或本地快捷入口时标记 lastRecord=true
        if (TextUtils.equals(from, "FROM_RESULT_LIST") || TextUtils.equals(from, "from_local_quick")) {
            page.putBoolean("lastRecord", true);
        }
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        TaskManagerFactory.getTaskManager().navigateTo(activity, BusSolutionDetailPage.class.getName(), page);
    }
}
