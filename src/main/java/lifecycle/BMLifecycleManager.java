/*
 * Casts the task manager's container activity to FragmentActivity; any other activity type throws
 * ClassCastException.
 */
package lifecycle;

import androidx.fragment.app.FragmentActivity;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

/**
 * The activity the app's pages are shown in.
 */
public class BMLifecycleManager {

    public static FragmentActivity getTopActivity() {
        return (FragmentActivity) TaskManagerFactory.getTaskManager().getContainerActivity();
    }
}
