/*
 * Handles voice results of the "lbs_instruction" domain: onPrepare branches on the intent (open,
 * close, ask, order) and then on the server or order value, runs the matching VoiceActionHandler
 * or component action, picks a reply text, and on most paths speaks it through VoiceTTSPlayer and
 * VoiceUIController before handing over to the base class. Ride services go through the "rentcar"
 * component, which is queried synchronously when loaded and created asynchronously otherwise.
 * Switching voice packages can span two voice turns that share the chosen package through
 * VoiceController.getInstance().resultInfo: a first turn without confirm proposes a package, and a
 * later turn with confirm "1" downloads it.
 */
package com.baidu.mapframework.voice.sdk.domain;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.entry.BasicEntryController;
import com.baidu.baidumaps.entry.DefaultEntryController;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiParser;
import com.baidu.baidumaps.voice2.utils.TypedResultParser;
import com.baidu.baidumaps.voice2.view.weatherview.VoiceDayCardViewNew;
import com.baidu.baidumaps.voice2.view.weatherview.VoiceTaskCardView;
import com.baidu.baidumaps.voice2.view.weatherview.VoiceWeekCardViewNew;
import com.baidu.baidunavis.NavigationManager;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.component.comcore.impl.message.DefaultComRequestFactory;
import com.baidu.mapframework.component.comcore.impl.message.params.ComBaseParams;
import com.baidu.mapframework.component.comcore.manager.ComCreateCallback;
import com.baidu.mapframework.component.comcore.manager.ComCreateStatus;
import com.baidu.mapframework.component.comcore.manager.ComponentManager;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.sdk.utils.VoiceActionHandler;
import com.baidu.mapframework.voice.sdk.utils.VoiceSdkHelper;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.json.JSONObject;

import mapcontrol.RouteSearchManager;
import app.navi.ui.CarRouteViewFactory;
import app.voice.VoiceStatusListener;
import voice.model.VoiceResultModel;
import voice.model.VoiceTipsGroup;
import voice.model.VoiceViewContext;

/**
 * Domain controller built around the VoiceResult handed to the base class; besides that result its
 * only state is the ttsCallback field shared by both voice-package methods.
 */
public class LbsInstructionHandler extends BaseDomainController {

    /**
     * Server values below are compared against voiceResult.server inside onPrepare to choose which
     * action to run.
     */
    private static final String VEHICLE_LIMIT_SERVER = "vehicle_limit";
    private static final String STREETSCAPE_SERVER = "streetscape";
    private static final String BOOK_COACH_TICKET_SERVER = "book_coach_ticket";
    private static final String ZOOM_SERVER = "zoom";
    /**
     * Page names for which a zoom order is forwarded with dispatchVoiceResult instead of zooming
     * the map directly.
     */
    private static final String POI_LIST_PAGE_NAME = "POIListPage";
    private static final String ROUTE_PAGE_NAME = "RoutePage";
    private static final String NEWBIE_TASK_SERVER = "newbie_task";
    private static final String EXIT_VOICE_PAGE_ORDER = "exit_voice_page";
    /**
     * Order values are compared against voiceResult.order, not against the server field.
     */
    private static final String CHANGE_ONE_TTS_PACKAGE_ORDER = "change_one_tts_package";
    private static final String CHANGE_MULTI_TTS_PACKAGE_ORDER = "change_mutl_tts_package";
    private static final String EDOG_SERVER = "e-dog";
    private static final String RANGEFINDER_SERVER = "rangefinder";
    private static final String MY_LOCATION_SERVER = "my_location";
    private static final String TRACK_LIST_SERVER = "track_list";


    private static final String VIPCAR_SERVER = "vipcar";
    private static final String TAXI_SERVER = "taxi";
    private static final String EXPRESS_SERVER = "express";

    private static final String VIOLATION_SERVER = "violation";

    private static final String ADVERT_SERVER = "advert";
    private static final String OPEN_API_SERVER = "openApi";
    private static final String COM_ENTITY_SERVER = "comEntity";

    private static final String TRAFFIC_SERVER = "traffic";
    private static final String WAKEUP_SERVER = "wakeup";
    private static final String VOICE_HELP_SERVER = "voice_help";
    private static final String VOICE_SET_SERVER = "voice_set";
    private static final String MY_FAVORITE_SERVER = "my_favorite";

    /**
     * Compared against voiceResult.action during order handling; a match posts a bus event.
     */
    private static final String QUIT_MAP_ACTION = "quit_map";
    private static final String PARTIAL_EFFECT_ORDER = "partial_effect";
    private static final String PLAY_GIF_ORDER = "play_gif";
    private static final String VOLUME_SERVER = "volume";
    private static final String BRIGHTNESS_SERVER = "brightness";
    /**
     * Public, so code outside this class can compare against the same server value.
     */
    public static final String VOICE_TAG_SERVER = "voice_tag";

    private static final String WEATHER_DAY_SERVER = "weather_day";
    private static final String WEATHER_WEEK_SERVER = "weather_week";

    public LbsInstructionHandler(VoiceResult voiceResult) {
        super(voiceResult);
    }

    /**
     * Sets params on the request only when voiceResult.target is non-empty; otherwise the request
     * keeps no params. Each top-level key of the baseParams JSON is copied into the map, and
     * nested objects are stored as their JSON text. For example {"a":1,"b":{"c":2}} gives a→1 and
     * b→"{\"c\":2}". Malformed JSON throws, and the exception reaches the caller.
     */
    private void fillRequestParams(ComRequest request, VoiceResult voiceResult) throws Exception {
        if (!TextUtils.isEmpty(voiceResult.target)) {
            ComBaseParams comBaseParams = new ComBaseParams();
            comBaseParams.setTargetParameter(voiceResult.target);
            // Starts empty when baseParams is empty, so the request then carries a target and no
            // base parameters.
            HashMap map = new HashMap<>(16);
            JSONObject jsonParams = null;
            if (!TextUtils.isEmpty(voiceResult.baseParams)) {
                jsonParams = new JSONObject(voiceResult.baseParams);
            }
            if (jsonParams != null) {
                Iterator iterator = jsonParams.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    // Only JSONObject values are turned into strings; arrays, numbers, strings and
                    // JSONObject.NULL go into the map as they are.
                    if (jsonParams.get(key) instanceof JSONObject) {
                        map.put(key, jsonParams.get(key).toString());
                    } else {
                        map.put(key, jsonParams.get(key));
                    }
                }
            }
            comBaseParams.setBaseParameters(map);
            request.setParams(comBaseParams);
        }
    }

    /**
     * Synchronously asks the "rentcar" component which ride services it offers, marking the call
     * as coming from voice. Any exception, including a result that is not a Bundle, is caught and
     * gives null, which openRentcarService reads as "all services available".
     */
    private static Bundle queryRentcarStatus() {
        DefaultComRequestFactory factory = new DefaultComRequestFactory();
        ComRequest request = factory.newComRequest("rentcar", "INVOKE");
        ComBaseParams baseParams = new ComBaseParams();
        baseParams.setTargetParameter("invoke_rentcar_status");
        baseParams.putBaseParameter("src_from", "voice");
        request.setParams(baseParams);
        try {
            return (Bundle) ComponentManager.getComponentManager().invoke(request);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Two-turn flow. With confirm empty it chooses a package different from the current one,
     * stores it in VoiceController.getInstance().resultInfo and asks whether to download it. With
     * confirm "1" it downloads that stored package. Any other confirm value plays a spoken hint
     * instead.
     */
    private void changeMultiTtsPackage() {
        if (voiceResult == null) {
            return;
        }

        if (TextUtils.isEmpty(voiceResult.confirm)) {
            // 尚未确认时，推荐一个与当前不同的语音包
            String oldPkId = CarRouteViewFactory.getInstance().getVoicePackageService().getCurrentPackageId();
            if (voiceResult.packageInfoList != null && !voiceResult.packageInfoList.isEmpty()) {
                // Takes the first listed package whose id differs from the current one; entries
                // that are null or have no id are skipped.
                for (VoiceResult.VoicePackageInfo info : voiceResult.packageInfoList) {
                    if (info != null && info.packageId != null
                            && !info.packageId.equals(oldPkId)) {
                        VoiceController.getInstance().resultInfo = info;
                        break;
                    }
                }
            }
            // Stops silently when no package has been chosen, so later steps can read resultInfo
            // without a null check.
            if (VoiceController.getInstance().resultInfo == null) {
                return;
            }

            List<String> list = CarRouteViewFactory.getInstance().getVoicePackageService().getList();
            // When the chosen package is already in the local list, it is bound with ttsCallback
            // and the panel closes without asking the user.
            if (list != null && !list.isEmpty() && list.contains(VoiceController.getInstance().resultInfo.packageId)) {
                CarRouteViewFactory.getInstance().getVoicePackageService().bindCallback(VoiceController.getInstance().resultInfo.packageId,ttsCallback);
                VoiceUIController.getInstance().finish();
                return;
            }

            String uploadInfo = "";
            BasePage currentPage = null;
            // The top page of the container's page stack supplies the upload info. When the stack
            // is empty, uploadInfo stays "".
            BaseTask container = (BaseTask) TaskManagerFactory.getTaskManager().getContainerActivity();
            Stack<Page> pageCache = container.getPageStack();
            if (!pageCache.isEmpty()) {
                currentPage = (BasePage) pageCache.peek();
                if (currentPage != null) {
                    uploadInfo = currentPage.infoToUpload();
                }
            }
            // Converts bytes to megabytes with one decimal place. For example, 3145728 bytes /
            // 1048576 = 3.0, which is spoken as "3.0".
            String packageSize = new DecimalFormat("0.0")
                    .format((float)(VoiceController.getInstance().resultInfo.packageSize) / (1024 * 1024));
            String ttsString = "为你推荐" + VoiceController.getInstance().resultInfo.packageName + "共" + packageSize + "兆需要下载吗";
            // Voice input stays open so the user's yes/no answer comes back as a new result with
            // confirm set, which the else branch below handles.
            VoiceIntentResponse voiceIntentResponse = new VoiceIntentResponse
                    .Builder()
                    .setNeedVoiceInput(true)
                    .setTtsString(ttsString)
                    .setUploadInfo(uploadInfo)
                    .setSuccess(true)
                    .build();

            VoiceController.getInstance().onIntentResponse(voiceIntentResponse);
        } else {
            // "1" means the user accepted. The package saved in the first turn is added with its
            // download flag set to true.
            if ("1".equals(voiceResult.confirm)) {
                if (VoiceController.getInstance().resultInfo == null) {
                    return;
                }
                CarRouteViewFactory.getInstance().getVoicePackageService().addItem(VoiceController.getInstance().resultInfo.packageId, VoiceController.getInstance().resultInfo.packageName, VoiceController.getInstance().resultInfo.packageSize, true);
            } else {
                VoiceTTSPlayer.getInstance().playText("想换小度的声音试试说语音广场");
                VoiceUIController.getInstance().play();
            }
        }
    }

    /**
     * Handles a request for one named voice package. The caller has already checked that
     * voiceResult is non-null. If the package is current, it only says so. If it is installed, it
     * is bound with ttsCallback and the panel closes. Otherwise it is added to the package
     * service, and it downloads only when confirm is "1".
     */
    private void changeOneTtsPackage() {
        String oldPkId = CarRouteViewFactory.getInstance().getVoicePackageService().getCurrentPackageId();

        if (voiceResult.packageInfo != null && voiceResult.packageInfo.packageId != null) {
            String currentPkId = voiceResult.packageInfo.packageId;
            if (currentPkId.equals(oldPkId)) {
                VoiceTTSPlayer.getInstance().playText("现在已经是这个声音了");
                VoiceUIController.getInstance().play();
            } else {
                List<String> list = CarRouteViewFactory.getInstance().getVoicePackageService().getList();
                if (list != null && !list.isEmpty() && list.contains(currentPkId)) {
                    CarRouteViewFactory.getInstance().getVoicePackageService().bindCallback(currentPkId, ttsCallback);
                    VoiceUIController.getInstance().finish();
                } else {
                    boolean download = false;
                    if (!TextUtils.isEmpty(voiceResult.confirm) && voiceResult.confirm.equals("1")) {
                        download = true;
                    }
                    CarRouteViewFactory.getInstance().getVoicePackageService().addItem(currentPkId, voiceResult.packageInfo.packageName, voiceResult.packageInfo.packageSize, download);
                    VoiceUIController.getInstance().play();
                }
            }
        }
    }

    /**
     * Returns the reply text for the requested ride service and opens the service only when it is
     * available. With a null status Bundle all three services count as available; with a Bundle, a
     * missing key counts as unavailable. For an unrecognised serviceName the voice controller and
     * route search are still reset, and "" is returned.
     */
    private String openRentcarService(String serviceName, Bundle pkgStatus) {
        boolean openVipCar = true;
        boolean openTaxiCar = true;
        boolean openUber = true;

        if (pkgStatus != null) {
            openVipCar = pkgStatus.getBoolean(VIPCAR_SERVER, false);
            openTaxiCar = pkgStatus.getBoolean(TAXI_SERVER, false);
            openUber = pkgStatus.getBoolean(EXPRESS_SERVER, false);
        }

        // Turns voice off and resets route search parameters before any ride page opens, even when
        // the service turns out to be unavailable.
        VoiceController.getInstance().setActive(false);
        RouteSearchManager.getInstance().initParam();
        String playText = "";
        if ("vipcar".equals(serviceName)) {
            if (openVipCar) {
                playText = "已为您打开专车";
                VoiceActionHandler.openVipCar();
            } else {
                playText = "暂无专车服务";
            }
        } else if ("taxi".equals(serviceName)) {
            if (openTaxiCar) {
                playText = "已为您打开出租车";
                VoiceActionHandler.openTaxi();
            } else {
                playText = "暂无出租车服务";
            }
        } else if ("express".equals(serviceName)) {
            if (openUber) {
                playText = "已为您打开快车";
                VoiceActionHandler.openUber();
            } else {
                playText = "暂无快车服务";
            }
        }
        return playText;
    }

    /**
     * Returns the reply only when the rentcar component is already loaded. Otherwise it starts
     * creating the component and returns "", so onPrepare speaks nothing; the creation callback
     * speaks the reply itself, and only when status is SUCCESS. Exceptions are swallowed and also
     * give "".
     */
    private String dispatchRentcarService(final String serverName) {
        try {
            if (ComponentManager.getComponentManager().queryComponentEntity("rentcar")) {
                Bundle pkgStatus = queryRentcarStatus();
                return openRentcarService(serverName, pkgStatus);
            }
            // 组件未加载时先创建，创建成功后再播报结果
            ComponentManager.getComponentManager().createComponentEntity("rentcar", new ComCreateCallback() {
                @Override
                public void onComCreateFinished(ComCreateStatus status) {
                    if (status.equals(ComCreateStatus.SUCCESS)) {
                        Bundle pkgStatus = queryRentcarStatus();
                        String playText = openRentcarService(serverName, pkgStatus);
                        if (!TextUtils.isEmpty(playText)) {
                            VoiceTTSPlayer.getInstance().playText(playText);
                        }
                    }
                }
            });

        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Entry point for a result. It does nothing unless the domain is "lbs_instruction". Branches
     * that return early do their own speaking and skip super.onPrepare; all other paths fall to
     * the shared speak step at the end and then call super.onPrepare.
     */
    @Override
    public void onPrepare() {
        if (voiceResult == null || !"lbs_instruction".equals(voiceResult.domain)) {
            return;
        }

        VoiceLogger.log("lbs_instruction intent = " + voiceResult.intent);
        String playText = "";
        String server = voiceResult.server;
        String intent = voiceResult.intent;

        // intent is compared without a null check, so the result must carry an intent.
        if (intent.equals("open")) {

            if (EDOG_SERVER.equals(server)) {
                // 打开电子狗
                playText = "正在打开电子狗";
                VoiceActionHandler.openEDog();
            } else if (RANGEFINDER_SERVER.equals(server)) {
                // 打开测距
                playText = "正在打开测距";
                VoiceActionHandler.openRangeFinder();
            } else if (MY_LOCATION_SERVER.equals(server)) {
                // 我的位置
                if (!TextUtils.isEmpty(voiceResult.ttsTips)) {
                    playText = voiceResult.ttsTips;
                } else {
                    playText = "暂未定位到您的位置，请开启定位功能";
                }

                VoiceActionHandler.openMyLocation();
            } else if (TRACK_LIST_SERVER.equals(server)) {
                // 打开我的足迹
                playText = "已为您打开我的足迹";
                VoiceActionHandler.openTrackList();
            } else if (VIPCAR_SERVER.equals(server)
                    || TAXI_SERVER.equals(server)
                    || EXPRESS_SERVER.equals(server)) {
                playText = dispatchRentcarService(server);
            } else if (VIOLATION_SERVER.equals(server)) {
                // Speaks immediately with voice turned off, then returns, so super.onPrepare is
                // skipped for this server.
                VoiceActionHandler.openViolation();
                playText = "已为您打开违章查询";

                if (!TextUtils.isEmpty(playText)) {
                    VoiceController.getInstance().setActive(false);
                    VoiceTTSPlayer.getInstance().playText(playText);
                    VoiceUIController.getInstance().play();
                }
                return;
            } else if (TRAFFIC_SERVER.equals(server)) {
                playText = "已为您打开路况";
                VoiceActionHandler.postRoadConditionEvent(true, voiceResult);

            } else if (WAKEUP_SERVER.equals(server)) {
                playText = "唤醒功能已开启，随时等待您的召唤";
                VoiceActionHandler.setWakeUpEnabled(true);

            } else if (VOICE_SET_SERVER.equals(server)) {
                playText = "已为您打开语音设置";
                VoiceActionHandler.openSettings();

            } else if (MY_FAVORITE_SERVER.equals(server)) {
                playText = "已为您打开收藏夹";
                VoiceActionHandler.noOp();

            } else if (VOICE_HELP_SERVER.equals(server)) {
                playText = "正在打开语音帮助";
                VoiceSdkHelper.openSkillsCenterWithFr("duomo");
            }else if(STREETSCAPE_SERVER.equals(voiceResult.server)){
                VoiceActionHandler.returnToMain(true,voiceResult);
            }else if(BOOK_COACH_TICKET_SERVER.equals(voiceResult.server)){
                playText = voiceResult.ttsTips;
                if(TextUtils.isEmpty(playText)){
                    playText = "已为您打开汽车票查询";
                }
                VoiceActionHandler.openRouteCoachInput();
            }else if(ADVERT_SERVER.equals(server)){
                playText = voiceResult.ttsTips;
                if(TextUtils.isEmpty(playText)){
                    playText = "好的正在处理";
                }
                VoiceActionHandler.openAdvert(voiceResult.info);
            }else if (OPEN_API_SERVER.equals(server)) {
                if (!TextUtils.isEmpty(voiceResult.ttsTips)) {
                    VoiceController.getInstance().setActive(false);
                    VoiceTTSPlayer.getInstance().playText(voiceResult.ttsTips, "openapi");
                    VoiceUIController.getInstance().play();
                }
                BasicEntryController basicEntryController = new BasicEntryController(TaskManagerFactory.getTaskManager().getContainerActivity());
                new OpenApiParser(basicEntryController).open(voiceResult.openUrl);
                if(!TextUtils.isEmpty(voiceResult.openUrl) && "baidumap://map?".equals(voiceResult.openUrl)){
                    TaskManagerFactory.getTaskManager().clear();
                }
                return;
            } else if (COM_ENTITY_SERVER.equals(server)) {
                try {
                    DefaultComRequestFactory factory = new DefaultComRequestFactory();
                    ComRequest request = factory.newComRequest(voiceResult.category, "DISPATCH");
                    fillRequestParams(request, voiceResult);
                    ComponentManager.getComponentManager().dispatch(request);
                } catch (Exception e) {

                }
            } else {
                // Any other open server gets the "query not supported" reply.
                playText = "暂不支持该查询";
            }
        } else if (intent.equals("close")) {
            // Close servers other than these three leave playText empty, so only super.onPrepare
            // runs.
            if (TRAFFIC_SERVER.equals(server)) {
                playText = "已为您关闭路况";
                VoiceActionHandler.postRoadConditionEvent(false, voiceResult);

            } else if(STREETSCAPE_SERVER.equals(voiceResult.server)){
                VoiceActionHandler.returnToMain(false,voiceResult);
            } else if (WAKEUP_SERVER.equals(server)) {
                playText = "已为您关闭唤醒功能，设置页面中可手动开启";
                VoiceActionHandler.setWakeUpEnabled(false);
            }
        } else if(intent.equals("ask")){
            // Day weather speaks ttsTips and shows a card built from the parsed model; the cast
            // assumes TypedResultParser returns a VoiceViewContext for "weather_day".
            if(WEATHER_DAY_SERVER.equals(server)){
                String text = voiceResult.ttsTips;
                VoiceTTSPlayer.getInstance().playText(text);
                TypedResultParser typedResultParser = new TypedResultParser("weather_day");
                VoiceResultModel resultModel = typedResultParser.convert(voiceResult);
                // Under the new-task config a one-shot listener is installed. When the speech ends
                // it removes itself, closes the panel and shows any pending new task.
                if(GlobalConfig.getInstance().isVoiceSearchNewTask()){
                    VoiceUIController.getInstance().play(new VoiceTaskCardView(BaiduMapApplication.getInstance().getBaseContext(),(VoiceViewContext) resultModel));
                    VoiceTTSPlayer.getInstance().setOnTTSStateChangedPublicListener(new VoiceTTSPlayer.PublicPlayEndListener() {
                        @Override
                        public void onPlayEnd(String utteranceId) {
                            VoiceTTSPlayer.getInstance().setOnTTSStateChangedPublicListener(null);
                            VoiceUIController.getInstance().finish();
                            if(GlobalConfig.getInstance().isVoiceSearchNewTask()){
                                VoiceController.getInstance().showPendingNewTask();
                            }
                        }
                    });

                }else{
                    VoiceUIController.getInstance().play(new VoiceDayCardViewNew(BaiduMapApplication.getInstance().getBaseContext(),(VoiceViewContext) resultModel));
                }
                return;
            } else if (WEATHER_WEEK_SERVER.equals(server)){
                String text = voiceResult.ttsTips;
                VoiceTTSPlayer.getInstance().playText(text);
                TypedResultParser typedResultParser = new TypedResultParser("weather_week");
                VoiceResultModel resultModel = typedResultParser.convert(voiceResult);
                // The week card casts the parsed model to VoiceTipsGroup, so the parser must
                // return that type for "weather_week".
                VoiceUIController.getInstance().play(new VoiceWeekCardViewNew(BaiduMapApplication.getInstance().getBaseContext(),(VoiceTipsGroup) resultModel));
                return;
            }else {
                // Vehicle limit questions speak the server's answer field; every other ask server
                // gets the "not supported" reply.
                if(VEHICLE_LIMIT_SERVER.equals(server)){
                    playText = voiceResult.answer;
                }else{
                    playText = "暂不支持该查询";
                }
            }
        }else if (intent.equals("order")) {
            if (CHANGE_ONE_TTS_PACKAGE_ORDER.equals(voiceResult.order)) {
                // Voice is turned off before a single-package change. Neither package branch
                // returns, so both go on to the shared order steps below.
                VoiceController.getInstance().setActive(false);
                changeOneTtsPackage();
            } else if (CHANGE_MULTI_TTS_PACKAGE_ORDER.equals(voiceResult.order)) {
                changeMultiTtsPackage();
            } else if (PARTIAL_EFFECT_ORDER.equals(voiceResult.order)) {
                if (!TextUtils.isEmpty(voiceResult.ttsTips)) {
                    VoiceController.getInstance().setActive(false);
                    VoiceTTSPlayer.getInstance().playText(voiceResult.ttsTips, "partial_effect");
                    VoiceUIController.getInstance().play();
                }
                if (!TextUtils.isEmpty(voiceResult.particleIconURL)) {
                    VoiceActionHandler.loadParticleIcon(voiceResult);
                }

                if(!TextUtils.isEmpty(voiceResult.particleOpenUrl)){
                    DefaultEntryController defaultEntryController = new DefaultEntryController(TaskManagerFactory.getTaskManager().getContainerActivity());
                    new OpenApiParser(defaultEntryController).open(voiceResult.particleOpenUrl);
                }
                return;
            }else if(PLAY_GIF_ORDER.equals(voiceResult.order)){
                if(!NavigationManager.getInstance().isNavigating()){
                    VoiceActionHandler.showVoiceGif(voiceResult);
                    return;
                }
            }

            // ttsTips becomes the reply for every order that reaches this point; it is spoken at
            // the end unless a zoom, newbie task or voice tag branch returns first.
            if (!TextUtils.isEmpty(voiceResult.ttsTips)) {
                playText = voiceResult.ttsTips;
            }

            if (QUIT_MAP_ACTION.equals(voiceResult.action)) {
                VoiceActionHandler.postBusEvent();
            }

            // Volume and brightness change only when isMultiple is 0.
            if (voiceResult.isMultiple == 0) {
                if (VOLUME_SERVER.equals(voiceResult.server)) {
                    VoiceActionHandler.adjustVolume(voiceResult);
                }
                if (BRIGHTNESS_SERVER.equals(voiceResult.server)) {
                    VoiceActionHandler.adjustBrightness(voiceResult);
                }
            }

            // On POI list and route pages the zoom order is forwarded to the page. On other pages
            // the map zoom is changed directly. Either way the method returns without speaking.
            if (voiceResult.server.equals(ZOOM_SERVER)) {
                if (!voiceResult.pgName.equals(POI_LIST_PAGE_NAME)
                        && !voiceResult.pgName.equals(ROUTE_PAGE_NAME)) {
                    VoiceActionHandler.adjustZoom(voiceResult);
                } else {
                    dispatchVoiceResult(voiceResult);
                }
                return;
            }else if(voiceResult.server.equals(NEWBIE_TASK_SERVER)){
                VoiceSdkHelper.openSkillsCenterWithFr("duomo");
                return;
            }else if(voiceResult.server.equals(VOICE_TAG_SERVER)){
                dispatchVoiceResult(voiceResult);
                return;
            }
        } else {
            // Any intent other than open, close, ask or order gets the "not supported" reply.
            playText = "暂不支持该查询";
        }
        // Shared speak step for the branches that did not return. An empty reply shows no panel.
        if (!TextUtils.isEmpty(playText)) {
            VoiceTTSPlayer.getInstance().playText(playText);
            VoiceUIController.getInstance().play();
        }

        // Reached only by paths without an early return.
        super.onPrepare();

    }

    /**
     * Listener passed to bindCallback by both package-switch methods. On every status change it
     * sets itself as the package service's loader again; errors are ignored.
     */
    VoiceStatusListener ttsCallback =new VoiceStatusListener() {
        @Override
        public void onStatusChanged(String status, boolean succ) {
            CarRouteViewFactory.getInstance().getVoicePackageService().setLoader(ttsCallback);
        }

        @Override
        public void onError(String error) {

        }
    };


}
