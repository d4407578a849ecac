/*
 * Hooks a sub-panel view answers to choose which widgets it shows and which gestures it accepts.
 */
package com.baidu.navisdk.module.ugc.report.ui.inmap.sub;

public interface SubViewOptions {
    boolean hasExpandButton();

    boolean isHintVisible();

    String getSubmitText();

    boolean isTouchEnabled();

    boolean isScrollEnabled();
}
