/*
 * Stores the host and registers the parser with it during construction, so a subclass is
 * registered before its own constructor body runs. The two-argument form also sets the host's mode
 * after registering.
 */
package com.baidu.baidumaps.entry.parse;

import com.baidu.baidumaps.entry.EntryConstants.EntryMode;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiHost;

/**
 * parser基类，构造参数赋值给成员变量，并且注册给controller
 */
public class BaseParser {
	
	protected OpenApiHost host;

	public BaseParser(OpenApiHost host) {
		this.host = host;
		host.registerParser(this);
	}
	
	public BaseParser(OpenApiHost host, EntryMode mode) {
		this.host = host;
		host.registerParser(this);
		this.host.setMode(mode);
	}

	public void onResult(int resultCode) {
		
	}
}
