/*
 * Declares the operations on a navigation session: route anchor data, command dispatch through
 * Bundles, and show, hide and dismiss. It also covers setters for type, message, progress,
 * priority, mode and enabled state, and state save and restore.
 */
package app.navui;

import android.os.Bundle;

import com.baidu.navisdk.model.datastruct.AnchorPosition;

public interface NavSessionHandler {

    AnchorPosition getRouteData();

    Bundle handleCommand(Bundle args, Object... arg);

    void setType(int type);

    void setMessage(String text);

    void setProgress(int progress);

    int getState();

    void show();

    void hide();

    void dismiss();

    void setVisible(boolean visible);

    void restoreState(Bundle args);

    void setPriority(int priority);

    void setEnabled(boolean enabled);

    void setMode(int mode);

    boolean isLoading();

    void update(AnchorPosition position, boolean delay);

    void setRange(int state, int mode, boolean enabled);

}
