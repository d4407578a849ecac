/*
 * Reads the tab-top card of a route-result CardData into four strings: image URL, background URL,
 * text and the selector's extra info. parse returns null when the card lacks a tab-top card.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.model;

import com.baidu.entity.pb.CardData;
import com.baidu.entity.pb.TabTopCard;
import com.baidu.platform.comapi.util.SwitchableLog;

/**
 * 顶部标签卡片数据
 */
public class TabTopModel extends CardModel {
    private String imageUrl;
    private String backgroundUrl;
    private String text;
    private String selectorExtraInfo;

    public static TabTopModel parse(CardData data) {
        TabTopModel model = new TabTopModel();
        // Any exception from fillBasicInfo is caught and ignored, so the tab-top fields are still
        // parsed.
        try {
            fillBasicInfo(data, model);
        } catch (Exception e) {

        }
        if (!data.hasTapTopCard()) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log("idss", " has no lc");
            }
            return null;
        }
        // 解析数据
        TabTopCard listCard = data.getTapTopCard();
        // Fields are read without presence checks, so an absent field yields the message's default
        // value.
        model.imageUrl = listCard.getImageUrl().toStringUtf8();
        model.backgroundUrl = listCard.getBackgroundUrl().toStringUtf8();
        model.text = listCard.getText().toStringUtf8();
        model.selectorExtraInfo = listCard.getSelector().getExtraInfo().toStringUtf8();
        return model;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getExtraInfo2() {
        return selectorExtraInfo;
    }

    public String getText() {
        return text;
    }
}
