// Stand-in for the AR engine SDK: callbacks of the AR controller.
package com.baidu.ar;

import com.baidu.ar.bean.ARResource;

import java.util.HashMap;

public interface ARCallback {
    void onSetup(boolean success);

    void onRelease(boolean success);

    void onResume(boolean success);

    void onPause(boolean success);

    void onReset(boolean success);

    void onCaseChange(boolean success);

    void onCaseCreated(ARResource arResource);

    void onLuaMessage(HashMap<String, Object> paramsMap);

    void onStateChange(int msg, Object object);

    void onStateError(int errorCode, String msg);

    void userNoWifi(Object object);
}
