/*
 * LooperUtils is an empty final class with no members.
 */
package com.baidu.mapframework.nirvana.looper;

public final class LooperUtils {
}
