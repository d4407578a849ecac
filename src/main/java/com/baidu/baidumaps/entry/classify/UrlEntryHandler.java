/*
 * Claims an intent whose data URI begins with one of four accepted prefixes. It passes the full
 * URI string to a new OpenApiParser, flagged as a third-party entry. It returns false when there
 * is no data URI or no prefix matches.
 */
package com.baidu.baidumaps.entry.classify;

import android.content.Intent;

import com.baidu.baidumaps.entry.MapEntryController;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiParser;

import handler.IntentHandler;

public class UrlEntryHandler extends BaseEntryHandler implements IntentHandler<Intent> {

	private static final String HTTP_PREFIX = "http://api.map.baidu.com/";
	private static final String HTTPS_PREFIX = "https://api.map.baidu.com/";
	private static final String BDAPP_PREFIX = "bdapp://map/";
	private static final String BAIDUMAP_PREFIX = "baidumap://";

	public UrlEntryHandler(MapEntryController entry) {
		super(entry);
	}

	@Override
	public boolean handle(Intent intent) {
		// The intent itself is dereferenced without a check, so it must be non-null; only a
		// missing data URI is declined.
		if(intent.getData() == null) {
			return false;
		}
		String uri = intent.getData().toString();

		// The prefix match is case-sensitive and literal, so a URI with any other scheme or host
		// returns false here.
		if (!uri.startsWith(HTTP_PREFIX) && !uri.startsWith(HTTPS_PREFIX)
			&& !uri.startsWith(BDAPP_PREFIX) && !uri.startsWith(BAIDUMAP_PREFIX)) {
			return false;
		}
		new OpenApiParser(entry).dispatch(uri, true);
		return true;
	}
}
