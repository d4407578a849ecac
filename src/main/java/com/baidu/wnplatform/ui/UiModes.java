/*
 * Two integer switch values: 0 means off and 1 means on.
 */
package com.baidu.wnplatform.ui;

public class UiModes {
    public static final int MODE_OFF = 0;
    public static final int MODE_ON = 1;
    
    public UiModes() {
    }
}
