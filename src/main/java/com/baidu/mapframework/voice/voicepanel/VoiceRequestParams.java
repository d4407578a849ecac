/*
 * Supplies shared parameters for voice requests through a lazily created singleton. Location and
 * city entries are written into a map that the caller passes in. The A/B test tag is read from
 * VoiceUIController. Voice endpoint URLs are resolved once, from the URL provider, when the class
 * loads.
 */
package com.baidu.mapframework.voice.voicepanel;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;

import java.util.HashMap;

/**
 * 语音交互请求参数
 */
public class VoiceRequestParams {

    /**
     * Static finals are filled once, during class initialization, from whatever UrlProviderFactory
     * returns at that moment.
     */
    private final static String naviBroadcastUrl = UrlProviderFactory.getUrlProvider().getVoiceNaviBroadcastUrl();

    private final static String agentDmUrl = UrlProviderFactory.getUrlProvider().getVoiceAgentDMUrl();

    private final static String agentDmBackupUrl = UrlProviderFactory.getUrlProvider().getVoiceAgentDMUrl();

    /**
     * The holder class is initialized by the JVM on the first call only, so the single instance is
     * created lazily and exactly once.
     */
    public static VoiceRequestParams getInstance(){
        return VoiceRequestParamsHolder.instance;
    }

    private static final class VoiceRequestParamsHolder{
        static final VoiceRequestParams instance = new VoiceRequestParams();
    }

    private VoiceRequestParams(){

    }

    /**
     * Reads the public field on the controller singleton; it stays null until some other code
     * assigns it.
     */
    public String getAbtest() {
        return VoiceUIController.getInstance().abtest;
    }

    /**
     * 增加定位及城市参数
     */
    public void addLocationParams(HashMap<String, String> params) {
        // When params is null, the entries go into a fresh local map that the caller never
        // receives.
        if (params == null) {
            params = new HashMap<String, String>();
        }
        if (LocationManager.getInstance().isLocationValid()) {
            // Coordinates are truncated to int before joining, so a longitude of 12958160.7 and a
            // latitude of 4825947.3 become "12958160,4825947". The "loc" entry is written only
            // while the location is valid.
            params.put("loc", (int) (LocationManager.getInstance().getCurLocation(null).longitude) + "," + (int) (LocationManager.getInstance().getCurLocation(null).latitude));
        }
        // city_id is written whether or not the location is valid, while mapcity_id comes from the
        // map's centre city rather than the device position.
        params.put("city_id", LocationManager.getInstance().getCurLocation(null).cityCode);
        params.put("mapcity_id", "" + MapInfoProvider.getMapInfo().getMapCenterCity());
    }

    public void addLocationParamsCopy(HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        if (LocationManager.getInstance().isLocationValid()) {
            params.put("loc", (int) (LocationManager.getInstance().getCurLocation(null).longitude) + "," + (int) (LocationManager.getInstance().getCurLocation(null).latitude));
        }
        params.put("city_id", LocationManager.getInstance().getCurLocation(null).cityCode);
        params.put("mapcity_id", "" + MapInfoProvider.getMapInfo().getMapCenterCity());
    }


    /**
     * 专属pid请求，目前仅获取pid
     */
    public void requestPid(HashMap<String, String> params, String query) {
        UrlProviderFactory.getUrlProvider().getVoicePID();
    }

    /**
     * 专属pid请求，目前仅获取pid
     */
    public void requestPidWithText(HashMap<String, String> params, String text) {
        UrlProviderFactory.getUrlProvider().getVoicePID();
        return;
    }

    /**
     * 专属pid请求，目前仅获取pid并读取query
     */
    public void requestPidWithQuery(HashMap<String, String> params, HashMap<String, String> queryparams) {
        UrlProviderFactory.getUrlProvider().getVoicePID();
        // Throws NullPointerException when queryparams is null; the value read is held only in
        // this local variable.
        String query = queryparams.get("query");
    }

    /**
     * 专属pid请求，目前仅获取pid并读取query
     */
    public void requestPidWithQueryAlt(HashMap<String, String> params, HashMap<String, String> queryparams) {
        UrlProviderFactory.getUrlProvider().getVoicePID();
        String query = queryparams.get("query");
    }
}
