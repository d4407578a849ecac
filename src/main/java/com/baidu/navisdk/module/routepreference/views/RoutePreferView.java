/*
 * Fills the base panel's lazy content view with a preference list whose look and rows are chosen
 * by overridable hook methods. A click on an item stores its single value in
 * RoutePreferenceManager and replaces any combined bits there. The listener is then told whether
 * the value changed, and outside the settings scene the panel hides. hide reports
 * onPreferenceDismissed only when the panel was actually visible. The listener is used without
 * null checks, so it must be non-null.
 */
package com.baidu.navisdk.module.routepreference.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.module.routepreference.RoutePreferenceHelper;
import com.baidu.navisdk.module.routepreference.RoutePreferenceManager;

import inflater.ViewInflater;
import listener.RoutePreferListener;

/**
 * 路线偏好选择：列出偏好项，点选后写入当前偏好并通知 listener；外观由各 is/use 方法决定
 */
public class RoutePreferView extends RoutePreferPanel {
    // 偏好值与名称，智能推荐为 1
    private static final int[] TYPES = {1, 256, 16, 4, 512, 128};
    /**
     * Parallel to TYPES: each index pairs a value with its label, so the two arrays must stay the
     * same length and order.
     */
    private static final String[] NAMES = {"智能推荐", "时间优先", "躲避拥堵", "不走高速", "高速优先", "距离优先"};

    protected final View anchorView;
    protected final ViewGroup topContainer;
    protected final RoutePreferListener listener;
    protected final int vehicle;
    private View topView;

    public RoutePreferView(Activity activity, ViewGroup container, View anchorView, ViewGroup topContainer,
                           RoutePreferListener listener, int vehicle) {
        super(activity, container);
        this.anchorView = anchorView;
        this.topContainer = topContainer;
        this.listener = listener;
        this.vehicle = vehicle;
    }

    /**
     * Zero means no extra layout; createContentView inflates one only for a non-zero id, and the
     * same holds for getTopLayoutId.
     */
    public int getLayoutId() {
        return 0;
    }

    public int getTopLayoutId() {
        return 0;
    }

    public boolean isSettingScene() {
        return false;
    }

    public boolean isNightStyle() {
        return false;
    }

    public boolean showVehicleSelector() {
        return false;
    }

    public boolean isCloseable() {
        return true;
    }

    /**
     * Follows isCloseable unless overridden, so a subclass that turns off closing also loses the
     * 关闭 row.
     */
    public boolean isShowCloseButton() {
        return isCloseable();
    }

    public boolean useAnimation() {
        return true;
    }

    public boolean useRoundCorner() {
        return false;
    }

    public boolean isShowSmartRecommend() {
        return false;
    }

    public boolean isShowDefaultPrefer() {
        return false;
    }

    public boolean isFullScreen() {
        return false;
    }

    @Override
    protected View createContentView() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Uses MarginLayoutParams so that the base class's applyMargins can act on this view.
        root.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                isFullScreen() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
        int textColor = isNightStyle() ? Color.WHITE : Color.BLACK;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(isNightStyle() ? Color.rgb(0x33, 0x33, 0x33) : Color.WHITE);
        if (useRoundCorner()) {
            // A radius of 12 dp in pixels; for example, a density of 3 gives a 36 px corner.
            bg.setCornerRadius(12 * activity.getResources().getDisplayMetrics().density);
        }
        root.setBackground(bg);
        if (getLayoutId() != 0) {
            root.addView(ViewInflater.inflate(activity, getLayoutId(), null));
        }
        // The top view is inflated into topContainer only once per panel object, so rebuilding the
        // content after destroy does not add a second copy.
        if (getTopLayoutId() != 0 && topContainer != null && topView == null) {
            topView = ViewInflater.inflate(activity, getTopLayoutId(), topContainer, true);
        }
        if (isShowDefaultPrefer()) {
            root.addView(row("默认偏好：" + RoutePreferenceHelper.getInstance().getPreferenceName(), textColor));
        }
        if (showVehicleSelector()) {
            root.addView(row("车辆类型：" + vehicle, textColor));
        }
        // Read once per build, so the selection shown reflects the stored value at creation time,
        // not later changes.
        int current = RoutePreferenceManager.getInstance().getPreferValue();
        for (int i = 0; i < TYPES.length; i++) {
            final int type = TYPES[i];
            // The 智能推荐 row (value 1) is left out unless isShowSmartRecommend is overridden to
            // return true.
            if (type == 1 && !isShowSmartRecommend()) {
                continue;
            }
            TextView item = row(NAMES[i], textColor);
            // Selection is a bit test, so a stored 20 (16|4) marks both 躲避拥堵 and 不走高速, while a
            // stored 1 marks only 智能推荐.
            item.setSelected((current & type) != 0);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(type);
                }
            });
            root.addView(item);
        }
        if (isShowCloseButton()) {
            TextView close = row("关闭", textColor);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
            root.addView(close);
        }
        return root;
    }

    private TextView row(String text, int color) {
        TextView view = new TextView(activity);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(color);
        view.setText(text);
        return view;
    }

    private void onItemClicked(int type) {
        // Compared before writing, so changed is false when the same item is tapped again, and
        // also when a combined value equal to type is already stored.
        boolean changed = RoutePreferenceManager.getInstance().getPreferValue() != type;
        RoutePreferenceManager.getInstance().setPreferValue(type);
        if (type == 1) {
            // Choosing 智能推荐 always reports the toggle as on, whether or not the value changed.
            listener.onSmartRecommendToggle(true);
        }
        if (isSettingScene()) {
            listener.onClickChangeDefaultPrefer(changed, type);
        } else {
            // Outside the settings scene, the item callback comes first and hide then triggers
            // onPreferenceDismissed.
            listener.onClickItemAction(changed, type);
            hide();
        }
    }

    @Override
    public void show() {
        super.show();
        // A 200 ms fade in from fully transparent, replayed on every show, including shows of an
        // already visible panel.
        if (useAnimation()) {
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(200);
            contentView.startAnimation(fade);
        }
    }

    @Override
    public void hide() {
        // Captured before super.hide changes visibility, so onPreferenceDismissed fires only on a
        // real transition from visible to hidden.
        boolean wasShowing = isShowing();
        super.hide();
        if (wasShowing) {
            listener.onPreferenceDismissed();
        }
    }
}
