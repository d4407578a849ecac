/*
 * Declares a dialog shown inside a given ViewGroup of an Activity, queried with isShowing, closed
 * by hide or dismiss, fed data and keyed extras, and receiving activity lifecycle callbacks.
 */
package app.navi.ui;

import android.app.Activity;
import android.view.ViewGroup;

public interface DialogView extends ActivityLifecycle {
//    提示弹窗
    void showMessage(String title, Object message, boolean yesOrNo);
//    更多弹窗
    void showDetail(String type, int max, int selected, String selectedRoad, String sceneList);

    void showIn(Activity context, int type, ViewGroup viewGroup);

    boolean isShowing();

    void hide();

    void dismiss();

    void setData(Object data);

    void setExtra(String key, Object value);
}
