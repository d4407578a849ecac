/*
 * Declares an empty final class with no members.
 */
package com.baidu.baidumaps.common.network;

public final class NetworkHelper {
}
