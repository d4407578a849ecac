// Stand-in for the walk/bike navigation engine's init callback.
package com.baidu.walknavi.enginemgr;

public interface IWEngineInitListener {
    void engineInitSuccess();

    void engineInitFail();
}
