/*
 * Holds ClickListener, an interface with no methods.
 */
package com.baidu.navisdk.ui.widget;

public class DialogButton {

    public interface ClickListener {
    }
}
