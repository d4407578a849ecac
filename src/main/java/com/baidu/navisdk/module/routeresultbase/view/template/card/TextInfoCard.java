/*
 * Presents four strings, read once from a TabTopModel, as a one-column card with no cells and no
 * head selector.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.card;

import com.baidu.navisdk.module.routeresultbase.view.template.model.CardModel;
import com.baidu.navisdk.module.routeresultbase.view.template.model.TabTopModel;
import com.baidu.navisdk.module.routeresultbase.view.template.selector.BNActionSelector;

import app.card.CardHost;

public class TextInfoCard extends DynamicCard {

    /**
     * Each value is copied from a model getter in the constructor and never reassigned. title
     * comes from getImageUrl, subtitle from getText, iconUrl from getExtraInfo2 and price from
     * getBackgroundUrl.
     */
    private final String title;
    private final String subtitle;
    private final String iconUrl;
    private final String price;
    private final TabTopModel model;

    public TextInfoCard(CardHost cardHost, TabTopModel model) {
        super(cardHost, "container-oneColumn");
        this.model = model;
        title = model.getImageUrl();
        subtitle = model.getText();
        iconUrl = model.getExtraInfo2();
        price = model.getBackgroundUrl();
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public int getCellCount() {
        // Reports no recycler cells for this card.
        return 0;
    }

    @Override
    public CardModel getCardModel() {
        return model;
    }

    @Override
    BNActionSelector getHeadSelector() {
        // No head selector, so callers that act on it get null.
        return null;
    }
}
