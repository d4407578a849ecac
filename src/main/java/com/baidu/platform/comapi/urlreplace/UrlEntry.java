/*
 * Mutable holder with public fields and no checks, and nothing here keeps selected unique across
 * entries.
 */
package com.baidu.platform.comapi.urlreplace;

/**
 * 某个功能点的一个候选地址，selected 表示当前选用
 */
public class UrlEntry {
    public String url;
    public boolean selected;
}
