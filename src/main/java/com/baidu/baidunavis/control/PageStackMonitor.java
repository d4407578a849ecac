/*
 * Reports a page flag for the top of the page stack to UserOpStatistics each time the stack
 * changes. register() attaches a single listener, once. On each change the latest HistoryRecord's
 * page name is mapped by getPageFlag; scene pages and records without a name are skipped, so every
 * other page is reported as flag 0.
 */
package com.baidu.baidunavis.control;

import android.text.TextUtils;

import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManager;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.scenefw.ScenePage;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

public class PageStackMonitor {
    private static PageStackMonitor instance;

    /**
     * Sentinel for ScenePage; reportLatestPage uses it to skip scene pages.
     */
    public static final int SCENE_PAGE_CODE = Integer.MIN_VALUE;

    private boolean registered = false;

    private PageStackMonitor() {
    }

    /**
     * Creates the instance on the first call and returns it afterwards.
     */
    public static PageStackMonitor getInstance() {
        if (instance == null) {
            synchronized (PageStackMonitor.class) {
                if (instance == null) {
                    instance = new PageStackMonitor();
                }
            }
        }
        return instance;
    }

    private TaskManager.IPageStackChangedListener pageStackListener = new TaskManager.IPageStackChangedListener() {
        @Override
        public void onPageStackChanged(boolean fpChanged) {
            // The fpChanged argument is ignored; every stack change triggers a report.
            reportLatestPage();
        }
    };

    private int getPageFlag(String pageName) {
        if (pageName == null) {
            return 0;
        }
        int pageFlag = 0;

        // Exact class-name match, so any other page name, subclasses included, yields 0.
        if (TextUtils.equals(pageName, ScenePage.class.getName())) {
            pageFlag = SCENE_PAGE_CODE;
        }
        return pageFlag;
    }

    private void reportLatestPage() {
        // 上报栈顶页面的标记，场景页不上报
        TaskManager taskManager = TaskManagerFactory.getTaskManager();
        HistoryRecord lastPage = taskManager.getLatestRecord();
        // An empty stack (no latest record) reports nothing.
        if (lastPage != null) {
            String pageName = lastPage.pageName;
            int pageFlag;
            if (pageName != null) {
                pageFlag = getPageFlag(pageName);
                if (pageFlag == SCENE_PAGE_CODE) {
                    return;
                }
            } else {
                return;
            }
            
            reportPageFlag(pageFlag);
        }
    }

    public void register() {
        // Guards against adding pageStackListener twice to the task manager.
        if (registered) {
            return;
        }
        registered = true;
        TaskManagerFactory.getTaskManager().registerPageStackChangedListener(pageStackListener);
    }

    public void reportPageFlag(int pageFlag) {
        // The int is sent as its decimal string, e.g. 0 becomes "0".
        UserOpStatistics.getInstance().setPageFlag(String.valueOf(pageFlag));
    }
}
