/*
 * A bottom bar view that shows either navigation-start buttons or a single suggestion row, and
 * reports taps to one registered listener as a ClickType code. Construction inflates the layout,
 * reads six optional style attributes for button backgrounds and text colors, and falls back to
 * built-in resources where an attribute is absent. It then finds the child views and wires their
 * clicks. Callers drive it through setNavStatus, which picks which buttons show and sets their
 * widths and texts, and through setSuggestStatus, which swaps the main row for the suggestion row.
 * Both store the status that the click handlers later read to decide what to dispatch.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.navbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.ui.widget.BNFrameLayout;
import com.baidu.navisdk.util.common.CheckUtil;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class B4NavBottomBar extends BNFrameLayout {

    public static final String TAG = "B4NavBottomBar";
    /**
     * Click codes passed to ButtonClickListener. The suggestion row yields SUGGEST or BACK_MAP,
     * and the second nav button yields LIGHT_NAV or COMMUTE_NAV, depending on the stored statuses.
     */
    public static final int CLICK_SUGGEST = 0;
    public static final int CLICK_BACK_MAP = 1;
    public static final int CLICK_PRO_NAV = 2;
    public static final int CLICK_LIGHT_NAV = 3;
    public static final int CLICK_COMMUTE_NAV = 4;

    /**
     * Limits ClickType-annotated ints to the five click codes as a compile-time check only, since
     * the annotation is kept in source only.
     */
    @IntDef({CLICK_SUGGEST, CLICK_BACK_MAP, CLICK_PRO_NAV, CLICK_LIGHT_NAV, CLICK_COMMUTE_NAV})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ClickType {

    }

    /**
     * Last status given to setNavStatus. It starts at NONE, is compared to skip redundant UI
     * updates, and routes taps on the second button.
     */
    private NavStatus mNavStatus = NavStatus.NONE;
    /**
     * Last status given to setSuggestStatus; the suggestion row's click handler dispatches only
     * when this is DRIVE_SUGGEST or BACK_MAP.
     */
    private BarSuggestStatus mSuggestStatus = BarSuggestStatus.NONE;

    private View mainContainer;

    private ImageView suggestIcon;
    private ImageView proNavIcon;
    private TextView suggestText;
    private View suggestContainer;

    private TextView proNavButton;
    private TextView otherNavButton;

    private View backgroundView;

    /**
     * Resource ids for button backgrounds and text colors. A value of 0 means no style attribute
     * was supplied, and initAttributes replaces each 0 with a built-in default.
     */
    private int proNavBackgroundRes = 0;
    private int proNavTextColorRes = 0;
    private int lightNavBackgroundRes = 0;
    private int lightNavTextColorRes = 0;
    private int commuteNavBackgroundRes = 0;
    private int commuteNavTextColorRes = 0;

    /**
     * setNavStatus treats NONE like LIGHT_AND_PRO_NAV when drawing, showing both buttons.
     */
    public enum NavStatus {
        NONE, PRO_NAV, LIGHT_AND_PRO_NAV, COMMUTE_AND_PRO_NAV
    }

    public enum BarSuggestStatus {
        /**
         * LOADING and NONE both show the main button row; only DRIVE_SUGGEST and BACK_MAP show the
         * suggestion row.
         */
        NONE, LOADING, DRIVE_SUGGEST, BACK_MAP
    }

    private ButtonClickListener buttonClickListener;

    /**
     * Receives one of the ClickType codes. At most one listener is held, and setBtnClickListener
     * replaces it.
     */
    public interface ButtonClickListener {
        void onButtonClick(@ClickType int clickType);
    }

    public static final boolean DEBUG = false;

    /**
     * Every constructor ends in initAttributes, so the layout is inflated and listeners are bound
     * whichever one the framework or a caller uses.
     */
    public B4NavBottomBar(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public B4NavBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public B4NavBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }


    /**
     * Drops the click silently when no listener has been registered yet.
     */
    private void dispatchBtnClick(@ClickType int clickType) {
        if (buttonClickListener != null) {
            buttonClickListener.onButtonClick(clickType);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Inflates the bar's layout straight into this view with attach set to true, so findViews
        // below can locate the children.
        LayoutInflater.from(context).inflate(2131559038, this, true);
        // Without an attribute set, as for instances created in code, all six resource fields stay
        // 0 and receive the defaults below.
        if (context != null && attrs != null) {
            // Indices in the returned array follow the order of this attribute list: 0 and 1 feed
            // the commute button, 2 and 3 the light button, and 4 and 5 the pro button, each pair
            // being background then text color.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{2130772185
                    , 2130772186
                    , 2130772187
                    , 2130772188
                    , 2130772189
                    , 2130772190});
            // The hasValue guards keep a field at 0 when its attribute is absent, so the default
            // step below applies to it.
            if (typedArray.hasValue(4)) {
                proNavBackgroundRes = typedArray.getResourceId(4, 0);
            }
            if (typedArray.hasValue(5)) {
                proNavTextColorRes = typedArray.getResourceId(5, 0);
            }
            if (typedArray.hasValue(2)) {
                lightNavBackgroundRes = typedArray.getResourceId(2, 0);
            }
            if (typedArray.hasValue(3)) {
                lightNavTextColorRes = typedArray.getResourceId(3, 0);
            }
            if (typedArray.hasValue(0)) {
                commuteNavBackgroundRes = typedArray.getResourceId(0, 0);
            }
            if (typedArray.hasValue(1)) {
                commuteNavTextColorRes = typedArray.getResourceId(1, 0);
            }
            // Recycling hands the TypedArray back to the framework, so it must not be read after
            // this line.
            typedArray.recycle();
        }

        // Defaults apply field by field, so a layout may override just one of the six values and
        // keep the rest.
        if (proNavBackgroundRes == 0) {
            proNavBackgroundRes = 2131364280;
        }

        if (proNavTextColorRes == 0) {
            proNavTextColorRes = 2131231509;
        }

        if (lightNavBackgroundRes == 0) {
            lightNavBackgroundRes = 2131364277;
        }
        if (lightNavTextColorRes == 0) {
            lightNavTextColorRes = 2131231505;
        }
        if (commuteNavBackgroundRes == 0) {
            commuteNavBackgroundRes = 2131364260;
        }
        if (commuteNavTextColorRes == 0) {
            commuteNavTextColorRes = 2131231501;
        }
        // Views must be found before listeners are bound, because bindClickListeners skips any
        // view that is still null.
        findViews();
        bindClickListeners();
    }

    private void bindClickListeners() {
        if (backgroundView != null) {
            // The handler only logs. Registering it still makes the background clickable, so taps
            // on empty bar space are handled by this view.
            backgroundView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log(TAG, "click background, mSuggestStatus = "
                                + mSuggestStatus + ", mNavStatus = " + mNavStatus);
                    }
                }
            });
        }

        if (suggestContainer != null) {
            suggestContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log(TAG, "click drive suggest container, mSuggestStatus = " + mSuggestStatus);
                    }
                    // LOADING and NONE fall through without a dispatch, so a tap in those states
                    // does nothing beyond logging.
                    if (mSuggestStatus == BarSuggestStatus.DRIVE_SUGGEST) {
                        dispatchBtnClick(CLICK_SUGGEST);
                    } else if (mSuggestStatus == BarSuggestStatus.BACK_MAP) {
                        dispatchBtnClick(CLICK_BACK_MAP);
                    }
                }
            });
        }

        if (proNavButton != null) {
            proNavButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log(TAG, "click to pro nav btn, mNavStatus = " + mNavStatus);
                    }
                    // Dispatches regardless of mNavStatus, since every layout shows the pro
                    // button.
                    dispatchBtnClick(CLICK_PRO_NAV);
                }
            });
        }
        if (otherNavButton != null) {
            otherNavButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log(TAG, "click to other nav btn, mNavStatus = " + mNavStatus);
                    }
                    // Only these two statuses send a code; a tap in any other status is only
                    // logged.
                    if (mNavStatus == NavStatus.LIGHT_AND_PRO_NAV) {
                        dispatchBtnClick(CLICK_LIGHT_NAV);
                    } else if (mNavStatus == NavStatus.COMMUTE_AND_PRO_NAV) {
                        // Before notifying, stores a true flag under this settings key and hides
                        // the pro icon that updateCommuteNavUi shows.
                        BNSettingManager.putBoolean("rr_ever_show_moss_guide_red_point", true);
                        setProNavIconVisible(false);
                        dispatchBtnClick(CLICK_COMMUTE_NAV);
                    }
                }
            });
        }
    }

    /**
     * Looks up the children of the inflated layout; any id absent from it leaves its field null.
     */
    private void findViews() {
        backgroundView = findViewById(2130840131);
        mainContainer = findViewById(2130839867);
        suggestIcon = findViewById(2130839198);
        proNavIcon = findViewById(2130839973);
        suggestText = findViewById(2130839199);
        suggestContainer = findViewById(2130839197);
        proNavButton = findViewById(2130841625);
        otherNavButton = findViewById(2130841622);
        if (proNavButton != null) {
            // Fake bold thickens the two nav button labels through the Paint rather than through a
            // bold typeface.
            proNavButton.getPaint().setFakeBoldText(true);
        }
        if (otherNavButton != null) {
            otherNavButton.getPaint().setFakeBoldText(true);
        }
    }

    public final NavStatus getNavStatus() {
        return mNavStatus;
    }

    /**
     * The UI is updated only when the status changes, but the status is always stored. A second
     * call with the same status and new texts therefore leaves the old texts shown:
     * setNavStatus(PRO_NAV, "A", null) followed by setNavStatus(PRO_NAV, "B", null) keeps "A".
     * Because the field starts at NONE, a first call with NONE changes nothing on screen.
     */
    public void setNavStatus(NavStatus navStatus, String proText, String otherText) {
        if (mNavStatus != navStatus) {
            switch (navStatus) {
                case PRO_NAV: {
                    updateProNavUi(proText, otherText);
                    break;
                }
                case LIGHT_AND_PRO_NAV: {
                    updateLightNavUi(proText, otherText);
                    break;
                }
                case COMMUTE_AND_PRO_NAV: {
                    updateCommuteNavUi(proText, otherText);
                    break;
                }
                // NONE lands here and gets the light-and-pro layout.
                default: {
                    updateLightNavUi(proText, otherText);
                }

            }
        }
        mNavStatus = navStatus;
    }

    /**
     * Shows the second button in light style at 88dp beside a 138dp pro button. A null or empty
     * otherText is replaced by a string resource.
     */
    private void updateLightNavUi(String proText, String otherText) {
        if (otherNavButton != null) {
            String otherNavBtnText = otherText;
            int otherNavBtnWidth = 88;
            if (TextUtils.isEmpty(otherText)) {
                otherNavBtnText = ResourceUtils.getString(2131821223);
            }
            otherNavButton.setVisibility(VISIBLE);
            otherNavButton.setBackgroundResource(lightNavBackgroundRes);
            otherNavButton.setTextColor(ResourceUtils.getStyledColorStateList(lightNavTextColorRes, true));
            otherNavButton.setText(otherNavBtnText);
            setViewWidth(otherNavButton, otherNavBtnWidth);
        }
        updateProNavButton(proText, 138);
    }

    /**
     * Same steps as the light layout but with commute styling, a 110dp second button, a 123dp pro
     * button and the pro icon made visible. A commute tap or setProNavIconVisible(false) hides the
     * icon again.
     */
    private void updateCommuteNavUi(String proText, String otherText) {
        if (otherNavButton != null) {
            String text = otherText;
            int btnWidth = 110;
            if (TextUtils.isEmpty(otherText)) {
                text = ResourceUtils.getString(2131821222);
            }
            otherNavButton.setVisibility(VISIBLE);
            proNavIcon.setVisibility(VISIBLE);
            otherNavButton.setBackgroundResource(commuteNavBackgroundRes);
            otherNavButton.setTextColor(ResourceUtils.getStyledColorStateList(commuteNavTextColorRes, true));
            otherNavButton.setText(text);
            setViewWidth(otherNavButton, btnWidth);
        }
        updateProNavButton(proText, 123);
    }

    /**
     * Hides the second button with GONE so it takes no space, and gives the pro button 173dp.
     */
    private void updateProNavUi(String proText, String otherText) {
        if (otherNavButton != null) {
            otherNavButton.setVisibility(GONE);
        }
        updateProNavButton(proText, 173);
    }

    /**
     * Shared by all three layouts. Only the width differs per status, while the background, color
     * and fallback text for an empty label stay the same.
     */
    private void updateProNavButton(String text, int defWidth) {
        if (proNavButton != null) {
            String btnText = text;
            int btnWidth = defWidth;
            if (TextUtils.isEmpty(text)) {
                btnText = ResourceUtils.getString(2131821219);
            }
            proNavButton.setVisibility(VISIBLE);
            proNavButton.setBackgroundResource(proNavBackgroundRes);
            proNavButton.setTextColor(ResourceUtils.getColorStateList(proNavTextColorRes));
            proNavButton.setText(btnText);
            setViewWidth(proNavButton, btnWidth);
        }
    }

    // width is given in dp and converted to pixels
    private void setViewWidth(View view, int width) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "setViewWidth --> view = " + view + ", width = " + width);
        }
        if (view == null) {
            return;
        }
        // Changes the width on the existing params and then sets them again, because
        // setLayoutParams is what requests a new layout pass; editing the params object alone
        // would not re-measure the view.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        CheckUtil.assertNotNull(params, "setViewWidth view is null!");
        if (params != null) {
            params.width = ScreenMetrics.getInstance().dip2px(width);
        }
        view.setLayoutParams(params);

    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden icon takes no layout space.
     */
    public void setProNavIconVisible(boolean visible) {
        if (proNavIcon != null) {
            proNavIcon.setVisibility(visible ? VISIBLE : GONE);
        }
    }


    /**
     * Passes an empty text, so the suggestion row shows its default string.
     */
    public void setBarSuggestStatus(BarSuggestStatus barSuggestStatus) {
        setSuggestStatus(barSuggestStatus, "");
    }

    /**
     * Unlike setNavStatus, this always updates the views, even when the status is unchanged, and
     * records the status afterward for the click handler. For example, DRIVE_SUGGEST with text ""
     * shows the suggestion row with the default drive-suggestion string.
     */
    public void setSuggestStatus(BarSuggestStatus barSuggestStatus, String text) {
        switch (barSuggestStatus) {
            case DRIVE_SUGGEST: {
                setDriveSuggestStatus(text);
                break;
            }
            case BACK_MAP: {
                setBackMapStatus(text);
                break;
            }
            default:
                // NONE and LOADING both land here.
                showNormalBar();
                break;
        }
        mSuggestStatus = barSuggestStatus;
    }

    /**
     * The main row and the suggestion row are mutually exclusive: each status method shows one and
     * hides the other with GONE.
     */
    private void showNormalBar() {
        if (mainContainer != null) {
            mainContainer.setVisibility(View.VISIBLE);
        }
        if (suggestContainer != null) {
            suggestContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Differs from setDriveSuggestStatus only in the icon drawable and the fallback string
     * resource.
     */
    private void setBackMapStatus(String backMapText) {
        if (mainContainer != null) {
            mainContainer.setVisibility(View.GONE);
        }
        if (suggestContainer != null) {
            suggestContainer.setVisibility(View.VISIBLE);
        }
        if (suggestIcon != null) {
            suggestIcon.setImageDrawable(ResourceUtils.getStyledDrawable(2131363465
                    ,true));
        }
        if (suggestText != null) {
            String text = backMapText;
            if (TextUtils.isEmpty(backMapText)) {
                text = ResourceUtils.getString(2131821138);
            }
            suggestText.setText(text);
        }
    }

    private void setDriveSuggestStatus(String driveSuggestText) {
        if (mainContainer != null) {
            mainContainer.setVisibility(View.GONE);
        }
        if (suggestContainer != null) {
            suggestContainer.setVisibility(View.VISIBLE);
        }
        if (suggestIcon != null) {
            suggestIcon.setImageDrawable(ResourceUtils.getStyledDrawable(2131363474
                    ,true));
        }
        if (suggestText != null) {
            String text = driveSuggestText;
            if (TextUtils.isEmpty(driveSuggestText)) {
                text = ResourceUtils.getString(2131821139);
            }
            suggestText.setText(text);
        }
    }

    /**
     * Replaces any previous listener; passing null stops click dispatch.
     */
    public void setBtnClickListener(ButtonClickListener listener) {
        buttonClickListener = listener;
    }
}
