/*
 * A fixed set of task kinds with a private constructor, so the three constants are the only
 * instances and compare by identity; toString gives the name used in ScheduleConfig's text.
 */
package com.baidu.mapframework.nirvana.schedule;

/**
 * 数据任务的类型
 */
public final class DataTaskType {
    /**
     * Package-private: ScheduleConfig uses SETUP_DATA directly, since no public factory returns
     * it.
     */
    static final DataTaskType UPDATE_DATA = new DataTaskType("update_data");
    static final DataTaskType SETUP_DATA = new DataTaskType("setup_data");
    static final DataTaskType STATISTICS = new DataTaskType("statistics");

    private final String name;

    private DataTaskType(String name) {
        this.name = name;
    }

    public static DataTaskType forUpdateData() {
        return UPDATE_DATA;
    }

    /**
     * Returns the shared STATISTICS constant, the same object ScheduleConfig.forStatistics uses.
     */
    public static DataTaskType forStatictics() {
        return STATISTICS;
    }

    @Override
    public String toString() {
        return name;
    }
}
