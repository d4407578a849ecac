/*
 * Declares a host carrying an integer state, a container id and a tag, which creates its View from
 * a name, tag and extras, with or without a state, and attaches a View.
 */
package app.navi.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import panel.DataLoadCallback;

public interface FragmentHost extends ActivityLifecycle{
    int getState();
    void setState(int state);
    void setListener(DataLoadCallback l);

    int getContainerId();
    String getTag();

    // View创建和绑定
    View createView(Context mContext , String name, String tag, Bundle extras, int state);
    View createDefaultView(Context mContext , String name, String tag, Bundle extras);
    void attachView(View view);
}
