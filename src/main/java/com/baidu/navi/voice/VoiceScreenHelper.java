/*
 * Exposes an eagerly created singleton that reports whether the application context's current
 * configuration is portrait.
 */
package com.baidu.navi.voice;

import android.content.res.Configuration;

import com.baidu.platform.comapi.AppContextProvider;

public class VoiceScreenHelper {

	private static VoiceScreenHelper instance = new VoiceScreenHelper();
	
	public static VoiceScreenHelper getInstance() {
		return instance;
	}
	
	
	public boolean isPortrait(){
		int orientation = AppContextProvider.getContext().getResources().getConfiguration().orientation;
		// Landscape, undefined and any other orientation all return false.
		if(orientation == Configuration.ORIENTATION_PORTRAIT ){
			return true;
		}else{
			return false;
		}
	}

}
