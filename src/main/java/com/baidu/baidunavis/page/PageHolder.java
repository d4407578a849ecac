/*
 * Declares an empty final class with no declared members.
 */
package com.baidu.baidunavis.page;

public final class PageHolder {
}
