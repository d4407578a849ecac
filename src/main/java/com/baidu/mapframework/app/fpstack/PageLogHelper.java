/*
 * Writes page navigation and page-duration events to the statistics log. The static nav method
 * runs on a statistics-scheduled background task and logs the previous page, whether the move was
 * a push or pop, and the current page stack. Each instance belongs to one page:
 * pageDurationAutoMarkBegin stores the start time and pageDurationAutoMarkEnd logs start, end,
 * duration and background state. Begin should run first, since a zero start makes the duration
 * equal the current epoch millis.
 */
package com.baidu.mapframework.app.fpstack;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.platform.comapi.util.SwitchableLog;

import app.lifecycle2.AppState;

import java.util.HashMap;
import java.util.List;

public class PageLogHelper {
    private final BasePage basePage;
    private long pageStartTime = 0;

    public PageLogHelper(BasePage basePage) {
        this.basePage = basePage;
    }

    /**
     * Joins the last dot-separated segment of each history record's page name with commas, so
     * "a.b.MapPage" and "a.c.SearchPage" give "MapPage,SearchPage". An empty history makes
     * substring(0, -1) throw, which leaves the result as "".
     */
    private static String getPageStackNames() {
        String pageNames = "";
        StringBuilder stringBuilder = new StringBuilder();
        try {
            List<HistoryRecord> historyRecords = TaskManagerFactory.getTaskManager().getHistoryRecords();
            for (HistoryRecord historyRecord : historyRecords) {
                String[] split = historyRecord.pageName.split("\\.");
                stringBuilder.append(split[split.length - 1]);
                stringBuilder.append(",");
            }
            pageNames = stringBuilder.substring(0, stringBuilder.length() - 1);
        } catch (Exception ignore) {
        }
        return pageNames;
    }

    /**
     * Falls back from the log tag to the page tag to the class's simple name; any exception, such
     * as a null page, yields "".
     */
    private static String getPageName(BasePage basePage) {
        String pageName = "";
        try {
            pageName = !TextUtils.isEmpty(basePage.getPageLogTag()) ?
                    basePage.getPageLogTag() : !TextUtils.isEmpty(basePage.getPageTag())
                    ? basePage.getPageTag() : basePage.getClass().getSimpleName();
        } catch (Exception ignore) {

        }
        return pageName;
    }

    public static void nav(final BasePage currentPage, final BasePage fromPage) {
        ConcurrentManager.executeTask(Module.MAP_ACTIVITY_MODULE, new ConcurrentTask() {
            @Override
            public void run() {

                HashMap<String, Object> ptLog = new HashMap<>();

                String pageFrom = getPageName(fromPage);
                String navAction = currentPage.isNavigateBack() ? "pop" : "push";
                String pageStackNames = getPageStackNames();

                ptLog.put("page_from", pageFrom);
                ptLog.put("page_stack_action", navAction);
                ptLog.put("page_stack", pageStackNames);
                // The event key is the current page's name plus ".pc", distinguishing navigation
                // events from the ".pt" duration events.
                ControlLogStatistics.getInstanceV1().addLog(LogEventType.PTAuto, getPageName(currentPage) + ".pc", ptLog);
                SwitchableLog.f("devuser", String.format("page_from: %s, page_stack_action:%s, page_stack：%s", pageFrom, navAction, pageStackNames));
            }
        }, ScheduleConfig.forStatistics());
    }

    public void pageDurationAutoMarkBegin() {
        this.pageStartTime = System.currentTimeMillis();
    }

    @SuppressLint("DefaultLocale")
    public void pageDurationAutoMarkEnd() {
        long endTime = System.currentTimeMillis();
        long duration = endTime - this.pageStartTime;
        String pageName = getPageName(this.basePage);
        HashMap<String, Object> ptLog = new HashMap<>();
        ptLog.put("start_time", String.valueOf(this.pageStartTime));
        ptLog.put("end_time", String.valueOf(endTime));
        ptLog.put("duration", String.valueOf(duration));
        // Stored as an Integer 1 or 0, unlike the other values, which are strings.
        ptLog.put("is_goBackground", AppState.getCurrent() == AppState.BACKGROUND ? 1 : 0);
        ControlLogStatistics.getInstanceV1().addLog(LogEventType.PTAuto, pageName + ".pt", ptLog);
    }
}
