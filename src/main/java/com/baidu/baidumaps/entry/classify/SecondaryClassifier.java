/*
 * Entry handler that hands intents to a UrlEntryHandler bound to the entry controller.
 */
package com.baidu.baidumaps.entry.classify;

import android.content.Intent;

import com.baidu.baidumaps.entry.MapEntryController;

import handler.IntentHandler;

/**
 * Second in the entry chain: open-API URLs.
 */
public class SecondaryClassifier implements IntentHandler<Intent> {
	private final UrlEntryHandler handler;

	public SecondaryClassifier(MapEntryController entry) {
		handler = new UrlEntryHandler(entry);
	}

	@Override
	public boolean handle(Intent intent) {
		// The handler's result decides whether later classifiers in the chain are offered the
		// intent.
		return handler.handle(intent);
	}
}
