/*
 * Parses a docking card from CardData: basic info first, then the show flag from the docking card,
 * where any non-zero value means show. parse returns null when no docking card is present, so
 * every model it returns has supported set to true.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.model;

import com.baidu.entity.pb.CardData;
import com.baidu.platform.comapi.util.SwitchableLog;

/**
 * Idss 对接的卡片
 */
public class DockingCardModel extends CardModel {

    /**
     * 是否展示对接信息
     */
    private boolean show;
    private boolean supported;

    static DockingCardModel parse(CardData card) {
        // base info
        DockingCardModel dockingCardModel = new DockingCardModel();
        try {
            CardModel.fillBasicInfo(card, dockingCardModel);
        } catch (Exception e) {

        }

        if (!card.hasDockingCard()) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.e("idss", " has no lc");
            }
            return null;
        }

        dockingCardModel.show = card.getDockingCard().getShow() == 0 ? false : true;
        dockingCardModel.supported = true;
        return dockingCardModel;
    }

    public boolean isSupported() {
        return supported;
    }

    public boolean isShow() {
        return show;
    }


}
