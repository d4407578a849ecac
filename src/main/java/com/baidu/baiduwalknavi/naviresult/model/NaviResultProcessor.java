/*
 * Parses a JSON walk-navigation summary on a background task and reports the outcome on the event
 * bus. process schedules parseRoute through LooperManager. parseRoute reads the totals, converts
 * each non-(0,0) point to gcj02 coordinates and validates everything. For non-history input that
 * passes, it packs the statistics as strings into a QuareToModel, which postResult wraps in a
 * WalkResultModel and posts as type 0. Rejected or failing input posts a type 1 event instead.
 * startTime is written by the scheduled task and read by postResult only for logging.
 */
package com.baidu.baiduwalknavi.naviresult.model;

import android.text.TextUtils;

import com.baidu.baidumaps.track.model.QuareToInfo;
import com.baidu.baidumaps.track.model.QuareToModel;
import com.baidu.baidumaps.track.model.QuareToPlace;
import com.baidu.baiduwalknavi.footprints.FootprintInfo;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SwitchableLog;
import track.gps.TrackNaviGpsBean;
import util.log.FileLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class NaviResultProcessor {

	private static final String TAG = "c";

	private static final double DEFAULT_SCALE = 0.5d;
	/**
	 * 轨迹最小长度
	 */
	private static final int MIN_DISTANCE = 50;

	/**
	 * Set just before parseRoute runs on the task thread; postResult logs it next to the current
	 * time, both in whole seconds.
	 */
	private long startTime;
	
	public NaviResultProcessor() {
		
	}

	/**
	 * Failure events carry type 1 and a null result, so listeners must check the type before
	 * reading the model.
	 */
	private void postFailure() {
		BMEventBus.getInstance().post(new NaviResultEvent(1));
	}

	/**
	 * Converts the track and the already converted point list into display state, then posts type
	 * 0 with that model.
	 */
	private void postResult(QuareToModel track, List<TrackNaviGpsBean> points) {

		final WalkResultModel resultModel = new WalkResultModel();
		resultModel.update(track, points);

		BMEventBus.getInstance().post(new NaviResultEvent(0, resultModel));

		SwitchableLog.log(TAG, "handle start:" + startTime / 1000 + ",handle end:" + System.currentTimeMillis() / 1000);
	}

	private void parseRoute(String parseString, boolean isHistory) {

		// Null or empty input fails immediately without attempting a JSON parse.
		if (TextUtils.isEmpty(parseString)) {
			postFailure();
			return;
		}

		try {

			// These names become the start and end place uids; if either is empty, the validation
			// below rejects the route.
			String startUid = FootprintInfo.getInstance().getStartName();
			String endUid = FootprintInfo.getInstance().getEndName();


			JSONObject oJson = new JSONObject(parseString);

			// The distance is read as a double and truncated, so 123.9 becomes 123; a missing
			// dTime reads as 0 and fails validation.
			final int dDistance = (int) oJson.optDouble("dDistance");
			final int dTime = oJson.optInt("dTime");
			final double fCalorie = oJson.optDouble("fCalorie");
			final double fAverageSpeed = oJson.optDouble("fAverageSpeed");
			final double fFastestSpeed = oJson.optDouble("fFastestSpeed");

			List<TrackNaviGpsBean> points = new ArrayList<>();
			boolean isFirst = true;
			int routeType = 0;

			// If arrPoints is absent, optJSONArray returns null, length() throws, and the catch
			// below posts failure.
			JSONArray arrArray = oJson.optJSONArray("arrPoints");
			for (int i = 0; i < arrArray.length(); i++) {
				JSONObject point = arrArray.optJSONObject(i);
				TrackNaviGpsBean bean = new TrackNaviGpsBean();

				// Points at exactly (0,0) are dropped, so they count toward neither the size
				// checks nor routeType.
				if (point.optDouble("x") == 0 && point.optDouble("y") == 0) {
					continue;
				}

				// Raw x and y are narrowed to float before conversion, so any precision beyond
				// float is lost.
				final Point rightPoint = CoordinateUtilEx.Coordinate_encryptEx((float) point.optDouble("x"), (float) point.optDouble("y"), "gcj02");
				bean.longitude = rightPoint.getDoubleX();
				bean.latitude = rightPoint.getDoubleY();

				bean.accuracy = (float) point.optDouble("dAccuracy");// 精度
				bean.speed = (float) point.optDouble("fSpeed");
				bean.bearing = (float) point.optDouble("fAngle");

				points.add(bean);

				// routeType is taken from the dTime field of the first kept point, not from the
				// summary's dTime.
				if (isFirst) {
					isFirst = false;
					routeType = point.optInt("dTime");
				}

			}


			// This guards the get(0) call below; the two-point check that follows covers the
			// remaining short lists.
			if (points.size() == 0) {
				postFailure();
				return;
			}

			TrackNaviGpsBean start = points.get(0);
			TrackNaviGpsBean end = points.get(points.size() - 1);

			// Every listed condition posts failure. The calorie check applies only to non-history
			// input. For example, a two-point route with dDistance 40 fails on MIN_DISTANCE.
			if (TextUtils.isEmpty(startUid)
					|| TextUtils.isEmpty(endUid)
					|| points.size() < 2
					|| (dDistance == 0 || dDistance < MIN_DISTANCE)
					|| dTime == 0
					|| (isHistory == false && fCalorie == 0) || fAverageSpeed == 0 || fFastestSpeed == 0
					|| routeType == 0
					|| !start.isValid()
					|| !end.isValid()) {
				postFailure();
				return;
			}

			// Values below 1 become 1.0; other values round half up to a whole number, so 12.5
			// gives 13.0 and 12.4 gives 12.0.
			double calorie = fCalorie < 1.0 ? 1.0 : (int) (fCalorie + 0.5);

			// Only non-history input builds and posts a result model.
			if (isHistory == false) {

				QuareToModel model = new QuareToModel();

				model.setSyncState(0);

				QuareToInfo naviInfo = new QuareToInfo();
				// A fresh random id is generated on every parse, so two parses of the same input
				// never share a start id.
				naviInfo.setStartUid(UUID.randomUUID().toString());

				QuareToPlace startPlace = new QuareToPlace();
				startPlace.setUid(startUid);
				// Start and end coordinates are stored as strings, with longitude in the title and
				// latitude in the address.
				startPlace.setTitle(String.valueOf(start.longitude));
				startPlace.setAddress(String.valueOf(start.latitude));
				naviInfo.setStartPoint(startPlace);

				QuareToPlace endPlace = new QuareToPlace();
				endPlace.setUid(endUid);
				endPlace.setTitle(String.valueOf(end.longitude));
				endPlace.setAddress(String.valueOf(end.latitude));
				naviInfo.setEndPoint(endPlace);

				// 设置当前这次行程的类型
				naviInfo.setStartCity("walk_navi");
				naviInfo.setVersion("");
				// The statistics travel in unrelated string fields: routeId holds calories,
				// endCity the average speed, endAddress the fastest speed, endName the distance
				// and endUid the duration. WalkResultModel.fillInfo reads them back through the
				// same getters.
				naviInfo.setRouteId(String.valueOf(calorie));
				naviInfo.setEndCity(String.valueOf(fAverageSpeed));
				naviInfo.setEndAddress(String.valueOf(fFastestSpeed));
				naviInfo.setRouteType(routeType);
				naviInfo.setEndName(String.valueOf(dDistance));
				naviInfo.setEndUid(String.valueOf(dTime));

				model.setQuareTo(naviInfo);

				postResult(model, points);

			}

		} catch (Exception e) {
			// Any exception, including JSON errors and null array entries, ends in a failure
			// event.
			postFailure();
		}
	}

	/**
	 * Returns at once; the outcome arrives later as a NaviResultEvent, because parsing runs as a
	 * LooperTask in the bike/walk module under the data schedule config.
	 */
	public void process(final String parseString, final boolean isHistory) {
		FileLogger.logError(TAG, "process()");
		LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask() {
			@Override
			public void run() {
				FileLogger.logError(TAG, "process（）：runOnUiThread（）");
				startTime = System.currentTimeMillis();
				parseRoute(parseString, isHistory);
			}
		}, ScheduleConfig.forData());
	}
}
