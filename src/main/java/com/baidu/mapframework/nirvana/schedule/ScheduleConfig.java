/*
 * Pairs a task kind with a page tag; the factories cover the fixed combinations, and only uiPage
 * ties a config to a page.
 */
package com.baidu.mapframework.nirvana.schedule;

/**
 * 任务的调度配置：任务类型与页面标签
 */
public class ScheduleConfig {
    private final DataTaskType type;
    private final ScheduleTag tag;

    public ScheduleConfig(DataTaskType type, ScheduleTag tag) {
        this.type = type;
        this.tag = tag;
    }

    public static ScheduleConfig forData() {
        return new ScheduleConfig(DataTaskType.UPDATE_DATA, ScheduleTag.NULL);
    }

    public static ScheduleConfig forSetupData() {
        return new ScheduleConfig(DataTaskType.SETUP_DATA, ScheduleTag.NULL);
    }

    public static ScheduleConfig forStatistics() {
        return new ScheduleConfig(DataTaskType.STATISTICS, ScheduleTag.NULL);
    }

    public static ScheduleConfig uiPage(String page) {
        // A config tied to a page always has kind UPDATE_DATA.
        return new ScheduleConfig(DataTaskType.UPDATE_DATA, new ScheduleTag(page));
    }

    @Override
    public String toString() {
        // For example, uiPage("home") prints update_data@home and forData prints update_data@null.
        return type + "@" + tag;
    }
}
