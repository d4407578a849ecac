/*
 * Callback interface with one method that receives a single boolean flag.
 */
package com.baidu.navisdk.comapi.routeguide;

public interface RouteGuideFlagListener {
    void onGuideFlagChanged(boolean isGuiding);
}
