/*
 * Hands a task, its module and its schedule config to LooperManager, which does the scheduling;
 * LooperManager takes the task before the config.
 */
package scheduler;

import com.baidu.mapframework.nirvana.looper.DiscreteLooperTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

/**
 * Runs launch work on the main thread as separate messages, so the work is spread over the
 * message loop instead of blocking it in one go.
 */
public class DiscreteTaskScheduler {

    public static void execute(Module module, ScheduleConfig config, DiscreteLooperTask task) {
        LooperManager.executeTask(module, task, config);
    }
}
