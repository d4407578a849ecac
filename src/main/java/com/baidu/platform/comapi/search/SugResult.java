/*
 * Empty subclass of ResultBase. PoiPBConverter.convertSuggestResult returns a fresh one without
 * filling anything.
 */
package com.baidu.platform.comapi.search;

public class SugResult extends ResultBase {
}
