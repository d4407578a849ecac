/*
 * Singleton that reads the page stack of the task now hosting pages from the task manager's
 * container activity.
 */
package pagestack;

import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

import java.util.Stack;

/**
 * 当前任务的页面栈
 */
public final class PageStack {

    public static final PageStack INSTANCE = new PageStack();

    public Stack<Page> getPages() {
        // The container activity must be a BaseTask, or the cast throws ClassCastException.
        return ((BaseTask) TaskManagerFactory.getTaskManager().getContainerActivity()).getPageStack();
    }
}
