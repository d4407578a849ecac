/*
 * Entry handler that hands intents to a TaskLauncherHandler bound to the entry controller.
 */
package com.baidu.baidumaps.entry.classify;

import android.content.Intent;

import com.baidu.baidumaps.entry.MapEntryController;

import handler.IntentHandler;

/**
 * First in the entry chain: task launch intents.
 */
public class PrimaryClassifier implements IntentHandler<Intent> {
	private final TaskLauncherHandler handler;

	public PrimaryClassifier(MapEntryController entry) {
		handler = new TaskLauncherHandler(entry);
	}

	@Override
	public boolean handle(Intent intent) {
		// The handler's true result stops the ClassifierChain at this step.
		return handler.handle(intent);
	}
}
