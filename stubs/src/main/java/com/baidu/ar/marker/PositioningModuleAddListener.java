// Stand-in for the AR engine SDK.
package com.baidu.ar.marker;

public interface PositioningModuleAddListener {
    void addPositioningResult(boolean success);
}
