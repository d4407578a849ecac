/*
 * Callbacks from the walk navigator to its host page. The mode-switch request carries its own
 * listener, so the page can answer later through onSuccess or onFailed.
 */
package com.baidu.walknavi;

/**
 * What the walk navigator tells the page hosting it.
 */
public interface IWNavigatorListener {
    interface QuareToModeSwitchListener {
        void onSuccess();

        void onFailed();
    }

    void onInvoke(int flag, Object param);

    void onQuareToModeChange(int modeId, QuareToModeSwitchListener listener);

    void onNaviExit(boolean isSameDest);

    void onPageJump(int id, Object param);

    void onReRoutePlanSuccess();
}
