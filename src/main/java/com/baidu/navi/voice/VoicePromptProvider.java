/*
 * Picks a prompt phrase from the log tag of the page on top of the current task's page stack. The
 * two search input pages always get the last phrase. Any other page gets a random phrase. A null
 * or empty stack yields a fixed fallback string.
 */
package com.baidu.navi.voice;

import android.text.TextUtils;

import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

import java.util.Random;
import java.util.Stack;

public class VoicePromptProvider {
	
	private static final String[] phrases = {
			"你可以说",
			"你可以这样说", 
			"试试说",
			"试试这样说",
			"Hi,我是地图小度",
	};
	
	
	public static String getVoicePrompt(){
		// The cast requires the container activity to be a BaseTask, otherwise it throws
		// ClassCastException.
		BaseTask task = (BaseTask) TaskManagerFactory.getTaskManager()
				.getContainerActivity();
		Stack<Page> pageStack = task.getPageStack();
		if (pageStack != null && !pageStack.isEmpty()) {
			Page page = pageStack.peek();
			String name = page.getPageLogTag();
			// Search input pages always get the greeting phrase
			if(!TextUtils.isEmpty(name)){
				if(name.equals("CommonAddrSearchPage")||name.equals("RouteSearchInputPG")){
					// Index 4 is the final array entry, so reordering the array changes this
					// result.
					return phrases[4];
				}
			}
			int size = phrases.length;
			Random rand = new Random();
			// With five phrases, nextInt returns 0 to 4, so any phrase can be chosen.
			int idx = rand.nextInt(size);
			if (phrases != null && idx >= 0 && idx < phrases.length) {
				return phrases[idx];
			} else {
				return "小度来了，你可以这么说";
			}

		}
		return "小度来了，你可以这么说";
	}
}
