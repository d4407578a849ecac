/*
 * Builds a one-column card from a HistogramCardModel: the title is the header, every histogram is
 * a cell inside a single nested banner container, and an optional button becomes the footer. The
 * banner's height and page indicator depend on whether a button exists and how many histograms
 * there are. A tap on the button records a statistic and runs the model's detail selector through
 * the shared card controller. The remaining getters read bubbles, selectors and zoom data straight
 * from the model, and the cell count equals the number of histograms.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.card;

import com.baidu.navisdk.comapi.mapcontrol.BNMapGData;
import com.baidu.navisdk.module.routeresultbase.view.template.bubble.BubbleInfo;
import com.baidu.navisdk.module.routeresultbase.view.template.cell.histogram.CardHistogramData;
import com.baidu.navisdk.module.routeresultbase.view.template.model.CardModel;
import com.baidu.navisdk.module.routeresultbase.view.template.model.HistogramCardModel;
import com.baidu.navisdk.module.routeresultbase.view.template.selector.BNActionSelector;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerContainer;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerItemDecor;
import com.baidu.navisdk.ui.widget.recyclerview.structure.card.BannerCard;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import app.card.CardHost;
import cardmodule.BaseViewGroupModule;
import ui.card.CardButtonData;

import java.util.ArrayList;
import java.util.List;

public class HistogramCard extends DynamicCard {

    private static final String TAG = "HistogramCardData";

    private HistogramCardModel cardModel;

    public HistogramCard(CardHost context, final HistogramCardModel cardData) {
        super(context, "container-oneColumn");
        bindModel(cardData);
    }

    private void bindModel(final HistogramCardModel cardData) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "createHistogramCard()");
        }
        this.cardModel = cardData;

        RecyclerItemDecor headDecor = new com.baidu.navisdk.ui.widget.recyclerview.structure.card.ColumnCard.ColumnStyle();
        // Only index 2 of the head style's margin array is set, to 6dp converted to pixels for the
        // current screen.
        headDecor.margin[2] = ScreenMetrics.getInstance().dipToPx(6);
        setStyle(headDecor);

        setHeader(cardData.getTitleData());

        // The card's only direct cell is this container; every histogram is placed inside it
        // rather than on the card.
        RecyclerContainer bannerContainer = new RecyclerContainer<>("container-banner");//直接是一个banner

        List<CardHistogramData> children = cardData.getHistograms();

        List<CardHistogramData> cells = new ArrayList<>();
        // The model's own histogram objects are changed in place and added, not copied, so each
        // one gets a fresh decor, the card name and the model's card data.
        for (int i = 0; i < children.size(); i++) {
            CardHistogramData cell = children.get(i);
            RecyclerItemDecor decor = new RecyclerItemDecor();
            cell.setDecor(decor);
            cell.setCardName("HistogramCard");
            cell.setCardData(cardData.getCardData());
            cells.add(cell);
        }

        BannerCard.BannerStyle bannerDecor = new BannerCard.BannerStyle();
        // The indicator is set up only for two or more histograms; with one or zero histograms the
        // banner style keeps its defaults.
        if (cardData.getHistograms().size() > 1) {
            bannerDecor.indicatorGap = 5;
            // The selected indicator image depends on whether the host shows exactly one card; a
            // null context falls through to the other image.
            if (context != null && context.getCardCount() == 1) {
                bannerDecor.indicatorImageSelected = "https://assets.example/base/online/20210204201610/page_indicator_selected-10-5.png";
            } else {
                bannerDecor.indicatorImageSelected = "https://assets.example/base/online/20200825170528/page_indicator_selected-10-4.png";
            }
            bannerDecor.indicatorImageUnselected = "https://assets.example/base/online/20200825170547/page_indicator_unselected-4-4.png";
            bannerDecor.indicatorMargin = 2;
            bannerDecor.indicatorGravity = "center";
        }
        // Auto-scrolling is off whatever the histogram count.
        bannerDecor.autoScroll = false;
        bannerContainer.setCells(cells);

        List<RecyclerContainer> recyclerContainerList = new ArrayList<>();
        recyclerContainerList.add(bannerContainer);
        setCells(recyclerContainerList);

        CardButtonData btnInfo = cardData.getButtonData();
        // With a button, the footer gets a 10dp margin at index 0 and the banner is 137dp high;
        // without one, the banner is 184dp high.
        if (btnInfo != null) {
            RecyclerItemDecor decor = new RecyclerItemDecor();
            decor.margin[0] = ScreenMetrics.getInstance().dipToPx(10);
            btnInfo.setDecor(decor);
            setFooter(btnInfo);
            bannerDecor.height = ScreenMetrics.getInstance().dipToPx(137);
        } else {
            bannerDecor.height = ScreenMetrics.getInstance().dipToPx(184);
        }
        // Applied only after the branch above has set the height.
        bannerContainer.setStyle(bannerDecor);
        // The business id is turned into a string, so a business id of 7 gives the card id "7".
        setId(String.valueOf(cardData.getBusinessId()));
    }

    @Override
    public boolean handleCellEvent(BaseViewGroupModule view, int type) {
        if (view.item instanceof CardButtonData) {
            BNActionSelector selector = getDetailSelector();
            if (selector == null) {
                return false;
            }
            UserOpStatistics.getInstance().recordOp("2.13.3.2", getId(), selector.getKey());
            cardSelector.doAction(selector);
        }
        return false;
    }

    @Override
    public int getCellCount() {
        // Returns 0 if either the model or its histogram list is null.
        int count = 0;
        if (cardModel == null) {
            return count;
        }

        List<CardHistogramData> children = cardModel.getHistograms();
        return children != null ? children.size() : count;
    }

    @Override
    public CardModel getCardModel() {
        return cardModel;
    }

    /**
     * May return null when the model has no bubbles.
     */
    public List<BubbleInfo> getBubbles() {
        return cardModel.getBubbles() != null ? cardModel.getBubbles() : null;
    }

    public BNActionSelector getDetailSelector() {
        // Returns the selector the model stores under key 4, which the button tap runs.
        return cardModel.getSelector(4);
    }

    public List<BNMapGData> getMapData() {
        return cardModel.getZoomDatas();
    }

    @Override
    public BNActionSelector getHeadSelector() {
        return cardModel.getSelector(1);
    }
}
