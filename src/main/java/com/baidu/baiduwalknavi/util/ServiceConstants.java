/*
 * Holds one shared integer constant, VALUE, equal to 1.
 */
package com.baidu.baiduwalknavi.util;

/**
 * 常量
 */
public class ServiceConstants {
    public static final int VALUE = 1;
}
