/*
 * Base for registered tasks, where run simply calls the subclass's execute.
 */
package com.baidu.baidumaps.common.mapview;

/**
 * Work registered in RegistryTaskSet and run when the set runs.
 */
public abstract class RegistryTask {

    public void run() {
        execute();
    }

    public abstract void execute();
}
