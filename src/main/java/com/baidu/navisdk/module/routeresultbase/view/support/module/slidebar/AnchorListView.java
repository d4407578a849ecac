/*
 * Shows a vertical strip of up to five card icons joined by four connector views. updateCards
 * fills the first N fixed slots from the list, hides the rest, and selects slot 0. The view
 * intercepts every touch and maps the touch Y to a slot index in fixed 40dp rows. Down and move
 * events fire onCardClick; up and cancel fire onCardSwitch and recolor the icons. visibleWrappers
 * is the state that updateView rebuilds and that updateSelected, onTouchEvent and selectCard all
 * index into, so updateCards must run before touches or selection mean anything.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.slidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.navisdk.module.routeresultbase.view.template.card.DynamicCard;
import com.baidu.navisdk.module.routeresultbase.view.template.model.CardModel;
import com.baidu.navisdk.module.routeresultbase.view.template.resource.IntelliDriveImageLoader;
import com.baidu.navisdk.ui.widget.BNLinearLayout;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerContainer;
import com.baidu.navisdk.util.common.CheckUtil;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.ArrayList;
import java.util.List;

public class AnchorListView extends BNLinearLayout {
    private static final String TAG = "AnchorListView";

    /**
     * Public because AnchorListViewV2 uses it as the card count above which its list height is
     * capped.
     */
    public static final int MAX_CARD_COUNT = 5;
    private static final int ITEM_HEIGHT_DP = 40;
    /**
     * One connector sits between each pair of adjacent slots.
     */
    private static final int CONNECTOR_COUNT = MAX_CARD_COUNT-1;
    private static final String COLOR_BLUE = "#3C77FF";
    private static final String COLOR_GREEN = "#00BE9B";
    private static final String COLOR_GRAY = "#333333";

    /**
     * Entry i always matches slot i, because updateView adds wrappers in slot order starting at 0.
     */
    private final List<AnchorWrapper> visibleWrappers = new ArrayList<>();
    private ImageView[] icons;
    private FrameLayout[] itemContainers;
    private View[] connectors;

    /**
     * Can be -1 after selectCard finds no match, and is clamped to at most the last slot.
     */
    private int selectedPos;
    private AnchorItemListener itemChangeListener;

    public AnchorListView(Context context) {
        super(context);
        initView(context);
    }

    public AnchorListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AnchorListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with this as the attached root, then views are found right away, so the arrays
        // are filled before any update call.
        LayoutInflater.from(context).inflate(2131559033, this, true);
        findViews();
    }

    private void findViews() {
        // updateView walks itemContainers.length and uses the same index into icons.
        icons = new ImageView[MAX_CARD_COUNT];
        icons[0] = findViewById(2130839624);
        icons[1] = findViewById(2130839639);
        icons[2] = findViewById(2130839650);
        icons[3] = findViewById(2130839626);
        icons[4] = findViewById(2130839622);

        itemContainers = new FrameLayout[MAX_CARD_COUNT];
        itemContainers[0] = findViewById(2130839625);
        itemContainers[1] = findViewById(2130839640);
        itemContainers[2] = findViewById(2130839651);
        itemContainers[3] = findViewById(2130839627);
        itemContainers[4] = findViewById(2130839623);

        connectors = new View[CONNECTOR_COUNT];
        connectors[0] = findViewById(2130841448);
        connectors[1] = findViewById(2130841450);
        connectors[2] = findViewById(2130841451);
        connectors[3] = findViewById(2130841449);
    }

    /**
     * 更新选中状态
     *
     * @param selected 选中Item的位置
     */
    private void updateSelected(int selected) {
        NavLogger rrLogger = NavLogger.ROUTE_RESULT;
        if (rrLogger.isEnabled()) {
            rrLogger.log(TAG, "updateSelected --> index = " + selected);
        }

        // Guards against being called before the view arrays exist.
        if (itemContainers == null) {
            return;
        }
        for (int i = 0; i < this.visibleWrappers.size(); i++) {
            AnchorWrapper wrapper = this.visibleWrappers.get(i);
            // A bad entry ends the recoloring early and returns before selectedPos is stored, so
            // the previous selection value stays.
            if (wrapper == null) {
                return;
            }
            ImageView item = wrapper.item;
            DynamicCard cardData = wrapper.cardData;
            if (item == null || cardData == null) {
                return;
            }
            CardModel cardModel = cardData.getCardModel();
            int iconId = cardModel == null ? -1 : cardModel.getIconId();
            // The selected icon is tinted green when the card context type is 1 and blue
            // otherwise; every other icon is gray.
            String color = (cardData.getContext() != null && cardData.getContext().getType() == 1) ? COLOR_GREEN : COLOR_BLUE;
            if (selected != i) {
                color = COLOR_GRAY;
            }
            IntelliDriveImageLoader.getInstance().loadIconByIdWithColorString(getContext(), item, iconId, color);
        }
        this.selectedPos = selected;
        // An index past the last slot is clamped: for example, 7 becomes 4 and slot 4 is marked
        // selected. Negative values are stored as they are, leaving every icon gray.
        if (selected > itemContainers.length - 1) {
            this.selectedPos = itemContainers.length - 1;
            itemContainers[itemContainers.length - 1].setSelected(true);
        }
    }

    /**
     * 更新View
     */
    private void updateView(@NonNull List<DynamicCard> anchorCardList) {
        // Loops over all five slots, showing the first anchorCardCount of them and hiding the rest
        // along with their connectors.
        int anchorLen = itemContainers.length;
        int anchorCardCount = anchorCardList.size();
        int connectorLen = connectors.length;
        this.visibleWrappers.clear();
        // Checks the five-card limit; the loop itself never reads past anchorLen.
        CheckUtil.assertTrue(anchorCardCount <= MAX_CARD_COUNT, "AnchorListView::updateView anchorCardCount can not more than " + MAX_CARD_COUNT + "!");
        for (int i = 0; i < anchorLen; i++) {
            if (i < anchorCardCount) {
                itemContainers[i].setVisibility(VISIBLE);
                // Connector i-1 links slot i to the slot above, so slot 0 has none. For example, 3
                // cards show slots 0–2 and connectors 0–1.
                int j = i - 1;
                if (j >= 0 && j < connectorLen) {
                    connectors[j].setVisibility(VISIBLE);
                }
                DynamicCard dynamicCard = anchorCardList.get(i);
                CheckUtil.assertNotNull(dynamicCard, "AnchorListView::updateView dynamicCard can not be null!");
                CardModel model = dynamicCard.getCardModel();
                CheckUtil.assertNotNull(model, "AnchorListView::updateView update card(cardId: " + dynamicCard.getId() + "), cardModel can not be null!");
                // Every shown icon starts gray; updateSelected recolors the selected one
                // afterwards.
                IntelliDriveImageLoader.getInstance().loadIconByIdWithColorString(getContext(), icons[i], model.getIconId(),COLOR_GRAY);
                AnchorWrapper wrapper = new AnchorWrapper();
                wrapper.cardData = dynamicCard;
                wrapper.itemContainer = itemContainers[i];
                wrapper.item = icons[i];
                visibleWrappers.add(wrapper);
            } else {
                itemContainers[i].setVisibility(GONE);
                int j = i - 1;
                if (j >= 0 && j < connectorLen) {
                    connectors[j].setVisibility(GONE);
                }
            }
        }

        NavLogger rrLogger = NavLogger.ROUTE_RESULT;
        if (rrLogger.isEnabled()) {
            rrLogger.logList(TAG, "updateView", "mVisibleAnchorWrapperList", visibleWrappers);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "dispatchTouchEvent -->  event = " + event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "onInterceptTouchEvent -->  event = " + ev);
        }
        // Returning true takes every touch away from the children and sends it to onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "onTouchEvent -->  event = " + event);
        }
        //获取滑动块的高度：总高度 - 上下padding
        final int heightOnPx = getHeight() - getPaddingTop() - getPaddingBottom();
        // 可显示的view的数量 = 滑动块的高度 / view的高度（已知）
        final int visibleItemCount = heightOnPx / ScreenMetrics.getInstance().dip2px(ITEM_HEIGHT_DP);
        final float y = event.getY();
        // Maps Y to a row of 40dp. At density 3 (120px rows) with 10px top padding, y = 250 gives
        // (250 - 10) / 120 = 2. The result is then clamped to [0, size-1].
        int touchedPosition = (int) ((y - getPaddingTop()) / ScreenMetrics.getInstance().dip2px(ITEM_HEIGHT_DP));
        if (touchedPosition < 0) {
            touchedPosition = 0;
        }else if (touchedPosition>visibleWrappers.size()-1){
            touchedPosition=visibleWrappers.size()-1;
        }
        NavLogger rrLogger = NavLogger.ROUTE_RESULT;
        if (rrLogger.isEnabled()) {
            rrLogger.log(TAG, "onTouchEvent --> height = " + heightOnPx + ", itemCount = " + visibleItemCount + ", touchY = " + y
                    + ", selectedPos = " + this.selectedPos + ", touchItemPos = " + touchedPosition);
            rrLogger.logList(TAG, "onTouchEvent", "mVisibleAnchorWrapperList", visibleWrappers);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                //点击对应的icon
                if (itemChangeListener != null && touchedPosition >= 0 && touchedPosition < visibleWrappers.size()) {
                    AnchorWrapper wrapper = visibleWrappers.get(touchedPosition);
                    if (wrapper != null && wrapper.itemContainer != null) {
                        itemChangeListener.onCardClick(wrapper.cardData, wrapper.itemContainer);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                AnchorWrapper wrapper = null;
                if (visibleWrappers != null && touchedPosition >= 0 && touchedPosition <= visibleWrappers.size() - 1) {
                    wrapper = visibleWrappers.get(touchedPosition);
                }
                if (itemChangeListener != null && wrapper != null) {
                    itemChangeListener.onCardSwitch(touchedPosition, wrapper.cardData);
                }
                // Runs even with no listener, so the highlight always follows the release point.
                updateSelected(touchedPosition);
                return true;
        }

        // Other actions are consumed as well, so the gesture stays with this view.
        return true;
    }

    public void updateCards(@NonNull List<DynamicCard> anchorCardList) {
        NavLogger rrLogger = NavLogger.ROUTE_RESULT;
        if (rrLogger.isEnabled()) {
            rrLogger.logList(TAG, "update", "anchorCardList", anchorCardList);
        }
        updateView(anchorCardList);
        // Selection is reset to the first slot after every update.
        updateSelected(0);
    }

    public void selectCard(RecyclerContainer recyclerContainer) {
        if (visibleWrappers == null) {
            return;
        }
        if (!(recyclerContainer instanceof DynamicCard)) {
            // A container that is not a DynamicCard clears the highlight by selecting -1.
            updateSelected(-1);
            return;
        }
        DynamicCard anchorCard = (DynamicCard) recyclerContainer;
        final int len = visibleWrappers.size();
        for (int i = 0; i < len; i++) {
            AnchorWrapper wrapper = visibleWrappers.get(i);
            if (wrapper == null) {
                updateSelected(-1);
                return;
            }
            // Matches by reference identity, not equals.
            if (wrapper.cardData == anchorCard) {
                updateSelected(i);
                return;
            }
        }
        //没有匹配的
        updateSelected(-1);
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public void setItemChangeListener(AnchorItemListener itemChangeListener) {
        this.itemChangeListener = itemChangeListener;
    }

    /**
     * Ties one card to the container and icon of its slot; the container is the view passed to
     * onCardClick.
     */
    private static class AnchorWrapper {
        private DynamicCard cardData;
        private FrameLayout itemContainer;
        private ImageView item;

        @Override
        public String toString() {
            return "AnchorWrapper{" +
                    "cardData=" + cardData +
                    ", itemContainer=" + itemContainer +
                    ", item=" + item +
                    '}';
        }
    }

    /**
     * onCardClick fires repeatedly during down and move with the touched container; onCardSwitch
     * fires once on up or cancel with the slot index.
     */
    public interface AnchorItemListener {
        void onCardClick(DynamicCard card, View view);

        void onCardSwitch(int position, DynamicCard card);
    }
}
