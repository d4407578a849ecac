/*
 * Adds nothing to ResultBase; its parser only checks for a JSON object.
 */
package com.baidu.platform.comapi.search;

public class PoiRGCDetailResult extends ResultBase {
}
