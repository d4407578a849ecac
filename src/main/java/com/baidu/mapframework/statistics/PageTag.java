/*
 * Holds constants used as the page part of statistics keys.
 */
package com.baidu.mapframework.statistics;

/**
 * Page names that prefix statistics keys.
 */
public class PageTag {
    public static final String PER_REQ_DIALOG = "PermissionRequestDialog";
}
