/*
 * Shows an ordered list of CardItem objects in a vertical CardRecyclerVew with dividers. The add,
 * insert and remove methods only edit the list unless asked to refresh. refreshAdapter creates the
 * CardAdapter on first use and afterwards passes it the list, so changes reach the screen only
 * then. notifyCardChanged redraws one card found by its type. releaseAdapter clears the adapter
 * and the scroll callback so a later refresh builds a new one.
 */
package com.baidu.navisdk.module.routeresult.view.support.widgit.cardlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import inflater.ViewInflater;

/**
 * 卡片基础容器
 *
 */
public class BaseCardLayout extends FrameLayout {

    private static final String TAG = BaseCardLayout.class.getSimpleName();
    /* 卡片列表 */
    private ArrayList<CardItem> cards;
    /* 适配器 */
    private CardAdapter adapter;
    /* CardRecyclerVew */
    protected CardRecyclerVew recyclerView;
    private Context context;

    public BaseCardLayout(Context context) {
        super(context);
        initView(context);
    }

    public BaseCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With a null context nothing is set up, leaving cards and recyclerView null.
        if (context == null) {
            return;
        }
        this.context = context;
        cards = new ArrayList<>();
        ViewInflater.inflate(this.context, 2131559050, this);
        // The inflated layout must hold a CardRecyclerVew under this id; the following calls use
        // it without a null check.
        recyclerView = findViewById(2130838891);
        recyclerView.setFocusableInTouchMode(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this.context,
                DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(this.context.getResources()
                .getDrawable(2131362013));
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * 添加卡片
     *
     * @param card
     */
    public void addCard(CardItem card) {
        addCardAndRefresh(card, false);
    }

    /**
     * 添加卡片，可选择强制刷新
     *
     * @param card    卡片
     * @param isForce 是否刷新适配器
     */
    public void addCardAndRefresh(CardItem card, boolean isForce) {
        if (card == null) {
            return;
        }
        // There is no duplicate check here, unlike insertCard, so the same card can appear twice.
        cards.add(card);
        if (isForce) {
            refreshAdapter();
        }
    }

    /**
     * 添加卡片至指定位置
     *
     * @param card
     * @param index
     */
    public void addCardAt(CardItem card, int index) {
        insertCard(card, index, false);
    }

    /**
     * 插入卡片至指定位置
     * !注意： 位置超过列表最大项时只追加卡片，不刷新适配器
     *
     * @param card
     * @param index
     * @param isForce
     */
    public void insertCard(CardItem card, int index, boolean isForce) {
        if (card == null) {
            return;
        }
        // A card already in the list, compared with equals, is ignored.
        if (cards.contains(card)) {
            return;
        }
        if (index < 0) {
            index = 0;
        }
        // Past the end the card is appended and the method returns before any refresh: with 3
        // cards, index 5 appends it as the fourth and isForce has no effect.
        if (index >= cards.size()) {
            cards.add(card);
            return;
        }
        cards.add(index, card);
        if (isForce) {
            refreshAdapter();
        }
    }

    /**
     * 刷新适配器
     */
    public void refreshAdapter() {
        if (adapter == null) {
            // The adapter is built over the same cards list and attached once; later refreshes
            // only hand the list over again.
            adapter = new CardAdapter(context, cards);
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
            }
        } else {
            adapter.setCards(cards);
        }
    }

    /**
     * 通知卡片改变
     *
     * @param type 卡片类型
     * @return true 通知成功，false:卡片不存在或者适配器未设置
     */
    public boolean notifyCardChanged(int type) {
        if (adapter == null) {
            return false;
        }
        // Scans only positions present in both the adapter and the list, and notifies the first
        // match with the type as payload: types [0, 1, 2] and type 2 give notifyItemChanged(2, 2).
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (cards.size() > i) {
                if (type == cards.get(i).getType()) {
                    if (adapter != null) {
                        adapter.notifyItemChanged(i, type);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 释放适配器
     */
    public void releaseAdapter() {
        if (adapter != null) {
            adapter.clearCards();
        }
        // Dropping the reference means the next refreshAdapter creates and attaches a new adapter.
        adapter = null;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            // The recycler's scroll callback is cleared too, so it falls back to plain scrolling.
            recyclerView.setScrollCallBack(null);
        }
    }

    /**
     * 删除指定卡片
     *
     * @param index
     */
    public void removeCardAt(int index) {
        removeCardAtAndRefresh(index, false);
    }

    /**
     * 删除指定卡片
     *
     * @param index   卡片位置
     * @param isForce 是否强制刷新适配器
     */
    public void removeCardAtAndRefresh(int index, boolean isForce) {
        if (cards == null || cards.isEmpty()) {
            return;
        }
        // An index past the end removes the last card instead: with 3 cards, index 7 removes index
        // 2.
        if (cards.size() <= index) {
            index = cards.size() - 1;
        }
        // A negative index removes the first card. An empty list has already returned above,
        // so nothing is removed.
        if (index < 0) {
            index = 0;
        }
        cards.remove(index);
        if (isForce) {
            refreshAdapter();
        }
    }

    /**
     * 删除指定卡片
     *
     * @param card
     */
    public void removeCard(CardItem card) {
        removeCardAndRefresh(card, false);
    }

    /**
     * 移除指定卡片
     *
     * @param card    卡片
     * @param isForce 是否强制刷新适配器
     */
    public void removeCardAndRefresh(CardItem card, boolean isForce) {
        if (card == null) {
            return;
        }
        // Removes the first card equal to the argument; an absent card leaves the list unchanged.
        cards.remove(card);
        if (isForce) {
            refreshAdapter();
        }
    }

    /**
     * 滚动到顶部
     */
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * 设置卡片列表高度
     *
     * @param height
     */
    public void setRecyclerViewHeight(int height) {
        if (recyclerView == null) {
            return;
        }
        // The height is recorded on the recycler and also applied through its layout params, which
        // must already exist.
        recyclerView.setRecyclerViewHeight(height);
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.height = height;
        recyclerView.setLayoutParams(layoutParams);
    }
}
