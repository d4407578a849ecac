/*
 * Wraps an OperationModel as a one-column card that holds one cell, the model's operation cell.
 * The model's return status decides that cell's type and spacing. The constructor sets the header,
 * the cell and the id once. After that, cell events from route items are forwarded to selectors
 * taken from the model, and the head-selector path also records a user-operation statistic.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.card;

import com.baidu.navisdk.module.routeresultbase.view.template.model.CardModel;
import com.baidu.navisdk.module.routeresultbase.view.template.model.OperationModel;
import com.baidu.navisdk.module.routeresultbase.view.template.selector.BNActionSelector;
import com.baidu.navisdk.ui.widget.recyclerview.BaseRecyclerItem;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerItemDecor;
import com.baidu.navisdk.module.routeresultbase.view.template.card.OneColumnCard;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import app.card.CardHost;
import app.routeitem.RouteItem;
import cardmodule.BaseViewGroupModule;

import java.util.ArrayList;
import java.util.List;

public class OperatingCard extends DynamicCard {

    /**
     * Source of the cell, extra info, business id and selectors, and also the object returned as
     * the card model.
     */
    private final OperationModel model;

    public OperatingCard(CardHost cardHost, OperationModel model) {
        super(cardHost, "container-oneColumn");
        this.model = model;
        buildCells();
    }

    private void buildCells() {
        setHeader(new OneColumnCard.Header());
        BaseRecyclerItem operationCell = model.getOperationCell();
        int returnStatus = model.getReturnStatus();
        // Status 2 renders the cell as a single cell with extra info and 12dp in the first margin
        // slot. Any other status renders an operating cell with 10dp in the first and third slots.
        // dip2px converts these to pixels for the current screen.
        if (2 == returnStatus) {
            setExtraInfo(model.getExtraInfo());
            operationCell.setType("CardSingleCell");
            RecyclerItemDecor decor = new RecyclerItemDecor();
            decor.margins[0] = ScreenMetrics.getInstance().dip2px(12);
            operationCell.setDecor(decor);
        } else {
            operationCell.setType("CardOperatingCell");
            RecyclerItemDecor decor = new RecyclerItemDecor();
            decor.margins[0] = ScreenMetrics.getInstance().dip2px(10);
            decor.margins[2] = ScreenMetrics.getInstance().dip2px(10);
            operationCell.setDecor(decor);
        }
        List<BaseRecyclerItem> list = new ArrayList<>();
        list.add(operationCell);
        setCells(list);
        // The card id is the business id as text, e.g. 42 becomes "42", and handleCellEvent
        // reports this id in its statistic.
        setId(String.valueOf(model.getBusinessId()));
    }

    @Override
    public boolean onEnter(boolean withAddress) {
        return false;
    }

    @Override
    public int getCellCount() {
        // Matches the single cell that buildCells places in the list.
        return 1;
    }

    @Override
    public boolean handleCellEvent(BaseViewGroupModule cell, int eventType) {
        // Events from cells whose item is not a RouteItem are ignored, as are event types other
        // than 1 and 2. Every path returns false.
        if (cell.item instanceof RouteItem) {
            if (eventType == 1) {
                BNActionSelector secondarySelector = getSecondarySelector();
                cardSelector.doAction(secondarySelector);
            } else if (eventType == 2) {
                BNActionSelector headSelector = getHeadSelector();
                // With no head selector, nothing is logged and no action runs.
                if (headSelector == null) {
                    return false;
                }
                UserOpStatistics.getInstance().addOp("2.13.3.8", getId(), headSelector.getKey());
                cardSelector.doAction(headSelector);
            }
        }
        return false;
    }

    /**
     * Selector slot 4 of the model backs event type 1, and slot 1 backs event type 2 and the head.
     */
    BNActionSelector getSecondarySelector() {
        return model.getSelector(4);
    }

    @Override
    BNActionSelector getHeadSelector() {
        return model.getSelector(1);
    }

    @Override
    public CardModel getCardModel() {
        return model;
    }
}
