/*
 * Holds two callback interfaces. LoadingCallback supplies a loading view and is told when it is
 * loaded and shown. ActionListener reports an int result, with VALUE_DEFAULT as one named value.
 */
package com.baidu.navisdk.ui.widget;

import android.view.View;
import android.view.ViewGroup;

public class ViewCallbacks {
    public interface LoadingCallback {

        public final static int STATE_SHOW = 1;
        public final static int STATE_HIDE = 2;

        /**
         * 获取loadingview
         * @return LoadingView
         */
        public View getLoadingView();

        public void onViewLoad(int visibility, boolean onHide, ViewGroup addTo, ActionListener listener);

        public void onViewShown(int visibility, ViewGroup loadingView);
    }

    public interface ActionListener {

        public static final int VALUE_DEFAULT = 0x01;

        public void onResult(int value);
    }
}
