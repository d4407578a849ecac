/*
 * Builds a histogram card model from the column cards of a CardData message. parse copies basic
 * info, keeps the raw message, and reads the first button. It then turns every column card that
 * has data into a CardHistogramData with one HistogramColumnData per column, and adds bubbles,
 * selectors and zoom data. It returns null when there are no column cards or none of them has any
 * columns, and the getters give null for any optional part the message lacked.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.model;

import android.util.SparseArray;

import com.baidu.entity.pb.BubbleData;
import com.baidu.entity.pb.Button;
import com.baidu.entity.pb.CardData;
import com.baidu.entity.pb.ColumnCard;
import com.baidu.entity.pb.ColumnCards;
import com.baidu.entity.pb.ColumnData;
import com.baidu.entity.pb.MGData;
import com.baidu.entity.pb.Selector;
import com.baidu.navisdk.comapi.mapcontrol.BNMapGData;
import com.baidu.navisdk.module.routeresultbase.view.template.bubble.BubbleInfo;
import com.baidu.navisdk.module.routeresultbase.view.template.cell.histogram.CardHistogramData;
import com.baidu.navisdk.module.routeresultbase.view.template.selector.BNActionSelector;
import com.baidu.platform.comapi.util.SwitchableLog;

import ui.card.CardButtonData;

import java.util.ArrayList;
import java.util.List;

/**
 * Idss 直方图卡片
 */
public class HistogramCardModel extends CardModel {

    List<CardHistogramData> histograms; // 直方图数据
    List<BubbleInfo> bubbleDatas; // 气泡
    CardButtonData buttonData; //  按钮
    SparseArray<BNActionSelector> selectors;
    List<BNMapGData> zoomDatas;
    /**
     * Kept so getCardData can hand back the same message object after parsing.
     */
    CardData cardData;

    static HistogramCardModel parse(CardData card) {
        // base info
        HistogramCardModel histogramCardModel = new HistogramCardModel();
        // There is no try block here, so an exception from fillBasicInfo leaves parse; IdssParser
        // catches it per card and skips this card.
        CardModel.fillBasicInfo(card, histogramCardModel);
        histogramCardModel.cardData = card;

        if (!card.hasColumnCards()) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.e("idss", " has no cc");
            }
            return null;
        }

        ColumnCards cards = card.getColumnCards(); // 卡片详细内容

        // Only the first button is read and any further buttons are ignored; type, title and image
        // URL are set only when present.
        if (cards.getButtonCount() > 0) {
            histogramCardModel.buttonData = new CardButtonData();
            Button cardButton = cards.getButton(0);
            if (cardButton.hasType()) {
                histogramCardModel.buttonData.setButtonType(cardButton.getType());
            }
            if (cardButton.hasTitle()) {
                histogramCardModel.buttonData.setText(cardButton.getTitle().toStringUtf8());
            }
            if (cardButton.hasImageUrl()) {
                histogramCardModel.buttonData.setImageUrl(cardButton.getImageUrl().toStringUtf8());
            }
        }


        // A card without column cards yields no model at all, even if a button was parsed above.
        if (cards.getColumnCardCount() == 0) {
            return null;
        }
        histogramCardModel.histograms = new ArrayList<>();
        for (int i = 0; i < cards.getColumnCardCount(); i++) {
            ColumnCard singleCard = cards.getColumnCard(i);
            // Column cards with no columns are skipped rather than added empty; column cards with
            // 4, 0 and 2 columns produce two histograms.
            if (singleCard.getColumnDataCount() == 0) {
                continue;
            }
            CardHistogramData histogramData = new CardHistogramData("HistogramCard");

            if (singleCard.hasCardTag()) {
                histogramData.setTag(singleCard.getCardTag().toStringUtf8()); // tag 标识
            }
            List<CardHistogramData.HistogramColumnData> columnDataList = new ArrayList<>();

            for (int j = 0; j < singleCard.getColumnDataCount(); j++) {
                ColumnData columnData = singleCard.getColumnData(j);
                CardHistogramData.HistogramColumnData cc = new CardHistogramData.HistogramColumnData();
                // Missing axis, text or highlight fields leave the column data's defaults; a
                // highlight value that is present counts as true for any non-zero number.
                if (columnData.hasXaxis()) {
                    cc.label = columnData.getXaxis().toStringUtf8();
                }
                if (columnData.hasYaxis()) {
                    cc.value = columnData.getYaxis();
                }
                if (columnData.hasColumTxt()) {
                    cc.valueText = columnData.getColumTxt().toStringUtf8();
                }
                if (columnData.hasIsHighlight()) {
                    cc.highlight = (columnData.getIsHighlight() == 0 ? false : true);
                }

                columnDataList.add(cc);
            }
            histogramData.setColumns(columnDataList);
            histogramCardModel.histograms.add(histogramData);
        }

        // If every column card was empty, the list ends up empty and the card is dropped.
        if (histogramCardModel.histograms.size() == 0) {
            return null;
        }
        if (cards.getBubbleDataCount() > 0) {
            histogramCardModel.bubbleDatas = new ArrayList<>();
            int pos = 0;
            for (BubbleData bubbleData : cards.getBubbleDataList()) {
                BubbleInfo bubbleInfo = BubbleInfo.create(bubbleData, pos, pos++);
                histogramCardModel.bubbleDatas.add(bubbleInfo);
            }
        }

        fillSelectors(histogramCardModel, cards);

        return histogramCardModel;
    }

    private static void fillSelectors(HistogramCardModel histogramCardModel, ColumnCards cards) {
        if (cards.getSelectorCount() == 0) {
            return;
        }
        histogramCardModel.selectors = new SparseArray<>();
        for (Selector selector : cards.getSelectorList()) {
            // Absent abilities default to 0. Selectors are keyed by type, so a later selector with
            // the same type replaces an earlier one in the SparseArray.
            int cAbility = selector.hasCAbility() ? selector.getCAbility() : 0;
            int eAbility = selector.hasEAbility() ? selector.getEAbility() : 0;
            String extractInfo = null;
            if (selector.hasExtraInfo()) {
                extractInfo = selector.getExtraInfo().toStringUtf8();
            }
            BNActionSelector actionSelector = new BNActionSelector(eAbility, cAbility, extractInfo);
            histogramCardModel.selectors.put(selector.getType(), actionSelector);
        }

        if (cards.getZoomDataCount() > 0) {
            histogramCardModel.zoomDatas = new ArrayList<>();
            for (MGData zoomData : cards.getZoomDataList()) {
                BNMapGData bnMapGData = BNMapGData.createMapGData(zoomData);
                histogramCardModel.zoomDatas.add(bnMapGData);
            }
        }
    }

    /**
     * Returns null both when the card had no selectors and when no selector has the requested
     * type.
     */
    public BNActionSelector getSelector(int type) {
        if (null == selectors) {
            return null;
        }
        return selectors.get(type);
    }

    public List<BubbleInfo> getBubbles() {
        return bubbleDatas;
    }

    public CardButtonData getButtonData() {
        return buttonData;
    }

    public CardData getCardData() {
        return cardData;
    }

    public List<CardHistogramData> getHistograms() {
        return histograms;
    }

    public List<BNMapGData> getZoomDatas() {
        return zoomDatas;
    }

    @Override
    public String toString() {
        return "HistogramModel{" +
                "histograms=" + histograms +
                ", buttonData=" + buttonData +
                ", selectors=" + selectors +
                "} " + super.toString();
    }
}
