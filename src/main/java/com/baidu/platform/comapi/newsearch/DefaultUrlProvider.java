/*
 * Builds the endpoint addresses that the search and client features request, as a fixed default
 * implementation of UrlProvider. Most addresses are put together from getScheme, the "://"
 * separator and one of the domain getters, so a subclass that overrides those changes every
 * address built through them, while the many literal https addresses near the end depend on
 * neither. A large group of search getters all delegate to getClientPHPUIUrl, and several others
 * pass this provider and a path segment to NetDomainConfig.getConfiguredClientUrl. Where
 * UrlProviderFactory.isNewClientDomainEnable() is consulted, it is read on every call and picks
 * between a path under the new client domain and a separate fixed host.
 */
package com.baidu.platform.comapi.newsearch;

/**
 * Holds no instance state beyond two constants; each getter computes its string afresh, so the
 * getters can be called in any order and results are never cached here.
 */
class DefaultUrlProvider implements UrlProvider {

    private final static String schemeSeparator = "://";

    /**
     * Host with a trailing slash and no scheme; getShareBaseUrl returns it unchanged when the new
     * client domain flag is off, and the share getters put the scheme in front.
     */
    private final static String defaultSearchHost = "s.map.baidu.com/";

    /**
     * Shared base for the six share-link getters (bus route, car route, long-to-short, map, POI
     * detail, street view), each of which prefixes scheme and separator. With the flag on and the
     * default getters, getMapShareUrlSearchUrl yields "http" + "://" + the new client domain +
     * "/web/share/"; with it off, "http" + "://" + defaultSearchHost.
     */
    private String getShareBaseUrl() {

        if (UrlProviderFactory.isNewClientDomainEnable()) {
            return getNewClientDomain() + "/web/share/";
        } else {
            return defaultSearchHost;
        }
    }

	@Override
	public String getAreaSearchUrl() {
		// One of many search getters that return getClientPHPUIUrl, so overriding that single
		// method moves this address and all its siblings together.
		return getClientPHPUIUrl();
	}

	@Override
	public String getBDSearchUrl() {
		return getClientPHPUIUrl();
	}

	@Override
	public String getBNearSearchUrl() {
		return getClientPHPUIUrl();
	}

	@Override
	public String getBusAoiUrl() {
        // Always https, whatever getScheme returns, and always under the new client domain; the
        // flag is not consulted here.
        return "https://" + getNewClientDomain() + "/pic/ps/orc/";
	}

	@Override
	public String getBusRouteShareUrlSearchUrl() {
        return getScheme() + schemeSeparator + getShareBaseUrl();
	}

    @Override
	public String getBusSolutionDynamicUrl() {
        return "https://" + getNewClientDomain() + "/pic/ps/dynamic_bus/";
	}

	@Override
	public String getBusStationDetailUrl() {
		return getClientPHPUIUrl();
	}

	@Override
	public String getBuslineDetailSearchUrl() {
		return getClientPHPUIUrl();
	}

	@Override
	public String getBuslineListSearchUrl() {
		return getClientPHPUIUrl();
	}

	@Override
	public String getCarRouteShareUrlSearchUrl() {
        return getScheme() + schemeSeparator + getShareBaseUrl();
	}

	@Override
	public String getClientPHPUIUrl() {

        // The whole address is whatever NetDomainConfig returns for this provider and the
        // "/phpui2/" segment, so overriding this method redirects every getter that delegates to
        // it at once.
        return NetDomainConfig.getConfiguredClientUrl(this, "/phpui2/");
	}

	@Override
	public String getClientUrl() {

        // With the default getScheme this gives "http" + "://" + the client domain;
        // getCurrentCitySearchUrl, getGeneralPoiSearchUrl and getMyOrderUrl build the identical
        // string.
        return getScheme() + schemeSeparator+ getClientDomain();
	}

	@Override
	public String getCoachUrl() {

        // Only the scheme comes from getScheme; host, path and query are literal, so domain
        // overrides do not affect this address.
        return getScheme() + "://kuai.baidu.com/webapp/train/index.html?us=map_c_zhixing";
	}

	@Override
	public String getComUpdateUrl() {

        // Appends a fixed file path to the client domain, so overriding getClientDomain moves this
        // address too.
        return getScheme() + schemeSeparator + getClientDomain()+"/imap/dl/s/UpdateInfo.php";
	}

	@Override
    @Deprecated
	public String getCurrentCitySearchUrl() {
        return getScheme() + schemeSeparator + getClientDomain();
	}

    @Override
    public String getDeleteMyMapPoi() {

        // Flag on: scheme + new client domain + "/pic/ps/imap/"; flag off: scheme + a separate
        // fixed host + "/imap/". Both results keep the trailing slash.
        if (UrlProviderFactory.isNewClientDomainEnable()) {
            return getScheme() + schemeSeparator + getNewClientDomain() + "/pic/ps/imap/";
        } else {
            return getScheme() + schemeSeparator + "ps.map.baidu.com/imap/";
        }
    }

	@Override
	public String getFlightPriceSearchUrl() {
		
		return getClientPHPUIUrl();
	}

	@Override
	public String getFlightRefundCostSearchUrl() {
		return getClientPHPUIUrl();
	}

	@Override
	public String getFlightSearchUrl() {
		return getClientPHPUIUrl();
	}

	@Override
	public String getFootMapUrl() {

        // Same pattern as getClientPHPUIUrl: the address is what NetDomainConfig returns for this
        // provider and the segment.
        return NetDomainConfig.getConfiguredClientUrl(this, "/footmap/");
	}

	@Override
	public String getFootPrintUrl() {
        return NetDomainConfig.getConfiguredClientUrl(this, "/footprint/");
	}

	@Override
	public String getForceSearchUrl() {
		return getClientPHPUIUrl();
	}

	@Override
	public String getGeneralPoiSearchUrl() {
        return getScheme() + schemeSeparator +  getClientDomain();
	}

	@Override
	public String getHotWordsUrl() {

        // The fixed suffix is appended to whatever NetDomainConfig returns for the "/imap/"
        // segment; getPoiRgcShareUrlSearchUrl and getRecommandLinkSearchUrl reuse that segment
        // with different suffixes.
        return NetDomainConfig.getConfiguredClientUrl(this, "/imap/") + "cfg/res/hw";
	}

	@Override
	public String getHotelListUrl() {
		return getClientPHPUIUrl();
	}

	@Override
	public String getIndoorDetailUrl() {

        // getIndoorClientDomain already carries a path, so the result is a full page address
        // rather than a bare host.
        return getScheme() + schemeSeparator + getIndoorClientDomain();
	}

	@Override
	public String getIntegralInfo() {

        return getScheme() + schemeSeparator + getNewClientDomain() + "/client/incentive/integral/updateext";
	}

	@Override
	public String getKuaiBusListUrl() {

        // The trailing "?" lets callers append query parameters directly; the flight and train
        // getters below end the same way.
        return getScheme() + schemeSeparator + "kuai.nuomi.com/webapp/bus/list.html?";
	}

	@Override
	public String getKuaiFlightListUrl() {

        return getScheme() + schemeSeparator + "flight.baidu.com/flight/h5redirect?";
	}

	@Override
	public String getKuaiTrainDetailUrl() {

        return getScheme() + schemeSeparator + "kuai.nuomi.com/webapp/train/schedulelist.html?";
	}

	@Override
	public String getKuaiTrainListUrl() {

        return getScheme() + schemeSeparator + "kuai.nuomi.com/webapp/train/list.html?";
	}

	@Override
	public String getLocalMapFreeFlowUrl() {
        // Returns host and path only, with no scheme, unlike getMsgBadgeBaseUrl which builds the
        // same host and path behind scheme and separator; getTripHelperUrl returns the identical
        // string.
        return getNewClientDomain() + "/client";
	}

	@Override
	public String getLong2ShortUrlSearchUrl() {

        return getScheme() + schemeSeparator + getShareBaseUrl();
	}

	@Override
	public String getMCSUrl() {

        return NetDomainConfig.getConfiguredClientUrl(this, "/mcs/");
	}

	@Override
	public String getMapShareUrlSearchUrl() {

        return getScheme() + schemeSeparator + getShareBaseUrl();
	}

	@Override
	public String getMelteNorUrl() {

        return NetDomainConfig.getConfiguredClientUrl(this, "/crossmarketing/") + "?qt=m_get";
	}

	@Override
	public String getMineMapUrl() {

        // The host is written out rather than taken from getNewClientDomain, so overriding that
        // getter does not move this address; getNaviEndIntegralUrl and getUlogUrl are hard-coded
        // the same way.
        return getScheme() + schemeSeparator + "newclient.map.baidu.com/client/minemap/";
	}

	@Override
	public String getMsgBadgeBaseUrl() {

        return getScheme() + schemeSeparator + getNewClientDomain() + "/client";
	}

	@Override
	public String getMyMapUrl() {

        // Flag on: scheme + new client domain + "/pic/ps"; flag off: scheme + a separate fixed
        // host. Neither result ends with a slash, unlike getDeleteMyMapPoi.
        if (UrlProviderFactory.isNewClientDomainEnable()) {
            return  getScheme() + schemeSeparator + getNewClientDomain() + "/pic/ps";
        } else {
            return getScheme() + schemeSeparator + "ps.map.baidu.com";
        }
	}

	@Override
	public String getMyOrderUrl() {

        return getScheme() + schemeSeparator+ getClientDomain();
	}

	@Override
	public String getNaviEndIntegralUrl() {

        return getScheme() + schemeSeparator + "newclient.map.baidu.com/client";
	}

	@Override
	public String getNearbyBarCacheUrl() {

        return NetDomainConfig.getConfiguredClientUrl(this, "/crossmarketing/");
	}

	@Override
	public String getNearbyBikeNumberUrl() {
        if (UrlProviderFactory.isNewClientDomainEnable()) {
            // Both branches force https regardless of getScheme; only the host and path prefix
            // differ between them.
            return "https://" + getNewClientDomain() + "/car/itrip/order/external/nearbyinfo";
        } else {
            return "https://itrip.map.baidu.com/order/external/nearbyinfo";
        }
	}

    @Override
    public String getNearbyDataCacheUrl() {
        // Same configured "/crossmarketing/" base as getNearbyBarCacheUrl and
        // getTravelExplorerConfigUrl, told apart here only by the appended query.
        return NetDomainConfig.getConfiguredClientUrl(this, "/crossmarketing/") + "?qt=nlp_get";
    }

    @Override
	public String getNewCurrentCitySearchUrl() {
        return getScheme() + schemeSeparator + getNewClientDomain() + "/client/phpui2/";
	}

	@Override
	public String getOneSearchUrl() {
		return getClientPHPUIUrl();
	}

	@Override
	public String getOperationMapUrl() {

        if (UrlProviderFactory.isNewClientDomainEnable()) {
            // Neither branch adds a scheme: flag on gives the new client domain plus "/opn/layer",
            // flag off a bare fixed host.
            return getNewClientDomain() + "/opn/layer";
        } else {
            return "opnlayer.map.baidu.com";
        }
	}

	@Override
	public String getOperationWebUrl() {
        if (UrlProviderFactory.isNewClientDomainEnable()) {
            // Unlike getOperationMapUrl, both branches here carry the scheme and a trailing slash.
            return getScheme() + schemeSeparator + getNewClientDomain() + "/opn/zt/page/ztnav/";
        } else {
            return getScheme() + schemeSeparator + "zt.baidu.com/page/ztnav/";
        }
	}

	@Override
	public String getPersonalCompleteInfoUrl() {

        return NetDomainConfig.getConfiguredClientUrl(this, "/usersystem/") + "task/completeinfo/";
	}

	@Override
	public String getPersonalSyncDSyncUrl() {

        return NetDomainConfig.getConfiguredClientUrl(this, "/dsync/");
	}

	@Override
	public String getPersonalSyncUnSyncUrl() {

        // The "?" is appended after the configured address so callers can add query parameters;
        // getTrafficRemindUrl does the same.
        return NetDomainConfig.getConfiguredClientUrl(this, "/usync/") + "?";
	}

	@Override
	public String getPoiBlockUrl() {

        return getScheme() + schemeSeparator + "webpagenavi.baidu.com/webpage/blockdetail/?business_trigger=18&parent_type=16";
	}

	@Override
	public String getPoiDetailPageUrl() {

        return getClientPHPUIUrl();
	}

	@Override
	public String getPoiDetailSearchUrl() {
		return getClientPHPUIUrl();
	}

	@Override
	public String getPoiDetailShareUrlSearchUrl() {

        return getScheme() + schemeSeparator + getShareBaseUrl();
	}

	@Override
	public String getPoiKuangUrl() {
		return getClientPHPUIUrl();
	}

	@Override
	public String getPoiLikeUrl() {
		return getClientPHPUIUrl();
	}

	@Override
	public String getPoiNewBkgUrl() {
		return getClientPHPUIUrl();
	}

    @Override
    public String getPoiRgcShareUrlSearchUrl() {

        return NetDomainConfig.getConfiguredClientUrl(this, "/imap/") + "share/ps";
    }

    @Override
    public String getPoiRgcShortUrlSearchUrl() {
        // Fixed https address; neither getScheme nor the flag affects it.
        return "https://map.baidu.com/userflag/share.php";
    }

    @Override
	public String getRealTimeBusLineRecommendSearchUrl() {
		return getClientPHPUIUrl();
	}

	@Override
	public String getRealTimeBusSearchUrl() {
		return getClientPHPUIUrl();
	}

	@Override
	public String getRecommandLinkSearchUrl() {

        return NetDomainConfig.getConfiguredClientUrl(this, "/imap/") + "cfg/product/list";
	}

	/**
	 * Not declared by the interface; it is the shared base for getUserCtErrRepNearCUrl and, with
	 * "?type=2" appended, getUserCtErrRepNearRUrl.
	 */
	public String getReportErr() {

        return getScheme() + schemeSeparator + "webpagenavi.baidu.com/webpage/donatelist";
	}

	@Override
	public String getReverseGeoCodeSearchUrl() {
		return getClientPHPUIUrl();
	}

	@Override
	public String getRouteBookUrl() {

        return NetDomainConfig.getConfiguredClientUrl(this, "/guidebook/");
	}

	@Override
	public String getRoutePlanByBikeUrl() {

		return getClientPHPUIUrl();
	}

	@Override
	public String getRoutePlanByBusUrl() {
		return getClientPHPUIUrl();
	}

	@Override
	public String getRoutePlanByFootUrl() {
		return getClientPHPUIUrl();
	}

	@Override
	public String getRoutePlanByIndoorUrl() {
		return getClientPHPUIUrl();
	}

	@Override
	public String getRoutePlanByMCarUrl() {
		return getClientPHPUIUrl();
	}

	@Override
	public String getRouteTrafficSearchUrl() {
		return getClientPHPUIUrl();
	}

	@Override
	public String getRtBusSuggestSearchUrl() {

        // Built the same way as getSuggestSearchUrl, so the two getters return equal strings.
        return NetDomainConfig.getConfiguredClientUrl(this, "/su");
	}

	@Override
	public String getSETSearchUrl() {
		return getClientPHPUIUrl();
	}

	@Override
	public String getStreetScapeShareUrlSearchUrl() {

        return getScheme() + schemeSeparator + getShareBaseUrl();
	}

	@Override
	public String getSubwayStationUrl() {

        return getScheme() + schemeSeparator + "inter.map.baidu.com/station";
	}

	@Override
	public String getSuggestSearchUrl() {

        return NetDomainConfig.getConfiguredClientUrl(this, "/su");
	}

	@Override
	public String getTrackHelpUrl() {

        return getScheme() + schemeSeparator + "map.baidu.com/footprintv2/v3/help.html";
	}

	@Override
	public String getTrafficRemindUrl() {

        return NetDomainConfig.getConfiguredClientUrl(this, "/scribe/") + "?";
	}

	@Override
	public String getTravelExplorerConfigUrl() {

        return NetDomainConfig.getConfiguredClientUrl(this, "/crossmarketing/");
	}

	@Override
	public String getTripHelperUrl() {
        return getNewClientDomain() + "/client";
	}

	@Override
	public String getUlogUrl() {
        return getScheme() + schemeSeparator + "newclient.map.baidu.com/client/imap/ulog";
	}

	@Override
	public String getUploadPicUrl() {

        // With this class's getScheme, which returns "http", the second branch is taken; only an
        // override returning exactly "https" selects the first, since equals compares
        // case-sensitively.
        if (getScheme().equals("https")) {
            return "https://ugcapi.baidu.com/";
        } else {

            return "http://api.s.baidu.com/";
    }
	}

	@Override
	public String getUserCtErrRepAddUrl() {
        // Built on getNewUgcUrl, which has no trailing slash, so the appended path starts with
        // one; getUserCtErrRepUrl differs only in the tag parameter.
        return getNewUgcUrl() + "/ifix/contribution/contributionlistpage?tag=add";
	}

	@Override
	public String getUserCtErrRepNearCUrl() {
        return getReportErr();
	}

	@Override
	public String getUserCtErrRepNearRUrl() {
        return getReportErr() + "?type=2";
	}

	@Override
	public String getUserCtErrRepUrl() {
        return getNewUgcUrl() + "/ifix/contribution/contributionlistpage?tag=correct";
	}

	@Override
	public String getUserSysBaseUrl() {
        // Scheme-built counterpart of the user system address; unlike getPersonalCompleteInfoUrl
        // it does not go through NetDomainConfig.
        return getScheme() + schemeSeparator + getNewClientDomain() + "/client/usersystem/";
	}

	@Override
	public String getWNearSearchUrl() {
		return getClientPHPUIUrl();
	}

    @Override
    public String SearchNeabyUrl() {
        return "https://newclient.map.baidu.com/client/nearby/?qt=poi_nearby";
    }

    @Override
    public String getAccountCancelUrl() {
        return "https://map.baidu.com/zt/client/accountcancel/index.html";
    }

    @Override
    public String getActivityGetMetaUrl() {
        return "https://newclient.map.baidu.com/client/maptoken/getmeta?";//获取活动列表
    }

    @Override
    public String getActivityGetTokenUrl() {
        return "https://newclient.map.baidu.com/client/maptoken/gettoken?";//领取活动代金券
    }

    @Override
    public String getAiHomeSurround() {
        return "https://newclient.map.baidu.com/client/phpui2/";
    }

    @Override
    public String getBusCarbonUrl() {
        return "https://zt.baidu.com/tpactivity/carbon/calcarbon";
    }

    @Override
    public String getBusNearbyFocusUrl() {
        return "https://zt.baidu.com/activity/datasync/mapapp";
    }

    @Override
    public String getCheckPicUrl() {
        return "https://zt.baidu.com/activity/common/naimgcheck";
    }

    @Override
    public String getClientDomain() {
        // Bare host with no scheme and no slash; getters concatenate it straight after the
        // separator.
        return "client.map.baidu.com";
    }

    @Override
    public String getCoinCenterUrl() {
        return "https://newclient.map.baidu.com/client/incentive/duiba/getautourl";//金币中心
    }

    @Override
    public String getDuHelperCouponUrl() {
        return "https://newclient.map.baidu.com/client/travelaide/outside";
    }

    @Override
    public String getDuHelperNewUrl() {
        return "https://newclient.map.baidu.com/client/travelaide/";
    }

    @Override
    public String getDuHelperOperationActivityUrl() {
        return "https://zt.baidu.com/activity/v3/completetask";
    }

    @Override
    public String getDuHelperWeatherUrl() {
        return "https://newclient.map.baidu.com/client/aide/outside";
    }

    @Override
    public String getFavoriteRecommendURL() {
        return "https://newclient.map.baidu.com/client/";
    }

    @Override
    public String getFavoriteShareUrl() {
        return "https://client.map.baidu.com/favorites/";
    }//收藏夹分享地址

    @Override
    public String getFootPrintReportUrl() {
        return "https://map.baidu.com/footprintreport/index.html";
    }

    @Override
    public String getGoOutNewsUrl() {
        return "https://oil.baidu.com/static/cardaily/";
    }

    /**
     * Not declared by the interface; it returns host plus path, which getIndoorDetailUrl prefixes
     * with scheme and separator.
     */
    public String getIndoorClientDomain() {
        return "lbslife.baidu.com/shopmall/i2s/cardinfo";
    }

    @Override
    public String getLogDebugServer() {

        return "http://mapx.baidu.com/matrix-middle/sourcedata/clientkeyparam";//日志提交地址
    }

    @Override
    public String getMrtlUrl() {
        return "";
    }

    @Override
    public String getMyTrackStoryUrl() {
        return "https://map.baidu.com/footprintstory/index.html?";
    }

    @Override
    public String getNearbyBusiness() {
        return "https://newclient.map.baidu.com/client/nearby/";
    }

    @Override
    public String getNearbyWeatherUrl() {
        return "https://newclient.map.baidu.com/client/nearby/?qt=nearby_head";
    }

    @Override
    public String getNewClientDomain() {
        // Read by the flag-dependent branches and many scheme-built getters, but the literal https
        // addresses in this class spell the host out, so overriding this changes only the former.
        return "newclient.map.baidu.com";
    }

    @Override
    public String getNewUgcUrl() {
        return "https://ugc.map.baidu.com";
    }

    @Override
    public String getPlaceFilterUrl() {
        return "https://scenes.map.baidu.com/static/hotel-search/channel.html#/";
    }

    @Override
    public String getPoiSurroundUrl() {
        return "https://newclient.map.baidu.com/client/";
    }

    @Override
    public String getScheme() {

        // Fixed to "http"; every getter that prefixes getScheme inherits it, and getUploadPicUrl
        // branches on it.
        return "http";
    }

    @Override
    public String getSearchHisSwitchUrl() {
        return "https://newclient.map.baidu.com/client/tsync/";
    }

    @Override
    public String getSharedBikeUrl() {
        return null;
    }

    @Override
    public String getShowXLogUrl() {
        return "https://newclient.map.baidu.com/client/cube/log/collector";
    }

    @Override
    public String getSwanRegisterUserIdUrl() {
        return "https://newclient.map.baidu.com/semini/mappush/regist";
    }

    @Override
    public String getToolMapUrl() {
        return "https://map.baidu.com/zt/client/benefitPeopleMap/";
    }

    @Override
    public String getTrafficNumUrl() {
        return "https://jiaotong.baidu.com/jiaotonghaoh5/#/";
    }

    @Override
    public String getTrainCitySugUrl() {
        return "https://newclient.map.baidu.com/client/phpui2/";
    }

    @Override
    public String getUGCRoadReportUrl() {
        return "https://webpagenavi.baidu.com/static/roadugc/form.html?&type=41&action=1&business_trigger=5";
    }

    @Override
    public String getUGCUrl() {
        return "https://i.map.baidu.com";
    }

    @Override
    public String getUgcApiUrl() {
        return "https://ugcapi.baidu.com/v2/";
    }

    @Override
    public String getUgcGateWayUrl() {
        return "https://webpagenavi.baidu.com/static/roadugc/form.html";
    }

    @Override
    public String getUlogUplUrl() {
        return "https://newclient.map.baidu.com/client/ulog/upl";
    }//上传CUBE日志接口地址

    @Override
    public String getVoiceAgentDMUrl() {
        return "https://newclient.map.baidu.com/voicemap/api/search";
    }

    @Override
    public int getVoiceCarPID() {
        return 248;
    }

    @Override
    public String getVoiceNaviBroadcastUrl() {
        return "https://newclient.map.baidu.com/client/speechguide/navi";
    }  // 语音播报

    @Override
    public int getVoicePID() {
        return 247;
    }

    @Override
    public int getVoiceUploadContactsPID() {
        return 47;
    }     // 上传设备联系人 pid

    @Override
    public String getVoiceUrl() {
        return "https://vse.baidu.com/v2";
    }

    @Override
    public String getWidgetServerUrl() {
        return "https://newclient.map.baidu.com/ibip-widget-server/widget/getinfo";
    }

    @Override
    public String getYellowBannerUrl() {
        return "https://newclient.map.baidu.com/client/noticebar/get";
    }

}
