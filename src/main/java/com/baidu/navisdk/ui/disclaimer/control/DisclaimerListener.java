/*
 * Callback the disclaimer controller invokes once the user confirms or cancels.
 */
package com.baidu.navisdk.ui.disclaimer.control;

/**
 *
 * 描述: 相应的监听
 */

public interface DisclaimerListener {

    void onAgree();

    void onDisagree();
}
