/*
 * Builds a map card model from a CardData message. Basic header fields come from
 * CardModel.fillBasicInfo, then each selector in the base map card becomes a BNActionSelector
 * keyed by its type, and each MGData entry is converted to a BNMapGData. parse returns null when
 * the message carries no base map card.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.model;

import android.util.SparseArray;

import com.baidu.entity.pb.BaseMapCard;
import com.baidu.entity.pb.CardData;
import com.baidu.entity.pb.MGData;
import com.baidu.entity.pb.Selector;
import com.baidu.navisdk.comapi.mapcontrol.BNMapGData;
import com.baidu.navisdk.module.routeresultbase.view.template.selector.BNActionSelector;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Idss 基础的地图卡片
 */
public class BaseMapCardModel extends CardModel {

    List<BNMapGData> mapGDatas;
    /**
     * Stays null when the card has no selectors, which getSelector checks for.
     */
    SparseArray<BNActionSelector> selectors;

    static BaseMapCardModel parse(CardData card) {
        // base info
        BaseMapCardModel leftCardModel = new BaseMapCardModel();
        try {
            // An exception while copying basic info is caught and dropped, so parsing goes on with
            // whatever fields were already set.
            CardModel.fillBasicInfo(card, leftCardModel);
        } catch (Exception e) {

        }

        if (!card.hasBaseMapCard()) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.e("idss", " has no lc");
            }
            return null;
        }

        BaseMapCard mapCards = card.getBaseMapCard(); // 卡片详细内容

        fillSelectors(leftCardModel, mapCards);

        return leftCardModel;
    }

    private static void fillSelectors(BaseMapCardModel model, BaseMapCard mapCard) {
        if (mapCard.getSelectorsCount() == 0) {
            return;
        }
        model.selectors = new SparseArray<>();
        for (Selector selector : mapCard.getSelectorsList()) {
            int cAbility = 0;
            int eAbility = 0;
            // Absent abilities default to 0 and absent extra info to null.
            if (selector.hasCAbility()) {
                cAbility = selector.getCAbility();
            }
            if (selector.hasEAbility()) {
                eAbility = selector.getEAbility();
            }
            String extractInfo = null;
            if (selector.hasExtraInfo()) {
                extractInfo = selector.getExtraInfo().toStringUtf8();
            }
            BNActionSelector actionSelector = new BNActionSelector(eAbility, cAbility, extractInfo);
            // Keyed by selector type. If two selectors share a type, SparseArray.put keeps the
            // later one; types 3, 5, 3 leave two entries, holding the second type-3 selector.
            model.selectors.put(selector.getType(), actionSelector);
        }

        if (mapCard.getMgDatasCount() > 0) {
            model.mapGDatas = new ArrayList<>();
            for (MGData mgData : mapCard.getMgDatasList()) {
                BNMapGData bnMapGData = BNMapGData.createMapGData(mgData);
                model.mapGDatas.add(bnMapGData);
            }
        }
    }

    public BNActionSelector getSelector(int type) {
        if (null == selectors) {
            return null;
        }
        return selectors.get(type);
    }

    public List<BNMapGData> getMapGDatas() {
        return mapGDatas;
    }
}
