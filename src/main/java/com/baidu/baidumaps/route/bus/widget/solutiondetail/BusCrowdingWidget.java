/*
 * Shows one crowding row for a bus solution: a label, an icon loaded from a URL over a placeholder
 * picked by icon type, a status text and an extra load-rate text, laid out horizontally from an
 * inflated layout. bindData fills the full row and bindCollapsed shows only the icon. Both send
 * the icon through bindIcon and switch each child on or off through the paired show/hide setters.
 * Hiding in those setters and their overloads only changes visibility and leaves the old text in
 * place, so the getters can return text that is not on screen. The styling helpers change the
 * icon's top margin and the size of all three texts.
 */
package com.baidu.baidumaps.route.bus.widget.solutiondetail;

import com.baidu.baidumaps.R;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.baidumaps.route.bus.bean.BusStationArrivalInfo;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.widget.AsyncImageView;

/**
 * 作用：单个方案中公交拥挤度的展示组件
 */
public class BusCrowdingWidget extends LinearLayout {

    /**
     * Holds the result of inflating into this widget; because the layout is attached to this view
     * as its root, the inflater returns the widget itself.
     */
    private View rootView;
    //label文本
    private TextView labelText;
    //拥挤度图标
    private AsyncImageView asyncIvIcon;
    //状态文本
    private TextView statusText;
    //附加文本，如百分比
    private TextView moreText;


    private Context context;

    public BusCrowdingWidget(Context context) {
        this(context, null);
    }

    public BusCrowdingWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusCrowdingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Sets this view's own layout params, gravity and orientation before inflating, then looks up
     * the four children by id; the casts need the layout to define those ids with matching view
     * types.
     */
    private void initViews(Context context) {
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setOrientation(HORIZONTAL);

        this.rootView = LayoutInflater.from(context).inflate(R.layout.widget_solution_detail_crowding, this);

        this.labelText = (TextView) rootView.findViewById(R.id.label_idldc);
        this.asyncIvIcon = (AsyncImageView) rootView.findViewById(R.id.icon_idldc);
        this.statusText = (TextView) rootView.findViewById(R.id.status_text);
        this.moreText = (TextView) rootView.findViewById(R.id.more_text);

    }

    /**
     * Binds the full crowding row. When CrowdInfo.hasInfo rejects the input, the whole widget is
     * hidden and false is returned. Otherwise each part is shown only when its own text is
     * non-empty, so text from an earlier bind is hidden rather than left on screen.
     */
    public boolean bindData(BusStationArrivalInfo.RealTimeBusInfo.CrowdInfo crowdInfo) {
        if (BusStationArrivalInfo.RealTimeBusInfo.CrowdInfo.hasInfo(crowdInfo)) {
            setVisibility(VISIBLE);
            // Each hide branch passes an empty string that the setter ignores, so a hidden child
            // keeps whatever text it held before.
            if (!TextUtils.isEmpty(crowdInfo.getExtraText())) {
                setLabelText(true, crowdInfo.getExtraText());
            } else {
                setLabelText(false, "");
            }

            // The icon is decided on its own: a CrowdInfo accepted by hasInfo can still have its
            // icon hidden when its icon type is 0 or less.
            bindIcon(crowdInfo);

            if (!TextUtils.isEmpty(crowdInfo.getStatusText())) {
                setStatusText(true, crowdInfo.getStatusText());
            } else {
                setStatusText(false, "");
            }

            // Both a non-empty text and a positive value are needed, so a value of 0 or less hides
            // this part. The value is concatenated straight after the text with no separator, then
            // a percent sign is added.
            if (!TextUtils.isEmpty(crowdInfo.getLoadRateText()) && crowdInfo.getLoadRateValue() > 0) {
                setMoreText(true, crowdInfo.getLoadRateText() + crowdInfo.getLoadRateValue() + "%");
            } else {
                setMoreText(false, "");
            }

            return true;
        } else {
            setVisibility(GONE);
            return false;
        }
    }

    /**
     * 设置moretext 小字，如：（百分之三十车厢）
     *
     * @param show 是否展示
     * @param text 内容
     */
    public void setMoreText(boolean show, String text) {
        // A show value of false only sets GONE and does not clear the text, so
        // getMoreText().getText() still returns the last value shown.
        if (show) {
            this.moreText.setVisibility(VISIBLE);
            this.moreText.setText(text);
        } else {
            this.moreText.setVisibility(GONE);
        }
    }

    /**
     * 设置moretext 小字，如：（百分之三十车厢）
     *
     * @param show        是否展示
     * @param spannedText 内容 需要Spanned的文本
     */
    public void setMoreTextSpanned(boolean show, Spanned spannedText) {
        if (show) {
            this.moreText.setVisibility(VISIBLE);
            this.moreText.setText(spannedText);
        } else {
            this.moreText.setVisibility(GONE);
        }
    }

    /**
     * 设置moretext 小字，如：（百分之三十车厢）
     *
     * @param show        是否展示
     * @param spannedText 内容 需要Builder的文本
     */
    public void setMoreTextBuilder(boolean show, SpannableStringBuilder spannedText) {
        if (show) {
            this.moreText.setVisibility(VISIBLE);
            this.moreText.setText(spannedText);
        } else {
            this.moreText.setVisibility(GONE);
        }
    }

    /**
     * Null info, or an icon type of 0 or less, hides only the icon and returns false. A valid icon
     * type shows the icon again.
     */
    public boolean bindIcon(BusStationArrivalInfo.RealTimeBusInfo.CrowdInfo crowdInfo) {
        if (crowdInfo == null) {
            asyncIvIcon.setVisibility(GONE);
            return false;
        } else {
            // An icon type of 0 or less counts as absent; any positive type outside 100 to 104,
            // for example 7, falls through to ic_crowd_default.
            if (crowdInfo.getIconType() > 0) {
                //按图标类型设置占位图
                switch (crowdInfo.getIconType()) {
                    case 100:
                        asyncIvIcon.setPlaceHolderImage(R.drawable.ic_crowd_circle);
                        break;
                    case 101:
                        asyncIvIcon.setPlaceHolderImage(R.drawable.ic_crowd_hexagon_first);
                        break;
                    case 102:
                        asyncIvIcon.setPlaceHolderImage(R.drawable.ic_crowd_hexagon_second);
                        break;
                    case 103:
                        asyncIvIcon.setPlaceHolderImage(R.drawable.ic_crowd_hexagon_third);
                        break;
                    case 104:
                        asyncIvIcon.setPlaceHolderImage(R.drawable.ic_crowd_hexagon_forth);
                        break;
                    default:
                        asyncIvIcon.setPlaceHolderImage(R.drawable.ic_crowd_default);
                        break;
                }
                // VISIBLE is set on every valid bind because the other branches hide the icon;
                // without it, an icon hidden by an earlier bind would stay hidden.
                asyncIvIcon.setVisibility(VISIBLE);
                asyncIvIcon.setImageUrl(crowdInfo.getIconUrl());
                return true;
            } else {
                asyncIvIcon.setVisibility(GONE);
                return false;
            }
        }
    }

    /**
     * crowd折叠样式展示，只展示图标
     *
     * @param crowdInfo 拥挤度信息
     * @return true展示，false不展示，
     */
    public boolean bindCollapsed(BusStationArrivalInfo.RealTimeBusInfo.CrowdInfo crowdInfo) {
        boolean isShow = false;
        // Collapsed style shows only the icon. It checks hasIconType instead of hasInfo, so it can
        // show data that bindData would hide. The result comes from bindIcon, so it can be false
        // while the widget itself is VISIBLE.
        if (crowdInfo != null && crowdInfo.hasIconType()) {
            setVisibility(VISIBLE);
            setLabelText(false, "");
            isShow = bindIcon(crowdInfo);
            setStatusText(false, "");
            setMoreText(false, "");
        } else {
            setVisibility(GONE);
        }
        return isShow;
    }

    public AsyncImageView getAsyncIvIcon() {
        return asyncIvIcon;
    }

    public TextView getLabelText() {
        return labelText;
    }

    public TextView getMoreText() {
        return moreText;
    }

    /**
     * View.getRootView normally walks up to the top of the view hierarchy; this override returns
     * the inflated root, which is this widget, so callers get this view and not the window's root.
     */
    @Override
    public View getRootView() {
        return rootView;
    }

    public TextView getStatusText() {
        return statusText;
    }

    /**
     * Like the other show/hide setters, hiding sets GONE without clearing the text, and showing
     * with null or empty text still makes the view visible.
     */
    public void setLabelText(boolean show, String text) {
        if (show) {
            this.labelText.setVisibility(VISIBLE);
            this.labelText.setText(text);
        } else {
            this.labelText.setVisibility(GONE);
        }
    }

    public void setLabelTextSpanned(boolean show, Spanned spannedText) {
        if (show) {
            this.labelText.setVisibility(VISIBLE);
            this.labelText.setText(spannedText);
        } else {
            this.labelText.setVisibility(GONE);
        }
    }

    public void setLabelTextBuilder(boolean show, SpannableStringBuilder spannedText) {
        if (show) {
            this.labelText.setVisibility(VISIBLE);
            this.labelText.setText(spannedText);
        } else {
            this.labelText.setVisibility(GONE);
        }
    }

    public void setStatusText(boolean show, String text) {
        if (show) {
            this.statusText.setVisibility(VISIBLE);
            this.statusText.setText(text);
        } else {
            this.statusText.setVisibility(GONE);
        }
    }

    public void setStatusTextSpanned(boolean show, Spanned spannedText) {
        if (show) {
            this.statusText.setVisibility(VISIBLE);
            this.statusText.setText(spannedText);
        } else {
            this.statusText.setVisibility(GONE);
        }
    }

    public void setStatusTextBuilder(boolean show, SpannableStringBuilder spannedText) {
        if (show) {
            this.statusText.setVisibility(VISIBLE);
            this.statusText.setText(spannedText);
        } else {
            this.statusText.setVisibility(GONE);
        }
    }

    /**
     * Negative values are ignored. The dp value is converted with ScreenUtils.dip2px and written
     * into the icon's existing params, and the cast needs the icon's parent to be a LinearLayout.
     */
    public void setIconTopMargin(int topDip) {
        if(topDip>=0){
            LinearLayout.LayoutParams iconLp = (LayoutParams) asyncIvIcon.getLayoutParams();
            iconLp.topMargin = ScreenUtils.dip2px(topDip);
            asyncIvIcon.setLayoutParams(iconLp);
        }
    }

    /**
     * Applies one size to the label, status and extra text in dip units, so the size scales with
     * screen density but not with the system font scale.
     */
    public void setTextSize(float textSizeSp){
        moreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeSp);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeSp);
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeSp);
    }

    /**
     * Same as the float version; Java widens the int to float when it is passed to setTextSize.
     */
    public void setTextSize(int textSizeSp){
        moreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeSp);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeSp);
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeSp);
    }
}
