/*
 * Abstract base type with no members beyond a log tag taken from the shared constants.
 */
package com.baidu.navisdk.routeplan;

public abstract class RoutePlanBase {
    private static final String TAG = RoutePlanConstants.TAG;
}
