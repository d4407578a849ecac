/*
 * Event source type that inherits BNSubject unchanged and adds no members.
 */
package com.baidu.navisdk.comapi.base;

public class BaseEventSource extends BNSubject {
}
