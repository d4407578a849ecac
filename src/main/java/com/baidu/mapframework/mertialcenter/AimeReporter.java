/*
 * Builds JSON records describing app state, user actions, location, bus interest, map display and
 * motion sensors, and passes each one as a string to AimeManager.setCollectInfo. Most public
 * report methods wrap the build in a ConcurrentTask, tag it with the one queue token this class
 * obtains, and submit it to ConcurrentManager. reportLocation, reportFirstLocation,
 * reportFeedback, reportUser and reportSyncLocation instead build and send on the caller's thread.
 * Many records share one shape: the event object under "ai_event", plus "ai_user" from
 * buildUserInfo and "ai_state" from buildLocationState, joined by reportWithUser. The class keeps
 * static state: the last network type, the last theme, and two sensor buffers flushed in groups of
 * BATCH_SIZE; the timing methods log to ControlLogStatistics under "material_base".
 */
package com.baidu.mapframework.mertialcenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.location.LocationClient;
import com.baidu.mapframework.common.cloudcontrol.switchcloudcontrol.SwitchCloudController;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.concurrent.QueueToken;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.DevConfig;
import com.baidu.platform.comapi.aime.AimeManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.util.os.GeoPointConverter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AimeReporter {

	/**
	 * Number of samples each sensor buffer holds before it is flushed; the 20th call to a record
	 * method sends samples 1 to 20 as one array, and the 21st starts a fresh batch.
	 */
	private static final int BATCH_SIZE = 20;
	/**
	 * Acceleration samples waiting for a flush; filled on the caller's thread by
	 * recordAcceleration, then copied and emptied once it reaches BATCH_SIZE.
	 */
	private static ArrayList<SensorSample> accBatch = new ArrayList<SensorSample>();
	/**
	 * Orientation samples waiting for a flush; handled by recordOrientation in the same way as
	 * accBatch.
	 */
	private static ArrayList<SensorSample> oriBatch = new ArrayList<SensorSample>();
	/**
	 * Last type passed to reportNetwork, null before the first call; a repeated type is dropped
	 * before any task is built.
	 */
	private static NetworkType currentNetwork;
	/**
	 * Obtained once when the class loads; every task built here sets this token, and getQueueToken
	 * exposes it so other code can submit to the same queue.
	 */
	private static QueueToken queueToken = ConcurrentManager.obtainSingleTaskQueue(Module.AIME_MODULE);


	/**
	 * One x, y, z reading held in a sensor buffer until its batch is serialized.
	 */
	static class SensorSample {
		double x, y, z;
		SensorSample(double x, double y, double z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}
	}

	/**
	 * 关注的公交站点信息
	 */
	public static class BusStopInfo {
		/**
		 * The three BusStopInfo fields are written by buildBusData as "ai_routeID", "ai_stationID"
		 * and "ai_cityID".
		 */
		public String routeId;
		public String stationId;
		public int cityId;

		public BusStopInfo(String routeId, String stationId, int cityId) {
			this.routeId = routeId;
			this.stationId = stationId;
			this.cityId = cityId;
		}
	}

	/**
	 * 应用状态类型
	 */
	public enum AppStateType {

		/**
		 * 首次定位成功
		 */
		FIRST_LOC(1),

		/**
		 * app到前台
		 */
		FOREGOUND(2),

		/**
		 * app到后台
		 */
		BACKGROUND(3),

		/**
		 * app退出
		 */
		EXIT(4);

		/**
		 * Written as the value of "ai_app" by reportAppState and reportFirstLocation.
		 */
		public int code;

		AppStateType(int code) {
			this.code = code;
		}
	}

	/**
	 * 用户账号变更类型
	 */
	public enum AccountType2 {

		/**
		 * 登陆
		 */
		LOGIN(1),

		/**
		 * 退出
		 */
		LOGOUT(2);

		/**
		 * Written as the value of "ai_account" inside the event passed to reportWithUser.
		 */
		public int code;

		AccountType2(int code) {
			this.code = code;
		}
	}

	/**
	 * 用户进入home页面类型
	 */
	public enum HomePageType {
		ENTER(1),
		EXIT(2);

		/**
		 * Written under "ai_homepage" in the event object built by reportHomePage.
		 */
		public int code;

		HomePageType(int code) {
			this.code = code;
		}
	}

	/**
	 * 用户安装app类型
	 */
	public enum  InstallType {
		OVERRIDE_INSTALL(1),
		REINSTALL(2);
		/**
		 * Sent under "ai_install"; only OVERRIDE_INSTALL can also carry bus data in reportInstall.
		 */
		public int code;
		InstallType(int code) {
			this.code = code;
		}
	}

	/**
	 * the page from type
	 */
	public enum PageFromType {
		LAUNCH(1),
		SECONDPAGE(2),
		BACKGROUND(3);

		/**
		 * Sent under "ai_state.ai_pagefrom" by reportHomePage when a page source is given.
		 */
		public int code;
		PageFromType(int code) {
			this.code = code;
		}
	}

	/**
	 * 用户更改家/公司地址类型
	 */
	public enum HomeCompanyType {
		MODIFY(1);

		public int code;

		HomeCompanyType(int code) {
			this.code = code;
		}
	}

	/**
	 * 用户添加或更改车牌类型
	 */
	public enum PlateNumType {
		MODIFY(1);

		public int code;

		PlateNumType(int code) {
			this.code = code;
		}
	}

	/**
	 * 用户叶子节点行程类型
	 */
	public enum TripType  {
		MODIFY(1);

		public int code;

		TripType(int code) {
			this.code = code;
		}
	}

	/**
	 * 用户签名类型
	 */
	public enum SignType {
		MODIFY(1);

		public int code;

		SignType(int code) {
			this.code = code;
		}
	}

	/**
	 * 用户增删poi类型
	 */
	public enum FavoriteType {
		MODIFY(1);

		public int code;

		FavoriteType(int code) {
			this.code = code;
		}
	}

	/**
	 * 访问历史记录类型
	 */
	public enum HistoryRecordType {
		MODIFY(1);

		public int code;

		HistoryRecordType(int code) {
			this.code = code;
		}
	}

	/**
	 *用户展现页面
	 */
	public enum DisplayType {
		RGC(1),
		ROAMING(2),
		HISTORY(3),
		POSITIONING(4);

		/**
		 * Sent under "ai_displaytype"; reportDisplay picks buildLocationState for RGC and
		 * buildMapState for every other value.
		 */
		public int code;

		DisplayType(int code) {
			this.code = code;
		}
	}

	/**
	 *用户搜索
	 */
	public enum SearchType2 {
		SEARCH(1);

		public int code;

		SearchType2(int code) {
			this.code = code;
		}
	}

	/**
	 * 用户客户端内切换页面类型
	 */
	public enum ClickPageType {
		CLICKPAGE(1);

		public int code;

		ClickPageType(int code) {
			this.code = code;
		}
	}

	/**
	 * 用户设置属性类型
	 */
	public enum SetAttrType {
		MODIFY(1);

		public int code;

		SetAttrType(int code) {
			this.code = code;
		}
	}

	/**
	 * 用户意见反馈类型
	 */
	public enum FeedbackType {
		FEEDBACK(1);

		public int code;

		FeedbackType(int code) {
			this.code = code;
		}
	}

	/**
	 * 用户实时公交页面类型
	 */
	public enum BusPageType {

		/**
		 * 附近车站详情页
		 */
		BUS_NEARBY(1),

		/**
		 * 公交详情页
		 */
		BUS_LINE_DETAIL(2);

		public int code;

		BusPageType(int code) {
			this.code = code;
		}
	}

	/**
	 * 位置上报事件
	 */
	public enum LocEventType {

		/***
		 * 经纬度、蓝牙列表，wifi列表
		 */
		AI_ASYNC_LOC_INFO(1),

		/**
		 * 获取同步位置信息
		 */
		AI_SYNC_LOC(2);

		/**
		 * Sent under "ai_loc" by reportLocation.
		 */
		public int code;

		LocEventType(int code) {
			this.code = code;
		}
	}

	/**
	 * 蓝牙发生变化类型
	 */
	public enum BluetoothState {

		/**
		 * 连接上蓝牙
		 */
		BLUETOOTH_CONNECT(1),

		/***
		 * 与蓝牙断开
		 */
		BLUETOOTH_DISCONNECT(2);

		public int code;

		BluetoothState(int code) {
			this.code = code;
		}
	}

	/**
	 * 应用的网络状态
	 */
	public enum NetworkType {
		/**
		 * 不可用
		 */
		NONET(0),

		/**
		 * WIFI
		 */
		WIFI(1),

		/***
		 * 移动网络
		 */
		MOBILE(2);

		/**
		 * reportNetwork compares these codes to detect a change, and never queues a report for
		 * NONET.
		 */
		public int code;

		NetworkType(int code) {
			this.code = code;
		}
	}

	/**
	 * 路线详情页进入RcBus功能指表
	 */
	public enum RcBusType {

		JUST_SEE_BUS(1);

		public int code;

		RcBusType(int code) {
			this.code = code;
		}
	}

	/**
	 * 用户RtBus状态
	 */
	public enum RtBusFocus {

		/**
		 * 关注起始点
		 */
		FOCUS(1),

		/**
		 * 取关起始点
		 */
		UNFOCUS(2);

		/**
		 * Sent under "ai_rtbus_focus"; reportInstall also writes FOCUS when it includes saved bus
		 * stops.
		 */
		public int code;

		RtBusFocus(int code) {
			this.code = code;
		}
	}

	/**
	 * 汽车导航报告
	 *
	 * @param args
	 */
	public static void reportCarNavi(final Bundle args) {
		// Reads "ai_cardata" as a JSON string only when args is non-null and non-empty.
		// setCollectInfo sits outside the try, so a record is sent even when parsing throws,
		// holding whatever keys were added before the exception.
		ConcurrentTask task = new ConcurrentTask() {

			@Override
			public void run() {

				JSONObject car = new JSONObject();
				JSONObject ai_carEvent = new JSONObject();
				try {
					if (args != null && !args.isEmpty()) {
						String carData = args.getString( "ai_cardata");
						car.put("ai_cardata", new JSONObject(carData));
					}

					// The car navigation flag is fixed at 1 for every record from this method.
					ai_carEvent.put( "ai_car_navi", 1);

					car.put("ai_event", ai_carEvent);
				} catch (Exception e) {

				}
				AimeManager.getInstance().setCollectInfo(car.toString());
			}
		};
		task.setQueueToken(queueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
	}

	/**
	 * 查看公交上报
	 *
	 * @param args
	 */
	public static void reportJustSeeBus(final Bundle args) {
		// Expects args to hold Bundles "start" and "end", each with int "x", "y" and strings
		// "uid", "name", plus ints "etwTime", "expTime" and "curTime". setCollectInfo is inside
		// the try, so any exception while reading them drops the whole record.
		ConcurrentTask task = new ConcurrentTask() {

			@Override
			public void run() {

				JSONObject bus = new JSONObject();

				JSONObject busEvent = new JSONObject();
				try {

					busEvent.put("ai_rcbus", RcBusType.JUST_SEE_BUS.code);
					JSONObject ai_busdata = new JSONObject();
					// getInt on a missing key returns 0, so a Bundle without "x" still builds a
					// point at 0; only a missing "start" or "end" Bundle ends the build.
					Bundle start = args.getBundle("start");
					JSONObject startPt = new JSONObject();
					startPt.put("x", start.getInt("x"));
					startPt.put("y", start.getInt("y"));
					startPt.put("uid", start.getString("uid"));
					startPt.put("name", start.getString("name"));

					Bundle end = args.getBundle("end");
					JSONObject endPt = new JSONObject();
					endPt.put("x", end.getInt("x"));
					endPt.put("y", end.getInt("y"));
					endPt.put("uid", end.getString("uid"));
					endPt.put("name", end.getString("name"));

					ai_busdata.put("ai_startPt", startPt);
					ai_busdata.put("ai_endPt", endPt);
					ai_busdata.put("ai_etwTm", args.getInt("etwTime"));
					ai_busdata.put("ai_expTm", args.getInt("expTime"));
					ai_busdata.put("ai_curTm", args.getInt("curTime"));

					bus.put("ai_event", busEvent);
					bus.put("ai_busdata", ai_busdata);

					AimeManager.getInstance().setCollectInfo(bus.toString());
				} catch (Exception e) {
				}
			}
		};
		task.setQueueToken(queueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
	}

	/**
	 * 实时公交页面上报，包括附近车站详情页和公交详情上报
	 *
	 * @param type
	 */
	public static void reportBus(final BusPageType type) {

		// Sends only the page type under "ai_event.ai_rtbus", with no user or location state.
		ConcurrentTask task = new ConcurrentTask() {

			@Override
			public void run() {

				JSONObject bus = new JSONObject();

				JSONObject busEvent = new JSONObject();
				try {

					busEvent.put("ai_rtbus", type.code);

					bus.put("ai_event", busEvent);

					AimeManager.getInstance().setCollectInfo(bus.toString());
				} catch (Exception e) {
				}
			}
		};
		task.setQueueToken(queueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
	}

	/**
	 * 位置信息上报
	 *
	 * @param type
	 */
	public static void reportLocation(final LocEventType type, final String locInfo) {

		// Runs on the caller's thread with no queue; any exception is logged under the "CAIME" tag
		// and the record is not sent.
		try {

			JSONObject event = new JSONObject();

			event.put("ai_loc", type.code);

			JSONObject state = new JSONObject();

			// The location text is stored as a single string value, not parsed into JSON.
			state.put("ai_loc_info", locInfo);

			JSONObject locObj = new JSONObject();

			locObj.put("ai_event", event);
			locObj.put("ai_state", state);

			AimeManager.getInstance().setCollectInfo(locObj.toString());
		} catch (Exception e) {
			SwitchableLog.log("CAIME", e.getMessage());
		}
	}

	/**
	 * 应用启动相关
	 *
	 * @param type 操作类型
	 * @param args 所需其他参数
	 */
	public static void reportAppState(final AppStateType type, final Bundle args) {

		// Queued; the state code goes through reportWithUser, so args must be non-null for the
		// user and location parts to build.
		ConcurrentTask task = new ConcurrentTask() {

			@Override
			public void run() {

				try {
					JSONObject app = new JSONObject();

					app.put("ai_app", type.code);

					reportWithUser(app, args);

				} catch (Exception e) {
				}
			}
		};
		task.setQueueToken(queueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
	}

	/**
	 * 首次定位类
	 *
	 * @param args,用户信息
	 */
	public static void reportFirstLocation(final Bundle args) {

		// Synchronous: logs the location timing stamp first, then sends the FIRST_LOC event with
		// user and location state. An exception from either step is logged under "CAIME".
		try {
			reportLocTiming();

			JSONObject app = new JSONObject();

			app.put("ai_app", AppStateType.FIRST_LOC.code);

			reportWithUser(app, args);
		} catch (Exception e) {
			SwitchableLog.log("CAIME", e.getMessage());
		}
	}

	/**
	 * 账号类
	 *
	 * @param type 操作类型
	 * @param args 所需其他参数
	 */
	public static void reportAccount(final AccountType2 type, final Bundle args) {

		// Queued; the login or logout code is combined with user and location state by
		// reportWithUser.
		ConcurrentTask task = new ConcurrentTask() {

			@Override
			public void run() {

				try {

					JSONObject account = new JSONObject();

					account.put("ai_account", type.code);

					reportWithUser(account, args);

				} catch (Exception e) {
				}
			}
		};
		task.setQueueToken(queueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
	}

	/**
	 * 上报蓝牙状态
	 * 
	 * @param type
	 * @param args
	 */
	public static void reportBluetooth(final BluetoothState type, final Bundle args) {

		// Queued; args may carry "bluetooth_name" and "bluetooth_address", which
		// buildLocationState copies into the state when either key is present.
		ConcurrentTask task = new ConcurrentTask() {

			@Override
			public void run() {

				try {

					JSONObject ble = new JSONObject();

					ble.put("ai_bluetooth", type.code);

					reportWithUser(ble, args);
				} catch (Exception e) {
				}
			}
		};
		task.setQueueToken(queueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
	}

	/**
	 * Queued. Bus data and the FOCUS flag are added only for OVERRIDE_INSTALL with a non-empty
	 * list; REINSTALL, or an empty or null list, sends just "ai_install". No user or location
	 * state is attached.
	 */
	public static void reportInstall(final InstallType type, final List<BusStopInfo> busStopInfos ) {

		ConcurrentTask task = new ConcurrentTask() {

			@Override
			public void run() {

				try {

					JSONObject account = new JSONObject();
					JSONObject evnet =new JSONObject();
					evnet.put("ai_install", type.code);
					if(type == InstallType.OVERRIDE_INSTALL) {
						if(busStopInfos != null && busStopInfos.size() > 0) {
							account.put("ai_busdata",buildBusData(busStopInfos));
							evnet.put("ai_rtbus_focus",RtBusFocus.FOCUS.code);
						}
					}

					account.put("ai_event", evnet);

					AimeManager.getInstance().setCollectInfo(account.toString());
				} catch (Exception e) {
				}
			}
		};
		task.setQueueToken(queueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
	}

	/**
	 * 实时公交关注状态上报
	 *
	 * @param type
	 * @param busStops
	 */
	public static void reportBusFocus(final RtBusFocus type, final List<BusStopInfo> busStops) {

		// Queued; a null or empty list still sends, with "ai_busdata" holding an empty
		// "ai_rtFocus" array.
		ConcurrentTask task = new ConcurrentTask() {

			@Override
			public void run() {

				try {

					JSONObject focus = new JSONObject();
					JSONObject event = new JSONObject();

					event.put("ai_rtbus_focus", type.code);
					focus.put("ai_event", event);
					focus.put("ai_busdata", buildBusData(busStops));

					AimeManager.getInstance().setCollectInfo(focus.toString());
				} catch (Exception e) {
				}
			}
		};
		task.setQueueToken(queueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
	}

	/**
	 * app主页进入、退出
	 *
	 * @param type 操作类型
	 */
	public static void reportHomePage(final HomePageType type, final PageFromType pageFromType) {

		// Queued; "ai_state" is added only when pageFromType is non-null, so a null source sends
		// the event alone.
		ConcurrentTask task = new ConcurrentTask() {

			@Override
			public void run() {

				try {

					JSONObject account = new JSONObject();
					JSONObject event = new JSONObject();

					event.put("ai_homepage", type.code);
					account.put("ai_event", event);

					if(pageFromType != null) {
						JSONObject state = new JSONObject();
						state.put("ai_pagefrom",pageFromType.code);
						account.put("ai_state", state);
					}


					AimeManager.getInstance().setCollectInfo(account.toString());
				} catch (Exception e) {
				}
			}
		};
		task.setQueueToken(queueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
	}

	/**
	 * 家、公司相关
	 *
	 * @param type 操作类型
	 * @param args 所需其他参数
	 */
	public static void reportHomeCompany(final HomeCompanyType type, final Bundle args) {

		// Queued; sends the home or company change code with user and location state.
		ConcurrentTask task = new ConcurrentTask() {

			@Override
			public void run() {
				try {

					JSONObject homeCompany = new JSONObject();

					homeCompany.put("ai_homecompany", type.code);

					reportWithUser(homeCompany, args);
				} catch (Exception e) {

				}
			}
		};
		task.setQueueToken(queueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
	}

	/**
	 * 车牌相关
	 *
	 * @param type 操作类型
	 * @param args 所需其他参数
	 */
	public static void reportPlateNum(final PlateNumType type, final Bundle args) {

		// Queued; sends the plate number change code with user and location state.
		ConcurrentTask task = new ConcurrentTask() {

			@Override
			public void run() {
				try {

					JSONObject plateNum = new JSONObject();

					plateNum.put("ai_platenum", type.code);

					reportWithUser(plateNum, args);
				} catch (Exception e) {

				}
			}
		};
		task.setQueueToken(queueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
	}

	/**
	 * 网络变化
	 *
	 * @param type 操作类型
	 * @param args 所需其他参数
	 */
	public static void reportNetwork(final NetworkType type, final Bundle args) {

		// Runs on the caller's thread before any task is built. For the sequence WIFI, WIFI,
		// NONET, WIFI: the second WIFI returns here, NONET is stored and then returns below, and
		// the last WIFI differs from NONET, so WIFI is reported twice.
		if (currentNetwork != null && currentNetwork.code == type.code) {
			return;
		} else {
			currentNetwork = type;
		}

		// NONET is still stored as currentNetwork above, so the next connected type counts as a
		// change even if it matches the type before the outage.
		if(type.code == NetworkType.NONET.code) {
			return ;
		}

		ConcurrentTask task = new ConcurrentTask() {

			@Override
			public void run() {
				try {

					JSONObject network = new JSONObject();

					network.put("ai_net", type.code);

					reportWithUser(network, args);
				} catch (Exception e) {

				}
			}
		};
		task.setQueueToken(queueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
	}

	/**
	 * 搜索相关
	 *
	 * @param type 操作类型
	 * @param args 所需其他参数
	 */
	public static void reportSearch(final SearchType2 type, final Bundle args) {

		// Queued; sends the search code with user and location state.
		ConcurrentTask task = new ConcurrentTask() {

			@Override
			public void run() {

				try {

					JSONObject search = new JSONObject();

					search.put("ai_search", type.code);

					reportWithUser(search, args);
				} catch (Exception e) {

				}
			}
		};
		task.setQueueToken(queueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
	}

	/**
	 * 页面切换
	 *
	 * @param type 操作类型
	 * @param args 所需其他参数
	 */
	public static void reportClickPage(final ClickPageType type, final Bundle args) {

		// Queued; sends the page switch code with user and location state.
		ConcurrentTask task = new ConcurrentTask() {

			@Override
			public void run() {

				try {

					JSONObject clickPage = new JSONObject();

					clickPage.put("ai_clickpage", type.code);

					reportWithUser(clickPage, args);
				} catch (Exception e) {

				}
			}
		};
		task.setQueueToken(queueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
	}

	/**
	 * 历史记录
	 *
	 * @param type 操作类型
	 * @param args 所需其他参数
	 */
	public static void reportHistoryRecord(final HistoryRecordType type, final Bundle args) {

		// Queued; sends the history record code with user and location state.
		ConcurrentTask task = new ConcurrentTask() {

			@Override
			public void run() {
				try {

					JSONObject historyRecord = new JSONObject();

					historyRecord.put("ai_historyrecord", type.code);

					reportWithUser(historyRecord, args);
				} catch (Exception e) {

				}
			}
		};
		task.setQueueToken(queueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
	}

	/**
	 * 设置
	 *
	 * @param type 操作类型
	 * @param args 所需其他参数
	 */
	public static void reportSetAttr(final SetAttrType type, final Bundle args) {

		// Queued; unlike reportWithUser it attaches user info but no "ai_state", and the code goes
		// under "ai_setatt".
		ConcurrentTask task = new ConcurrentTask() {

			@Override
			public void run() {

				try {

					JSONObject set = new JSONObject();

					JSONObject event = new JSONObject();

					event.put("ai_setatt", type.code);

					set.put("ai_event", event);
					set.put("ai_user", buildUserInfo(args));

					AimeManager.getInstance().setCollectInfo(set.toString());
				} catch (Exception e) {

				}
			}
		};
		task.setQueueToken(queueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
	}

	/**
	 * 签名
	 *
	 * @param type 操作类型
	 * @param args 所需其他参数
	 */
	public static void reportSign(final SignType type, final Bundle args) {

		// Queued; sends the signature code with user and location state.
		ConcurrentTask task = new ConcurrentTask() {

			@Override
			public void run() {
				try {

					JSONObject sign = new JSONObject();

					sign.put("ai_sign", type.code);

					reportWithUser(sign, args);
				} catch (Exception e) {

				}
			}
		};
		task.setQueueToken(queueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
	}

	/**
	 * 意见反馈
	 *
	 * @param content_3G
	 */
	public static void reportFeedback(final FeedbackType type, final String content_3G, final String contentNative) {

		// Synchronous and silent on failure. A null content value makes org.json's put remove that
		// key, so either text may be missing from "ai_action".
		try {

			JSONObject feedback = new JSONObject();

			JSONObject event = new JSONObject();

			event.put("ai_feedback", type.code);

			feedback.put("ai_event", event);

			JSONObject action_feedback = new JSONObject();

			action_feedback.put("ai_feedback_content", content_3G);

			action_feedback.put("ai_feedback_native", contentNative);

			feedback.put("ai_action", action_feedback);

			AimeManager.getInstance().setCollectInfo(feedback.toString());
		} catch (Exception e) {
		}
	}

	/**
	 * app主题变化
	 */
	private static String theme = "";

	/**
	 * The comparison and the update of theme both happen inside the task, so calls are checked in
	 * queue order; passing the same theme twice in a row sends only the first.
	 */
	public static void setTheme(final String newTheme) {

		ConcurrentTask task = new ConcurrentTask() {

			@Override
			public void run() {
				if (theme.equals(newTheme)) {
					return;
				}

				theme = newTheme;

				try {
					JSONObject setTheme = new JSONObject();

					JSONObject event = new JSONObject();

					event.put("ai_theme", newTheme);

					setTheme.put("ai_event", event);

					AimeManager.getInstance().setCollectInfo(setTheme.toString());
				} catch (Exception e) {
				}
			}
		};
		task.setQueueToken(queueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
	}

	/**
	 * 收藏点变化
	 *
	 * @param type
	 */
	public static void reportFavorite(final FavoriteType type) {

		// Queued; sends only the event code, with no user or location data.
		ConcurrentTask task = new ConcurrentTask() {

			@Override
			public void run() {
				try {

					JSONObject favorite = new JSONObject();

					JSONObject event = new JSONObject();

					event.put("ai_favorite", type.code);

					favorite.put("ai_event", event);

					AimeManager.getInstance().setCollectInfo(favorite.toString());
				} catch (Exception e) {
				}
			}
		};
		task.setQueueToken(queueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
	}

	/**
	 * 叶子节点变化
	 * 
	 * @param args
	 */
	public static void reportTrip(final TripType type, final Bundle args) {

		// Queued; sends the trip code with user and location state.
		ConcurrentTask task = new ConcurrentTask() {

			@Override
			public void run() {
				try {

					JSONObject trip = new JSONObject();

					trip.put("ai_trip", type.code);

					reportWithUser(trip, args);
				} catch (Exception e) {

				}
			}
		};
		task.setQueueToken(queueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
	}

	/**
	 * 用户页面展现
	 * 
	 * @param args
	 */
	public static void reportDisplay(final DisplayType type, final Bundle args) {

		// Queued; RGC takes the state from the current location and args, while ROAMING, HISTORY
		// and POSITIONING take it from the map center and roaming city.
		ConcurrentTask task = new ConcurrentTask() {

			@Override
			public void run() {

				try {

					JSONObject state = new JSONObject();

					JSONObject event = new JSONObject();

					event.put("ai_displaytype", type.code);

					state.put("ai_event", event);
					state.put("ai_user", buildUserInfo(args));

					if(type.code == DisplayType.RGC.code) {
						state.put("ai_state", buildLocationState(args));
					} else {
						state.put("ai_state", buildMapState());
					}


					AimeManager.getInstance().setCollectInfo(state.toString());

				} catch (Exception e) {
				}
			}
		};
		task.setQueueToken(queueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());

	}

	/**
	 * Synchronous: the time spent in getLightLocString is logged as "tm_loc_sync" before the
	 * result is sent as an AI_SYNC_LOC record.
	 */
	public static void reportSyncLocation(Context context) {

		long begin = System.currentTimeMillis();
		String lightLocString = LocationClient.getLightLocString(context);

		reportLocSyncTiming(begin);
		reportLocation(LocEventType.AI_SYNC_LOC, lightLocString);

	}

	/**
	 * Only read and written through the two accessors below; no report method in this class checks
	 * it.
	 */
	private static boolean enabled = false;

	public static boolean isEnabled() {
		return enabled;
	}

	public static void setEnabled(boolean enabled1) {

		enabled = enabled1;
	}

	/**
	 *
	 * 设置用户id
	 *
	 * @param cuid
	 */
	public static void setUserId(String cuid) {
		// Forwards the id to closeMaterialDistUpdater and does nothing else.
		AimeManager.getInstance().closeMaterialDistUpdater(cuid);
	}

	/**
	 * 设置设备id
	 *
	 * @param device_id
	 */
	public static void setDeviceId(String device_id) {
		// Forwards the id to closeMaterialTmUpdater and does nothing else.
		AimeManager.getInstance().closeMaterialTmUpdater(device_id);
	}

	/**
	 * 带用户信息上报
	 *
	 * @param json
	 * @throws JSONException
	 */
	private static void reportWithUser(JSONObject json, Bundle args) throws JSONException {
		// Joins the event object with user info and location state into one record. args must be
		// non-null, since both builders read from it; the JSONException is passed up to the
		// caller's catch.
		JSONObject submit = new JSONObject();
		submit.put("ai_event", json);
		submit.put("ai_user", buildUserInfo(args));
		submit.put("ai_state", buildLocationState(args));

		AimeManager.getInstance().setCollectInfo(submit.toString());
	}

	/**
	 * Fills cuid, app version and OS version from SysOSAPIv2, with "ai_bduss" defaulting to an
	 * empty string. With a valid location, longitude 1234.9 and latitude 567.2 are cast to int and
	 * joined as "1234,567", then passed to enCrypt with "sinan" before storing; an invalid
	 * location leaves "ai_sinan" out.
	 */
	private static JSONObject buildUserInfo(Bundle args) throws JSONException {
		JSONObject user = new JSONObject();
		user.put("ai_cuid", SysOSAPIv2.getInstance().getCuid());
		user.put("ai_bduss", args.getString("bduss", ""));
		user.put("ai_ver", SysOSAPIv2.getInstance().getVersionName());
		user.put("ai_os", SysOSAPIv2.getInstance().getOSVersion());
		if (LocationManager.getInstance().isLocationValid()) {
			LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
			// The int cast truncates toward zero, so -3.7 becomes -3 in the joined string.
			String loc = (int) (locData.longitude) + ","
					+ (int) (locData.latitude);
			user.put("ai_sinan",
					SysOSAPIv2.getInstance().enCrypt(loc, "sinan"));
		}
		return user;
	}

	/**
	 * Takes longitude and latitude from the map center as E6 integers, and the city id and region
	 * from the roaming city, so it reflects what the map shows rather than the device position.
	 * "ai_commercialarea" is always empty here.
	 */
	private static JSONObject buildMapState() throws JSONException {
		JSONObject state = new JSONObject();
		GeoPoint gp = MapInfoProvider.getMapInfo().getMapCenter();
		state.put("ai_lon", gp.getLongitudeE6());
		state.put("ai_lat", gp.getLatitudeE6());

		state.put("ai_cityid", GlobalConfig.getInstance().getRoamCityId());
		state.put("ai_coorty", LocationChangeListener.CoordType.CoordType_BD09);
		state.put("ai_commercialarea", "");
		state.put("ai_region",  GlobalConfig.getInstance().getRoamCityType());
		return state;
	}

	/**
	 * With a valid location, uses its longitude and latitude and parses its cityCode: "131"
	 * becomes 131, while an empty or non-numeric code falls back to the last location city code.
	 * Without one, longitude, latitude and the international flag are 0 and the area id is empty.
	 * The remaining fields come from args and GlobalConfig in both cases.
	 */
	private static JSONObject buildLocationState(Bundle args) throws JSONException {
		JSONObject state = new JSONObject();
		boolean isScenery = args.getBoolean("isInScenery", false);
		if (LocationManager.getInstance().isLocationValid()) {
			LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
			state.put("ai_lon", locData.longitude);
			state.put("ai_lat", locData.latitude);

			if (!TextUtils.isEmpty(locData.cityCode)) {
				try {
					state.put("ai_cityid", Integer.valueOf(locData.cityCode));
				} catch (NumberFormatException e) {
					state.put("ai_cityid", GlobalConfig.getInstance().getLastLocationCityCode());
				}
			} else {
				state.put("ai_cityid", GlobalConfig.getInstance().getLastLocationCityCode());
			}
			// The international flag comes from args rather than from the location, and setting it
			// also logs a "LocationInternational" statistic below.
			int international = args.getBoolean("international", false) ? 1 : 0;

			if (isScenery) {
				state.put("ai_areaid", GlobalConfig.getInstance().getPoiRegionUid());
			} else {
				state.put("ai_areaid", "");
			}

			state.put("ai_international", international);
			if (international == 1) {
				try {
					JSONObject param = new JSONObject();
					param.put("isSmartPage", "1");
					ControlLogStatistics.getInstance().addLogWithArgs("LocationInternational", param);
				} catch (Exception e) {

				}
			}
		} else {
			state.put("ai_lon", 0);
			state.put("ai_lat", 0);
			state.put("ai_cityid", GlobalConfig.getInstance().getLastLocationCityCode());
			state.put("ai_areaid", "");
			state.put("ai_international", 0);
		}
		state.put("ai_coorty", LocationChangeListener.CoordType.CoordType_BD09);

		// In a scenery area the tag is appended with both ASCII and full-width semicolons turned
		// into "|": area "A" with tag "x;y；z" gives "A|x|y|z".
		if (!isScenery) {
			state.put("ai_commercialarea", GlobalConfig.getInstance().getLastLocationAreaName());
		} else {
			state.put("ai_commercialarea", GlobalConfig.getInstance().getLastLocationAreaName() + "|" + GlobalConfig.getInstance().getPoiRegionTag().replaceAll("[;；]", "|"));
		}

		state.put("ai_region", GlobalConfig.getInstance().getRoamCityType());
		state.put("ai_navimode", args.getBoolean("isNavi", false) ? 1 : 0);

		// Wifi fields are added only when at least one of the two keys is present; the other one
		// then defaults to an empty string.
		if (args.containsKey("wifi_mac_address") || args.containsKey("wifi_name")) {
			state.put("ai_wifi_name",args.getString("wifi_name", ""));
			state.put("ai_wifi_mac",args.getString("wifi_mac_address", ""));
		}

		if (args.containsKey("bluetooth_name") || args.containsKey("bluetooth_address")) {
			state.put("ai_bluetooth_name",args.getString("bluetooth_name", ""));
			state.put("ai_bluetooth_mac",args.getString("bluetooth_address", ""));
		}
		return state;
	}

	/**
	 * 陀螺仪信息上报
	 *
	 * @param x
	 * @param y
	 * @param z
	 */
	public static void recordOrientation(final double x, final double y, final double z) {
		// Buffers on the caller's thread; at BATCH_SIZE the buffer is copied and emptied before
		// the task is queued, so samples that arrive later start a new batch. The task turns the
		// copy into an array of "ai_ori_x/y/z" objects under "ai_ori", sends it through
		// reportSensor, and empties the copy in finally.
		oriBatch.add(new SensorSample(x, y, z));
		if (oriBatch.size() >= BATCH_SIZE) {
			final ArrayList<SensorSample> snapshot = new ArrayList<>(oriBatch);
			oriBatch.clear();
			ConcurrentTask task = new ConcurrentTask() {

				@Override
				public void run() {

					try {
						JSONObject ori = new JSONObject();
						JSONArray array = new JSONArray();

						for (SensorSample sample: snapshot) {
							JSONObject s_ori = new JSONObject();
							s_ori.put("ai_ori_x", sample.x);
							s_ori.put("ai_ori_y", sample.y);
							s_ori.put("ai_ori_z", sample.z);
							array.put(s_ori);
						}
						ori.put("ai_ori", array);
						reportSensor(ori);
					} catch (Exception e) {

					} finally {
						snapshot.clear();
					}
				}
			};
			task.setQueueToken(queueToken);
			ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
		}
	}

	/**
	 * 加速度信息上报
	 *
	 * @param x
	 * @param y
	 * @param z
	 */
	public static void recordAcceleration(final double x, final double y, final double z) {

		// Same batching as recordOrientation, with keys "ai_acc_x/y/z" under "ai_acc"; the local
		// names reuse "ori", but the payload is acceleration.
		accBatch.add(new SensorSample(x, y, z));
		if (accBatch.size() >= BATCH_SIZE) {
			final ArrayList<SensorSample> snapshot = new ArrayList<>(accBatch);
			accBatch.clear();
			ConcurrentTask task = new ConcurrentTask() {

				@Override
				public void run() {

					try {
						JSONObject ori = new JSONObject();
						JSONArray array = new JSONArray();

						for (SensorSample sample: snapshot) {
							JSONObject s_ori = new JSONObject();
							s_ori.put("ai_acc_x", sample.x);
							s_ori.put("ai_acc_y", sample.y);
							s_ori.put("ai_acc_z", sample.z);
							array.put(s_ori);
						}
						ori.put("ai_acc", array);
						reportSensor(ori);
					} catch (Exception e) {

					} finally {
						snapshot.clear();
					}

				}
			};
			task.setQueueToken(queueToken);
			ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
		}
	}

	/**
	 * Wraps the sensor payload under "ai_sensor"; these records carry no user or location state.
	 */
	private static void reportSensor(JSONObject json) throws JSONException {
		JSONObject submit = new JSONObject();
		submit.put("ai_sensor", json);

		AimeManager.getInstance().setCollectInfo(submit.toString());
	}

	/**
	 * 经纬度信息上报
	 */
	public static void reportGps() {

		// Checked on the caller's thread: nothing is queued when crash mode is on in DevConfig or
		// the "aimeSetSensorClose" switch is on. Location validity is checked later inside the
		// task, so the position sent is the one current when the task runs.
		if (DevConfig.getInstance().isCrashEnabled() || SwitchCloudController.getInstance().isSwitchOn("aimeSetSensorClose")) {
			return;
		}

		ConcurrentTask task = new ConcurrentTask() {

			@Override
			public void run() {

				if (!LocationManager.getInstance().isLocationValid()) {
					return;
				}

				LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);

				try {
					JSONObject gps = new JSONObject();
					JSONArray array = new JSONArray();
					JSONObject s_gps = new JSONObject();

					s_gps.put("ai_gps_lon", locData.longitude);
					s_gps.put("ai_gps_lat", locData.latitude);
					s_gps.put("ai_gps_coorty", 2);
					s_gps.put("ai_gps_acc", locData.accuracy);
					s_gps.put("ai_gps_speed", locData.speed);
					s_gps.put("ai_gps_dir", locData.direction);
					// The array always holds one fix, keeping the same array shape the sensor
					// batches use.
					array.put(s_gps);
					gps.put("ai_gps", array);
					reportSensor(gps);
				} catch (Exception e) {

				}
			}
		};
		task.setQueueToken(queueToken);
		ConcurrentManager.executeTask(Module.AIME_MODULE, task, ScheduleConfig.forData());
	}

	/**
	 * Forwards the key and value to openMaterialDistUpdater unchanged.
	 */
	public static void setIntParam(final String key, final int value) {

		AimeManager.getInstance().openMaterialDistUpdater(key, value);
	}

	/**
	 * Forwards the key and value to openMaterialTmUpdater unchanged.
	 */
	public static void setIntParamAlt(final String key,final int value) {
		AimeManager.getInstance().openMaterialTmUpdater(key,value);
	}

	/**
	 * 组装上报bus请求
	 *
	 * @param busStops
	 * @return
	 */
	private static JSONObject buildBusData(List<BusStopInfo> busStops){

		// Catches its own exceptions and still returns the object, so callers never see a failure
		// from here. A null or empty list gives {"ai_rtFocus":[]}.
		JSONObject bus = new JSONObject();
		try {
			JSONArray array = new JSONArray();
			if (busStops != null && !busStops.isEmpty()) {
				for (int i = 0; i < busStops.size(); i++) {
					JSONObject busPt = new JSONObject();
					busPt.put("ai_routeID", busStops.get(i).routeId);
					busPt.put("ai_stationID", busStops.get(i).stationId);
					busPt.put("ai_cityID", busStops.get(i).cityId);
					array.put(busPt);
				}
			}
			bus.put("ai_rtFocus", array);
		}catch (Exception e) {
		}
		return bus;
	}

	/**
	 * 用户信息上报
	 *
	 * @param args
	 */
	public static void reportUser(Bundle args) {

		// Synchronous; sends only the "ai_user" block built from args, and a failure drops the
		// record silently.
		try {

			JSONObject user = new JSONObject();

			user.put("ai_user", buildUserInfo(args));

			AimeManager.getInstance().setCollectInfo(user.toString());
		} catch (Exception e) {
		}
	}

	public static void reportInitTiming() {

		// Stores the current time as the location info time, so the logged "tm_loc_info" is this
		// call's own timestamp, sent next to the stored init time.
		GeoPointConverter.setLocInfoTime(System.currentTimeMillis());

		JSONObject params = new JSONObject();

		try {
			params.put("tm_init", GeoPointConverter.getInitTime());
			params.put("tm_loc_info", GeoPointConverter.getLocInfoTime());

			ControlLogStatistics.getInstance().addLogWithArgs("material_base", params);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static void reportLocTiming() {
		// Called from reportFirstLocation; stores now as the location time and logs it next to the
		// init time under "material_base".
		GeoPointConverter.setLocTime(System.currentTimeMillis());

		JSONObject params = new JSONObject();

		try {
			params.put("tm_init", GeoPointConverter.getInitTime());
			params.put("tm_loc", GeoPointConverter.getLocTime());

			ControlLogStatistics.getInstance().addLogWithArgs("material_base", params);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void reportLocSyncTiming(long startTime) {

		// Elapsed milliseconds since startTime: a start of 1000 and a current time of 1250 give
		// 250 for "tm_loc_sync".
		long cost = System.currentTimeMillis() - startTime;

		JSONObject params = new JSONObject();

		try {
			params.put("tm_init", GeoPointConverter.getInitTime());
			params.put("tm_loc_sync", cost);

			ControlLogStatistics.getInstance().addLogWithArgs("material_base", params);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lets other code submit tasks on the same queue as this class's reports.
	 */
	public static QueueToken getQueueToken() {
		return queueToken;
	}
}
