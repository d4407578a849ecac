/*
 * Declares the operations a route-guide toolbox view exposes. These cover display states
 * (progress, empty, message, error), title, subtitle and hint text, attaching to a parent
 * container or a subview, building content, and size, color and divider styling. The interface
 * holds no state; implementations decide how each state is drawn.
 */
package com.baidu.navisdk.ui.routeguide.toolbox.view;

import android.view.View;
import android.view.ViewGroup;
import com.baidu.navisdk.ui.routeguide.subview.SubviewCallback;

public interface RGToolboxView {
    void showProgress();
    void hideProgress();
    void showEmpty();
    void showMessage(String msg);
    void showError();
    void setTitle(String title);
    void setTitleAndSubtitle(String title, String subtitle);
    void setHint(String hint);
    void refresh();
    void setEnabled(boolean enable);
    void onDestroy();
    void attachToContainer(ViewGroup parent, int index);
    void attachSubview(SubviewCallback subview);
    View createContentView(boolean showTitle);
    void setTextColor(int color);
    void setSize(int width, int height);
    void setDividerVisible(boolean isVisible);
    void hideContent();
    boolean isActive();
}
