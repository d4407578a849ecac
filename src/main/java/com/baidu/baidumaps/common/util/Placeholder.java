/*
 * Empty final class with no fields, methods or constructors declared.
 */
package com.baidu.baidumaps.common.util;

public final class Placeholder {
}
