/*
 * Declares a final class with no fields, constructors or methods.
 */
package com.baidu.baidumaps.process.callback;

public final class ProcessCallbackHelper {
}
