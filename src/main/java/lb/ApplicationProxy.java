/*
 * Eager singleton that gives the cached app context, an inflater built on it, and trace sections
 * through android.os.Trace.
 */
package lb;

import android.content.Context;
import android.os.Trace;
import android.view.LayoutInflater;

import com.baidu.platform.comapi.AppContextProvider;

public class ApplicationProxy {
    private static final ApplicationProxy INSTANCE = new ApplicationProxy();

    public static ApplicationProxy getInstance() {
        return INSTANCE;
    }

    public Context getAndroidContext() {
        return AppContextProvider.getCachedContext();
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(getAndroidContext());
    }

    public void startTrace(String name, String msg) {
        // Trace sections nest per thread, so each startTrace needs a matching endTrace on the same
        // thread; endTrace closes the most recent section whatever name it is given.
        Trace.beginSection(name);
    }

    public void endTrace(String name, String msg) {
        Trace.endSection();
    }

    public void onPageCreateView() {
    }
}
