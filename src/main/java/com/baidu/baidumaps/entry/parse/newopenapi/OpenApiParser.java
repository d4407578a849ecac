/*
 * Entry point for external open-API URIs. dispatch first logs the call: third-party entry
 * statistics are sent at once, while share-callback and bdlog statistics run on a background task.
 * It then switches a MapEntryController host into map mode. Finally it asks CommandFactory for a
 * command and either executes it against the host or reports an error to the host. open is the
 * in-app form of dispatch, with the third-party flag off.
 */
package com.baidu.baidumaps.entry.parse.newopenapi;

import android.net.Uri;

import com.baidu.baidumaps.entry.EntryConstants;
import com.baidu.baidumaps.entry.EntryConstants.EntryMode;
import com.baidu.baidumaps.entry.MapEntryController;
import com.baidu.baidumaps.entry.parse.BaseParser;
import com.baidu.baidumaps.entry.parse.newopenapi.command.ApiCommand;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.baidu.mapframework.statistics.ActionStatistics;

/**
 * 外部协议的解析器
 */
public class OpenApiParser extends BaseParser {


	public OpenApiParser(OpenApiHost host) {
		super(host);
	}


	/**
	 * Builds one third_entry_openapi record from the URI's path name and query values. Missing
	 * query keys simply leave null values in the record.
	 */
	private void logThirdEntry(Map<String, String> params, String uri, boolean isThirdEntry){
		try {
			Map<String, String> args = new HashMap<>();
			args.put("type", OpenApiUtils.getPathName(uri));
			args.put("src",params.get("src"));
			args.put("isThirdEntry", String.valueOf(isThirdEntry));
			args.put("referer", params.get("referer"));
			args.put("all_command", URLEncoder.encode(uri, "utf-8"));

			int isShow = 0;
			if (params.containsKey("oll") && "1".equals(params.get("oll"))) {
				isShow = 1;
			}
			// Records go out through addLogDirect only for a third-party entry whose URI starts
			// with the map-query form and whose oll parameter is "1". Every other call goes
			// through addLog.
			if(isThirdEntry && uri.startsWith("baidumap://map?") && isShow == 1){
				ActionStatistics.getInstance().addLogDirect("third_entry_openapi", args);
				return;
			}
			ActionStatistics.getInstance().addLog("third_entry_openapi", args);
		} catch (Exception e) {
		}
	}

	/**
	 * The query is parsed once and captured as final so that the background task reads the same
	 * values after this method returns.
	 */
	private void logDelegateCall(String uri, boolean isThirdEntry) {
		final Map<String, String> params = EntryConstants.parseQuery(uri);
		//外部协议打点
        logThirdEntry(params, uri, isThirdEntry);
		ConcurrentManager.executeTask(Module.OPENPI_MODULE, new ConcurrentTask() {

			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("type", params.get("sharecallbackflag"));
				ActionStatistics.getInstance().addLog("delegateFor", map);
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("v",Uri.decode(params.get("bdlog")));
					ControlLogStatistics.getInstance().addLogWithArgs("bdlog", jsonObject);
				} catch (Exception e) {

				}
			}
			
		}, ScheduleConfig.forData());
	}

	/**
	 * Returns true only when the from_baidu query value is exactly "1".
	 */
	private boolean isFromBaidu(String uri) {
		Map<String, String> params = EntryConstants.parseQuery(uri);
		return params.containsKey("from_baidu") && params.get("from_baidu").equals("1");
	}

	public void open(String uri) {
		dispatch(uri, false);
	}

	/**
	 * 解析调用
	 */
	public void dispatch(String uri, boolean isThirdEntry) {
		// Logging runs before the mode change and command creation, so the call is recorded even
		// when no command can execute.
		String command = EntryConstants.getCommandName(uri);
		logDelegateCall(uri, isThirdEntry);
		if(host instanceof MapEntryController) {
			host.setMode(EntryMode.MAP_MODE);
		}
		ApiCommand apiCommand = CommandFactory.createCommand(command, uri);
		// A command that reports it cannot execute leads to onError with a null message instead of
		// execute.
		if(apiCommand.canExecute()) {
			apiCommand.execute(host);
		}else {
			host.onError(null);
		}
	}

}
