/*
 * Holds the nested Handle class, which has no members.
 */
package com.baidu.navisdk.ui.widget;

public class NaviWidget {

    public static class Handle {
    }
}
