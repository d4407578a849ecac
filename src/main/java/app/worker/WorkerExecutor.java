package app.worker;

/**
 * 任务 task 的调度接口
 */
public interface WorkerExecutor {
    /**
     * 设置任务 task 执行优先级
     * @param task Runnable 任务
     * @param priority 优先级
     */
    void setPriority(final Runnable task, final int priority);

    /**
     * 将任务 task 移出任务队列
     * @param task
     */
    void removeTask(final Runnable task);

    /**
     * 取消 task 任务
     *
     * @param task
     */
    void cancelTask(final Runnable task);

    /**
     * 设置任务 task 执行线程池范围
     * @param task
     * @param min 线程池最小范围
     * @param max 线程池最大范围
     */
    void setThreadRange(final Runnable task, final int min, final int max);

    /**
     * 设置任务 task 执行等级
     * @param task
     * @param level
     */
    void setLevel(final Runnable task, final int level) ;

    /**
     * 设置任务 task 的执行组
     * @param task
     * @param group
     */
    void setGroup(final Runnable task, final int group);

    /**
     * 设置任务 task 的执行时间窗口
     */
    void setWindow(final Runnable task, final int delay, final int deadline);
}
