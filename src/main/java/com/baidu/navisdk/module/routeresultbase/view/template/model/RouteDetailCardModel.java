/*
 * Builds the route detail card locally from a StepsGroup instead of from the IDSS response, with
 * fixed header values, a fixed title and one RouteDetailItem per step. create returns null for a
 * null group.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.model;

import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.StepDetailWrapper;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.StepsPageData;
import com.baidu.navisdk.module.routeresultbase.view.support.module.routedetail.RouteDetailItem;

import head.HeadItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RouteDetailCardModel extends CardModel {

    private List<RouteDetailItem> routeDetailItems;

    static RouteDetailCardModel create(StepsPageData.StepsGroup stepsGroup) {

        RouteDetailCardModel routeDetailCardModel = new RouteDetailCardModel();

        if (null == stepsGroup) {
            return null;
        }
        fillDefaults(routeDetailCardModel);

        fillHeader(stepsGroup, routeDetailCardModel);

        fillRouteDetails(stepsGroup, routeDetailCardModel);

        return routeDetailCardModel;
    }

    private static void fillDefaults(RouteDetailCardModel detailCardModel) {
        // Sets fixed header values instead of copying them from a message; getKey returns the
        // templateId 2 set here.
        detailCardModel.businessId = 1010; // 业务id
        detailCardModel.showAnchor = true;
        detailCardModel.priority = 999;
        detailCardModel.templateId = 2; // 模版id
        detailCardModel.iconId = 1100101;
        detailCardModel.description = "路线详情";
    }

    private static void fillRouteDetails(StepsPageData.StepsGroup stepsGroup,
                                         RouteDetailCardModel detailCardModel) {

        detailCardModel.routeDetailItems = new ArrayList<>();

        List<StepDetailWrapper> steps = stepsGroup.getSteps();
        List routeDetailImageList = stepsGroup.getImageItems();
        ArrayList<HashMap<String, Object>> routeDetailTextList = stepsGroup.getInstructionItems();
        // Items are built only up to the shorter of the step and image lists; 5 steps and 3 image
        // entries give 3 items.
        int minSize = Math.min(steps.size(), routeDetailImageList.size());
        boolean isFlag = stepsGroup.isExpanded();
        for (int i = 0; i < minSize; i++) {
            RouteDetailItem item = new RouteDetailItem("routeDetailContent");
            item.setStep(steps.get(i));
            // Every item gets the whole image and instruction lists, not just the entry at its
            // index.
            item.setDetailList(routeDetailImageList);
            item.setExtraList(routeDetailTextList);
            // Type 1 marks the first item, 3 the last and 2 those between, so 4 items get 1, 2, 2,
            // 3. A single item gets type 1 and so never receives the expanded flag.
            int itemT = i == 0 ? 1 : i == minSize - 1 ? 3 : 2;
            if (itemT == 3) {
                item.setFlag(isFlag);
            }
            item.setType(itemT);

            detailCardModel.routeDetailItems.add(item);
        }
    }


    private static void fillHeader(StepsPageData.StepsGroup stepsGroup,
                                   RouteDetailCardModel detailCardModel) {

        // The title is the same fixed text for every group, and setting a non-null titleData makes
        // isValid true.
        HeadItemData headItemData = new HeadItemData("CardHeadCell");
        headItemData.setTitle("路线详情");

        detailCardModel.titleData = headItemData;
    }

    public List<RouteDetailItem> getRouteDetailItems() {
        return routeDetailItems;
    }

    public void setRouteDetailItems(List<RouteDetailItem> routeDetailItems) {
        this.routeDetailItems = routeDetailItems;
    }
}
