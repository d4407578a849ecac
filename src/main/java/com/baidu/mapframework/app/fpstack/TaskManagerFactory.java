/*
 * Holds the one TaskManager, created when this class loads, that all callers share.
 */
package com.baidu.mapframework.app.fpstack;

public class TaskManagerFactory {
    private static final TaskManager taskManager = new TaskManager();

    public static TaskManager getTaskManager() {
        return taskManager;
    }
}
