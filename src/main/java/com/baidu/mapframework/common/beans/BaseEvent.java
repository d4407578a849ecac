package com.baidu.mapframework.common.beans;

/**
 * Base of the events sent over the app's event bus.
 */
public class BaseEvent {
}
