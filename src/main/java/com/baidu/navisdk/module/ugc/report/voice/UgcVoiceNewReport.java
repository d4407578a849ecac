/*
 * Turns the JSON response of a voice report into a report outcome. The constructor parses the
 * "upload", "result" and "comefrom" parts into fields, then builds a view callback for that
 * source. handleResult checks the parsed result and reports success or failure to the caller's
 * VoiceReportCallback through that view callback. On success it also runs the replenish-details
 * check, and in every case it records an operation statistic. Parsing must run before the view
 * callback is built, because the callback is created with the parsed comeFrom.
 */
package com.baidu.navisdk.module.ugc.report.voice;

import android.text.TextUtils;

import com.baidu.navisdk.module.ugc.replenishdetails.ReplenishDetailsManager;
import com.baidu.navisdk.module.ugc.report.ui.innavi.AbstractNaviReportResultCallback;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportData;

public class UgcVoiceNewReport {

	public static final String TAG = "UgcVoiceNewReport";

	private int comeFrom ;

	private ReportData uploadInfo;

	private JSONObject resultJson;

	private VoiceReportCallback callback;

	private AbstractNaviReportResultCallback viewCallback ;

	public UgcVoiceNewReport(String jsonStr, VoiceReportCallback callback){

		parseResponse(jsonStr);
		this.callback=callback;

		// Each outcome runs the base behaviour first. A message then becomes onReportFailed, and a
		// result becomes onReportSuccess, but only when a callback was given.
		viewCallback = new AbstractNaviReportResultCallback(comeFrom) {
			@Override
			public void onReportMessage(String msg) {
				super.onReportMessage(msg);
				if(UgcVoiceNewReport.this.callback!=null)
					UgcVoiceNewReport.this.callback.onReportFailed();
			}

			@Override
			public void onReportResult(JSONObject data) {
				super.onReportResult(data);
				if(UgcVoiceNewReport.this.callback!=null)
					UgcVoiceNewReport.this.callback.onReportSuccess();

			}
		};

	}
	/**
	 * Fields are filled in the order upload, result, comefrom, so a failure keeps whatever was
	 * parsed before it. A response lacking only "comefrom" still sets uploadInfo and resultJson
	 * and passes hasValidResult, with comeFrom left at 0. Invalid JSON leaves all three unset.
	 */
	private void parseResponse(String jsonString){
		try {
			JSONObject js = new JSONObject(jsonString);

			JSONObject uploadJs = js.getJSONObject("upload");

			uploadInfo= parseUploadInfo(uploadJs);
			resultJson =  js.getJSONObject("result");

			comeFrom= js.getInt("comefrom");
		}catch (JSONException e){
			if(NavLogger.ASR.isErrorLoggable()){
				NavLogger.ASR.logError(TAG,"run exception = "+e);
			}
			e.printStackTrace();
		}
	}

	/**
	 * Missing keys fall back to an empty string or 0 (supply gives 0 explicitly), so any upload
	 * object yields a ReportData with every field set.
	 */
	private ReportData parseUploadInfo(JSONObject js){
		ReportData voiceBean = new ReportData();
		try {
			voiceBean.fromName = js.optString("from_name");
			voiceBean.speechId = js.optString("speech_id");
			voiceBean.mrsl = js.optString("mrsl");
			voiceBean.supply = js.optInt("supply", 0);
			voiceBean.linkIdx = js.optString("linkidx");
			voiceBean.point = js.optString("point");
			voiceBean.content = js.optString("content");
			voiceBean.cityName = js.optString("city_name");
			voiceBean.businessTrigger = js.optInt("business_trigger");
			voiceBean.osv = js.optString("osv");
			voiceBean.isChange = js.optInt("is_change");
			voiceBean.toPoint = js.optString("to_point");
			voiceBean.fromPoint = js.optString("from_point");
			voiceBean.sv = js.optString("sv");
			voiceBean.cuid = js.optString("cuid");
			voiceBean.os = js.optInt("os");

			voiceBean.toName = js.optString("to_name");
			voiceBean.sessionId = js.optString("session_id");
			voiceBean.cityId = js.optInt("cityid");
			voiceBean.parentType = js.optInt("parent_type");
			voiceBean.toUid = js.optString("to_uid");
			voiceBean.guid = js.optString("guid");
			voiceBean.laneType = js.optInt("lane_type");
			voiceBean.userPoint = js.optString("user_point");

		} catch (Exception e) {
			if(NavLogger.ASR.isErrorLoggable()){
				NavLogger.ASR.printError("parsePackageObject e = "+e);
			}
			e.printStackTrace();
		}
		return voiceBean;
	}

	public boolean hasValidResult(){
		// False when either parsed part is absent, which makes handleResult do nothing, the
		// statistic included.
		if(uploadInfo==null || resultJson ==null || TextUtils.isEmpty(resultJson.toString())){
			return false;
		}
		return true;
	}

	public void handleResult(){
		if(!hasValidResult()){
			return;
		}
		try {
			int errno=resultJson.getInt("errno");
			// Read before errno is checked, so a failure response with no "data" object lands in
			// the catch and is still reported as a failure.
			JSONObject data = resultJson.getJSONObject("data");
			if (errno == 0) {
				if (viewCallback != null) {
					viewCallback.onReportResult(data);
					//数据补充检查
					ReplenishDetailsManager.getInstance().checkReplenishDetails(data, uploadInfo, comeFrom);
				}
			} else {
				if (viewCallback != null) {
					viewCallback.onReportMessage("");
				}
			}
		} catch (Exception e) {
			if (NavLogger.ASR.isErrorLoggable()) {
				NavLogger.ASR.logError(TAG,"run error e =" + e);
			}
			e.printStackTrace();

			if (viewCallback != null) {
				viewCallback.onReportMessage("");
			}

		}

		// Recorded after success, failure or exception alike; uploadInfo is non-null here because
		// hasValidResult passed.
		UserOpStatistics.getInstance().addOpStatistics("3.c.p.1", uploadInfo.businessTrigger+"",uploadInfo.parentType+"",uploadInfo.laneType+"");
	}

}
