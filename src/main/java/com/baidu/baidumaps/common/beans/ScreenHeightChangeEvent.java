package com.baidu.baidumaps.common.beans;

/**
 * The height of the page area changed.
 */
public class ScreenHeightChangeEvent {
}
