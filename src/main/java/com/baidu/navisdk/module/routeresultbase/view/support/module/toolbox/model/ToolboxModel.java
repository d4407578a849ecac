/*
 * Keeps the ordered list of toolbox items to show, built lazily from the item provider on first
 * use. Setup copies the provider's map into itemMap, sorts every value into defaultItems by
 * ascending badge count, and then resorts. Each resort rebuilds currentItems in two passes: first
 * it places customised items using the mark list from the ToolboxActionListener, then it moves
 * movable items to the front by force-reveal priority. The notify methods resort and then hand
 * listener callbacks to ThreadUtils.runOrPost, and reset() clears everything so the next access
 * builds the lists again.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import toolboxaction.ToolboxActionListener;

import com.baidu.navisdk.module.routeresultbase.framework.utils.RouteResultUtils;
import com.baidu.navisdk.module.routeresultbase.framework.utils.ThreadUtils;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 工具箱model
 */

public class ToolboxModel {
    private static final String TAG = "ToolboxModel";

    public interface ItemListener {
        void onItemsChanged(ArrayList<ItemInfo> itemInfoList);
    }

    /**
     * Registered listeners, kept free of duplicates by addListener using equals; reset() also
     * empties this list.
     */
    private final ArrayList<ItemListener> listeners = new ArrayList<>();
    private final ToolboxItemProvider itemProvider;
    private final ToolboxActionListener toolboxState;
    /**
     * Copy of the provider's map, keyed by mark; getItem and the customised-order pass look items
     * up here.
     */
    private HashMap<String, ItemInfo> itemMap;
    private final ArrayList<ItemInfo> defaultItems = new ArrayList<>();
    /**
     * The on-screen list; getCurrentItems returns this same instance, so callers see every later
     * resort.
     */
    private final ArrayList<ItemInfo> currentItems = new ArrayList<>();
    private final OrderComparator orderComparator = new OrderComparator();
    private final PriorityComparator priorityComparator = new PriorityComparator();

    private String sortTag = "";
    private boolean initialized = false;

    public ToolboxModel(ToolboxItemProvider provider, ToolboxActionListener toolboxState) {
        itemProvider = provider;
        this.toolboxState = toolboxState;
    }

    /**
     * The order matters: defaults are built from itemMap, and the resort needs defaults. The flag
     * is set last, so a failure during setup lets the next call try again.
     */
    private void initModel() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.printLog(TAG, "init()");
        }
        initDefaultMap2();
        initDefaultItemList2();
        resortItemList2();
        initialized = true;
    }

    /**
     * Does nothing if the map is empty or the defaults are already filled, so repeated calls never
     * add items twice.
     */
    private void initDefaultItemList2() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.printLog(TAG, "initDefaultItemList()");
        }
        if (itemMap == null || itemMap.isEmpty()) {
            return;
        }
        if (!defaultItems.isEmpty()) {
            return;
        }
        defaultItems.addAll(itemMap.values());
        Collections.sort(defaultItems, orderComparator);
    }

    /**
     * Copies from the provider again only when the map is missing or empty, which is the case
     * after reset() clears it.
     */
    private void initDefaultMap2() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.printLog(TAG, "initDefaultMap()");
        }
        if (itemMap != null && !itemMap.isEmpty()) {
            return;
        }
        itemMap = new HashMap<>(itemProvider.getItemMap());
    }

    public ToolboxItemProvider getItemProvider() {
        return itemProvider;
    }

    public void removeListener(ItemListener listener) {
        listeners.remove(listener);
    }

    /**
     * A listener equal to one already registered is ignored, so it is notified at most once per
     * change.
     */
    public void addListener(ItemListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * An empty mark returns null before any setup; otherwise the first lookup triggers lazy setup.
     */
    public ItemInfo getItem(@NonNull String mark) {
        if (TextUtils.isEmpty(mark)) {
            return null;
        }
        if (!initialized) {
            initModel();
        }
        if (itemMap != null && itemMap.containsKey(mark)) {
            return itemMap.get(mark);
        }
        return null;
    }

    public ToolboxActionListener getToolboxState() {
        return toolboxState;
    }

    /**
     * Clears itemMap rather than nulling it; the empty map still makes the next setup copy from
     * the provider again.
     */
    public void reset() {
        if (itemMap != null) {
            itemMap.clear();
        }
        defaultItems.clear();
        currentItems.clear();
        listeners.clear();
        sortTag = "";
        initialized = false;
    }

    /**
     * This and the following checks test only slot 0 or slot 1 of the current list for one fixed
     * mark; a list too short for that slot gives false.
     */
    public boolean isSecondFavoriteRoute() {
        return getCurrentItems() != null && getCurrentItems().size() > 1
                && TextUtils.equals("favorite_route",
                getCurrentItems().get(1).getMark());
    }

    public boolean isFirstFavoriteRoute() {
        return getCurrentItems() != null && !getCurrentItems().isEmpty()
                && TextUtils.equals("favorite_route",
                getCurrentItems().get(0).getMark());
    }

    public boolean isSecondReportContribution() {
        return getCurrentItems() != null && getCurrentItems().size() > 1
                && TextUtils.equals("report_contribution",
                getCurrentItems().get(1).getMark());
    }

    public boolean isFirstReportContribution() {
        return getCurrentItems() != null && !getCurrentItems().isEmpty()
                && TextUtils.equals("report_contribution",
                getCurrentItems().get(0).getMark());
    }

    public boolean isSecondVehicleLimit() {
        return getCurrentItems() != null && getCurrentItems().size() > 1
                && TextUtils.equals("vehicle_limit",
                getCurrentItems().get(1).getMark());
    }

    public boolean isFirstVehicleLimit() {
        return getCurrentItems() != null && !getCurrentItems().isEmpty()
                && TextUtils.equals("vehicle_limit",
                getCurrentItems().get(0).getMark());
    }

    public boolean isFirstYellowMessage() {
        return getCurrentItems() != null && !getCurrentItems().isEmpty()
                && TextUtils.equals("yellow_message",
                getCurrentItems().get(0).getMark());
    }

    /**
     * Passing null excludes no listener, so every registered listener is notified.
     */
    public void refreshItems() {
        notifyOtherDataChanged(null);
    }

    /**
     * Resorts, but calls back only the given listener, not the registered ones; with null, the
     * list is resorted and nobody is told.
     */
    public void notifyDataChanged(final ItemListener listener) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.printList(TAG, "toolbox model notifyDataChanged", "curItemList",
                    getCurrentItems());
        }
        if (!initialized) {
            initModel();
        }
        resortItemList2();
        ThreadUtils.runOrPost("ToolboxModel-notifyDataChanged", new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onItemsChanged(getCurrentItems());
                }
            }
        });
    }

    /**
     * Double-checked lazy setup, so concurrent first callers run initModel only once.
     */
    public ArrayList<ItemInfo> getCurrentItems() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    initModel();
                }
            }
        }
        return currentItems;
    }

    /**
     * The listener loop runs inside the posted task, so it sees the listeners registered at that
     * time; the passed listener, matched by equals, is skipped.
     */
    public void notifyOtherDataChanged(final ItemListener listener) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.printList(TAG, "toolbox model notifyOtherDataChanged", "curItemList",
                    getCurrentItems());
        }
        if (!initialized) {
            initModel();
        }
        resortItemList2();
        ThreadUtils.runOrPost("ToolboxModel-notifyDataChanged", new Runnable() {
            @Override
            public void run() {
                for (ItemListener itemListener : listeners) {
                    if (listener != null && listener.equals(itemListener)) {
                        continue;
                    }
                    itemListener.onItemsChanged(getCurrentItems());
                }

            }
        });
    }

    /* ======================================
     * 重排Item逻辑
     * 根据实时变化状态，对定制Item重排。
     * ====================================*/
    // 更新可定制Item排列
    private void resortItemList2() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.printLog(TAG, "resortItemList()");
        }
        // With no state source there is no mark list, so currentItems keeps its previous contents.
        if (toolboxState == null || !isSortEnabled()) {
            return;
        }
        final ArrayList<String> markList = toolboxState.getMarkList();
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.printLog(TAG, "resortItemList --> markList = " + markList);
        }
        sortByLocalItemList(markList);
        sortByRevealPriority(markList);
    }

    private void sortByLocalItemList(final ArrayList<String> markList) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.printLog(TAG, "sortByLocalItemList --> markList = " + markList);
        }
        // With no customisation, currentItems is just the shown defaults in default order.
        if (markList == null || markList.isEmpty()) {
            // 本地可定制Item为空，按照初始列表顺序排列
            currentItems.clear();
            for (ItemInfo item : defaultItems) {
                if (item.isShown()) {
                    currentItems.add(item);
                }
            }
        } else {
            if (defaultItems.isEmpty()) {
                initDefaultItemList2();
            }
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.printList(TAG, "sortByLocalItemList", "mDefaultItemList", defaultItems);
            }
            // Walks defaultItems; each slot held by a customised item is filled with the next
            // usable mark from markList, from sortIndex on. Example: defaults [A,B,C,D] and
            // markList [C,A]. At A, C is placed and sortIndex becomes 1; B is kept; at C, A is
            // placed; D is kept. The result is [C,B,A,D].
            ArrayList<ItemInfo> tempList = new ArrayList<>(defaultItems);
            currentItems.clear();
            for (int i = 0, sortIndex = 0; i < tempList.size(); i++) {
                ItemInfo item = tempList.get(i);
                if (item == null) {
                    continue;
                }
                // 按定制顺序排布
                final String mark = item.getMark();
                if (markList.contains(mark)) {
                    // 记录同一个mark对应功能的index
                    for (int j = sortIndex; j < markList.size(); j++) {
                        final String curMark = markList.get(j);
                        final ItemInfo curItem = itemMap.get(curMark);
                        // Skips marks with no item, items already placed (which removes duplicate
                        // marks) and hidden items; if none is left, that slot stays empty and the
                        // list gets shorter.
                        if (TextUtils.isEmpty(curMark) || curItem == null) {
                            continue;
                        }
                        if (currentItems.contains(curItem)) {
                            continue;
                        }
                        if (!curItem.isShown()) {
                            continue;
                        }
                        // 刷新屏显列表
                        currentItems.add(curItem);
                        // sortIndex只记录mark对应的index
                        sortIndex = j + 1;
                        break;
                    }
                    // A customised item is never added in its own slot; it appears only when
                    // markList reaches it.
                    continue;
                }
                // 没有在用户定制的数据中
                if (currentItems.contains(item)) {
                    continue;
                }
                // 刷新屏显列表
                if (item.isShown()) {
                    currentItems.add(item);
                }
            }
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.printList(TAG, "sortByLocalItemList", "mCurItemList", currentItems);
            }
        }
    }

    /**
     * Removes each selectable item that is not exempt, sorts those items, and puts them back at
     * the front. Example: [X(p1), Y(fixed), Z(p3)] becomes [Z, X, Y]. The sort is stable, so items
     * with equal priority keep their current order.
     */
    private void sortByRevealPriority(ArrayList<String> markList) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.printLog(TAG, "sortByRevealPriority --> markList = " + markList);
        }
        if (currentItems == null || currentItems.isEmpty()) {
            return;
        }
        final ArrayList<ItemInfo> priorityList = new ArrayList<>();
        final Iterator<ItemInfo> iterator = currentItems.iterator();
        while (iterator.hasNext()) {
            ItemInfo item = iterator.next();
            if (item == null) {
                continue;
            }
            // 固定位置不进行排序
            if (!item.isSelectable()) {
                continue;
            }
            // 充电站被用户定制时不重排
            if (isChargingMarked(item, markList)) {
                continue;
            }
            if (isChargingHiddenAfterBack(item)) {
                continue;
            }
            // 收藏路线不进行排序
            if (isFavoriteRouteHidden(item)) {
                continue;
            }
            iterator.remove();
            priorityList.add(item);
        }
        // 按优先级从大到小进行拼接，数字越大，排在更前面
        if (!priorityList.isEmpty()) {
            Collections.sort(priorityList, priorityComparator);
            currentItems.addAll(0, priorityList);
        }
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.printList(TAG, "sortByRevealPriority", "mCurItemList", currentItems);
            SwitchableLog.printLog(TAG, "sortByRevealPriority --> mCurItemList = " + RouteResultUtils.listToString(currentItems));
        }
    }

    /**
     * True only for the favourite-route item while the state reports a dragged favourite button.
     */
    private boolean isFavoriteRouteHidden(@NonNull ItemInfo item) {
        if (TextUtils.equals(item.getMark(), "favorite_route")
                && toolboxState != null
                && toolboxState.isDragFavoriteButton()) {
            return true;
        }
        return false;
    }

    /**
     * 充电站进后台之后不重排
     */
    private boolean isChargingHiddenAfterBack(@NonNull ItemInfo item) {
        if (toolboxState == null) {
            return false;
        }
        if (TextUtils.equals(item.getMark(), "charging_station")) {
            boolean notReveal = toolboxState.isChargingMoveToBack();
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.printLog(TAG, "isNotRevealAfterMoveToBack = " + notReveal);
            }
            return notReveal;
        }
        return false;
    }

    /**
     * A charging station that appears in the user's mark list keeps the place the customised order
     * gave it.
     */
    private boolean isChargingMarked(@NonNull ItemInfo item, ArrayList<String> markList) {
        if (!TextUtils.equals(item.getMark(), "charging_station")) {
            return false;
        }
        return markList != null && markList.contains("charging_station");
    }

    private boolean isSortEnabled() {
        return true;
    }

    /**
     * Higher force-reveal priority sorts first; Integer.compare avoids overflow from subtraction.
     */
    static class PriorityComparator implements Comparator<ItemInfo> {

        @Override
        public int compare(ItemInfo e1, ItemInfo e2) {
            return Integer.compare(e2.getForceRevealPriority(), e1.getForceRevealPriority());
        }
    }

    /**
     * Ascending badge count; this sets the default order that everything else starts from.
     */
    static class OrderComparator implements Comparator<ItemInfo> {

        @Override
        public int compare(ItemInfo e1, ItemInfo e2) {
            return e1.getBadgeCount() - e2.getBadgeCount();
        }
    }
}
