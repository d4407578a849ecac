// Stand-in for the Vivo push SDK's request callback.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
