/*
 * Empty marker event; it carries no data, so listeners react to its type alone.
 */
package com.baidu.mapframework.common.beans;

public class EndPageInfoEvent {

}
