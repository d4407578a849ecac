/*
 * Declares the operations an AR UI wrapper subclass must supply: mode updates, access to and
 * hiding of the error mask and use-guide layouts, engine init, the resume, pause and release
 * lifecycle calls, and a test log hook. It holds no state or code of its own.
 */
package com.baidu.quareto.widget.wrapper;

import android.widget.RelativeLayout;

public abstract  class BaseArNDofUiWrapper {
    public abstract void updateByMode();

    public abstract void hideErroMask();

    public abstract RelativeLayout getErroMask();

    public abstract RelativeLayout getUseguideLayout();


    public abstract boolean isUseguideLayoutGone();

    public abstract boolean getRunVioImuSuccess();

    public abstract boolean getAutoCheck();



    public abstract void tryInitArEngineOnly(boolean force);


    public abstract void release();
 public abstract void resume();
    public abstract void pause();


    public abstract void hideUseguideLayout();



    public abstract void updateTest(String log);


}
