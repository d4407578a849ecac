package com.baidu.baidumaps.entry.parse;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.baidumaps.entry.EntryConstants;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiHost;
import com.baidu.baidumaps.entry.redirect.MapModeRedirect;

public class TaskLauncherParser extends BaseParser{

	public TaskLauncherParser(OpenApiHost host) {
		super(host);
	}

	public void launchTask(Intent data) {
		// A missing or empty mode falls back to CLEAN_MODE.
		String taskName = data.getStringExtra("LAUNCH_TASK_MODE");
		if(TextUtils.isEmpty(taskName)) {
			taskName = EntryConstants.EntryMode.CLEAN_MODE.toString();
		}
		// -1 is the default when the extra is absent; it is reported through onError, which opens
		// the map.
		int taskCode = data.getIntExtra("LAUNCH_TASK_CODE", -1);
		if(taskCode == -1) {
			host.onError("");
			return;
		}
		new MapModeRedirect(host, EntryConstants.toMode(taskName))
				.setOpenMode(taskCode);
	}
}
