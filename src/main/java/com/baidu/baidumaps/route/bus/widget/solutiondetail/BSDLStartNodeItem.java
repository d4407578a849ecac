/*
 * Renders the start-point row of a bus solution detail list: a start icon, the label "起点", an
 * optional bracketed position text, a tinted connector line and an embedded pulsing position
 * marker. update reads the shared BusPositionManager snapshot to decide whether this route has a
 * walking entry. It then hands that flag and the bean's bottomConnStatus to updateMode, which
 * picks one of three icon styles and shows or hides the marker. Afterwards it caches the bean
 * values behind the getters, and it returns the location flag to its caller.
 */
package com.baidu.baidumaps.route.bus.widget.solutiondetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.baidumaps.route.bus.position.BusPositionManager;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemArgs;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemBase;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.framework.BSDLItemListener;
import com.baidu.baidumaps.route.buscommon.widget.BusBoldTextView;
import com.baidu.baidumaps.route.util.ViewUtils;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.platform.comapi.util.SwitchableLog;

public class BSDLStartNodeItem extends BSDLItemBase {
    private ImageView mStartIcon;
    private BusBoldTextView mTextView1st;
    private BusBoldTextView mTextView2nd;
    private View mLineView;
    private BSDLPositionView mPositionView;
    private View mContainer;
    private Context mContext;

    /**
     * These copies of the last update's values back the getters below. They keep their defaults
     * (false, 0, null) until update has run.
     */
    private boolean mHasLocation;
    private int mDividerColor;
    private int mPostItemCardType;
    private int mBottomConnStatus;
    private String mPostStepStartText;

    private BSDLItemListener mItemListener;

    private FrameLayout mIconContainer;
    private View mRootView;

    public BSDLStartNodeItem(Context context) {
        this(context, null);
    }

    public BSDLStartNodeItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BSDLStartNodeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        mContext = context;

        // Because this is passed as the root, the layout is attached here and the returned root
        // view is this item.
        mRootView = LayoutInflater.from(context).inflate(2131558516, this);

        mContainer = mRootView.findViewById(2130838824);

        mLineView = mRootView.findViewById(2130842217);

        mIconContainer = (FrameLayout) mRootView.findViewById(2130839717);

        mStartIcon = (ImageView) mRootView.findViewById(2130839716);

        mPositionView = (BSDLPositionView) mRootView.findViewById(2130842216);

        mTextView1st = (BusBoldTextView) mRootView.findViewById(2130841960);

        mTextView2nd = (BusBoldTextView) mRootView.findViewById(2130841961);
    }

    public View getItemRootView() {
        return mRootView;
    }

    /**
     * Loads the resource and sets its bounds to width by height. Bounds matter only where the
     * drawable is drawn by its bounds, as with compound drawables, not as a background.
     */
    private Drawable getScaledDrawable(int res, int width, int height) {
        Drawable drawable = mContext.getResources().getDrawable(res);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    @Override
    public void setContainerBackgroundColor(int res) {
        if (mContainer != null) {
            mContainer.setBackgroundColor(res);
        }
    }

    /**
     * Each show restarts the infinite pulse. Hiding only sets GONE and does not cancel the
     * animations.
     */
    public void showPositionView(boolean flag) {
        if (mPositionView != null) {
            if (flag) {
                mPositionView.setVisibility(View.VISIBLE);
                mPositionView.playPulse(-1);
            } else {
                mPositionView.setVisibility(View.GONE);
            }
        }
    }

    public void setStartNodeIcon(int res) {
        mStartIcon.setBackgroundResource(res);
    }

    public void setNodeText1st(String text) {
        mTextView1st.setText(text);
    }

    public TextView getTextView1st() {
        return mTextView1st;
    }

    public TextView getTextView2nd() {
        return mTextView2nd;
    }

    public void setNodeText2nd(String text) {
        mTextView2nd.setText(text);
    }

    public boolean hasLocation() {
        return mHasLocation;
    }

    public int getDividerColor() {
        return mDividerColor;
    }

    public int getPostItemCardType() {
        return mPostItemCardType;
    }

    public int getBottomConnStatus() {
        return mBottomConnStatus;
    }

    public String getPostStepStartText() {
        return mPostStepStartText;
    }

    @Override
    public boolean update(BSDLItemArgs args) {

        // Unlike the empty start/end item, this dereferences args and args.mBean without null
        // checks, so both must be non-null.
        mItemListener = args.mItemListener;

        boolean hasPosition = false;
        // hasPosition becomes true only when the snapshot has an entry for this route index and
        // that entry reports walking. A missing snapshot, map or entry leaves it false.
        BusPositionManager.PositionSnapshot result = BusPositionManager.getInstance().getResult();
        if (result != null && result.arrivalMap != null) {
            if (result.arrivalMap.get(args.mRouteIndex) != null) {
                if (result.arrivalMap.get(args.mRouteIndex).isWalking()) {
                    hasPosition = true;
                }
            }
        }

        // Styling runs before the fields below are cached, so updateMode gets its inputs as
        // parameters, not from those fields.
        updateMode(args.mBean.bottomConnStatus, args.mBean.postColor, args.mBean.postItemCardType, hasPosition, args.mIsScreenshot);

        setNodeText1st("起点");

        // A non-empty text is wrapped in parentheses and set as HTML, so "A" shows as "(A)". Null
        // or empty text hides the second line.
        if (!TextUtils.isEmpty(args.mBean.pointPositionText)) {
            ViewUtils.setHtmlTextOrHide("(" + args.mBean.pointPositionText + ")", getTextView2nd());
        } else {
            getTextView2nd().setVisibility(View.GONE);
        }

        // A no-op listener still makes the root clickable, so taps on this row are consumed here
        // instead of reaching a parent.
        getItemRootView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) { // 起点节点什么也不做
            }
        });

        mHasLocation = hasPosition;
        mDividerColor = args.mBean.postColor;
        mPostItemCardType = args.mBean.postItemCardType;
        mBottomConnStatus = args.mBean.bottomConnStatus;
        mPostStepStartText = args.mBean.postStepStartText;

        // Callers receive the walking flag, which is the same value that hasLocation() returns
        // afterwards.
        return hasPosition;
    }

    /**
     * Status 4 applies the empty style, and status 3 applies the active or inactive style
     * depending on hasLocation. Any other status only logs and leaves the previous style in place.
     * The marker follows its own rule: for status 3 with a location, the icon is active, but the
     * marker pulses only when the row is not a screenshot.
     */
    public void updateMode(int bottomConnStatus, int postColor, int postItemCardType, boolean hasLocation, boolean isScreenShot) {
        if (bottomConnStatus == 4) {
            applyEmptyStyle();
        } else if (bottomConnStatus == 3) {
            if (hasLocation) {
                applyActiveStyle(postColor, postItemCardType);
            } else {
                applyInactiveStyle(postColor, postItemCardType);
            }
        } else {
            SwitchableLog.log("wyz", "wrong status value , please check it !!!!!!!!!!!!!!!!");
        }

        if(!isScreenShot) {
            showPositionView(hasLocation);
        }else{
            showPositionView(false);
        }
    }

    /**
     * Shifts the icon container 26dp from the left, zeroes the icon's margins and tints and shows
     * the connector line.
     */
    private void applyActiveStyle(int dividerColor, int postItemCardType) {
        mStartIcon.setBackgroundResource(2131362409);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mIconContainer.getLayoutParams();
        lp.leftMargin = ScreenUtils.dip2px(26);
        mIconContainer.setLayoutParams(lp);
        lp = (FrameLayout.LayoutParams) mStartIcon.getLayoutParams();
        lp.leftMargin = 0;
        lp.topMargin = 0;
        lp.rightMargin = 0;
        lp.bottomMargin = 0;
        mStartIcon.setLayoutParams(lp);

        // mutate() gives this view its own drawable state, so setting the color does not recolor
        // other views that share the same resource. The background must be a GradientDrawable or
        // the cast throws.
        GradientDrawable typeNodeBg = (GradientDrawable) mLineView.getBackground().mutate();
        typeNodeBg.setColor(dividerColor);
        mLineView.setBackgroundDrawable(typeNodeBg);
        mLineView.setVisibility(View.VISIBLE);

    }

    /**
     * Same layout and line tint as the active style, with a different icon resource.
     */
    private void applyInactiveStyle(int dividerColor, int postItemCardType) {
        mStartIcon.setBackgroundResource(2131362426);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mIconContainer.getLayoutParams();
        lp.leftMargin = ScreenUtils.dip2px(26);
        mIconContainer.setLayoutParams(lp);
        lp = (FrameLayout.LayoutParams) mStartIcon.getLayoutParams();
        lp.leftMargin = 0;
        lp.topMargin = 0;
        lp.rightMargin = 0;
        lp.bottomMargin = 0;
        mStartIcon.setLayoutParams(lp);

        GradientDrawable typeNodeBg = (GradientDrawable) mLineView.getBackground().mutate();
        typeNodeBg.setColor(dividerColor);
        mLineView.setBackgroundDrawable(typeNodeBg);
        mLineView.setVisibility(View.VISIBLE);

    }

    /**
     * Hides the connector line and centers the icon container vertically. The other two styles
     * leave gravity as they find it, so this centering stays if the same item later switches to
     * status 3.
     */
    private void applyEmptyStyle() {
        mLineView.setVisibility(View.GONE);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mIconContainer.getLayoutParams();
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = ScreenUtils.dip2px(26);
        mIconContainer.setLayoutParams(lp);
        mStartIcon.setBackgroundResource(2131362428);
        lp = (FrameLayout.LayoutParams) mStartIcon.getLayoutParams();
        lp.leftMargin = 0;
        lp.topMargin = 0;
        lp.rightMargin = 0;
        lp.bottomMargin = 0;
        lp.gravity = Gravity.CENTER;
        mStartIcon.setLayoutParams(lp);

    }

}
