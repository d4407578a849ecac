/*
 * Turns a route-planning result into per-route yellow tip banners and tracks which route's tips
 * are shown. update rebuilds everything: it clears the store, groups each tip from Cars by its
 * route index into routeTips, and sorts each group with BY_PRIORITY, so index 0 of a group is its
 * top tip. updateWeather later splices one weather banner into the current route's group, and
 * getBannerModel reads that group's first entry. Because clear resets yellowTipsIndex to 0,
 * setYellowTipsIndex must be called again after each update.
 */
package com.baidu.navisdk.module.yellowtips.model;

import android.util.SparseArray;

import com.baidu.entity.pb.Cars;
import com.baidu.entity.pb.ExtremeWeatherData;
import com.baidu.entity.pb.WeatherCard;
import com.baidu.navisdk.module.yellowtips.model.config.YBannerConfigs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 算路结果的小黄条：从 Cars 的小黄条列表解析出每条路线的提示，各路线内按优先级从高到低排列；
 * yellowTipsIndex 为当前展示提示的路线。
 */
public class YellowTipsManager {

    /**
     * 算路类型，由算路数据创建时给出；天气提示以它为提示类型
     */
    private final int routeType;
    /**
     * Maps a route index to that route's banners; a route with no tips has no entry rather than an
     * empty list.
     */
    private final SparseArray<ArrayList<RouteCarYBannerModel>> routeTips = new SparseArray<>();
    private YBannerConfigs bannerConfigs;
    private int yellowTipsIndex;

    public YellowTipsManager() {
        this(0);
    }

    public YellowTipsManager(int routeType) {
        this.routeType = routeType;
    }

    public void setBannerConfigs(YBannerConfigs bannerConfigs) {
        this.bannerConfigs = bannerConfigs;
    }

    /**
     * 用新的算路结果替换全部提示；路线为空时不留提示
     */
    public void update(Cars cars, boolean isRouteEmpty) {
        // Clearing first means an empty or missing result leaves no banners from the previous
        // plan, and it resets the current route to 0.
        clear();
        if (isRouteEmpty || cars == null || !cars.hasContent()) {
            return;
        }
        for (Cars.Content.YellowTipsList tip : cars.getContent().getYellowTipsListList()) {
            int tipType = tip.getTipType();
            // The background id is looked up by tip type in the shared cloud configuration, so a
            // type absent there gets background 0; the image id is always 0 for these tips.
            YellowTipInfo info = new YellowTipInfo(tipType, 0, tip.getTitle(), tip.getSubTitle(),
                    tip.getExplainTitle(), tip.getAssistInfo(), YellowTipManager.getInstance().getBackgroundId(tipType),
                    tip.getEndButtonInfoList());
            RouteCarYBannerModel model = new RouteCarYBannerModel();
            model.setTipType(tipType);
            model.setPriority(tip.getPriority());
            model.setRouteCarYBannerInfo(info);
            if (bannerConfigs != null) {
                model.setSingleYBannerConfig(bannerConfigs.getConfig(tipType));
            }
            ArrayList<RouteCarYBannerModel> tips = routeTips.get(tip.getRouteIndex());
            if (tips == null) {
                tips = new ArrayList<>();
                routeTips.put(tip.getRouteIndex(), tips);
            }
            tips.add(model);
        }
        for (int i = 0; i < routeTips.size(); i++) {
            // Collections.sort is stable, so tips of equal priority keep the order Cars listed
            // them in.
            Collections.sort(routeTips.valueAt(i), BY_PRIORITY);
        }
    }

    private static final Comparator<RouteCarYBannerModel> BY_PRIORITY = new Comparator<RouteCarYBannerModel>() {
        @Override
        public int compare(RouteCarYBannerModel a, RouteCarYBannerModel b) {
            // Higher priority sorts first: with a at 7 and b at 3 this returns 3 - 7 = -4, placing
            // a ahead.
            return b.getPriority() - a.getPriority();
        }
    };

    /**
     * 天气提示：有路线且有极端天气时，当前路线的天气提示（类型为创建时给出的类型）换成首条极端天气，
     * 标题为天气，副标题为城市与到达时间；没有天气数据时不更新，返回 false
     */
    public boolean updateWeather(WeatherCard weather, boolean isRouteEmpty) {
        if (weather == null || isRouteEmpty || weather.getExtremeWeatherCount() == 0) {
            return false;
        }
        ExtremeWeatherData extreme = weather.getExtremeWeather(0);
        RouteCarYBannerModel model = new RouteCarYBannerModel();
        model.setTipType(routeType);
        model.setPriority(YellowTipManager.getInstance().getPriority(routeType));
        model.setRouteCarYBannerInfo(new YellowTipInfo(routeType, extreme.getImageId(),
                extreme.getTitle().toStringUtf8(), extreme.getCity().toStringUtf8() + " " + extreme.getEta().toStringUtf8(),
                null, null, YellowTipManager.getInstance().getBackgroundId(routeType), null));
        ArrayList<RouteCarYBannerModel> tips = routeTips.get(yellowTipsIndex);
        if (tips == null) {
            tips = new ArrayList<>();
            routeTips.put(yellowTipsIndex, tips);
        }
        // Walking backwards lets remove(i) run without shifting entries still to be visited, so
        // every older banner of this type is dropped before the new one is added.
        for (int i = tips.size() - 1; i >= 0; i--) {
            if (tips.get(i).getTipType() == routeType) {
                tips.remove(i);
            }
        }
        tips.add(model);
        Collections.sort(tips, BY_PRIORITY);
        return true;
    }

    public void clear() {
        routeTips.clear();
        yellowTipsIndex = 0;
    }

    public void setYellowTipsIndex(int yellowTipsIndex) {
        this.yellowTipsIndex = yellowTipsIndex;
    }

    /**
     * 一条路线的提示，没有时为空表
     */
    public ArrayList<RouteCarYBannerModel> getRouteBannerModels(int routeIndex) {
        ArrayList<RouteCarYBannerModel> tips = routeTips.get(routeIndex);
        // An existing group is returned as the live list, so a caller's changes to it change the
        // stored banners; a missing group yields a fresh list that is not stored.
        return tips == null ? new ArrayList<RouteCarYBannerModel>() : tips;
    }

    /**
     * 当前路线优先级最高的提示，没有时为 null
     */
    public RouteCarYBannerModel getBannerModel() {
        ArrayList<RouteCarYBannerModel> tips = getRouteBannerModels(yellowTipsIndex);
        return tips.isEmpty() ? null : tips.get(0);
    }

    /**
     * 算路时就带来的提示：当前路线的首条提示
     */
    public RouteCarYBannerModel getNotifyMessage() {
        return getBannerModel();
    }

    @Override
    public String toString() {
        return "YellowTipsManager{routeType=" + routeType + ", yellowTipsIndex=" + yellowTipsIndex
                + ", routeTips=" + routeTips + '}';
    }
}
