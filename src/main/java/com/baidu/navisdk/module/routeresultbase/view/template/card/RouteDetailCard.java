/*
 * One-column card that lists a route model's detail items as cells under the model's title header
 * and always uses the fixed id 1010. Because it has no head selector, the base onEnter registers
 * the overlay listener and returns false without running any action. The cell count matches the
 * number of detail items and is 0 when the model or its list is null.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.card;

import com.baidu.navisdk.module.routeresultbase.view.support.module.routedetail.RouteDetailItem;
import com.baidu.navisdk.module.routeresultbase.view.template.model.CardModel;
import com.baidu.navisdk.module.routeresultbase.view.template.model.RouteDetailCardModel;
import com.baidu.navisdk.module.routeresultbase.view.template.selector.BNActionSelector;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerItem;
import com.baidu.navisdk.ui.widget.recyclerview.BaseRecyclerItem;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerItemDecor;
import app.card.CardHost;

import java.util.ArrayList;
import java.util.List;

public class RouteDetailCard extends DynamicCard {

    /**
     * Shared by every instance; buildCells assigns it, so two of these cards share the same id.
     */
    public static final String CARD_ID = "1010";

    private final RouteDetailCardModel cardModel;

    public RouteDetailCard(CardHost context, RouteDetailCardModel cardData) {
        super(context, "container-oneColumn");
        this.cardModel = cardData;
        // Cells are built during construction, so the model must already hold its title and detail
        // items.
        buildCells(cardData);
    }

    @Override
    BNActionSelector getHeadSelector() {
        // Null makes the base onEnter return false without running an action.
        return null;
    }

    private void buildCells(RouteDetailCardModel cardData) {
        RecyclerItemDecor headDecor = new com.baidu.navisdk.ui.widget.recyclerview.structure.card.ColumnCard.ColumnStyle();
        setStyle(headDecor);
        setHeader(cardData.getTitleData());

        List<RouteDetailItem> children = cardData.getRouteDetailItems();
        List<BaseRecyclerItem> cells = new ArrayList<>();
        for (int i = 0; i < children.size(); i++) {
            // Each RouteDetailItem is cast to RecyclerItem, so an item of another type throws a
            // ClassCastException while the card is being built.
            BaseRecyclerItem cell = (RecyclerItem) children.get(i);
            RecyclerItemDecor decor = new RecyclerItemDecor();
            // Every cell gets a new default decor, replacing any it had before.
            cell.setDecor(decor);
            cells.add(cell);
        }
        setCells(cells);
        setId(CARD_ID);
    }

    @Override
    public CardModel getCardModel() {
        return cardModel;
    }

    @Override
    public int getCellCount() {
        int count = 0;
        if (cardModel == null) {
            return count;
        }

        List<RouteDetailItem> children = cardModel.getRouteDetailItems();
        return children != null ? children.size() : count;
    }
}
