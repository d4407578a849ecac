/*
 * TaskManager calls navigateTo(pageClsName, pageTag, arguments) on the task activity in front. It
 * calls goBack() on a back press and treats false as no page left in the task, so it drops its
 * latest history record.
 */
package com.baidu.mapframework.app.fpstack;

import android.content.Intent;
import android.os.Bundle;

import java.util.Stack;

/**
 * Holder of a page stack: the task activity, or a navigator of its own.
 */
public interface Task {
    void finish();

    Stack<Page> getPageStack();

    TaskManager getTaskManager();

    String getTaskTag();

    void setTaskTag(String tag);

    boolean goBack();

    boolean goBack(Bundle bundle);

    boolean goBackToScene(String pageClsName, Bundle bundle);

    boolean handleBack(Bundle bundle);

    void onShowDefaultContent(Intent intent);

    void navigateTo(String componentId, String pageClsName, String pageTag, Bundle arguments);

    void navigateTo(String pageClsName, String pageTag, Bundle arguments);
}
