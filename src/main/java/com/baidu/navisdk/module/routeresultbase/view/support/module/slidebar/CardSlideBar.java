/*
 * Side bar that holds an anchor list of cards and a floating tip view beside it. When an anchor is
 * clicked, the tip is moved level with that anchor and shows the card's description and icon; when
 * the selected card changes, the tip fades out. setItemChangeListener wraps the caller's listener
 * so that the tip is handled before each event is forwarded, while the item and selection setters
 * pass straight through to the anchor list. The touch overrides only log and then defer to the
 * default handling.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.slidebar;

import com.baidu.navisdk.R;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.navisdk.module.routeresultbase.view.template.card.DynamicCard;
import com.baidu.navisdk.module.routeresultbase.view.template.model.CardModel;
import com.baidu.navisdk.module.routeresultbase.view.template.resource.IntelliDriveImageLoader;
import com.baidu.navisdk.ui.widget.BNRelativeLayout;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerContainer;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.ScreenMetrics;

import java.util.List;

/**
 * 卡片锚点侧边栏，选中卡片时在锚点旁显示提示浮层
 */
public class CardSlideBar extends BNRelativeLayout {

    private static final String TAG = "CardSlideBar";
    private static final int INVALID_VALUE = -1;
    private static final int DEFAULT_HEIGHT = 56;
    private View shadowView;
    private AnchorListViewV2 anchorListView;
    private ImageView iconView;
    private TextView titleView;
    /**
     * Built lazily on the first fade and reused afterwards; its end listener is what hides the
     * tip.
     */
    private Animator alphaAnimator;

    /**
     * The caller's listener; the wrapper installed on the anchor list forwards to it after
     * handling the tip.
     */
    private AnchorListViewV2.AnchorCardListener itemChangeListener;

    private void inflateLayout(Context context) {
        // attachToRoot is true, so the layout's views become children of this bar, and findViews
        // must run after it.
        LayoutInflater.from(context).inflate(R.layout.tnbase_card_slide_bar, this, true);
        findViews();
    }

    private void findViews() {
        shadowView = findViewById(R.id.shadow_area);
        iconView = (ImageView) findViewById(R.id.shadow_icon);
        titleView = (TextView) findViewById(R.id.shadow_text);
        anchorListView = (AnchorListViewV2)findViewById(R.id.anchor_list_view);
    }

    private void fadeOutShadow(int oldPos, RecyclerContainer newCard) {
        if (shadowView == null) {
            return;
        }
        // Cancels a fade that is still running so the same animator can restart from alpha 1.
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        if (alphaAnimator == null) {
            // Fades from alpha 1 to 0 over 200 ms and then sets the tip to GONE.
            alphaAnimator = ObjectAnimator.ofFloat(shadowView, "alpha", 1, 0);
            alphaAnimator.setDuration(200);
            alphaAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (shadowView != null) {
                        shadowView.setVisibility(GONE);
                    }
                }
            });
        }
        alphaAnimator.start();
    }

    private void showShadow(DynamicCard item, View anchorView) {
        if (shadowView == null || item == null || anchorView == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) shadowView.getLayoutParams();
        if (lp == null) {
            return;
        }
        CardModel itemModel = item.getCardModel();
        if (itemModel == null) {
            return;
        }
        int[] positions = new int[2];
        anchorView.getLocationInWindow(positions);
        int height = anchorView.getHeight();
        // Vertical center of the anchor, e.g. anchor top 400 with height 80 gives 440.
        int top = positions[1] + height / 2;
        int[] selfPosition = new int[2];
        getLocationOnScreen(selfPosition);
        // Offset from this bar's top, raised by 28 dp so the tip sits centered on the anchor; with
        // the bar at 100 and 56 px for 28 dp, 440 - 100 - 56 = 284.
        int marginHeight = (top - selfPosition[1]) - ScreenMetrics.getInstance().dip2px(28);

        // The cancel has to come before the tip is made visible, because cancelling an Animator
        // also fires onAnimationEnd, which would set the tip back to GONE.
        if (alphaAnimator != null && (alphaAnimator.isRunning() || alphaAnimator.isStarted())) {
            alphaAnimator.cancel();
        }
        // Restores full opacity, since an earlier fade leaves alpha at 0.
        shadowView.setAlpha(1);
        shadowView.setVisibility(VISIBLE);
        lp.topMargin = marginHeight;
        shadowView.setLayoutParams(lp);
        titleView.setText(itemModel.getDescription());
        // The icon is loaded with color value -1L rather than a tint string.
        IntelliDriveImageLoader.getInstance().loadIconByIdWithColor(getContext(), iconView, itemModel.getIconId(), -1L);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "dispatchTouchEvent --> event = " + ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Does nothing if the anchor list was not found in the layout.
     */
    public void setAnchorItems(@NonNull List<DynamicCard> records) {
        if (anchorListView != null) {
            anchorListView.update(records);
        }

    }

    /**
     * Selection is handled by the anchor list; any tip change happens through the wrapped listener
     * callbacks.
     */
    public void selectAnchorItem(RecyclerContainer item) {
        if (anchorListView != null) {
            anchorListView.selectCard(item);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "onInterceptTouchEvent --> event = " + ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "onTouchEvent --> event = " + event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * A non-null listener is wrapped so the tip reacts first; null removes the wrapper from the
     * anchor list.
     */
    public void setItemChangeListener(AnchorListViewV2.AnchorCardListener listener) {
        itemChangeListener = listener;

        if (itemChangeListener != null) {
            if (anchorListView != null) {
                anchorListView.setItemChangeListener(new AnchorListViewV2.AnchorCardListener() {

                    @Override
                    public void onCardClick(DynamicCard data, View view) {
                        // The tip is positioned and shown before the caller hears about the click.
                        showShadow(data, view);
                        itemChangeListener.onCardClick(data, view);
                    }

                    @Override
                    public void onCardSwitch(int oldPos, DynamicCard newCard) {
                        // The tip starts fading before the caller is told about the switch.
                        fadeOutShadow(oldPos, newCard);
                        itemChangeListener.onCardSwitch(oldPos, newCard);
                    }
                });
            }
        } else {
            if (anchorListView != null) {
                anchorListView.setItemChangeListener(null);
            }
        }
    }

    /**
     * Each constructor inflates the layout right away, so the child views exist once construction
     * returns.
     */
    public CardSlideBar(Context context) {
        super(context);
        inflateLayout(context);
    }

    public CardSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public CardSlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }
}
