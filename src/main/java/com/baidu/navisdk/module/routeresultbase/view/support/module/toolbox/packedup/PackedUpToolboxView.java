/*
 * Shows the collapsed route-result toolbox: up to two item buttons, each followed by a divider,
 * and a "more" button. onCreate inflates the layout, looks up these views, installs touch and
 * click handlers and registers a listener on the ToolboxModel. Each onItemsChanged stores the list
 * and calls refreshItems, which copies the first two items, reports newly shown ones to
 * UserOpStatistics and binds them to the buttons. maxBtnShowCount (1 to 3) and setHidden limit how
 * many item buttons appear. Clicks go to the dispatcher taken from the host params, and presses
 * hide the dividers next to the pressed button until release.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.packedup;

import com.baidu.navisdk.R;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.navisdk.module.routeresult.ui.BaseRouteResultView;
import com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model.ItemInfo;
import com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model.ToolboxModel;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import java.util.ArrayList;

import app.route.callback.BindableHost;
import inflater.ViewInflater;
import toolboxholder.ToolboxHolder;

public class PackedUpToolboxView extends BaseRouteResultView<ToolboxHolder> {

    public static final String TAG = "PackedUpToolBoxView";

    private final Activity activity;

    /**
     * Bits of visibilityFlags, one per view, recording which views were visible when a press
     * started so ACTION_UP can restore the dividers.
     */
    private static final int FLAG_FIRST = 1; // 第一个按钮可见
    private static final int FLAG_SECOND = 2; // 第一个分隔符可见
    private static final int FLAG_THIRD = 4; // 第二个按钮可见
    private static final int FLAG_FOURTH = 8; // 第二个分隔符可见
    private static final int FLAG_MORE = 16; // 更多按钮可见

    private PackedUpToolboxItem firstItem, secondItem;

    private View firstDivider, secondDivider, moreView;

    /**
     * The items currently bound, at most two; refreshItems copies them before clearing so
     * reportNewItems can compare the old and new sets.
     */
    private final ArrayList<ItemInfo> shownItems = new ArrayList<>();

    /**
     * Set by setHidden and only read by isOnlyShowMoreBtn.
     */
    private boolean isHidden = false;
    private int maxBtnShowCount = 3;  // 当前主界面透出按钮数量
    private ToolboxModel.ItemListener itemListener;
    /**
     * Latest list from the model; it stays null until the first onItemsChanged, which is why the
     * click handlers check it.
     */
    private ArrayList<ItemInfo> itemList;
    private ToolboxModel model;
    private BindableHost.Dispatcher callback;
    private int visibilityFlags;

    public PackedUpToolboxView(Activity activity, ToolboxHolder parent) {
        super(activity, parent);
        this.activity = activity;
    }

    /**
     * Creates the model listener only once, then binds touch positions 0, 1 and 2 to the first
     * item, the second item and more. It must run after onCreate has looked up the views; any null
     * view is skipped.
     */
    private void setupClickListeners() {
        if(itemListener == null) {
            itemListener = new ToolboxModel.ItemListener() {
                @Override
                public void onItemsChanged(ArrayList<ItemInfo> items) {
                    itemList = items;
                    refreshItems();
                }
            };
        }
        bindTouchListener(firstItem, 0);
        if (firstItem != null) {
            firstItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null && itemList != null && !itemList.isEmpty()) {
                        // Dispatches the first entry of the full model list, with -1 as the second
                        // argument.
                        callback.dispatch(PackedUpToolboxView.this, -1, itemList.get(0));
                    }
                }
            });
        }
        bindTouchListener(secondItem, 1);
        if (secondItem != null) {
            secondItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null && itemList != null && !itemList.isEmpty()) {
                        callback.dispatch(PackedUpToolboxView.this, -1, itemList.get(1));
                    }
                }
            });
        }
        bindTouchListener(moreView, 2);
        if (moreView != null) {
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // The more button dispatches the string "more" instead of an ItemInfo.
                        callback.dispatch(PackedUpToolboxView.this, -1, "more");
                    }
                }
            });
        }
    }

    /**
     * 通过visibility是否是visible判断布局显隐
     */
    private void updateVisibilityFlags() {
        // Runs at the start of each press, before any divider is made invisible, so the bits
        // reflect the layout before the press.
        if (firstItem.getVisibility() == View.VISIBLE) visibilityFlags |= FLAG_FIRST;
        if (firstDivider.getVisibility() == View.VISIBLE) visibilityFlags |= FLAG_SECOND;
        if (secondItem.getVisibility() == View.VISIBLE) visibilityFlags |= FLAG_THIRD;
        if (secondDivider.getVisibility() == View.VISIBLE) visibilityFlags |= FLAG_FOURTH;
        if (moreView.getVisibility() == View.VISIBLE) visibilityFlags |= FLAG_MORE;
    }

    /**
     * 更新更多按钮的背景及高度
     *
     * @param bgToEmpty 是否使用单按钮模式下的背景
     */
    private void updateMoreButtonBackground(boolean bgToEmpty) {
        if (moreView != null && rootView != null) {
            ViewGroup.LayoutParams params = moreView.getLayoutParams();
            if (bgToEmpty) {
                // Single-button mode uses the clickable drawable at 38dp; otherwise the regular
                // background is used at 42dp, both converted to pixels.
                moreView.setBackgroundDrawable(ViewInflater.getResources().getDrawable(R.drawable.packedup_toolbox_btn_clickable_drawable));
                params.height = ScreenMetrics.getInstance().dip2px(38);
            } else {
                moreView.setBackgroundDrawable(ViewInflater.getResources().getDrawable(R.drawable.packedup_toolbox_btn_bg_drawable));
                params.height = ScreenMetrics.getInstance().dip2px(42);
            }
            moreView.setLayoutParams(params);
        }
    }

    /**
     * 给item和more添加按下、抬起的监听器
     */
    private void bindTouchListener(View view, int position) {
        if (view != null) {
            // The position is stored as the plain tag and read back in onTouch, so one listener
            // body serves all three views.
            view.setTag(position);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int position = (int) v.getTag();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            updateVisibilityFlags();
                            // Pressing the first button hides the divider after it; pressing the
                            // second hides both dividers around it.
                            if (position == 0) firstDivider.setVisibility(View.INVISIBLE);
                            if (position == 1) {
                                firstDivider.setVisibility(View.INVISIBLE);
                                secondDivider.setVisibility(View.INVISIBLE);
                            }
                            // For more, hides the divider just before it: the second divider if
                            // the second button was visible, else the first divider if the first
                            // button was. Example: only the first button is shown, so the flags
                            // hold FIRST and SECOND, and firstDivider becomes invisible.
                            if (position == 2) {
                                if(hasFlag(visibilityFlags, FLAG_THIRD)) {
                                    secondDivider.setVisibility(View.INVISIBLE);
                                } else {
                                    if(hasFlag(visibilityFlags, FLAG_FIRST)) {
                                        firstDivider.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // Release or cancel sets each divider to VISIBLE or GONE from the
                            // recorded flags, so the INVISIBLE state set on press never remains.
                            if (hasFlag(visibilityFlags, FLAG_SECOND)) {
                                firstDivider.setVisibility(View.VISIBLE);
                            } else {
                                firstDivider.setVisibility(View.GONE);
                            }
                            if (hasFlag(visibilityFlags, FLAG_FOURTH)) {
                                secondDivider.setVisibility(View.VISIBLE);
                            } else {
                                secondDivider.setVisibility(View.GONE);
                            }
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the click listeners still
                    // fire.
                    return false;
                }
            });
        }
    }

    private boolean hasFlag(int flags, int flag) {
        return (flags & flag) != 0;
    }

    private void refreshItems() {
        ArrayList<ItemInfo> oldList = new ArrayList<>(shownItems);
        shownItems.clear();
        // Takes at most two items; for example, a five-item list binds items 0 and 1.
        int size = Math.min(2 , itemList.size());
        for (int i = 0; i < size; i++) {
            shownItems.add(itemList.get(i));
        }
        // 单按钮模式不做内容显示
        if (maxBtnShowCount == 1) {
            updateMoreButtonBackground(true);
            return;
        }
        reportNewItems(oldList, shownItems);

        // An empty list hides the first button and its divider, and the more button gets the
        // regular 42dp background.
        if (firstItem != null) {
            if (shownItems.isEmpty()) {
                firstItem.setVisibility(View.GONE);
                firstDivider.setVisibility(View.GONE);
            } else {
                firstItem.setVisibility(View.VISIBLE);
                firstDivider.setVisibility(View.VISIBLE);
                firstItem.bindItem(shownItems.get(0));
            }
            updateMoreButtonBackground(false);
        }
        // 双按钮模式不显示第二个按钮
        if (maxBtnShowCount == 2) {
            secondItem.setVisibility(View.GONE);
            secondDivider.setVisibility(View.GONE);
            return;
        }
        if (secondItem != null) {
            if (shownItems.size() > 1) {
                secondItem.setVisibility(View.VISIBLE);
                secondDivider.setVisibility(View.VISIBLE);
                secondItem.bindItem(shownItems.get(1));
            }else {
                secondItem.setVisibility(View.GONE);
                secondDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Checks only the last shown item: item 0 when there is one, item 1 when there are two, so
     * item 0 of a two-item list is never reported here. Items are matched by mark; for example,
     * old [A, B] and new [A, C] report C, while old [B, A] and new [A, B] report nothing.
     */
    private void reportNewItems(@NonNull ArrayList<ItemInfo> oldList, @NonNull ArrayList<ItemInfo> newList) {
        switch (newList.size()) {
            /* 如果列表只有一个元素，且原列表里不存在该元素则上报。 */
            case 1: {
                boolean exist = false;
                for (ItemInfo oldItem : oldList) {
                    if (TextUtils.equals(oldItem.getMark(), newList.get(0).getMark())) {
                        exist = true;
                        break;
                    }
                }
                if (exist) return;
                reportItemStat(newList.get(0));
                break;
            }
            case 0: // 新列表数量为空，不做处理
                break;
            /* 如果列表有两个元素，第二个元素在原列表里不存在则上报。 */
            default: {
                boolean exist = false;
                for (ItemInfo oldItem : oldList) {
                    if (TextUtils.equals(oldItem.getMark(), newList.get(1).getMark())) {
                        exist = true;
                        break;
                    }
                }
                if (exist) return;
                reportItemStat(newList.get(1));
                break;
            }
        }
    }

    private void reportItemStat(@NonNull ItemInfo itemInfo) {
        // Every report adds the event with the item's stat code; the charging_station and
        // favorite_route marks also add one extra op each.
        UserOpStatistics.getInstance().addEvent("2.n.7", "" + itemInfo.getStatCode(), "0");
        if (TextUtils.equals("charging_station", itemInfo.getMark())) {
            UserOpStatistics.getInstance().addOp("2.a.5.1");
        } else if (TextUtils.equals("favorite_route", itemInfo.getMark())) {
            UserOpStatistics.getInstance().addOp("2.10.1");
        }
    }

    /**
     * True while setHidden has hidden the buttons, leaving only "more".
     */
    public boolean isOnlyShowMoreBtn() {
        return isHidden;
    }

    public boolean isSingleButtonMode() {
        return maxBtnShowCount == 1;
    }

    /**
     * Removes the listeners set in setupClickListeners; the listener registered on the model stays
     * in place.
     */
    public void clearClickListeners() {
        if (firstItem != null) {
            firstItem.setOnClickListener(null);
            firstItem.setOnTouchListener(null);
        }
        if (secondItem != null) {
            secondItem.setOnClickListener(null);
            secondItem.setOnTouchListener(null);
        }
        if (moreView != null) {
            moreView.setOnClickListener(null);
            moreView.setOnTouchListener(null);
        }
    }

    /**
     * Clamps the count to 1..3, so 5 becomes 3 and 0 becomes 1. Only the values 2 and 1 hide views
     * here; a raised count shows buttons only at the next refreshItems.
     */
    public void setMaxBtnShowCount2(int maxBtnShowCont) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "setMaxBtnShowCount(), maxBtnShowCount = " + maxBtnShowCont);
        }
        if (maxBtnShowCont > 3) {
            maxBtnShowCont = 3;
        }
        if (maxBtnShowCont < 1) {
            maxBtnShowCont = 1;
        }
        this.maxBtnShowCount = maxBtnShowCont;
        if (maxBtnShowCont == 2) {
            if (secondItem != null) {
                secondItem.setVisibility(View.GONE);
            }
            if (secondDivider != null) {
                secondDivider.setVisibility(View.GONE);
            }
        } else if (maxBtnShowCont == 1) {
            if (firstItem != null) {
                firstItem.setVisibility(View.GONE);
            }
            if (secondItem != null) {
                secondItem.setVisibility(View.GONE);
            }
            if (firstDivider != null) {
                firstDivider.setVisibility(View.GONE);
            }
            if (secondDivider != null) {
                secondDivider.setVisibility(View.GONE);
            }
        }
    }

    /*===== -------------------- Override Methods -------------------- =====*/

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        setContentView(R.layout.nsdk_packedup_toolbox_layout);
        // params is dereferenced here, so the base class must provide it by onCreate; the model
        // and the dispatcher both come from it.
        model = params.model;
        callback = params.getDispatcher();
        firstItem = (PackedUpToolboxItem) findViewById(R.id.btn_toolbox_item_first);
        secondItem = (PackedUpToolboxItem) findViewById(R.id.btn_toolbox_item_second);
        moreView = findViewById(R.id.btn_toolbox_more);
        firstDivider = findViewById(R.id.nsdk_packedup_toolbox_first_divider);
        secondDivider = findViewById(R.id.nsdk_packedup_toolbox_second_divider);
        // Listeners are created before the model registration, so itemListener is non-null when it
        // is added.
        setupClickListeners();
        if (model != null) {
            model.addListener(itemListener);
        }
    }

    /**
     * true sets both item buttons and both dividers GONE. false only clears the flag and shows
     * nothing again; that relies on a later refreshItems, which does not read the flag.
     */
    public void setHidden(boolean isHidden) {
        this.isHidden = isHidden;
        if (isHidden) {
            if (firstItem != null) {
                firstItem.setVisibility(View.GONE);
            }
            if (secondItem != null) {
                secondItem.setVisibility(View.GONE);
            }
            if (firstDivider != null) {
                firstDivider.setVisibility(View.GONE);
            }
            if (secondDivider != null) {
                secondDivider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected boolean onStart() {
        return super.onStart();
    }

    @Override
    protected boolean onStop() {
        return super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public PackedUpToolboxItem getFirstItem() {
        return firstItem;
    }

    /**
     * Logs the value when SwitchableLog is enabled, then returns the clamped count.
     */
    public int getMaxBtnShowCount2() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "getMaxBtnShowCount(), maxBtnShowCount = " + maxBtnShowCount);
        }
        return maxBtnShowCount;
    }

    public View getMoreView() {
        return moreView;
    }

    /**
     * Counts how many of the two item buttons and the more button are VISIBLE, from 0 to 3;
     * dividers are not counted.
     */
    public int getVisibleCount() {
        int count = 0;
        if (firstItem != null && firstItem.getVisibility() == View.VISIBLE) {
            count++;
        }
        if (secondItem != null && secondItem.getVisibility() == View.VISIBLE) {
            count++;
        }
        if (moreView != null && moreView.getVisibility() == View.VISIBLE) {
            count++;
        }
        return count;
    }

    public PackedUpToolboxItem getSecondItem() {
        return secondItem;
    }
}
