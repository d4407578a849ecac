/*
 * Turns the list card of a route-result CardData into rows, per-row side data (map graphics,
 * bubbles, positions, subscriptions), action selectors, zoom data and a supplement text. parse
 * fills the shared card fields, runs parseSelectors then parseRows, and rejects a card with no
 * rows. filterByStatus must then be called before the filtered getters return anything. It keeps
 * the rows whose check type equals the card's current checkbox status, collects the side data at
 * the same positions, and renumbers the kept rows and bubbles. The filtered lists are reused on
 * each call, and the renumbering changes the shared row and bubble objects themselves.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.model;

import android.util.SparseArray;

import com.baidu.entity.pb.BubbleDataSet;
import com.baidu.entity.pb.Button;
import com.baidu.entity.pb.CardData;
import com.baidu.entity.pb.HeadItem;
import com.baidu.entity.pb.IdssPositionInfo;
import com.baidu.entity.pb.ListCard;
import com.baidu.entity.pb.MGData;
import com.baidu.entity.pb.MGDataSet;
import com.baidu.entity.pb.RowData;
import com.baidu.entity.pb.Selector;
import com.baidu.entity.pb.SubTextItem;
import com.baidu.entity.pb.SubscribeData;
import com.baidu.navisdk.comapi.mapcontrol.BNMapGData;
import com.baidu.navisdk.module.routeresultbase.view.template.bubble.BubbleInfo;
import com.baidu.navisdk.module.routeresultbase.view.template.cell.row.CardRowData;
import com.baidu.navisdk.module.routeresultbase.view.template.selector.BNActionSelector;
import com.baidu.navisdk.module.routeresultbase.view.template.selector.SelectorRegistry;
import com.baidu.platform.comapi.util.SwitchableLog;
import ui.card.CardButtonData;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表型卡片数据
 */
public class RouteListModel extends CardModel {
    /**
     * rows, the side lists and selectors are filled only by parse; each side list stays null when
     * the card carries no such data.
     */
    List<CardRowData> rows;
    List<List<BNMapGData>> mapGDataSet;
    List<List<BubbleInfo>> bubbleDataSet;
    List<IdssPositionInfo> positionList;
    SparseArray<BNActionSelector> selectors;
    String supplement;
    List<SubscribeData> subscribeList;
    List<BNMapGData> zoomData;

    /**
     * Created once and cleared at the start of each filterByStatus, so callers holding these lists
     * see them change on the next filter.
     */
    private List<CardRowData> filteredRows = new ArrayList<>();
    private List<List<BNMapGData>> filteredMapGData = new ArrayList<>();
    private List<List<BubbleInfo>> filteredBubbles = new ArrayList<>();
    private List<IdssPositionInfo> filteredPositions = new ArrayList<>();
    private List<SubscribeData> filteredSubscribes = new ArrayList<>();


    /**
     * 获取当前的卡片状态，取不到时为 0
     */
    private int currentStatus() {
        // 0 is used when there is no title data or no checkbox, so in that case only rows whose
        // check type is 0 pass the filter.
        int status = 0;
        if (titleData != null && titleData.getCheckBox() != null) {
            status = titleData.getCheckBox().getStatus();
        }
        return status;
    }

    /**
     * Returns null when the card has no list card or parseRows yields no rows; the supplement is
     * optional.
     */
    static RouteListModel parse(CardData data) {
        RouteListModel model = new RouteListModel();
        fillBasicInfo(data, model);
        if (!data.hasListCard()) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log("idss", " has no lc");
            }
            return null;
        }
        // 解析数据
        ListCard listCard = data.getListCard();

        // 解析选择器和行
        parseSelectors(model, listCard);
        parseRows(model, listCard);

        // 没有行数据时无效
        if (model.rows == null || model.rows.size() == 0) {
            // A card whose list has no row data is dropped even if it carries map or bubble data.
            return null;
        }
        //解析补充说明
        if (listCard.hasSupplement()) {
            model.supplement = listCard.getSupplement().toStringUtf8();
        }
        return model;
    }

    /**
     * Builds one CardRowData per RowData in card order. Each row starts with the model's
     * background image id and its position as index, which filterByStatus later overwrites for
     * kept rows. Head, texts, check type, URL info and booking tip are copied only when present.
     */
    private static void parseRows(RouteListModel model, ListCard listCard) {
        model.rows = new ArrayList<>();
        for (int i = 0; i < listCard.getRowDataCount(); i++) {
            RowData rowData = listCard.getRowData(i);
            CardRowData row = CardRowData.create();
            row.setBackgroundImageId(model.getBackgroundImageId());
            row.setIndex(i);
            if (rowData.hasHead()) {
                CardRowData.HeadItem2 headItem2 = new CardRowData.HeadItem2();
                HeadItem head = rowData.getHead();
                if (head.hasType()) {
                    headItem2.setType(head.getType());
                }
                if (head.hasText()) {
                    headItem2.setText(head.getText().toStringUtf8());
                }
                if (head.hasSubText()) {
                    headItem2.setSubText(head.getSubText().toStringUtf8());
                }
                if (head.hasImageUrl()) {
                    headItem2.setImageUrl(head.getImageUrl().toStringUtf8());
                }
                row.setHead(headItem2);
            }
            if (rowData.hasTitle()) {
                row.setContentTitle(rowData.getTitle().toStringUtf8());
            }
            if (rowData.hasSubTitle()) {
                row.setSubTitle(rowData.getSubTitle().toStringUtf8());
            }
            if (rowData.hasCheckType()) {
                row.setCheckType(rowData.getCheckType());
            }
            if (rowData.hasUrlInfo()) {
                row.setUrlInfo(rowData.getUrlInfo().toStringUtf8());
            }
            if (rowData.hasBookingTip()) {
                row.setBookingTip(rowData.getBookingTip());
            }
            // Only the first two buttons are read: button 0 is the normal button and button 1,
            // when present, the selected-state button; further buttons are ignored.
            if (rowData.getButtonCount() > 0) {
                CardButtonData buttonData = new CardButtonData();
                Button button = rowData.getButton(0);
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
                row.setButton(buttonData);
                // 选中态按钮
                if (rowData.getButtonCount() > 1) {
                    CardButtonData selectedButtonData = new CardButtonData();
                    Button selectedButton = rowData.getButton(1);
                    if (selectedButton.hasType()) {
                        selectedButtonData.setButtonType(selectedButton.getType());
                    }
                    if (selectedButton.hasTitle()) {
                        selectedButtonData.setText(selectedButton.getTitle().toStringUtf8());
                    }
                    if (selectedButton.hasImageUrl()) {
                        selectedButtonData.setImageUrl(selectedButton.getImageUrl().toStringUtf8());
                    }
                    if (selectedButton.hasImageId()) {
                        selectedButtonData.setButtonStyle(selectedButton.getImageId());
                    }
                    row.setSelectedButton(selectedButtonData);
                }
            }
            if (rowData.getSubItemsCount() > 0) {
                List<CardRowData.SubTextItem2> subTextList = new ArrayList<>();
                // Each sub item keeps its type even when it has no text.
                for (int tt = 0; tt < rowData.getSubItemsCount(); tt++) {
                    SubTextItem sti = rowData.getSubItems(tt);
                    CardRowData.SubTextItem2 item2 = new CardRowData.SubTextItem2();
                    item2.setType(sti.getType());
                    if (sti.hasText()) {
                        item2.setText(sti.getText().toStringUtf8());
                    }
                    subTextList.add(item2);
                }
                row.setContentSubTexts(subTextList);
            }
            model.rows.add(row);
        }
    }

    /**
     * Besides selectors, this also parses map, bubble, position, subscribe and zoom data. Only
     * the selectors stay null when the card has no selectors.
     */
    private static void parseSelectors(RouteListModel model, ListCard listCard) {
        // selectors is created only when at least one selector exists, so the loop below never
        // touches a null map; a repeated type overwrites the earlier entry.
        if (listCard.getSelectorsCount() > 0) {
            model.selectors = new SparseArray<>();
        }
        for (Selector selector : listCard.getSelectorsList()) {
            int cAbility = selector.hasCAbility() ? selector.getCAbility() : 0;
            int eAbility = selector.hasEAbility() ? selector.getEAbility() : 0;
            String extraInfo = selector.hasExtraInfo() ? selector.getExtraInfo().toStringUtf8() : null;
            BNActionSelector bnActionSelector = new BNActionSelector(eAbility, cAbility, extraInfo);
            model.selectors.put(selector.getType(), bnActionSelector);
        }
        // For businessId 1016, a selector of type 2 with eAbility 0 and cAbility 5 is added only
        // when the card sent some selectors but none of type 2.
        if (model.businessId == 1016 && model.selectors != null) {
            // 缺少类型为 2 的选择器时补一个默认值
            if (model.selectors.get(2) == null) {
                model.selectors.put(2, new BNActionSelector(0, 5, null));
            }
        }
        // 地图信息
        if (listCard.getMgDataSetCount() > 0) {
            model.mapGDataSet = new ArrayList<>();
            for (MGDataSet mgDataSet : listCard.getMgDataSetList()) {
                // Empty data sets are skipped, so mapGDataSet can hold fewer entries than the
                // card's set list.
                if (mgDataSet.getDatasCount() > 0) {
                    List<BNMapGData> gDataList = new ArrayList<>();
                    for (MGData mgData : mgDataSet.getDatasList()) {
                        BNMapGData data = BNMapGData.createMapGData(mgData);
                        gDataList.add(data);
                    }
                    model.mapGDataSet.add(gDataList);
                }
            }
        }
        // 气泡信息
        if (listCard.getBubbleDataSetCount() > 0) {
            model.bubbleDataSet = new ArrayList<>();
            int index = 0;
            // index counts only non-empty sets, while bubbleIndex runs across all sets. For
            // example, sizes [2, 0, 3] give set 0 the bubbles (0,0) and (0,1), skip the empty set,
            // and give set 2 the bubbles (1,2), (1,3) and (1,4).
            int bubbleIndex = 0;
            for (BubbleDataSet bubbleDataSet : listCard.getBubbleDataSetList()) {
                if (bubbleDataSet.getBubbleDataCount() > 0) {
                    List<BubbleInfo> bubbleList = new ArrayList<>();
                    for (int t = 0; t < bubbleDataSet.getBubbleDataCount(); t++) {
                        BubbleInfo bubbleInfo = BubbleInfo.create(bubbleDataSet.getBubbleData(t),index, bubbleIndex);
                        bubbleList.add(bubbleInfo);
                        bubbleIndex++;
                    }
                    model.bubbleDataSet.add(bubbleList);
                    index++;
                }
            }
        }
        // 位置信息
        if (listCard.getPoiInfoCount() > 0) {
            // The position and subscribe lists are stored as returned by the card message rather
            // than rebuilt.
            model.positionList = listCard.getPoiInfoList();
        }
        // 订阅数据
        if (listCard.getSubscribeDataCount() > 0) {
            model.subscribeList = listCard.getSubscribeDataList();
        }
        // 缩放数据
        if (listCard.getZoomDataCount() > 0) {
            // Zoom data is a single flat list and is not filtered by status.
            model.zoomData = new ArrayList<>();
            for (MGData mgData : listCard.getZoomDataList()) {
                BNMapGData data = BNMapGData.createMapGData(mgData);
                model.zoomData.add(data);
            }
        }
    }

    /**
     * Returns null both when the card had no selectors and when the type is absent.
     */
    public BNActionSelector getSelector(int selectorType) {
        if (selectors == null) {
            return null;
        }
        return selectors.get(selectorType);
    }

    public List<List<BubbleInfo>> getFilteredBubbles() {
        return filteredBubbles;
    }

    public List<List<BNMapGData>> getFilteredMapGData() {
        return filteredMapGData;
    }

    public List<IdssPositionInfo> getFilteredPositions() {
        return filteredPositions;
    }

    public List<CardRowData> getFilteredRows() {
        return filteredRows;
    }

    public List<SubscribeData> getFilteredSubscribes() {
        return filteredSubscribes;
    }

    public String getSupplement() {
        return supplement;
    }

    public List<BNMapGData> getZoomData() {
        return zoomData;
    }

    /**
     * 按当前状态过滤数据
     * 过滤后的行和气泡的 index 从 0 开始重排
     */
    public void filterByStatus() {
        // Expects rows to be set, as parse guarantees for any model it returns.
        filteredRows.clear();
        filteredMapGData.clear();
        filteredBubbles.clear();
        filteredPositions.clear();
        filteredSubscribes.clear();
        int rowIndex = 0;
        int bubbleIndex = 0;
        // Side lists are looked up by the row's position i in rows, and an entry is skipped when
        // its list is null, has no position i, or holds null there. Example: check types [0, 1, 0]
        // with status 0 keep rows 0 and 2, which get indexes 0 and 1. The bubbles of row 2 get
        // route index 1, and their bubble numbers continue after those of row 0.
        for (int i = 0; i < rows.size(); i++) {
            CardRowData rowData = rows.get(i);
            // currentStatus is read again for every row.
            if (rowData.getCheckType() == currentStatus()) {
                rowData.setIndex(rowIndex);
                filteredRows.add(rowData);
                if (mapGDataSet != null) {
                    if (i < mapGDataSet.size() && mapGDataSet.get(i) != null) {
                        filteredMapGData.add(mapGDataSet.get(i));
                    }
                }
                if (bubbleDataSet != null) {
                    if (i < bubbleDataSet.size() && bubbleDataSet.get(i) != null) {
                        for (BubbleInfo bubbleInfo : bubbleDataSet.get(i)) {
                            bubbleInfo.setRouteIndex(rowIndex);
                            bubbleInfo.setIndex(bubbleIndex);
                            bubbleIndex++;
                        }
                        filteredBubbles.add(bubbleDataSet.get(i));
                    }
                }
                if (positionList != null) {
                    if (i < positionList.size() && positionList.get(i) != null) {
                        filteredPositions.add(positionList.get(i));
                    }
                }
                if (subscribeList != null) {
                    if (i < subscribeList.size() && subscribeList.get(i) != null) {
                        // 根据坐标 key 是否已登记更新按钮选中状态
                        if (businessId == 1005) {
                            // The key scales x and y by 100000 and truncates toward zero: x 116.5
                            // and y 40.25 give "11650000_4025000". The selected state is reset on
                            // every filter, only for kept rows and only for businessId 1005.
                            SubscribeData subscribeData = subscribeList.get(i);
                            int lon = (int)(subscribeData.getPoint().getX() * 100000.0);
                            int lat = (int)(subscribeData.getPoint().getY() * 100000.0);
                            String key = String.format("%d_%d", lon, lat);
                            if (SelectorRegistry.containsEntry(key)) {
                                rowData.setButtonSelected(true);
                            } else {
                                rowData.setButtonSelected(false);
                            }
                        }
                        filteredSubscribes.add(subscribeList.get(i));
                    }
                }
                // rowIndex advances only for kept rows, so kept rows are numbered 0, 1, 2 and so
                // on with no gaps.
                rowIndex++;
            }
        }
    }

    @Override
    public String toString() {
        return "ListModel{" +
                "rows=" + rows +
                ", mapGDataSet=" + mapGDataSet +
                ", bubbleDataSet=" + bubbleDataSet +
                ", positionList=" + positionList +
                ", selectors=" + selectors +
                ", supplement='" + supplement + '\'' +
                "} " + super.toString();
    }
}
