/*
 * Declares an empty final class with no fields or methods.
 */
package com.baidu.baidumaps.debug.debuginfo;

public final class DebugInfoUtils {
}
