/*
 * Base for jobs run by TaskRunner, holding the Context and the runner that subclasses use, for
 * example to submit follow-up tasks.
 */
package com.baidu.mapframework.component3.update.task;

import android.content.Context;

public abstract class UpdateTask {
    protected final Context context;
    protected final TaskRunner runner;

    public UpdateTask(Context context, TaskRunner runner) {
        this.context = context;
        this.runner = runner;
    }

    public abstract void execute();
}
