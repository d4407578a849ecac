package com.baidu.mapframework.common.beans;

/**
 * Asks for the current location to be shown.
 */
public class GetLocatedEvent extends BaseEvent {
}
