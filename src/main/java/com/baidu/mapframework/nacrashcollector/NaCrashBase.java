package com.baidu.mapframework.nacrashcollector;

/**
 * Base of the native crash and engine trace collectors.
 */
public abstract class NaCrashBase {
}
