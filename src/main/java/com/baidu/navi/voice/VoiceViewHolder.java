/*
 * Holds a voice view, though only the full-view constructor keeps its argument.
 */
package com.baidu.navi.voice;

public class VoiceViewHolder {

	
	private WBVoiceFullView fullView;
	
	
	public VoiceViewHolder(WBVoiceView porviewView) {
	}
	
	
	public VoiceViewHolder(WBVoiceFullView lanScapeView) {
		fullView = lanScapeView;
	}
	
	public void refresh(){
		
	
	}
	
}
