/*
 * Labels a task with the page it belongs to.
 */
package com.baidu.mapframework.nirvana.schedule;

/**
 * 任务所属的页面标签，NULL 表示不属于任何页面
 */
public final class ScheduleTag {
    public static final ScheduleTag NULL = new ScheduleTag(null);

    private final String page;

    ScheduleTag(String page) {
        this.page = page;
    }

    @Override
    public String toString() {
        // String.valueOf prints a null page as "null", which is how NULL appears in
        // ScheduleConfig's text.
        return String.valueOf(page);
    }
}
