package com.baidu.navisdk.module.yellowtips.model;

import com.baidu.entity.pb.Cars;
import com.baidu.navisdk.module.yellowtips.model.config.YBannerConfigs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 算路结果的小黄条：从 Cars 的小黄条列表解析出各条提示，按优先级从高到低排列；
 * 当前展示的是 yellowTipsIndex 所指的一条。
 */
public class YellowTipsManager {

    /**
     * 算路类型，由算路数据创建时给出
     */
    private final int routeType;
    private final ArrayList<RouteCarYBannerModel> bannerModels = new ArrayList<>();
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
        clear();
        if (isRouteEmpty || cars == null || !cars.hasContent()) {
            return;
        }
        for (Cars.Content.YellowTipsList tip : cars.getContent().getYellowTipsListList()) {
            int tipType = tip.getTipType();
            RouteCarYBannerInfo2 info = new RouteCarYBannerInfo2(tipType, 0, tip.getTitle(), tip.getSubTitle(),
                    tip.getExplainTitle(), tip.getAssistInfo(), YellowTipManager.getInstance().getBackgroundId(tipType),
                    tip.getEndButtonInfoList());
            RouteCarYBannerModel model = new RouteCarYBannerModel();
            model.setTipType(tipType);
            model.setPriority(tip.getPriority());
            model.setRouteCarYBannerInfo(info);
            if (bannerConfigs != null) {
                model.setSingleYBannerConfig(bannerConfigs.getConfig(tipType));
            }
            bannerModels.add(model);
        }
        Collections.sort(bannerModels, new Comparator<RouteCarYBannerModel>() {
            @Override
            public int compare(RouteCarYBannerModel a, RouteCarYBannerModel b) {
                return b.getPriority() - a.getPriority();
            }
        });
    }

    public void clear() {
        bannerModels.clear();
        yellowTipsIndex = 0;
    }

    public void setYellowTipsIndex(int yellowTipsIndex) {
        this.yellowTipsIndex = yellowTipsIndex;
    }

    /**
     * 当前展示的提示，序号越界时为 null
     */
    public RouteCarYBannerModel getBannerModel() {
        if (yellowTipsIndex < 0 || yellowTipsIndex >= bannerModels.size()) {
            return null;
        }
        return bannerModels.get(yellowTipsIndex);
    }

    /**
     * 算路时就带来的提示（优先级最高的一条），没有时为 null
     */
    public RouteCarYBannerModel getNotifyMessage() {
        return bannerModels.isEmpty() ? null : bannerModels.get(0);
    }

    @Override
    public String toString() {
        return "YellowTipsManager{routeType=" + routeType + ", yellowTipsIndex=" + yellowTipsIndex
                + ", bannerModels=" + bannerModels + '}';
    }
}
