/*
 * Names the cloud-control key for switches and the flag names that can be looked up inside the
 * object stored under that key.
 */
package com.baidu.mapframework.common.cloudcontrol.switchcloudcontrol;

public class SwitchKeys {

    /**
     * Each flag name is a field of the stored switch object and can be passed to isSwitchOn,
     * getSwitch or the getSwitchFlag variants of SwitchCloudController.
     */
    public final static String FM_LOCUS = "FMlocus";

    public final static String WEB_DNS = "webdns";

    public final static String PDG_PRELOAD = "PDGPreload";

    public final static String SET_HTTPS_AS_HTTP = "setHttpsAsHttp";

    public final static String SET_HTTPS_AS_HTTP_V975 = "setHttpsAsHttpV975";

    /**
     * Read by SwitchCloudController on each switch push, where an absent entry counts as on.
     */
    public static final String OPEN_HTTPS_1026 = "openhttps1026";

    /**
     * Also read on each switch push; only a value of 1 turns the new client domain off.
     */
    public final static String NEW_CLIENT_HOST_DISABLE = "newClientHostDisable";

    public final static String COM_UPDATE_SIGN = "comUpdateSign";

    /**
     * The key passed to registerListener and getConfig, not a flag inside the payload.
     */
    public final static String SWITCH = "switch";


    /**
     * The only integer that counts as on; 0, other numbers and absent entries count as off in
     * isSwitchOn.
     */
    public final static int ENABLED_VALUE = 1;

    public final static String VIOLATE = "violate";

    public final static String WALLET = "wallet";

    public final static String NAVI_SDK_SWITCH = "NaviSDKSwitch";

    public final static String QUICK_SEARCH = "quicksearch";


    public final static String NS_POI_OFFLINE = "NSPoiOffline";

    public final static String TRAFFIC_RADIO = "traffic_radio";

    public final static String TRACK_EXPLORE = "trackExplore";

    public static final String NO_HIGH_WAY = "NoHighWay";

    public static final String PAYFOR_POI_ERROR = "PayforPoiError";

    public static final String PAY_FOR_NAVI_PROMPT = "PayForNaviPrompt";

    public static final String NAVI_ENERGY_OPERATION = "NaviEnergyOperation";

    public static final String PARTICLE = "Particle";

    public static final String INDOOR_FLOOR_CARD = "indoorFloorCard";

    public static final String TRIP_READ_SMS = "tripReadSms";

    public static final String TRIP_INIT_REQUEST = "tripInitRequest";

    public static final String TRAVEL_FEED_LOG = "travelFeedLog";

    public static final String IS_OPEN_NEWS_ASSISTANT_ORALLY = "isOpenNewsAssistantOrally";

    public static final String SKIP_HUAMI_SUBSCRIBE = "skipHuaMiSubscribe";

    public static final String MAP_BOUND_SEARCH = "mapBoundSearch";

    public static final String PAY_FOR_CC_AIR = "PayForCCAir";

    public static final String PAY_FOR_CC_TRAIN = "PayForCCTrain";

    public static final String PAY_FOR_CC_COACH = "PayForCCCoach";

    public static final String TRACK_WORLD = "TrackWorld";

    public static final String QMSDK = "qmsdk";

}
