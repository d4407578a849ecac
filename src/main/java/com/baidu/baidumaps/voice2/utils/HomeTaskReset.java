/*
 * Replaces the task manager's root history record with a new one for MainMapPage hosted in
 * MapsActivity, stamped with a task signature generated from the task manager's current context.
 */
package com.baidu.baidumaps.voice2.utils;

import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

/**
 * 将任务栈的根记录重置为地图首页
 */
public class HomeTaskReset {
    public static void resetToMapHome() {
        HistoryRecord homeRootRecord = new HistoryRecord(MapsActivity.class.getName(), MainMapPage.class.getName());
        homeRootRecord.taskSignature = HistoryRecord.genSignature(TaskManagerFactory.getTaskManager().getContext());
        TaskManagerFactory.getTaskManager().resetRootRecord(homeRootRecord);
    }
}
