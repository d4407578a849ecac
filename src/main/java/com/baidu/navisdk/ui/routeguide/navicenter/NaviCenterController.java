/*
 * Empty class with no state or behaviour of its own.
 */
package com.baidu.navisdk.ui.routeguide.navicenter;

public class NaviCenterController {
}
