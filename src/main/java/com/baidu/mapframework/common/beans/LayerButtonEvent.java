package com.baidu.mapframework.common.beans;

/**
 * The layer button was pressed.
 */
public class LayerButtonEvent extends BaseEvent {
}
