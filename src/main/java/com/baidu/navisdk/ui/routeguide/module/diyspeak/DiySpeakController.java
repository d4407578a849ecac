/*
 * Declares a lifecycle contract: activity check, start, stop and reset.
 */
package com.baidu.navisdk.ui.routeguide.module.diyspeak;

public interface DiySpeakController {

    boolean isActive();

    void start();

    void stop();

    void reset();
}
