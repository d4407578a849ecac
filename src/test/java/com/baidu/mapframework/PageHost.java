package com.baidu.mapframework;

import android.os.Bundle;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.process.ProcessManager;
import com.baidu.baidumaps.process.SafeModeAppProcess;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/**
 * The tests' stand-in for the home activity while it can't be started: a task activity with the home activity's
 * page containers, so pages open through the project's own TaskManager and PageNavigator. Tests using it run in
 * LooperMode INSTRUMENTATION_TEST.
 */
public class PageHost extends BaseTask {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.base_content_view);
        mNavigator.setContainerIds(R.id.main_content, R.id.main_content_bottom);
    }

    /** The app as after the user accepted the terms (the main process), with a host activity in front. */
    public static PageHost start() throws Exception {
        return AppHost.onMain(() -> {
            if (ProcessManager.getProcess() instanceof SafeModeAppProcess) {
                GlobalConfig.getInstance().setServiceTermsShwon(true);
                ((SafeModeAppProcess) ProcessManager.getProcess()).switchToMainProcess();
            }
            return Robolectric.buildActivity(PageHost.class).setup().get();
        });
    }

    /** Opens the page as the app does (TaskManager.navigateTo) and returns the page on top. */
    public BasePage open(String page, Bundle args) throws Exception {
        AppHost.onMain(() -> {
            TaskManagerFactory.getTaskManager().navigateTo(this, page, args);
            return null;
        });
        return top();
    }

    public BasePage top() throws Exception {
        return AppHost.onMain(() -> (BasePage) getPageStack().peek());
    }

    /** Waits up to five seconds for work the app does on its own threads, checking on the main thread. */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !AppHost.onMain(done); i++) {
            Thread.sleep(50);
        }
    }
}
