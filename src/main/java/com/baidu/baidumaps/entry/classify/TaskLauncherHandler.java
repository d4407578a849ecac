/*
 * Claims an intent only when it is non-null and carries the task-launcher action, then hands it to
 * a new TaskLauncherParser built on the shared controller. It returns false to report that the
 * intent was not handled.
 */
package com.baidu.baidumaps.entry.classify;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.baidumaps.entry.MapEntryController;
import com.baidu.baidumaps.entry.parse.TaskLauncherParser;

import handler.IntentHandler;

public class TaskLauncherHandler extends BaseEntryHandler implements
		IntentHandler<Intent> {

	public TaskLauncherHandler(MapEntryController entry) {
		super(entry);
	}

	@Override
	public boolean handle(Intent data) {
		if(data == null || !TextUtils.equals(data.getAction(), "com.baidu.map.action.TASK_LAUNCHER")) {
			return false;
		}
		new TaskLauncherParser(entry).launchTask(data);
		return true;
	}
}
