/*
 * Declares four callbacks, and only onStart reports whether initialization succeeded.
 */
package com.baidu.navi.voice;

public interface WBVoiceCallback{
	
	public void onStart(boolean initSuccess);
	
	public void onFinsh();
	
	public void onCancel();
	
	public void onStop();
	
}
