/*
 * Contract for the voice task page, built on VoiceViewInterface: showing a task, a query or a
 * result, quitting, and reading or setting the task query and its TaskState.
 */
package com.baidu.mapframework.voice.widget;

import com.baidu.baidumaps.voice2.view.VoiceNewTaskPageView;

public interface VoiceTaskPage extends VoiceViewInterface {

    int getVisiable();

    void show(int event);

    void refresh();

    /**
     * 展示任务
     */
    void showTask(String recognize, String query);

    /**
     * 展示query
     */
    void showQuery(String query);

    /**
     * 展示推荐
     */
    void showResult(String query);

    /**
     * 退出任务
     */
    void quit();

    String getTaskQuery();

    VoiceNewTaskPageView.TaskState getVoiceTaskState();

    void setTaskQuery(int query);
}
