/*
 * Receives how an interaction tip ended: clicked, timed out, or closed by hand.
 */
package com.baidu.navisdk.module.ugc.interaction;

/**
 * 交互提示的结果，参数为提示出现的页面类型
 */
public interface UgcInteractionCallback {
    void onClick(int page);

    void onAutoDismiss(int page);

    void onManualClose(int page);
}
