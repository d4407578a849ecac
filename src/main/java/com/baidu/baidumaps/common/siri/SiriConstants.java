/*
 * Declares a final class with no members.
 */
package com.baidu.baidumaps.common.siri;

public final class SiriConstants {
}
