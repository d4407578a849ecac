/*
 * Submitted by loadSeniorCom, it starts a SeniorComRunner for the requested name with a
 * LoadSeniorComCallback, which reads the platform, name and callback back from this task.
 */
package com.baidu.mapframework.component3.platform;

import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;

/**
 * 要求该方法必须执行在子线程
 */
class LoadSeniorComTask extends ConcurrentTask {

    final ComPlatform platform;
    final String comName;
    final ComPlatform.ComLoadCallback callback;

    LoadSeniorComTask(ComPlatform platform, String comName, ComPlatform.ComLoadCallback callback) {
        this.platform = platform;
        this.comName = comName;
        this.callback = callback;
    }

    @Override
    public void run() {
        platform.new SeniorComRunner(comName, new LoadSeniorComCallback(this)).run();
    }
}
