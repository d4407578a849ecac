/*
 * Abstract task whose run delegates to execute, so any Executor can run it.
 */
package tasks;

/**
 * A unit of work handed to TaskExecutor; run calls execute.
 */
public abstract class BackgroundTask implements Runnable {

    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
