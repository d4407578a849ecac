/*
 * Base row view for one route option. On construction it lays itself out vertically, inflates a
 * subclass-supplied layout into itself, looks up optional text views by fixed ids, and then tints
 * and decorates them from XML attributes. update() stores the route index, tab info and scroll
 * value, then passes the info to one bind method per field. Each bind method pairs an overridable
 * get...Text formatter with a null-checked view. Cost, traffic-light and oil views are switched to
 * GONE when their number is not positive, so a reused item hides them instead of keeping an old
 * value.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.routetab.item;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.RouteTabData;
import com.baidu.navisdk.ui.widget.BNLinearLayout;
import com.baidu.navisdk.util.common.LogUtil;
import util.time.TimeTextUtil;

public abstract class RouteTabItem extends BNLinearLayout implements RouteTabUpdater {

    /**
     * Runs while the base constructor is still executing, before any subclass field initializer,
     * so a getTAG() implementation must return its value without relying on subclass fields.
     */
    protected final String TAG = getTAG();

    /**
     * Each of these views is optional: findViews() leaves it null when the inflated layout lacks
     * its id, and every use in these classes null-checks it first.
     */
    protected TextView preferView;
    protected TextView etaView;
    protected TextView distanceView;
    protected TextView trafficLightView;
    protected TextView costView;
    protected TextView oilTallView;

    /**
     * Subclass scroll handling can hide this group; update() makes it visible again whenever
     * non-null info arrives.
     */
    protected View contentView;
    /**
     * 布局 id
     */
    @LayoutRes
    abstract protected int getLayoutId();

    /**
     * Called from a field initializer during base construction.
     */
    @NonNull
    protected abstract String getTAG();

    /**
     * 路线信息
     */
    protected RouteTabData.RouteTabInfo routeTabInfo;

    /**
     * 路线索引
     */
    protected int routeIndex;

    /**
     * 是否是远距离
     */
    protected boolean isLongDistance;

    /**
     * 当前距离底部的距离
     */
    protected float midStatusScrollProgress;

    /**
     * The base findViews() never assigns the dividers, so they stay null unless a subclass
     * override looks them up; applyAttributes then gives them the divider drawable.
     */
    protected View firstDivider;

    protected View secondDivider;

    public RouteTabItem(Context context) {
        super(context);
        init(context, null);
    }

    public RouteTabItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RouteTabItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Order matters: inflation attaches the layout's children to this view, findViews() must
     * follow so the children can be found, and applyAttributes() comes last so it can style every
     * view found, including those found by subclass overrides. All of this runs inside the
     * super-constructor chain, before subclass constructor bodies.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        initOrientation(context);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        findViews();
        applyAttributes(context, attrs);
    }

    /**
     * The index passed to hasValue and getResourceId is the attribute's position in the array
     * below, not its id; for example, 3 is eta_text_color. Only resource references are used, with
     * -1 as the "not a resource" sentinel, so an inline literal color is skipped. Nothing happens
     * when attrs is null, as with the one-argument constructor.
     */
    private void applyAttributes(Context context, @Nullable AttributeSet attrs) {
        if (context != null && attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    new int[]{
                            R.attr.prefer_text_color,
                            R.attr.span_text_color,
                            R.attr.main_divider_drawable,
                            R.attr.eta_text_color,
                            R.attr.cost_text_icon,
                            R.attr.traffic_light_text_icon
                    });

            if (typedArray.hasValue(0)) {// prefer_text_color
                if (preferView != null) {
                    int res = typedArray.getResourceId(0, -1);
                    if (res != -1) {
                        preferView.setTextColor(ContextCompat.getColorStateList(context, res));
                    }
                }
            }

            if (typedArray.hasValue(3)) {// eta_text_color
                if (etaView != null) {
                    int res = typedArray.getResourceId(3, -1);
                    if (res != -1) {
                        etaView.setTextColor(ContextCompat.getColorStateList(context, res));
                    }
                }
            }

            // One color state list is shared by the distance, traffic-light and cost texts.
            if (typedArray.hasValue(1)) {// span_text_color
                int res = typedArray.getResourceId(1, -1);
                if (res != -1) {
                    ColorStateList colorStateList = ContextCompat.getColorStateList(context, res);
                    if (distanceView != null) {
                        distanceView.setTextColor(colorStateList);
                    }
                    if (trafficLightView != null) {
                        trafficLightView.setTextColor(colorStateList);
                    }
                    if (costView != null) {
                        costView.setTextColor(colorStateList);
                    }
                }
            }

            // The icon goes on the left with its intrinsic size, and the other three compound
            // drawables are cleared.
            if (trafficLightView != null) {
                if (typedArray.hasValue(5)) {// traffic_light_text_icon
                    int res = typedArray.getResourceId(5, -1);
                    if (res != -1) {
                        Drawable drawable = ContextCompat.getDrawable(context, res);
                        trafficLightView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }
                }
            }

            if (costView != null) {
                if (typedArray.hasValue(4)) {// cost_text_icon
                    int res = typedArray.getResourceId(4, -1);
                    if (res != -1) {
                        Drawable drawable = ContextCompat.getDrawable(context, res);
                        costView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }
                }
            }

            // Both dividers get the same background resource.
            if (typedArray.hasValue(2)) {// main_divider_drawable
                int res = typedArray.getResourceId(2, -1);
                if (res != -1) {
                    if (firstDivider != null) {
                        firstDivider.setBackgroundResource(res);
                    }
                    if (secondDivider != null) {
                        secondDivider.setBackgroundResource(res);
                    }
                }
            }

            typedArray.recycle();
        }
    }


    /**
     * Index, info and scroll value are stored before the null check, so a null info still replaces
     * the previous route state but leaves the views untouched and returns false. The
     * isLongDistance argument is only passed on to bindTrafficLight and is not stored.
     */
    @Override
    public boolean update(int index, boolean isLongDistance, RouteTabData.RouteTabInfo preference, float midStatusScrollProgress) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "update() --> routeIndex = " + index + ", isLongDistance = " + isLongDistance + ", routeTabInfo = " + preference);
        }
        this.routeIndex = index;
        this.routeTabInfo = preference;
        this.midStatusScrollProgress = midStatusScrollProgress;
        if (routeTabInfo == null) {
            return false;
        }
        // Re-shows a content group that a subclass's scroll handling may have set to GONE.
        if (contentView != null) {
            contentView.setVisibility(VISIBLE);
        }
        // 时间
        bindEta(routeTabInfo);

        // 距离
        bindDistance(routeTabInfo);

        // 用户偏好
        bindPrefer(routeTabInfo);

        // 费用 汽车路线
        bindCost(routeTabInfo);

        // 红绿灯 汽车路线
        bindTrafficLight(routeTabInfo, isLongDistance);

        // 油费
        bindOilTall(routeTabInfo);

        return true;
    }

    /**
     * The base reaction to scrolling is logging only.
     */
    @Override
    public void onScroll(float slideOffset) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "onScroll --> progress = " + slideOffset);
        }
    }

    protected void initOrientation(Context context) {
        setOrientation(VERTICAL);
    }

    protected void findViews() {
        preferView = findViewById(R.id.sdk_carnavi_route_tab_prefer_text);
        etaView = findViewById(R.id.sdk_carnavi_route_tab_eta_text);
        distanceView = findViewById(R.id.sdk_carnavi_route_tab_distance_text);
        trafficLightView = findViewById(R.id.sdk_carnavi_route_tab_traffic_light_text);
        costView = findViewById(R.id.sdk_carnavi_route_tab_cost_text);
        oilTallView = findViewById(R.id.sdk_carnavi_route_tab_oil_tall_text);
        contentView = findViewById(R.id.sdk_carnavi_route_tab_content_group);
    }

    /**
     * A null or empty preference yields an empty string.
     */
    protected String getPreferText(@NonNull RouteTabData.RouteTabInfo routeTabInfo) {
        return toNonEmpty(routeTabInfo.getPrefer());
    }

    protected void bindPrefer(@NonNull RouteTabData.RouteTabInfo routeTabInfo) {
        String prefer = getPreferText(routeTabInfo);
        if (preferView != null) {
            preferView.setText(prefer);
        }
    }


    protected String getDistanceText(@NonNull RouteTabData.RouteTabInfo routeTabInfo) {
        return TimeTextUtil.getDistanceText(routeTabInfo.getDistance());
    }

    /**
     * The label prefix is followed by the raw number; bindOilTall builds this text even when it
     * then hides the view.
     */
    protected String getOilTallText(@NonNull RouteTabData.RouteTabInfo routeTabInfo) {
        return "油费" + routeTabInfo.getOilTall();
    }

    protected String toNonEmpty(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }

    protected void bindDistance(@NonNull RouteTabData.RouteTabInfo routeTabInfo) {
        String distance = getDistanceText(routeTabInfo);
        if (distanceView != null) {
            distanceView.setText(distance);
        }
    }

    public void setMidStatusScrollProgress(float midStatusScrollProgress) {
        this.midStatusScrollProgress = midStatusScrollProgress;
    }

    /**
     * Shown only for a positive value; zero or a negative value makes the view GONE, so it takes
     * no space.
     */
    protected void bindOilTall(@NonNull RouteTabData.RouteTabInfo routeTabInfo) {
        String text = getOilTallText(routeTabInfo);
        if (oilTallView != null) {
            if (routeTabInfo.getOilTall() > 0) {
                oilTallView.setVisibility(View.VISIBLE);
                oilTallView.setText(text);
            } else {
                oilTallView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Formats the route time through TimeTextUtil, then normalizes an empty or null result to "".
     */
    protected String getEtaText(@NonNull RouteTabData.RouteTabInfo routeTabInfo) {
        String eta = TimeTextUtil.getEtaText(routeTabInfo.getTime());
        return toNonEmpty(eta);
    }

    protected void bindEta(@NonNull RouteTabData.RouteTabInfo routeTabInfo) {
        String eta = getEtaText(routeTabInfo);
        if (etaView != null) {
            etaView.setText(eta);
        }
    }

    protected String getCostText(@NonNull RouteTabData.RouteTabInfo routeTabInfo) {
        return String.valueOf(routeTabInfo.getCost());
    }

    /**
     * A cost of 0 or less hides the view; otherwise the text is the unformatted String.valueOf of
     * the value.
     */
    protected void bindCost(@NonNull RouteTabData.RouteTabInfo routeTabInfo) {
        String cost = getCostText(routeTabInfo);
        if (costView != null) {
            if (routeTabInfo.getCost() <= 0) {
                costView.setVisibility(GONE);
            } else {
                costView.setVisibility(VISIBLE);
                costView.setText(cost);
            }
        }
    }

    protected String getTrafficLightText(@NonNull RouteTabData.RouteTabInfo routeTabInfo) {
        return String.valueOf(routeTabInfo.getTrafficLightNum());
    }

    /**
     * Hidden when the light count is not positive or when the route is long distance, so 8 lights
     * on a long-distance route stay hidden.
     */
    protected void bindTrafficLight(@NonNull RouteTabData.RouteTabInfo routeTabInfo, boolean isLongDistance) {
        String trafficLight = getTrafficLightText(routeTabInfo);
        if (trafficLightView != null) {
            if (routeTabInfo.getTrafficLightNum() <= 0 || isLongDistance) {
                trafficLightView.setVisibility(GONE);
            } else {
                trafficLightView.setVisibility(VISIBLE);
                trafficLightView.setText(trafficLight);
            }
        }
    }

}
