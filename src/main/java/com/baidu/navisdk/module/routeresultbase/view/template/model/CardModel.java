/*
 * Holds the header and display fields shared by every card model and copies them from a protobuf
 * CardData through fillBasicInfo, which the subclasses' parse methods call first. The card id is
 * stored as the template id, the same value IdssParser switches on to choose a subclass. The basic
 * info's title fields are gathered into a HeadItemData that serves as the card head cell.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.model;

import com.baidu.entity.pb.BasicInfo;
import com.baidu.entity.pb.CardData;
import head.HeadItemData;

public class CardModel {
    int templateId;                 // 模版id
    int businessId;                 // 业务id
    int priority;                   // 优先级
    int iconId;                     // 图标id
    String description;             // 描述
    int style;                      // 样式
    int backgroundImageId;          // 背景图id
    HeadItemData titleData;                   // 标题

    /**
     * Defaults to true and stays true when the card carries no basic info.
     */
    boolean showAnchor = true;      // 右侧锚点显示与否

    /**
     * These values match the card ids that IdssParser.createModel maps to a model subclass.
     */
    interface CardTypeIds {
        int TYPE_1 = 1;
        int TYPE_2 = 2;
        int TYPE_3 = 3;
        int TYPE_4 = 4;
        int TYPE_5 = 5;
        int TYPE_9 = 9;
        int TYPE_10 = 10;
    }

    protected static void fillBasicInfo(CardData card, CardModel cardModel) {
        BasicInfo cardBasicInfo = card.getBasicinfo();
        // Without basic info nothing is copied and titleData stays null, so isValid reports the
        // card as invalid.
        if (cardBasicInfo == null) {
            return;
        }

        cardModel.templateId = card.getCardId();
        cardModel.businessId = cardBasicInfo.getBusinessId();
        cardModel.iconId = cardBasicInfo.getIconId();
        cardModel.style = cardBasicInfo.getStyle();
        // Byte-string fields are decoded as UTF-8 and copied only when non-null; otherwise the
        // field keeps its default.
        if (cardBasicInfo.getDescription() != null)
            cardModel.description = cardBasicInfo.getDescription().toStringUtf8();
        cardModel.priority = cardBasicInfo.getPriority();
        // Any non-zero value shows the anchor; 0 hides it.
        cardModel.showAnchor = cardBasicInfo.getShowAnchor() == 0 ? false : true;
        cardModel.backgroundImageId = cardBasicInfo.getBkimageId();

        cardModel.titleData = new HeadItemData("CardHeadCell");
        // The head reuses the card's icon id, so iconId and the head's icon match after this call.
        cardModel.titleData.setIconId(cardBasicInfo.getIconId());
        if (cardBasicInfo.getTitle() != null) {
            cardModel.titleData.setTitle(cardBasicInfo.getTitle().toStringUtf8());
        }
        if (cardBasicInfo.getSubTitle() != null) {
            cardModel.titleData.setSubTitle(cardBasicInfo.getSubTitle().toStringUtf8());
        }
        // The check box and the second title lines are set only when the message has them, so
        // HeadItemData keeps its own values otherwise.
        if (cardBasicInfo.hasCheckBox()) {
            cardModel.titleData.setCheckBox(cardBasicInfo.getCheckBox());
        }
        if (cardBasicInfo.hasTitle2()) {
            cardModel.titleData.setTitle2(cardBasicInfo.getTitle2().toStringUtf8());
        }
        if (cardBasicInfo.hasSubTitle2()) {
            cardModel.titleData.setSubTitle2(cardBasicInfo.getSubTitle2().toStringUtf8());
        }
    }

    /**
     * 卡片在地图图层上的 key，取模版 id
     */
    public int getKey() {
        return templateId;
    }

    /** 有基本信息（标题由它填入）的卡片才有效 */
    public boolean isValid() {
        return titleData != null;
    }

    public int getBackgroundImageId() {
        return backgroundImageId;
    }

    public String getDescription() {
        return description;
    }

    public int getIconId() {
        return iconId;
    }

    public int getBusinessId() {
        return businessId;
    }

    public int getPriority() {
        return priority;
    }

    public int getStyle() {
        return style;
    }

    public HeadItemData getTitleData() {
        return titleData;
    }

    public boolean isShowAnchor() {
        return showAnchor;
    }

    @Override
    public String toString() {
        return "CardModel{" +
                "templateId=" + templateId +
                ", id=" + businessId +
                ", priority=" + priority +
                ", iconId=" + iconId +
                ", description='" + description + '\'' +
                ", style=" + style +
                ", backgroundImageId=" + backgroundImageId +
                ", showAnchor=" + showAnchor +
                ", titleData=" + titleData +
                '}';
    }
}
