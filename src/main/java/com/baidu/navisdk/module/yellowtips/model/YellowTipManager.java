/*
 * Holds one process-wide copy of the cloud tip configuration and answers per-tip lookups from it.
 * tipItems is the source for everything else. The position-keyed getters scan it for the item
 * whose id equals the given position. loadIconUrls copies each item's icon URL into iconUrls in
 * list order, so it must run again after tipItems changes for getIconUrls to match.
 * YellowTipsManager reads priorities and background ids from here while building route banners.
 */
package com.baidu.navisdk.module.yellowtips.model;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 小黄条的云端配置：各类提示的优先级、背景、图标、展示次数与时长，以及提示分组
 */
public class YellowTipManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same fields.
     */
    private static final YellowTipManager INSTANCE = new YellowTipManager();

    /**
     * Copy-on-write list: the for-each in findItem walks a snapshot, so a concurrent add or remove
     * cannot make it throw.
     */
    public CopyOnWriteArrayList<TipItem> tipItems = new CopyOnWriteArrayList<>();
    public String[] iconUrls;
    public int maxTipCount;
    public boolean enabled = true;
    private int[] iconResIds;
    private CarBannerInfo carBannerInfo;
    private YellowTipItem[] yellowTipItems;
    private final ArrayList<TipConfig> tipConfigs = new ArrayList<>();

    public static YellowTipManager getInstance() {
        return INSTANCE;
    }

    /**
     * 图标地址按提示的位置取自各条提示
     */
    public void loadIconUrls() {
        // The array is sized once from the list, and slot i takes the icon of the i-th item, not
        // of the item whose id is i.
        String[] urls = new String[tipItems.size()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = tipItems.get(i).iconUrl;
        }
        iconUrls = urls;
    }

    public String[] getIconUrls() {
        return iconUrls;
    }

    public int[] getIconResIds() {
        return iconResIds;
    }

    private TipItem findItem(int pos) {
        for (TipItem item : tipItems) {
            if (item.id == pos) {
                return item;
            }
        }
        return null;
    }

    public int getPriority(int pos) {
        TipItem item = findItem(pos);
        // A missing id gives 0 here and in the three getters below. For example, getPriority(5)
        // with no item of id 5 returns 0, the same as an item whose value is 0.
        return item == null ? 0 : item.priority;
    }

    public int getBackgroundId(int pos) {
        TipItem item = findItem(pos);
        return item == null ? 0 : item.backgroundId;
    }

    public int getShowCount(int pos) {
        TipItem item = findItem(pos);
        return item == null ? 0 : item.showCount;
    }

    public int getDisplayDuration(int pos) {
        TipItem item = findItem(pos);
        return item == null ? 0 : item.displayDuration;
    }

    public CarBannerInfo getCarBannerInfo() {
        return carBannerInfo;
    }

    public YellowTipItem[] getTipItems() {
        return yellowTipItems;
    }

    public ArrayList<TipConfig> getTipConfigs() {
        return tipConfigs;
    }

    public static class CarBannerInfo {
    }

    /**
     * 提示分组，typeId 为 -1 的是默认分组
     */
    public static class TipConfig {
        public int typeId;
        private boolean showable;

        public static TipConfig createDefault() {
            TipConfig config = new TipConfig();
            config.typeId = -1;
            return config;
        }

        public boolean isShowable() {
            return showable;
        }
    }

    public static class TipItem {
        private int id;
        private int priority;
        private int backgroundId;
        private int showCount;
        private int displayDuration;
        private String iconUrl;

        public int getId() {
            return id;
        }

        public int getPriority() {
            return priority;
        }
    }

    public static class YellowTipItem {
        private String iconUrl;
        private boolean keepOriginalColor;

        public String getIconUrl() {
            return iconUrl;
        }

        public boolean keepOriginalColor() {
            return keepOriginalColor;
        }
    }
}
