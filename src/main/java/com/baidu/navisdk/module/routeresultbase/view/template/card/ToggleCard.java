/*
 * Card with a null style and no cells that exposes two display flags read once from a
 * DockingCardModel at construction. It has no head selector, so the base onEnter returns false
 * without running any action.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.card;

import com.baidu.navisdk.module.routeresultbase.view.template.model.CardModel;
import com.baidu.navisdk.module.routeresultbase.view.template.model.DockingCardModel;
import com.baidu.navisdk.module.routeresultbase.view.template.selector.BNActionSelector;
import app.card.CardHost;

public class ToggleCard extends DynamicCard {
    private final DockingCardModel cardModel;
    private final boolean showHead;
    private final boolean showFoot;

    public ToggleCard(CardHost context, DockingCardModel cardModel) {
        super(context, null);
        this.cardModel = cardModel;
        // Both flags are captured here; later changes to the model do not affect them.
        showHead = cardModel.isShow();
        // The foot flag comes from isSupported, not from a separate show setting.
        showFoot = cardModel.isSupported();
    }

    public boolean isShowFoot() {
        return showFoot;
    }

    public boolean isShowHead() {
        return showHead;
    }

    @Override
    public CardModel getCardModel() {
        return cardModel;
    }

    @Override
    BNActionSelector getHeadSelector() {
        return null;
    }

    @Override
    public int getCellCount() {
        return 0;
    }
}
