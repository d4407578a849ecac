/*
 * Callback for an exit dialog's confirm action, passing the isExitNav flag.
 */
package com.baidu.walknavi.ui.subui;

public interface ISubUiListener {
    void onExitDialogConfirm(boolean isExitNav);
}
