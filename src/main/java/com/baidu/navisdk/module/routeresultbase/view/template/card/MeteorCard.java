/*
 * Shows a one-column card that stores several meteor cells but displays only one at a time, the
 * one at selectedIndex. The constructor binds the model and picks the starting index from the
 * model's bubbles. onRangeChanged moves the selection and asks the context to redraw the card.
 * getCells and getHeaderCell expose just that cell and retitle the header from it, and onExit
 * restores the starting index. Both readers clamp an out-of-range index to the last cell.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.card;

import androidx.annotation.Nullable;

import com.baidu.navisdk.module.routeresultbase.view.template.bubble.BubbleInfo;
import com.baidu.navisdk.module.routeresultbase.view.template.cell.meteor.MeteorData;
import com.baidu.navisdk.module.routeresultbase.view.template.model.CardModel;
import com.baidu.navisdk.module.routeresultbase.view.template.model.MeteorModel;
import com.baidu.navisdk.module.routeresultbase.view.template.selector.BNActionSelector;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerItem;
import com.baidu.navisdk.ui.widget.recyclerview.BaseRecyclerItem;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerItemDecor;
import com.baidu.navisdk.ui.widget.recyclerview.structure.card.CardStyle;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import app.card.CardHost;
import head.HeadItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * 流星卡片
 */

public class MeteorCard extends DynamicCard {

    private final MeteorModel model;

    /**
     * Index of the one cell shown; it is -1 until resolveSelection runs, and getCells and
     * getHeaderCell clamp it to the last cell.
     */
    private int selectedIndex = -1;
    /**
     * Starting index set by resolveSelection; onExit restores selectedIndex to it.
     */
    private int defaultIndex = -1;

    /**
     * Fixed selector returned by getHeadSelector; the same instance is handed out on every call.
     */
    private final BNActionSelector selector = new BNActionSelector(-1, 11, null);


    public MeteorCard(CardHost cardHost, MeteorModel model) {
        super(cardHost, "container-oneColumn");
        this.model = model;
        // model must be assigned before this call because resolveSelection reads the bubbles
        // through the field, not through its parameter.
        bindModel(model);
    }

    private void bindModel(MeteorModel model) {
        resolveSelection(model);
        setStyle(new CardStyle.OneColumnStyle());
        setHeader(model.getTitleData());
        List<MeteorData> meteorDataList = model.getMeteorCells();
        // Each meteor cell gets a fresh default decor and all of them are stored, even though
        // getCells exposes only one.
        ArrayList<BaseRecyclerItem> dataList = new ArrayList();
        for (int i = 0; i < meteorDataList.size(); i++) {
            RecyclerItem cell = meteorDataList.get(i);
            cell.setDecor(new RecyclerItemDecor());
            dataList.add(cell);
        }
        setCells(dataList);
        setId(String.valueOf(model.getBusinessId()));
    }

    /**
     * The first expanded bubble sets both indexes. With none expanded, an out-of-range selection
     * falls to the last bubble: three bubbles and selectedIndex -1 give 2. Null bubbles leave both
     * at -1, and so does an empty list, because size - 1 is -1.
     */
    private void resolveSelection(MeteorModel model) {
        List<BubbleInfo> bubbles = getBubbles();
        if (bubbles == null) {
            defaultIndex = -1;
            selectedIndex = -1;
            return;
        }
        for (int i = 0; i < bubbles.size(); i++) {
            BubbleInfo bubbleInfo = bubbles.get(i);
            if (bubbleInfo != null && bubbleInfo.isExpanded()) {
                defaultIndex = i;
                selectedIndex = i;
                return;
            }
        }
        if (selectedIndex < 0 || selectedIndex > bubbles.size()) {
            selectedIndex = bubbles.size() - 1;
            defaultIndex = selectedIndex;
        }
    }

    @Override
    public void onRangeChanged(int item, int group) {
        super.onRangeChanged(item, group);
        if (getBubbles() != null) {
            // Statistics get the 1-based item and the bubble count: item 0 of 4 bubbles logs "1"
            // and "4".
            UserOpStatistics.getInstance().addWithExtra("2.13.4.2", getId(), "" + (item + 1), "" + getBubbles().size());
            cardSelector.selectBubble(group);
        }
        // The selected cell follows the range item. The card is then removed and re-added so the
        // newly selected meteor is redrawn.
        selectedIndex = item;
        // Without a context the index still changes, but nothing is redrawn until the host next
        // reads the cells.
        if (context != null) {
            context.removeCard(this);
            context.updateCard(this, false, true);
        }
    }

    @Override
    BNActionSelector getHeadSelector() {
        return selector;
    }

    public List<BubbleInfo> getBubbles() {
        return model.getBubbles();
    }

    @Nullable
    @Override
    public ArrayList<BaseRecyclerItem> getCells() {
        // Returns a new list holding only the selected cell, after clamping the index: index 5
        // with 3 cells becomes 2. With no cells the list is empty.
        ArrayList<BaseRecyclerItem> cells = super.getCells();
        int size = cells == null ? 0 : cells.size();
        if (selectedIndex < 0 || selectedIndex > (size - 1)) {
            selectedIndex = size - 1;
        }

        ArrayList<BaseRecyclerItem> selectCells = new ArrayList<>();
        if (size > 0) {
            selectCells.add(cells.get(selectedIndex));
        }
        return selectCells;
    }

    @Nullable
    @Override
    public RecyclerItem getHeaderCell() {
        ArrayList<BaseRecyclerItem> cells = super.getCells();
        RecyclerItem headerCell = super.getHeaderCell();
        int size = cells == null ? 0 : cells.size();
        if (selectedIndex < 0 || selectedIndex > (size - 1)) {
            selectedIndex = size - 1;
        }
        // The header title becomes the selected cell's extreme-data title and the subtitle is
        // cleared, so the header follows the shown meteor. The header is left alone when either
        // cast fails or there is no extreme data.
        BaseRecyclerItem cell = size == 0 ? null : cells.get(selectedIndex);
        if (cell instanceof MeteorData) {
            MeteorData.ExtremeData extremeData = ((MeteorData)cell).getExtremeData();
            if (extremeData != null && (headerCell instanceof HeadItemData)) {
                ((HeadItemData)headerCell).setTitle(extremeData.getTitle());
                ((HeadItemData)headerCell).setSubTitle("");
            }
        }
        return super.getHeaderCell();
    }

    @Override
    public boolean onExit() {
        super.onExit();
        // Returns true only when the selection had moved away from the start, which tells the
        // caller to redraw.
        if (selectedIndex != defaultIndex) {
            selectedIndex = defaultIndex;
            return true;
        }
        return false;
    }

    @Override
    public int getCellCount() {
        if (model == null) {
            return 0;
        }
        List<MeteorData> meteorCells = model.getMeteorCells();
        return meteorCells == null ? 0 : meteorCells.size();
    }

    @Override
    public CardModel getCardModel() {
        return model;
    }
}
