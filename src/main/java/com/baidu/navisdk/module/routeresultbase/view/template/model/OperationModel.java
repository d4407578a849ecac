/*
 * Turns the operation card of a route-result CardData into an OperationModel that carries one
 * RouteItem cell and a map of action selectors keyed by selector type. parse fills the shared card
 * fields, copies the optional button and operation data onto the cell, then calls parseSelectors;
 * getSelector reads that map afterwards.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.model;

import android.util.SparseArray;

import com.baidu.entity.pb.Button;
import com.baidu.entity.pb.CardData;
import com.baidu.entity.pb.OperationCard;
import com.baidu.entity.pb.OperationData;
import com.baidu.entity.pb.Selector;
import com.baidu.navisdk.module.routeresultbase.view.template.selector.BNActionSelector;
import app.routeitem.RouteItem;
import ui.card.CardButtonData;

/**
 * 运营卡片数据
 */
public class OperationModel extends CardModel {
    RouteItem operationCell;
    SparseArray<BNActionSelector> selectors;
    int returnStatus;
    String extraInfo;


    /**
     * Returns null only when getOperationCard returns null; otherwise a model with a cell is
     * always returned, even if the card has no button, data or selectors.
     */
    public static OperationModel parse(CardData cardData) {
        OperationCard operationCard = cardData.getOperationCard();
        if (operationCard == null) {
            return null;
        }
        OperationModel cardModel = new OperationModel();
        fillBasicInfo(cardData, cardModel);
        // 解析运营数据
        cardModel.operationCell = new RouteItem("CardOperatingCell");
        if (operationCard.hasButton()) {
            CardButtonData buttonData = new CardButtonData();
            Button button = operationCard.getButton();
            if (button.hasType()) {
                buttonData.setButtonType(button.getType());
            }
            if (button.hasTitle()) {
                buttonData.setText(button.getTitle().toStringUtf8());
            }
            if (button.hasImageUrl()) {
                buttonData.setImageUrl(button.getImageUrl().toStringUtf8());
            }
            if (button.hasImageId()) {
                buttonData.setButtonStyle(button.getImageId());
            }
            cardModel.operationCell.setDetail(buttonData);
        }
        // The operation data is stored in the RouteItem's general slots: first content as title,
        // image URL as summary, GIF URL as tip and GIF repeat count as view type; contents after
        // the first are ignored.
        if (operationCard.hasOperationData()) {
            OperationData operationData = operationCard.getOperationData();
            if (operationData.getContentsCount() > 0) {
                cardModel.operationCell.setTitle(operationData.getContents(0).toStringUtf8());
            }
            if (operationData.hasImageUrl()) {
                cardModel.operationCell.setSummary(operationData.getImageUrl().toStringUtf8());
            }
            if (operationData.hasGifUrl()) {
                cardModel.operationCell.setTip(operationData.getGifUrl().toStringUtf8());
            }
            if (operationData.hasGifRepeatcount()) {
                cardModel.operationCell.setViewType(operationData.getGifRepeatcount());
            }
        }
        // 解析其他数据
        OperationModel.parseSelectors(cardModel, operationCard);
        return cardModel;
    }

    /**
     * Leaves selectors null when the card has none. Missing abilities become 0 and missing extra
     * info null; a later selector with the same type replaces an earlier one in the SparseArray.
     */
    private static void parseSelectors(OperationModel model, OperationCard operationCard) {
        if (operationCard.getSelectorsCount() == 0) {
            return;
        }
        model.selectors = new SparseArray<>();
        for (Selector selector : operationCard.getSelectorsList()) {
            int cAbility = selector.hasCAbility() ? selector.getCAbility() : 0;
            int eAbility = selector.hasEAbility() ? selector.getEAbility() : 0;
            String extraInfo = selector.hasExtraInfo() ? selector.getExtraInfo().toStringUtf8() : null;
            BNActionSelector bnActionSelector = new BNActionSelector(eAbility, cAbility, extraInfo);
            model.selectors.put(selector.getType(), bnActionSelector);
        }
    }

    /**
     * Returns null both when no selectors were parsed and when the type is absent.
     */
    public BNActionSelector getSelector(int selectorType) {
        if (selectors == null) {
            return null;
        }
        return selectors.get(selectorType);
    }

    public RouteItem getOperationCell() {
        return operationCell;
    }

    public int getReturnStatus() {
        return returnStatus;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

}
