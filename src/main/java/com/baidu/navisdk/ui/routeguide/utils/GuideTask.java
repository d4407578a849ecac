/*
 * A single no-argument action, stored per label in StringListAdapter's action map.
 */
package com.baidu.navisdk.ui.routeguide.utils;

public interface GuideTask {
    void execute();
}
