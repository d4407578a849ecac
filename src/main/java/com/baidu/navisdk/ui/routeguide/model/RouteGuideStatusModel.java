/*
 * Holds the guide's suspended flag statically, shared across the process; setSuspended writes it.
 */
package com.baidu.navisdk.ui.routeguide.model;

/**
 * Whether the guide is suspended.
 */
public class RouteGuideStatusModel {

    private static boolean suspended;

    public static void setSuspended(boolean value) {
        suspended = value;
    }
}
