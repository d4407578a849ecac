/*
 * Abstract base for route-result cards that are both recycler containers and click listeners on
 * the shared map dynamic overlay. Each card owns a DynamicCardController built around itself, and
 * that controller runs the card's actions, adds or removes its map data and clears its bubbles.
 * Calls are expected in the order onEnter, onExit, release: onEnter registers the card for overlay
 * clicks and runs the head selector's action, onExit unregisters it and removes the map data, and
 * release clears the bubbles. Subclasses supply the model, the head selector and the cell count.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.card;

import androidx.annotation.NonNull;

import com.baidu.navisdk.comapi.mapcontrol.BNDynamicOverlay;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.module.routeresultbase.view.template.model.CardModel;
import com.baidu.navisdk.module.routeresultbase.view.template.selector.BNActionSelector;
import com.baidu.navisdk.module.routeresultbase.view.template.selector.DynamicCardController;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerContainer;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.nplatform.comapi.MapItem;
import app.card.CardHost;
import cardmodule.BaseViewGroupModule;

public abstract class DynamicCard extends RecyclerContainer implements BNDynamicOverlay.OnClickListener {

    /**
     * Created once per card and bound to this instance, so anything it puts on the map belongs to
     * this card and is removed through it.
     */
    protected final DynamicCardController cardSelector;
    protected CardHost context;
    protected String extraInfo;

    DynamicCard(CardHost context, String style) {
        super(style);
        this.context = context;
        this.cardSelector = new DynamicCardController(this);
    }

    /**
     * Only bubbles are cleared here; map data is removed in onExit, so both calls are needed to
     * clear everything.
     */
    public void release() {
        cardSelector.clearBubbles();
    }

    public abstract CardModel getCardModel();

    /** A card whose data is not loaded yet has to be parsed again. */
    public boolean needsRefresh() {
        return !loaded;
    }

    public void setContext(CardHost context) {
        this.context = context;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public void onClicked(int tag, int type, String key, @NonNull MapItem item) {
        onItemClicked(type);
    }

    @NonNull
    @Override
    public String toString() {
        return "DynamicCard{" +
                "mCardModel=" + getCardModel() +
                ", type=" + type +
                ", id=" + id +
                ", loadMore=" + loadMore +
                ", load=" + load +
                ", loaded=" + loaded +
                ", maxChildren=" + maxChildren +
                ", headCell=" + headCell +
                ", cellList=" + cellList +
                ", footCell=" + footCell +
                ", style=" + style +
                '}';
    }

    /**
     * Synchronized with onExit on the same card, so entering and exiting cannot interleave.
     */
    public synchronized boolean onEnter(boolean init) {
        if (NavLogger.ROUTE_RESULT.isEnabled()) {
            NavLogger.ROUTE_RESULT.log("DynamicCard111", "card enter " + getId());
        }
        // Registration comes before the null check, so a card with no head selector still receives
        // overlay clicks even though it returns false.
        BNMapController.getDynamicOverlay().addClickedListener(this);
        if (getHeadSelector() == null) {
            return false;
        }
        cardSelector.executeAction(getHeadSelector(), -1);
        return true;
    }

    /**
     * Always returns false; subclasses that delegate here return false as well.
     */
    public synchronized boolean onExit() {
        if (NavLogger.ROUTE_RESULT.isEnabled()) {
            NavLogger.ROUTE_RESULT.log("DynamicCard111", "card exit " + getId());
        }
        BNMapController.getDynamicOverlay().removeClickedListener(this);
        cardSelector.removeMapData();
        return false;
    }

    abstract BNActionSelector getHeadSelector();

    public abstract int getCellCount();

    public CardHost getContext() {
        return context;
    }

    public void onRangeChanged(int itemCount, int previewCount) {

    }

    /**
     * By default no cell event is handled and false is returned; HistogramCard overrides this for
     * its button.
     */
    public boolean handleCellEvent(BaseViewGroupModule module, int code) {
        return false;
    }

    public void onItemClicked(int recyclerId) {

    }
}
