/*
 * Declares an empty final class that holds no state or behavior.
 */
package com.baidu.mapframework.nacrashcollector;

public final class NaCrashReservedA {
}
