/*
 * Shared model behind the historical ETA chart on the route result page. For each of three route
 * slots it requests last week's travel times, decodes the protobuf reply and turns the costs into
 * seven day samples with bar heights. pullHistoryEta sends a signed request whose envelope carries
 * the route index. The main-thread handler then passes the JSON reply to parseEtaResponse, which
 * stores the title, labels and costs and ends in a handle* method that sets stepStatus and drives
 * CarHistoryEtaController. onRoutePlanArrive resets every status and makes the next success use
 * the first-enter step.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.eta;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.entity.pb.CostList;
import com.baidu.entity.pb.LastWeekEtaRequestMessage;
import com.baidu.entity.pb.LastWeekEtaResponseMessage;
import com.baidu.entity.pb.PackData;
import com.baidu.entity.pb.RouteLastWeekCost;
import com.baidu.navisdk.cmdrequest.CommandCenter;
import com.baidu.navisdk.cmdrequest.CommandEnvelope;
import com.baidu.navisdk.cmdrequest.CommandResponse;
import com.baidu.navisdk.cmdrequest.commandparser.CommandParser;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.jni.nativeif.JNITrajectoryControl;
import app.download.ParamMapBuilder;
import com.baidu.navisdk.util.common.AppInfoUtils;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.navisdk.util.http.HttpParamUtils;
import com.baidu.navisdk.util.http.NetworkConfig;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerConfig;
import com.baidu.navisdk.util.worker.WorkerTask;
import com.google.protobuf.micro.ByteStringMicro;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import app.format.CarDataStore;

public class CarEtaDataModel {
	public static final String TAG = "CarHistoryEtaModel";
	/**
	 * The what value passed in the envelope and checked in handleMessage, so that only replies to
	 * pullHistoryEta are parsed.
	 */
	private static final int MSG_ETA_DATA = 39321;
	private static CarEtaDataModel instance = null;

	private boolean active = false;
	/**
	 * Set to true by each non-success handler and by onRoutePlanArrive. While it is true,
	 * resolveStep returns the first-enter step instead of currentStep, and refreshIfNeeded does
	 * its work.
	 */
	private boolean needRefresh = true;
	private boolean dataReady; // 数据是否准备就绪
	private double lowerBound = 0, upperBound = 0;// 曲线的上下限
	private double minLog10 = 0, maxLog10;
	private int heightLimit = 5 * 1000; // 高度限制


	/**
	 * Pixel width of one half-hour step. initData replaces this default with dip2px(TIME_STEP_PX).
	 */
	private int heightUnit = 43 * 3;
	/**
	 * Offset computed in initData so that the centre of a step-wide item lands at the screen
	 * centre.
	 */
	private int blankSpace = 0;
	private long baseline; // 中位数高度，中间线位置
	private boolean reportedFirst; // 首次有效 ETA 是否已上报
	private long lastUpdateTime = 0;
	private int pendingIndex = -1;
	/**
	 * Half-hour slot that createEtaItemData reads for the first day; each later day reads 48
	 * entries further on.
	 */
	private int currentStep;
	/**
	 * Seven day samples, overwritten in place by createEtaItemData on each success.
	 */
	private EtaSample[] etaItems;

	private String lastWeekTitle; // 显示在标题部分的上周用时
	/**
	 * Route slot of the most recent failure, recorded by handleEtaFailure.
	 */
	private int failedIndex = 0;
	/**
	 * Holds STATUS_* values from CollapsibleBubbleView, or -1 after onRoutePlanArrive.
	 */
	private int[] stepStatus = new int[3]; // 每条路线的请求状态
	/**
	 * One cost table per route slot, chosen by getRouteCosts. Entries that a reply doesn't cover
	 * keep their earlier values.
	 */
	private final long[] routeCosts0 = new long[366];
	private final long[] routeCosts1 = new long[366];
	private final long[] routeCosts2 = new long[366];
	private String[] timeLabels = new String[48]; // 时间轴
	private String[] routeIds = new String[3]; // 路线id
	/**
	 * Starts as the shared CollapsibleBubbleView.DAY_LABELS array itself, so server labels written
	 * here change the contents of that array.
	 */
	private String[] dayLabels;

	/**
	 * etaItems must be allocated before initTimeLabels runs, because initTimeLabels fills it.
	 */
	private CarEtaDataModel() {
		lastWeekTitle = CollapsibleBubbleView.DEFAULT_TITLE;
		dayLabels = CollapsibleBubbleView.DAY_LABELS;
		etaItems = new EtaSample[7];
		initTimeLabels();
		initData();
	}

	/**
	 * Fills timeLabels with 48 labels where index = 2*hour + half, so index 17 is "08:30". It also
	 * creates the seven empty EtaSample objects.
	 */
	private void initTimeLabels() {
		int index = 0;
		for (int h = 0; h < 24; h++) {
			StringBuffer prefix = new StringBuffer();
			prefix.append(String.format("%02d", h));
			prefix.append(":");
			for (int i = 0; i < 2; i++) {
				StringBuffer timeText = new StringBuffer(prefix.toString());
				if (i == 0) {
					timeText.append("00");
				} else {
					timeText.append("30");
				}
				timeLabels[index++] = timeText.toString();
			}
		}
		for (int i = 0; i < 7; i++) {
			etaItems[i] = new EtaSample();
		}
		System.out.print("dbtime is " + timeLabels.toString());
	}


	/**
	 * Lazily creates the single shared model. After reset(), the next call builds a new model with
	 * empty cost tables.
	 */
	public static CarEtaDataModel getInstance() {
		if (instance == null) {
			instance = new CarEtaDataModel();
		}
		return instance;
	}


	/**
	 * Marks the route as bad data and keeps needRefresh set, so the next success re-resolves the
	 * step. The server's message is shown.
	 */
	private void handleBadData(int index, String errMsg) {
		LogUtil.e(TAG, "handleEtaDataBad " + index + "," + errMsg);
		stepStatus[index] = CollapsibleBubbleView.STATUS_BAD_DATA;
		needRefresh = true;
		CarHistoryEtaController.getInstance().setStateWithText(
				CollapsibleBubbleView.VIEW_BAD_DATA, errMsg);
	}

	private void handleNoEtaData(int index, String errMsg) {
		LogUtil.e(TAG, "handleEtaSevenNo " + index + "," + errMsg);
		stepStatus[index] = CollapsibleBubbleView.STATUS_NO_ETA;
		needRefresh = true;
		CarHistoryEtaController.getInstance().setStateWithText(
				CollapsibleBubbleView.VIEW_NO_ETA, errMsg);
	}

	/**
	 * Order matters here. resolveStep runs while needRefresh still holds its old value, so the
	 * first success after a reset starts at the first-enter step; the flag is cleared only at the
	 * end. The controller refresh runs on a worker, is skipped if the view isn't initialised, and
	 * reads currentStep when it runs.
	 */
	private void handleEtaSuccess(int dayIndex) {
		LogUtil.e(TAG, "handleEtaSuccess " + dayIndex);
		stepStatus[dayIndex] = CollapsibleBubbleView.STATUS_SUCCESS;
		CarHistoryEtaController.getInstance().setState(
				CollapsibleBubbleView.VIEW_LOAD_SUCCESS);
		currentStep = resolveStep();
		LogUtil.e(TAG, "handleEtaSuccess step is " + currentStep);
		createEtaItemData(dayIndex);
		final int routeIndex = dayIndex;
		WorkerCenter.getInstance().submitTask(new WorkerTask<String, String>(
				"handleEtaSuccess-" + getClass().getSimpleName(), null) {

			@Override
			protected String execute() {
				if (!CarHistoryEtaController.getInstance().isInitialized()) {
					if (LogUtil.LOGGABLE) {
						LogUtil.e(TAG,
								"handleEtaSuccess --> eta view is not initialized!");
					}
					return null;
				}
				CarHistoryEtaController.getInstance().refreshColumns();
				CarHistoryEtaController.getInstance().onRouteStepShow(routeIndex);
				CarHistoryEtaController.getInstance().jumpToStep(currentStep);

				return null;
			}

		}, new WorkerConfig(201, 0));
		needRefresh = false;
	}

	/**
	 * Unlike the text-based handlers, this also records the failing slot in failedIndex and shows
	 * no server message.
	 */
	private void handleEtaFailure(int index) {
		stepStatus[index] = CollapsibleBubbleView.STATUS_FAILED;
		failedIndex = index;
		needRefresh = true;
		CarHistoryEtaController.getInstance().setState(CollapsibleBubbleView.VIEW_LOAD_FAILED);
	}

	/**
	 * Same bookkeeping as the other non-success handlers, but it is public and so can be reached
	 * from outside the parse path.
	 */
	public void handleDistanceError(int index, String errMsg) {
		LogUtil.e(TAG, "handleEtaDisNo " + index + "," + errMsg);
		stepStatus[index] = CollapsibleBubbleView.STATUS_DISTANCE_ERROR;
		needRefresh = true;
		CarHistoryEtaController.getInstance().setStateWithText(CollapsibleBubbleView.VIEW_DISTANCE_ERROR,
				errMsg);
	}

	/**
	 * Every outcome ends in exactly one handle* call, which
	 * sets stepStatus for this route.
	 */
	private void parseEtaResponse(JSONObject response, int dayIndex) {
		try {
			JSONObject result = response.optJSONObject("result");
			JSONObject naviContent = response.optJSONObject("navi_content");
			if (result != null) {
				LogUtil.e(TAG, "resultObj " + result.optString("type") + ", "
						+ result.optString("error"));
			}

			if (naviContent != null) {
				String out = naviContent.optString("out");
				// navi_content.out holds Base64 data wrapping a PackData, whose raw bytes are the
				// protobuf LastWeekEtaResponseMessage.
				byte[] raw = Base64.decode(out, Base64.NO_WRAP);
				PackData pckData = CarDataStore.parsePackData(raw);
				if (pckData != null) {
					if (pckData.getRawData() != null) {
						ByteStringMicro msgData = pckData.getRawData();
						if (msgData != null) {
							LastWeekEtaResponseMessage respMessage = CarDataStore
									.parseLastWeekEtaResponse(msgData.toByteArray());
							if (respMessage != null) {
								int retNo = respMessage.getErrorNo();
								LogUtil.e(
										TAG,
										"handle eta data retNo "
												+ retNo
												+ ","
												+ respMessage.getErrorMsg());
								// For retNo 0, the code copies the title, up to seven day labels
								// and up to 366 costs, all taken from the first route in the reply
								// only.
								if (retNo == 0) {
									ByteStringMicro title = respMessage
											.getModelTypeLabel();
									lastWeekTitle = title.toStringUtf8();
									LogUtil.e(TAG, "label " + lastWeekTitle
											+ ", " + respMessage.getRoutesCount());
									if (respMessage.getRoutesCount() > 0) {
										RouteLastWeekCost lastWeekCost =
												respMessage.getRoutes(0);
										if (lastWeekCost != null && lastWeekCost
												.getDayLabelCount() > 0) {
											// Labels are written in place. If the server sends
											// fewer than seven, the remaining labels keep their
											// previous text.
											for (int i = 0; i < lastWeekCost
													.getDayLabelCount()
													&& i < 7; i++) {
												String despText =
														lastWeekCost
																.getDayLabel(i)
																.toStringUtf8();
												dayLabels[i] = despText;
												LogUtil.e(
														TAG,
														"handle eta data despText "
																+ despText
																+ ","
																+ lastWeekCost
																.getDayLabelCount());
											}
										} else {
											// A route with no day labels counts as a failure, and
											// no costs are copied.
											UserOpStatistics.getInstance().addOp("2.3.7", "3",
													String.valueOf(dayIndex + 1), null);
											LogUtil.e(TAG, "lastWeekCost is illeagl");
											handleEtaFailure(dayIndex);
											return;
										}
										// Entry i takes the first value of the i-th CostList.
										// Empty CostLists leave their entry unchanged.
										long[] routeCosts = getRouteCosts(dayIndex);
										for (int i = 0;
										     i < lastWeekCost.getCostListCount()
												     && i < 366; i++) {
											CostList et = lastWeekCost
													.getCostList(i);
											if (et != null && et.getCostListCount()
													> 0) {
												routeCosts[i] = et.getCostList(0);
											}
										}
										// This must follow the copy loop, because
										// createEtaItemData reads routeCosts.
										handleEtaSuccess(dayIndex);
										UserOpStatistics.getInstance().addOp("2.3.7", "2",
												String.valueOf(dayIndex + 1), null);
										LogUtil.e(
												TAG,
												"handle eta data getCostListCount "
														+ lastWeekCost
														.getCostListCount());
									} else {
										// 返回数据路线为0
										LogUtil.e(TAG, "route count is 0");
										UserOpStatistics.getInstance().addOp("2.3.7", "3",
												String.valueOf(dayIndex + 1), null);
										handleEtaFailure(dayIndex);
									}
								} else if(retNo == CollapsibleBubbleView.ERROR_BAD_DATA){
									// 非法数据
									UserOpStatistics.getInstance().addOp("2.3.7", "3",
											String.valueOf(dayIndex + 1), null);
									LogUtil.e(TAG, "retNo bad data " + retNo);
									handleBadData(dayIndex, respMessage.getErrorMsg());
								} else if(retNo == CollapsibleBubbleView.ERROR_NO_ETA){
                                    // 暂无历史数据
									LogUtil.e(TAG, "retNo NO ETA data " + retNo);
									// This branch records no statistic, unlike the other outcomes.
									handleNoEtaData(dayIndex, respMessage.getErrorMsg());
								}
								
								else {
									// 其他错误码按失败处理
									UserOpStatistics.getInstance().addOp("2.3.7", "4",
											String.valueOf(dayIndex + 1), null);
									LogUtil.e(TAG, "retNo fail " + retNo);
									handleEtaFailure(dayIndex);
								}
							} else {
								UserOpStatistics.getInstance().addOp("2.3.7", "4",
										String.valueOf(dayIndex + 1), null);
								LogUtil.e(TAG, "responcemsg is null");
								handleEtaFailure(dayIndex);
							}
						} else {
							UserOpStatistics.getInstance().addOp("2.3.7", "4",
									String.valueOf(dayIndex + 1), null);
							LogUtil.e(TAG, "rawdata error");
							handleEtaFailure(dayIndex);
						}
					} else {
						handleEtaFailure(dayIndex);
					}
				} else {
					handleEtaFailure(dayIndex);
				}
			} else {
				UserOpStatistics.getInstance().addOp("2.3.7", "4",
						String.valueOf(dayIndex + 1), null);
				LogUtil.e(TAG, "contentObj is null");
				handleEtaFailure(dayIndex);
			}
		} catch (Exception e) {
			// Any exception, such as an IllegalArgumentException from malformed Base64, ends as a
			// generic failure for this slot.
			handleEtaFailure(dayIndex);
			LogUtil.e(TAG, "eta parse exception " + e);
		}
	}

	public void handlePullEtaAction(int dayIndex) {
		LogUtil.e(TAG, "handlePullEtaAction " + dayIndex);
		pullHistoryEta(dayIndex);
	}

	private static class StepHolder {
		public int index = 0;
	}

	/**
	 * blankSpace is half the screen, minus half an item, the left padding and the margin. Example,
	 * if dip2px scales by 3 on a 1080-px screen: item 129, margin 78, padding 24, so 540 - 24 - 64
	 * - 78 = 374.
	 */
	public void initData() {
		heightUnit = ScreenMetrics.getInstance().dip2px(CollapsibleBubbleView.TIME_STEP_PX);
		final int transformTimeViewLeftMargin = ScreenMetrics.getInstance().dip2px(27 - 1);

		final int layoutLeftPadding = ScreenMetrics.getInstance().dip2px(7 + 1);

		final int screenWidth = ScreenMetrics.getInstance().getWidthPixels();
		final int itemWidth = heightUnit;
		blankSpace = (screenWidth / 2) - layoutLeftPadding
				- (itemWidth / 2) - transformTimeViewLeftMargin;
		LogUtil.e(TAG, "initData" + ",mTimeStep:" + heightUnit + ",mBlankSpace:"
				+ blankSpace);
		LogUtil.e(TAG, "initData" + ",scrollViewLeftMarginPx:"
				+ transformTimeViewLeftMargin + ",parentViewLeftPaddingPx:"
				+ layoutLeftPadding);
		LogUtil.e(TAG, "initData" + ",ScreenMetrics.getInstance().getWidthPixels():"
				+ ScreenMetrics.getInstance().getWidthPixels());

	}

	/**
	 * Does nothing unless a non-success outcome or a reset has left needRefresh set. It then jumps
	 * to CarHistoryEtaModel's current step and clears the flag.
	 */
	public void refreshIfNeeded() {
		if (!needRefresh) {
			return;
		}
		int step = CarHistoryEtaModel.getCurrentStep();
		onRefresh(step);
		CarHistoryEtaController.getInstance().jumpToStep(step);
		needRefresh = false;
	}

	/**
	 * While a refresh is pending, returns the first-enter step; otherwise it keeps the step the
	 * user is on.
	 */
	public int resolveStep() {
		if (needRefresh) {
			return CarHistoryEtaModel.getFirstEnterStep();
		}
		return currentStep;
	}

	/**
	 * Clears all three route statuses to -1 (STATUS_RESET) and sets currentStep to 0. needRefresh
	 * is set so that the next success picks the first-enter step.
	 */
	public void onRoutePlanArrive() {
		LogUtil.e(TAG, "onRoutePlanArrive");
		for (int i = 0; i < 3; i++) {
			stepStatus[i] = -1;
		}
		needRefresh = true;
		getInstance().currentStep = 0;
	}


	/**
	 * Sends one asynchronous request for route slot dayIndex. The StepHolder set as user data
	 * comes back on the envelope, so handleMessage knows which slot the reply belongs to.
	 */
	public void pullHistoryEta(int dayIndex) {
		UserOpStatistics.getInstance().addOp("2.3.7", "1", String.valueOf(dayIndex + 1), null);
		LogUtil.e(TAG, "pullHisEtaData " + dayIndex);
		final CommandEnvelope envelope = new CommandEnvelope(
				"cmd.general.httprequest.func", 7, handler, MSG_ETA_DATA,
				30000);
		StepHolder holder = new StepHolder();
		holder.index = dayIndex;
		envelope.setUserData(holder);
		CommandParser.RequestCallback callbackobj = new CommandParser.RequestCallback() {

			@Override
			public String getUrl() {
				return NetworkConfig.getInstance().getUrl("eta");
			}

			@Override
			public List<NameValuePair> getRequestParams() {
				try {
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					StringBuffer sb = new StringBuffer();
					LastWeekEtaRequestMessage requestMessage = new LastWeekEtaRequestMessage();
					requestMessage.setCuid(AppInfoUtils.getCuid());
					requestMessage.setDepartTime(System.currentTimeMillis() / 1000);
					// routeIds, supplied through setRouteIds, must already hold an id at dayIndex.
					requestMessage.addRouteId(routeIds[dayIndex]);
					// Delta of 30*60 = 1800 seconds, the same spacing as the half-hour timeLabels.
					requestMessage.setDeltaSecond(30 * 60);
					requestMessage.setSessionId(BNRoutePlaner.getInstance().getSessionId("", ""));
					requestMessage.setClientVersion(AppInfoUtils.getVersionName());
					LogUtil.e(TAG, "requestMessage:" + requestMessage);
					byte[] requestByte = requestMessage.toByteArray();
					String requestStr = Base64.encodeToString(requestByte,
							Base64.NO_WRAP);
					// Base64 without line wraps, then '+' and '/' are swapped for '-' and '_'. Any
					// '=' padding stays as it is.
					requestStr = toUrlSafe(requestStr);
					nameValuePairs.add(new BasicNameValuePair("args", requestStr));
					// sb mirrors the parameters in URL-encoded form but is only written to the
					// log.
					sb.append("args=").append(URLEncoder.encode(requestStr, "utf-8"));
					nameValuePairs.add(new BasicNameValuePair("cuid", AppInfoUtils.getCuid()));
					sb.append("&cuid=").append(
							URLEncoder.encode(AppInfoUtils.getCuid(), "utf-8"));
					nameValuePairs.add(new BasicNameValuePair("mb", AppInfoUtils.mobileModel));
					sb.append("&mb=").append(
							URLEncoder.encode(AppInfoUtils.mobileModel, "utf-8"));
					nameValuePairs.add(new BasicNameValuePair("os", "2"));
					sb.append("&os=")
							.append(URLEncoder.encode("2", "utf-8"));
					nameValuePairs.add(new BasicNameValuePair("osv", AppInfoUtils.osVersion));
					sb.append("&osv=").append(
							URLEncoder.encode(AppInfoUtils.osVersion, "utf-8"));
					nameValuePairs
							.add(new BasicNameValuePair("pcn", AppInfoUtils
									.getPcn()));
					sb.append("&pcn=").append(
							URLEncoder.encode(AppInfoUtils.getPcn(), "utf-8"));
					nameValuePairs.add(new BasicNameValuePair("qt", "uniac"));
					sb.append("&qt=").append(URLEncoder.encode("uniac", "utf-8"));
					nameValuePairs.add(new BasicNameValuePair("resid", "01"));
					sb.append("&resid=").append(
							URLEncoder.encode("01", "utf-8"));
					nameValuePairs.add(new BasicNameValuePair("subqt", "hiseta"));
					sb.append("&subqt=").append(
							URLEncoder.encode("hiseta", "utf-8"));

					nameValuePairs.add(new BasicNameValuePair("sv", AppInfoUtils
							.getVersionName()));
					sb.append("&sv=").append(
							URLEncoder.encode(AppInfoUtils.getVersionName(), "utf-8"));
					HttpParamUtils.addCommonParams(nameValuePairs);

					// The signature covers every parameter added so far, common ones included.
					// sign itself is appended last, and an empty signature is sent as an empty
					// string.
					String signStr = ParamMapBuilder.toParamString(ParamMapBuilder.build(nameValuePairs));
					String sign = JNITrajectoryControl.sInstance
							.getUrlParamsSignRp(signStr);
					if (TextUtils.isEmpty(sign)) {
						sign = "";
					}
					nameValuePairs.add(new BasicNameValuePair("sign", sign));

					LogUtil.e(TAG, "parms sb is " + sb);
					LogUtil.e(TAG, "getRequestParams " + requestByte.length
							+ ", " + requestStr.length());
					return nameValuePairs;
				} catch (Exception e) {
				}
				// Any exception while the parameters are being built discards the whole list, and
				// null is returned.
				return null;
			}

			@Override
			public void handleByteResponse(byte[] rspData) {

			}

			@Override
			public int getRequestType() {
				return 1;
			}

			@Override
			public boolean handleJsonResponse(JSONObject rspData) {
				return false;
			}

		};
		CommandParser.bindRequestCallback(envelope, callbackobj);
		CommandCenter.getInstance().sendRequest(envelope);
	}

	/**
	 * Bound to the main looper, so parsing, the handle* methods and controller state changes all
	 * run on the UI thread. A null CommandResponse is ignored.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message message) {
			LogUtil.e(TAG, "handleMessage " + message.what);
			if (message.what == MSG_ETA_DATA) {
				CommandResponse rsp = (CommandResponse) message.obj;
				if (LogUtil.LOGGABLE) {
					LogUtil.e(TAG,
							"start parse data rspData is null:" + (rsp == null));
				}
				if (rsp != null) {
					LogUtil.e(TAG, "start parse data");

					StepHolder holder = (StepHolder) rsp.envelope.userData;
					int index = holder.index;
					JSONObject response = (JSONObject) (rsp.data);
					// A missing JSON body counts as a failure for that slot.
					if (response != null) {
						parseEtaResponse(response, index);
					} else {
						UserOpStatistics.getInstance().addOp("2.3.7", "4",
								String.valueOf(index + 1), null);
						handleEtaFailure(index);
					}
				}
			}
		}
	};

	/**
	 * Only clears the singleton reference. Callers still holding the old instance keep using it.
	 */
	public void reset() {
		instance = null;
	}

	/**
	 * Checks maxLog10, which createEtaItemData sets and which starts at 0 before any data arrives.
	 */
	public boolean isMaxZero() {
		return maxLog10 == 0;
	}


	public void setBaseline(long baseline) {
		this.baseline = baseline;
	}

	public long getBaseline() {
		return baseline;
	}

	public void setReportedFirst(boolean reportedFirst) {
		this.reportedFirst = reportedFirst;
	}

	public boolean hasReportedFirst() {
		return reportedFirst;
	}

	public void setBlankSpace(int blankSpace) {
		this.blankSpace = blankSpace;
	}

	/**
	 * Here step indexes the seven day samples, 0 to 6. A zero time means that day had no cost.
	 */
	public boolean hasEtaAt(int step) {
		return etaItems[step].time != 0;
	}

	public void setPendingIndex(int pendingIndex) {
		this.pendingIndex = pendingIndex;
	}

	public void setCurrentStep(int currentStep) {
		this.currentStep = currentStep;
	}


	public void setEtaItems(EtaSample[] items) {
		this.etaItems = items;
	}

	public void setDayLabels(String[] dayLabels) {
		this.dayLabels = dayLabels;
	}

	public void setReady(boolean ready) {
		this.dataReady = ready;
	}

	public void setTitle(String title) {
		this.lastWeekTitle = title;
	}

	/**
	 * Reverses toUrlSafe, turning '-' back into '+' and '_' back into '/'.
	 */
	public String fromUrlSafe(String text) {
		return text.replace("-", "+").replace("_", "/");
	}

	public String toUrlSafe(String text) {
		return text.replace("+", "-").replace("/", "_");
	}

	public void resetView() {
		CarHistoryEtaModel.getCurrentStep();
		CarHistoryEtaController.getInstance().rebuild();
	}

	/** 云端是否为当前城市开启历史ETA */
	public boolean isCityEnabled() {
		// True only when the cloud config flag equals 1.
		return com.baidu.navisdk.module.cloudconfig.CloudConfig.getInstance().routeResultConfig.etaEnable == 1;
	}

	public boolean isReady() {
		return dataReady;
	}


	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setLastUpdateTime(long t) {
		lastUpdateTime = t;
	}

	public void setStepStatus(int[] stepStatus) {
		this.stepStatus = stepStatus;
	}

	public void setFailedIndex(int failedIndex) {
		this.failedIndex = failedIndex;
	}


	public void setRouteIds(String[] routeIds) {
		this.routeIds = routeIds;
	}

	/** 算路结果的各路线用时：有路线时数据就绪 */
	public void setEtaData(int[] etaData) {
		// Only the length is used: any non-empty array marks the data ready, and the values are
		// ignored.
		dataReady = etaData.length > 0;
	}

	public void setHeightLimit(int heightLimit) {
		this.heightLimit = heightLimit;
	}

	public void setHeightUnit(int heightUnit) {
		this.heightUnit = heightUnit;
	}

	public void setTimeLabels(String[] timeLabels) {
		this.timeLabels = timeLabels;
	}

	/**
	 * compareTo orders by height in descending order, so sorting puts the tallest bar first. A
	 * null argument compares as equal.
	 */
	public static class EtaSample implements Comparable {
		public double height; // 该数据对应的高度
		public long time; // 秒数
		public String label; // 日期标签


		@Override
		public String toString() {
			return String.format("time=%d,height=%f,data=%s", time, height,
					label);
		}

		@Override
		public int compareTo(Object o) {
			if (o == null)
				return 0;
			EtaSample other = (EtaSample) o;
			if (this.height > other.height)
				return -1;
			else if (this.height < other.height)
				return 1;
			else
				return 0;
		}
	}

	public void onRefresh(int step) {

	}

	/**
	 * Reads the costs at currentStep, currentStep+48 and so on, so step 16 makes day 2 read index
	 * 112. Each cost becomes a whole-minute time and a bar height on a log scale between the upper
	 * and lower bounds.
	 */
	public void createEtaItemData(int dayIndex) {
		int start = currentStep;
		long maxCost = Long.MIN_VALUE;
		long minCost = Long.MAX_VALUE;
		long tempCost = 0, ms;
		long[] routeCosts = getRouteCosts(dayIndex);
		for (int i = 0; i < 7; i++) {
			EtaSample e = etaItems[i];
			tempCost = routeCosts[start];
			// Costs from 1 to 59 seconds are raised to 60 so they survive the rounding down to
			// whole minutes: 30 becomes 60, and 125 becomes 120.
			if (tempCost < 60 && tempCost > 0) {
				tempCost = 60;
			}
			// 转成整分钟数
			ms = tempCost / 60L * 60L;
			e.time = ms;
			start = start + 48;// 下一天的同一时刻

			// Zero costs are left out of the minimum, so a day with no cost doesn't pull the scale
			// down, but they still count toward the maximum.
			if (ms < minCost && ms != 0) {
				minCost = ms;
			}

			if (ms > maxCost) {
				maxCost = ms;
			}
			e.label = dayLabels[i];
		}
		if (minCost == Long.MAX_VALUE) {
			// 7天都是0的情况
			LogUtil.e(TAG, "createEtaItemData enter");
			minCost = 0;
		}
		maxLog10 = CarHistoryEtaModel.log10Of(maxCost);
		minLog10 = CarHistoryEtaModel.log10Of(minCost);
		lowerBound = CarHistoryEtaModel.randomLowerBound();
		upperBound = CarHistoryEtaModel.randomUpperBound();
		for (int i = 0; i < 7; i++) {
			double current = CarHistoryEtaModel.log10Of(etaItems[i].time);
			// A sample whose log10Of value is 0 gets the fixed minimum height of 10.
			if (current == 0) {
				etaItems[i].height = 10;
			} else if (maxCost == minCost && maxCost != 0) {
				// 所有非零耗时相同时取固定高度
				etaItems[i].height = ScreenMetrics.getInstance().dip2px(103) / 2;
			} else {
				// percent runs from 0 at the smallest log to 1 at the largest, so the smallest
				// cost sits at upperBound and the largest at lowerBound. With upperBound 40,
				// lowerBound 200 and percent 0.5, height is 40 + 0.5*160 = 120.
				double percent = (current - minLog10) / (maxLog10 - minLog10);
				double delta = percent * (lowerBound - upperBound);
				LogUtil.e(TAG, "createEtaItemData(" + maxLog10 + "," + minLog10
						+ "),current:" + current + ",percent:" + percent
						+ ",delta:" + delta);
				etaItems[i].height = (upperBound + delta);
			}
			LogUtil.e(TAG, "createTestData" + String.valueOf(etaItems[i].height));
		}
		CarHistoryEtaModel.updateMedianEta();
	}

	public int getBlankSpace() {
		return blankSpace;
	}

	public int getPendingIndex() {
		return pendingIndex;
	}

	public int getCurrentStep() {
		return currentStep;
	}

	public EtaSample[] getEtaItems() {
		return etaItems;
	}

	public String[] getDayLabels() {
		return dayLabels;
	}

	public String getTitle() {
		return lastWeekTitle;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public int[] getStepStatus() {
		return stepStatus;
	}

	public int getFailedIndex() {
		return failedIndex;
	}


	public String[] getRouteIds() {
		return routeIds;
	}

	public int getHeightLimit() {
		return heightLimit;
	}

	public int getHeightUnit() {
		return heightUnit;
	}

	/**
	 * Maps route slots 0, 1 and 2 to their cost tables; any other index returns null.
	 */
	public long[] getRouteCosts(int index) {
		if (index == 0) {
			return routeCosts0;
		}
		if (index == 1) {
			return routeCosts1;
		}
		if (index == 2) {
			return routeCosts2;
		}
		return null;
	}


	public String[] getTimeLabels() {
		return timeLabels;
	}
}
