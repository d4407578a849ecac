/*
 * Declares five no-argument void callback methods for implementers to receive.
 */
package com.baidu.navi.voice;

public interface VoiceActionListener {

	public void onShow();
	
	public void onHide();
	
	public void onClose();
	
	public void onReset();
	
	public void onUpdate();
	
}
