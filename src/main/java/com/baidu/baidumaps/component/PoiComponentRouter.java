/*
 * Turns POI data and query-style strings into requests for the component framework.
 * dispatchFromBundle and dispatchFromUrl split "key=value&..." text into a Bundle, choose a
 * component name, create a "DISPATCH" request with DefaultComRequestFactory, and fill
 * ComBaseParams through putUrlParams. The request then goes to dispatchComRequest, which forwards
 * it to ComponentManager. getCategoryInfo maps POI type strings to a category and page names, and
 * both city checks share one acceptance rule over the CITY_CODE constants.
 */
package com.baidu.baidumaps.component;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.component.comcore.exception.ComException;
import com.baidu.mapframework.component.comcore.impl.message.DefaultComRequestFactory;
import com.baidu.mapframework.component.comcore.impl.message.params.ComBaseParams;
import com.baidu.mapframework.component.comcore.manager.ComponentManager;
import com.baidu.mapframework.component.comcore.message.ComParams;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.offlineEngine.OfflineCityResolver;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import rentcar.RentCarManager;

public class PoiComponentRouter {

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance,
     * reached through getInstance.
     */
    private static PoiComponentRouter INSTANCE = new PoiComponentRouter();

    /**
     * Accepted city codes are exactly CITY_CODE_FIRST, anything from CITY_CODE_RANGE_START to
     * CITY_CODE_RANGE_END inclusive, or CITY_CODE_THRESHOLD and above. For example, 2920 and 9001
     * pass and 2935 fails.
     */
    public static final int CITY_CODE_FIRST = 2909;

    public static final int CITY_CODE_RANGE_START = 2910;

    public static final int CITY_CODE_RANGE_END = 2934;

    public static final int CITY_CODE_THRESHOLD = 9000;

    private int timeoutMillis = 5000;

    private PoiComponentRouter() {
    }

    /**
     * Returns the manager's dispatch result. Gives false when ComponentManager has no instance or
     * dispatch throws ComException; other exceptions propagate to the caller.
     */
    private boolean dispatchComRequest(ComRequest request) {
        boolean result = false;
        try {
            if (ComponentManager.getComponentManager() != null) {
                result = ComponentManager.getComponentManager().dispatch(request);
            }
        } catch (ComException exception) {
            result = false;
        }
        return result;
    }

    public static PoiComponentRouter getInstance() {
        return INSTANCE;
    }

    /**
     * An id equal to INTERNATIONAL wins over any type. Otherwise the type, and for some types the
     * sub-type, picks the category and the list, detail and result page names. Example: type
     * "cater" gives category "cater", list and result page "catering_poi_list" and detail page
     * "catering_poi_detail". Unmatched combinations, such as type "beauty" with sub-type "hotel",
     * return an object whose fields are all null, so isCategoryEmpty is true.
     */
    public CategoryInfo getCategoryInfo(String type, String subType, String subCode, String id) {
        CategoryInfo categoryInfo = new CategoryInfo();
        new StringBuilder().append("------------getCategory-------------type:").append(type);
        if (TextUtils.equals(id, CategoryInfo.INTERNATIONAL)) {
            categoryInfo.category = CategoryInfo.INTERNATIONAL;
            // Only the international case uses empty strings rather than null for the pages it has
            // none of.
            categoryInfo.listPage = "";
            categoryInfo.detailPage = "international_poi_detail_page";
            categoryInfo.resultPage = "";
        }else if (TextUtils.equals(type, CategoryInfo.SCOPE_TYPE)) {
            categoryInfo.category = "scenery";
            categoryInfo.listPage = "scenery_list";
            categoryInfo.detailPage = "scenery_detail";
            categoryInfo.resultPage = "scenery_list";
        } else if (TextUtils.equals(type, CategoryInfo.CATER_TYPE)) {
            categoryInfo.category = "cater";
            categoryInfo.listPage = "catering_poi_list";
            categoryInfo.detailPage = "catering_poi_detail";
            categoryInfo.resultPage = "catering_poi_list";
        } else if (TextUtils.equals(type, CategoryInfo.LIFE_TYPE)) {
            // The movie rule and the entertainment rule are separate checks. So sub-type "life"
            // with subCode "090300" skips movie, but a cinema or movie sub-type never reaches
            // entertainment.
            if (TextUtils.equals(subType, CategoryInfo.CINEMA_TYPE)
                    || TextUtils.equals(subType, CategoryInfo.MOVIE_TYPE)
                    || TextUtils.equals(subCode, "090300")) {
                categoryInfo.category = "movie";
                categoryInfo.listPage = "cinema_list_page";
                categoryInfo.detailPage = "cinema_detail_page";
                categoryInfo.resultPage = "cinema_list_page";
            }
            if (TextUtils.equals(subType, CategoryInfo.LIFE_TYPE)) {
                categoryInfo.category = "entertainment";
                categoryInfo.listPage = "entertainment_list";
                categoryInfo.detailPage = "entertainment_detail";
                categoryInfo.resultPage = "entertainment_list";
            }
        } else if (TextUtils.equals(type, CategoryInfo.BEAUTY_TYPE)) {
            if (TextUtils.equals(subType, CategoryInfo.BEAUTY_TYPE)) {
                categoryInfo.category = "entertainment";
                categoryInfo.listPage = "entertainment_list";
                categoryInfo.detailPage = "entertainment_detail";
                categoryInfo.resultPage = "entertainment_list";
            }
        } else if (TextUtils.equals(type, CategoryInfo.ENTERTAINMENT_TYPE)) {
            if (TextUtils.equals(subType, CategoryInfo.ENTERTAINMENT_TYPE)) {
                categoryInfo.category = "entertainment";
                categoryInfo.listPage = "entertainment_list";
                categoryInfo.detailPage = "entertainment_detail";
                categoryInfo.resultPage = "entertainment_list";
            }
        }
        return categoryInfo;
    }

    public static final String NEARBY_SEARCH_SRC = "nearbypg_search";
    public static final String MY_LOCATION_NEARBY_SEARCH_SRC = "myloc_nearbypg_search";
    public static final String POI_NEARBY_SEARCH_SRC = "poi_nearbypg_search";
    public static final String MAIN_SEARCH_SRC = "mainpg_search";

    /**
     * Always writes src_from, ad and ad_style. puid is written only when non-empty, and the
     * coordinates only when both are non-zero. A JSONException is logged and the keys written so
     * far are still returned.
     */
    public String buildPoiParamsJson(String srcFrom, int ad, int ad_style, String puid, double rec_x, double rec_y) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("src_from", srcFrom);
            jsonObject.put("ad", ad);
            jsonObject.put("ad_style", ad_style);
            if (!TextUtils.isEmpty(puid)) {
                jsonObject.put("puid", puid);
            }
            if (rec_x != 0 && rec_y != 0) {
                // US symbols force '.' as the decimal separator in any locale, and at most three
                // fraction digits are kept. For example, 116.40417 becomes "116.404" and 0.5
                // becomes ".5". Coordinates are stored as strings.
                NumberFormat df = new DecimalFormat(".###", DecimalFormatSymbols.getInstance(Locale.US));
                jsonObject.put("rec_x", df.format(rec_x));
                jsonObject.put("rec_y", df.format(rec_y));
            }
        } catch (JSONException e) {
            SwitchableLog.printException(PoiComponentRouter.class.getSimpleName(), "exception", e);
        }
        return jsonObject.toString();
    }

    public String buildSourceJson(String srcFrom) {
        final JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException is only logged, and the object text is returned either way.
            jsonObject.put("src_from", srcFrom);
        } catch (JSONException e) {
            SwitchableLog.printException(PoiComponentRouter.class.getSimpleName(), "exception", e);
        }
        return jsonObject.toString();
    }

    /**
     * 根据bundle中的component地址和params参数分发组件请求
     */
    public boolean dispatchFromBundle(Bundle bundle) {
        // The "component" value supplies the component name and the target; the "params" value
        // supplies base parameters. Example: component "x?comName=foo&target=bar" with params
        // "a=1&b=2" dispatches to "foo" with target "bar" and base parameters a=1 and b=2. A
        // missing or empty component leaves the request null, and the result then comes from
        // dispatchComRequest.
        ComRequest request = null;
        String componentUrl;
        String paramUrl;
        if (bundle != null) {
            componentUrl = bundle.getString("component");
            paramUrl = bundle.getString("params");
        } else {
            paramUrl = null;
            componentUrl = null;
        }
        DefaultComRequestFactory factory = new DefaultComRequestFactory();
        ComBaseParams comParams = new ComBaseParams();
        BaseBundle urlBundle = new Bundle();
        if (!TextUtils.isEmpty(componentUrl)) {
            // Keeps the text after the first '?', or the whole string when there is none, because
            // indexOf gives -1. Pairs are split on '&' and then on '='. A pair is kept only when
            // it has a non-empty value, only the part between the first and second '=' is used,
            // values are not URL-decoded, and a repeated key keeps its last value.
            String[] params = componentUrl.substring(componentUrl.indexOf("?") + 1).split("&");
            if (params != null && params.length > 0) {
                for (int i = 0; i < params.length; i++) {
                    String[] param = params[i].split("=");
                    if (param != null && param.length > 1) {
                        urlBundle.putString(param[0], param[1]);
                    }
                }
            }
            String comName;
            // A non-empty "category" takes priority over "comName"; when neither is set, the
            // method returns false before anything is dispatched.
            if (TextUtils.isEmpty(urlBundle.getString("category"))) {
                comName = urlBundle.getString("comName");
            } else {
                comName = urlBundle.getString("category");
            }
            if (TextUtils.isEmpty(comName)) {
                return false;
            }
            // The rent-car manager is prepared before the request is created and dispatched.
            if (comName.equals("rentcar")) {
                RentCarManager.getInstance().prepare();
            }
            request = factory.newComRequest(comName, "DISPATCH");
            comParams.setTargetParameter(urlBundle.getString("target"));
        }
        // The params string is split as it stands, with no '?' stripping, so it should be bare
        // "key=value&..." text.
        putUrlParams(comParams, paramUrl);
        if (request != null) {
            request.setParams(comParams);
        }
        return dispatchComRequest(request);
    }

    /**
     * 根据url中的comName和参数分发组件请求
     */
    public boolean dispatchFromUrl(String url) {
        // Unlike dispatchFromBundle, only comName selects the component, and an empty name is
        // passed on to the factory instead of being rejected.
        DefaultComRequestFactory factory = new DefaultComRequestFactory();
        ComBaseParams comParams = new ComBaseParams();
        BaseBundle urlBundle = new Bundle();
        ComRequest request;
        if (!TextUtils.isEmpty(url)) {
            url = url.substring(url.indexOf("?") + 1);
            String[] params = url.split("&");
            if (params != null && params.length > 0) {
                for (int i = 0; i < params.length; i++) {
                    String[] param = params[i].split("=");
                    if (param != null && param.length > 1) {
                        urlBundle.putString(param[0], param[1]);
                    }
                }
            }
            request = factory.newComRequest(urlBundle.getString("comName"), "DISPATCH");
            comParams.setTargetParameter(urlBundle.getString("target"));
        } else {
            request = null;
        }
        // url now holds only the query part, so every pair, including comName and target, is
        // copied again into the base parameters. "from" is then set to 1 on top of them.
        putUrlParams(comParams, url);
        comParams.putBaseParameter("from", 1);
        if (request != null) {
            request.setParams(comParams);
        }
        return dispatchComRequest(request);
    }

    public void prepareMyWorldPage(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("webview_url", "https://portal.example/zt/y2015/myworld/mobile/index.html");
        bundle.putBoolean("webview_from_promote", true);
        bundle.putInt("webshell_flag_key", 11);
    }

    /**
     * Result holder for getCategoryInfo. As a non-static inner class, each instance belongs to a
     * PoiComponentRouter, and its fields stay null until a rule sets them.
     */
    public class CategoryInfo {
        public String category;
        public String resultPage;
        public String listPage;
        public String detailPage;

        private static final String SCOPE_TYPE = "scope";
        private static final String CATER_TYPE = "cater";
        private static final String LIFE_TYPE = "life";
        private static final String BEAUTY_TYPE = "beauty";
        private static final String ENTERTAINMENT_TYPE = "entertainment";

        private static final String OPEN_COM_PAGE_TYPE = "open_com_page";

        private static final String HOTEL_TYPE = "hotel";
        private static final String MOVIE_TYPE = "movie";
        private static final String CINEMA_TYPE = "cinema";

        /**
         * Compared against the id argument of getCategoryInfo, not against the type.
         */
        public static final String INTERNATIONAL = "international";

        boolean isCategoryEmpty() {
            return TextUtils.isEmpty(category);
        }
    }

    /**
     * 判断poi是否可以由组件化框架处理
     */
    public boolean isPoiHandled(String type, String subType, String bizCardId) {
        // Returns false for every input, so openPoiComponent never reaches component creation.
        return false;
    }

    /**
     * 打开组件poi页面
     *
     * @param result
     */
    public void openPoiComponent(PoiResult result) {
        // Type and sub-type stay empty when the result or its place info is null. The lookup
        // passes an empty id, so the international rule cannot match, and a ComException from
        // component creation is swallowed.
        String type = "";
        String subType = "";
        if (result != null && result.getPlaceInfo() != null) {
            // poi的数据类型
            type = result.getPlaceInfo().getDDataType();
            //poi的品类,用于区分是哪个垂类
            subType = result.getPlaceInfo().getDBusinessType();
        }

        if (getInstance().isPoiHandled(type, subType, null)) {
            String componentName = getInstance().getCategoryInfo(type, subType, null, "").category;

            try {
                ComponentManager.getComponentManager().createComponentEntity(componentName, null);
            } catch (ComException exception) {
            }
        }
    }

    /**
     * 根据url拼接参数，拼接到给定的 ComParams中
     *
     * @param comParams 给定的拼接参数
     * @param paramUrl  url参数
     */
    public void putUrlParams(ComParams comParams, String paramUrl) {
        // Pairs without '=' or with an empty value are skipped, because split drops trailing empty
        // parts. For example, "a=1&b=&c" adds only a=1, while "=5" adds an empty key with value 5.
        if (!TextUtils.isEmpty(paramUrl)) {
            String[] params = paramUrl.split("&");
            if (params != null && params.length > 0) {
                for (int i = 0; i < params.length; i++) {
                    String[] param = params[i].split("=");
                    if (param != null && param.length > 1) {
                        comParams.putBaseParameter(param[0], param[1]);
                    }
                }
            }
        }
    }

    /**
     * 判断当前所在城市是否在支持的城市代码范围内
     */
    public boolean isOfflineCityAvailable(double longitude, double latitude) {
        // Offline, the city code is resolved from the coordinates truncated toward zero (116.9
        // becomes 116). Online, the last located city code from GlobalConfig is used and the
        // coordinates are ignored.
        if (!NetworkUtil.isNetworkAvailable(AppContextProvider.getContext())) {
            int cityCode = OfflineCityResolver.resolveCityCode((int) longitude, (int) latitude);
            if (cityCode == CITY_CODE_FIRST || (cityCode >= CITY_CODE_RANGE_START && cityCode <= CITY_CODE_RANGE_END)
                    || cityCode >= CITY_CODE_THRESHOLD) {
                return true;
            }
        } else {
            int cityCode = GlobalConfig.getInstance().getLastLocationCityCode();
            if (cityCode == CITY_CODE_FIRST || (cityCode >= CITY_CODE_RANGE_START && cityCode <= CITY_CODE_RANGE_END)
                    || cityCode >= CITY_CODE_THRESHOLD) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断给定城市代码是否在支持的范围内，未给出时按坐标解析
     */
    public boolean isCityCodeOpen(double longitude, double latitude, int cityCode) {
        // A code of zero or less counts as not given and is resolved from the truncated
        // coordinates before the same range check.
        if (cityCode <= 0) {
            cityCode = OfflineCityResolver.resolveCityCode((int) longitude, (int) latitude);
        }
        if (cityCode == CITY_CODE_FIRST || (cityCode >= CITY_CODE_RANGE_START && cityCode <= CITY_CODE_RANGE_END)
                || cityCode >= CITY_CODE_THRESHOLD) {
            return true;
        }
        return false;
    }
}
