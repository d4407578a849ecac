/*
 * Builds user-group statistics events and schedules them to be sent. Builder collects parameters,
 * and build() creates an item. If the manager's switch is on, build() merges in the current group
 * map, copies every parameter onto the item and schedules a flush 20 seconds later on LiteWorker.
 * If the switch is off, the item comes back with no parameters and nothing is scheduled. sendStat
 * adds a fixed event id and the device brand before delegating to the base class.
 */
package com.baidu.navisdk.util.statistic.usergroup;

import com.baidu.navisdk.comapi.statistics.StatItem;
import com.baidu.navisdk.comapi.statistics.StatManager;
import com.baidu.navisdk.util.common.AppInfoUtils;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.worker.lite.LiteTask;
import com.baidu.navisdk.util.worker.lite.LiteWorker;

import java.util.HashMap;

public class UserGroupStatItem extends StatItem {

    private static final String TAG = "Statistics-UserGroupStatItem";

    // Touchpoint ids
    public static final String CAR_HOME_BANNER = "car_home_banner";
    public static final String CAR_HOME_NAV_FUNC = "car_home_nav_func";
    public static final String CAR_HOME_OPERATE_DIALOG = "car_home_operate_dialog";
    public static final String CAR_RESULT_OPERATE_BTN = "car_result_operate_btn";
    public static final String CAR_RESULT_IDSS_OPERATE_BTN = "car_result_idss_operate_btn";
    public static final String NEW_ENG_HOME_NAV_FUNC = "new_eng_home_nav_func";
    public static final String NEW_ENG_RESULT_OPERATE_BTN = "new_eng_result_operate_btn";
    public static final String NEW_ENG_RESULT_IDSS_OPERATE_BTN = "new_eng_result_idss_operate_btn";

    // Action values
    public static final String SHOW = "show";
    public static final String CLICK = "click";
    public static final String CLICK_CLOSE = "click_close";
    public static final String CLICK_DIALOG_CONTENT = "click_dialog_content";
    public static final String CLICK_DIALOG_CLOSE = "click_dialog_close";
    public static final String SHOW_ITEM = "show_item";
    public static final String CLICK_ITEM = "click_item";
    public static final String SHOW_CARD = "show_card";
    public static final String CLICK_EXPAND_BTN = "click_expand_btn";
    public static final String CLICK_PACKAGE_BTN = "click_package_btn";
    public static final String SHOW_DIALOG = "show_dialog";

    /**
     * The parameter keys that the Builder setters write under.
     */
    interface StatParamKeys {
        String KEY_ID = "id";
        String INDEX = "index";
        String ACTION = "action";
        String BUSINESS = "business";
    }

    @Override
    public void sendStat(int codeDelay) {
        // These are added at send time, so they do not depend on what the builder collected.
        addParam("event_id", "10");
        addParam("brand", AppInfoUtils.getBrand());
        super.sendStat(codeDelay);
    }

    /**
     * Private, so items are created only through Builder.newItem.
     */
    private UserGroupStatItem() {
        super(StatManager.getInstance());
    }

    @Override
    protected int getType() {
        return 3;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public String getEventType() {
        return "60001";
    }

    public static final class Builder {
        private final HashMap<String, String> params = new HashMap<>();

        public Builder setAction(String action) {
            params.put(StatParamKeys.ACTION, action);
            return this;
        }

        public Builder setBusiness(String business) {
            params.put(StatParamKeys.BUSINESS, business);
            return this;
        }

        public Builder setId(String id) {
            params.put(StatParamKeys.KEY_ID, id);
            return this;
        }

        /**
         * Stored as its decimal string, so 2 becomes "2".
         */
        public Builder setIndex(int index) {
            params.put(StatParamKeys.INDEX, String.valueOf(index));
            return this;
        }

        /**
         * A key that also appears in the group map is overwritten at build time. For example,
         * putParam("x","1") with group x→"2" ends up as "2".
         */
        public Builder putParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        /**
         * Each call returns a fresh item with no parameters.
         */
        public UserGroupStatItem newItem() {
            return new UserGroupStatItem();
        }

        public UserGroupStatItem build() {
            final UserGroupStatItem item = newItem();

            // When disabled, the builder's parameters are dropped and no flush is queued.
            if (!UserGroupManager.getInstance().isEnabled()) {
                if (NavLogger.AB_TEST.isLoggable()) {
                    NavLogger.AB_TEST.log(TAG, "flush --> is not enable statistics!");
                }
            } else {
                HashMap<String, String> userGroups = UserGroupManager.getInstance().getUserGroupMap();
                if (userGroups != null && !userGroups.isEmpty()) {
                    // putAll writes into the builder's own map, so group values win on key
                    // conflicts and stay there if build runs again.
                    params.putAll(userGroups);
                }
                // Only here do the collected parameters reach the item; before this point they
                // live only in the builder.
                for (String key : params.keySet()) {
                    item.addParam(key, params.get(key));
                }
                if (NavLogger.AB_TEST.isLoggable()) {
                    NavLogger.AB_TEST.log(TAG, "flush --> " + "mParamMap = " + params);
                }

                LiteTask liteTask = new LiteTask(TAG + "flush") {
                    @Override
                    public void run() {
                        item.flush();
                    }
                };
                // 20 * 1000 ms gives a 20-second delay before the item is flushed on the worker.
                LiteWorker.executeDelayed(liteTask, 20 * 1000);
            }

            // The item is returned in both branches, but it is populated and scheduled only when
            // enabled.
            return item;
        }
    }
}
