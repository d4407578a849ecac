/*
 * Card over a BaseMapCardModel that shows no cells and reacts to taps on map overlay items. A tap
 * is handled only when the value passed in matches the id of one of the model's map data entries;
 * it then records a statistic and runs the model's selector under key 6. onEnter replaces the base
 * behaviour: it skips the head selector and always runs a fixed action. onExit unregisters the
 * listener and then delegates to the base class, which also removes the map data.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.card;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.mapcontrol.BNMapGData;
import com.baidu.navisdk.module.routeresultbase.view.template.model.BaseMapCardModel;
import com.baidu.navisdk.module.routeresultbase.view.template.model.CardModel;
import com.baidu.navisdk.module.routeresultbase.view.template.selector.BNActionSelector;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerItem;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import app.card.CardHost;
import app.format.CarDataStore;

import java.util.List;

public class OneColumnCard extends DynamicCard {
    private final BaseMapCardModel cardModel;

    public OneColumnCard(CardHost context, BaseMapCardModel cardModel) {
        super(context, "container-oneColumn");
        this.cardModel = cardModel;
    }

    @Override
    public int getCellCount() {
        // Always 0, whatever the model holds.
        return 0;
    }

    @Override
    public void onItemClicked(int recyclerId) {
        // recyclerId carries the overlay type forwarded by DynamicCard.onClicked and is matched
        // against map data ids. The statistic uses the first map data entry's first string and the
        // formatted current car data.
        if (containsId(recyclerId)) {
            UserOpStatistics.getInstance().recordOp("2.13.5.6", getMapData().get(0).getFirstString(),
                    CarDataStore.format(CarDataStore.getCurrent()));
            cardSelector.doAction(cardModel.getSelector(6));
        }
    }

    public List<BNMapGData> getMapData() {
        return cardModel.getMapGDatas();
    }

    /**
     * Linear scan over the model's map data; a null list yields false, and the int passed from
     * onItemClicked is widened to long for the comparison.
     */
    public boolean containsId(long id) {
        if (getMapData() == null) {
            return false;
        }
        for (BNMapGData data : getMapData()) {
            if (data.id == id) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized boolean onEnter(boolean init) {
        BNMapController.getDynamicOverlay().addClickedListener(this);
        // Runs a fixed selector built from 113 and -1 with a null third argument instead of the
        // head selector. There is no logging, and true is returned unconditionally.
        cardSelector.doAction(new BNActionSelector(113, -1, null));
        return true;
    }

    @Override
    public synchronized boolean onExit() {
        BNMapController.getDynamicOverlay().removeClickedListener(this);
        // Returns the base result, which is always false.
        return super.onExit();
    }

    @Override
    BNActionSelector getHeadSelector() {
        return cardModel.getSelector(1);
    }

    @Override
    public CardModel getCardModel() {
        return cardModel;
    }

    /**
     * Plain recycler item whose type string is "CardHeadCell".
     */
    public static class Header extends RecyclerItem {
        public Header() {
            super("CardHeadCell");
        }
    }
}
