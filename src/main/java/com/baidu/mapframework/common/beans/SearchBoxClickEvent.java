/*
 * Marker event with no fields; listeners react to its type alone.
 */
package com.baidu.mapframework.common.beans;

public class SearchBoxClickEvent {

	public SearchBoxClickEvent() {
	}
}
