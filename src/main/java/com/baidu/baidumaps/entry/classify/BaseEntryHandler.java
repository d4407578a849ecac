/*
 * Holds the MapEntryController shared by entry handlers that subclass it.
 */
package com.baidu.baidumaps.entry.classify;

import com.baidu.baidumaps.entry.MapEntryController;

public class BaseEntryHandler {
	
	protected MapEntryController entry;
	
	public BaseEntryHandler(MapEntryController entry) {
		this.entry = entry;
	}

}
