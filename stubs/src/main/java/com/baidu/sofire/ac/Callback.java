// Stand-in for the security SDK's asynchronous call callback.
package com.baidu.sofire.ac;

public abstract class Callback {
    public Object onBegin(Object... args) {
        return null;
    }

    public Object onEnd(Object... args) {
        return null;
    }

    public Object onError(Object... args) {
        return null;
    }
}
