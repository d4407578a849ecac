/*
 * Builds a two-button modal dialog on top of Android's Dialog. The Activity constructor inflates
 * the layout, wires both buttons and hides every title and button. Callers then fill it through
 * chained setters that each return the same instance. Button visibility comes from two flags that
 * record whether text was supplied, and setBtnVisible recomputes it after each text setter. A
 * click on either button runs its optional listener and then dismisses the dialog; touches outside
 * never cancel it.
 */
package com.baidu.quareto.widget;

import com.baidu.walknavi.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class WNaviDialogNew extends Dialog {

    private TextView title1Tv;

    private TextView title2Tv;

    private TextView subtitleTv;

    private WNaviDialogNew.OnNaviClickListener mOnFirstBtnClickListener;

    private WNaviDialogNew.OnNaviClickListener mOnSecondBtnClickListener;

    private TextView mFirstBtn;

    private TextView mSecondBtn;

    private boolean mFirstHasText;

    private boolean mSecondHasText;

    /**
     * Chains to the themed constructor first, so super(context, theme) runs before inflation;
     * every view field is assigned only in this constructor.
     */
    public WNaviDialogNew(Activity activity) {
        this(activity, R.style.NaviDialog);
        View view = activity.getLayoutInflater().inflate(R.layout.wn_nmdialog_layout_new, null);
        setContentView(view);
        title1Tv = (TextView) view.findViewById(R.id.navidialog_title1);
        title2Tv = (TextView) view.findViewById(R.id.navidialog_title2);
        subtitleTv = (TextView) view.findViewById(R.id.navidialog_subtitle);

        mFirstBtn = (TextView) view.findViewById(R.id.wn_nmdialog_firstbtn);
        mSecondBtn = (TextView) view.findViewById(R.id.wn_nmdialog_secondbtn);

        mFirstBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and dismiss runs whether or not one is set, always
                // after the callback returns.
                if (mOnFirstBtnClickListener != null) {
                    mOnFirstBtnClickListener.onClick();
                }
                dismiss();
            }
        });
        mSecondBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSecondBtnClickListener != null) {
                    mOnSecondBtnClickListener.onClick();
                }
                dismiss();
            }
        });

        mFirstHasText = false;
        mSecondHasText = false;

        // Everything starts hidden; only setContentMessage and the button text setters make views
        // visible again.
        title1Tv.setVisibility(View.GONE);
        title2Tv.setVisibility(View.GONE);
        subtitleTv.setVisibility(View.GONE);

        mFirstBtn.setVisibility(View.GONE);
        mSecondBtn.setVisibility(View.GONE);

        // The back key still cancels by default; enableBackKey(false) turns that off.
        setCanceledOnTouchOutside(false);
    }

    public WNaviDialogNew(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The second button depends on the first: calling only setSecondBtnText("OK") leaves both
     * buttons gone until the first button also gets text.
     */
    private void setBtnVisible() {
        if (!mFirstHasText) {
            mFirstBtn.setVisibility(View.GONE);
            mSecondBtn.setVisibility(View.GONE);
        } else {
            if (!mSecondHasText) {
                mFirstBtn.setVisibility(View.VISIBLE);
                mSecondBtn.setVisibility(View.GONE);
            } else {
                mFirstBtn.setVisibility(View.VISIBLE);
                mSecondBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    public WNaviDialogNew setFirstBtnEnabled(boolean enabled) {
        mFirstBtn.setEnabled(enabled);
        return this;
    }

    /**
     * Only null clears the flag and hides the button; any other string marks it as having text and
     * shows it.
     */
    public WNaviDialogNew setFirstBtnText(String firstText) {
        if (null == firstText) {
            mFirstHasText = false;
            mFirstBtn.setText("", TextView.BufferType.SPANNABLE);
        } else {
            mFirstHasText = true;
            mFirstBtn.setText(firstText, TextView.BufferType.SPANNABLE);
        }
        setBtnVisible();
        return this;
    }

    /**
     * Applies a fixed ARGB colour constant; nothing here switches it back.
     */
    public WNaviDialogNew setFirstBtnTextColorHighLight() {
        mFirstBtn.setTextColor(0xff4384f0);
        return this;
    }

    public WNaviDialogNew setOnFirstBtnClickListener(OnNaviClickListener listener) {
        mOnFirstBtnClickListener = listener;
        return this;
    }

    public WNaviDialogNew setOnSecondBtnClickListener(OnNaviClickListener listener) {
        mOnSecondBtnClickListener = listener;
        return this;
    }

    public WNaviDialogNew setSecondBtnEnabled(boolean enabled) {
        mSecondBtn.setEnabled(enabled);
        return this;
    }

    public WNaviDialogNew setSecondBtnText(String secondText) {
        if (null == secondText) {
            mSecondHasText = false;
            mSecondBtn.setText("", TextView.BufferType.SPANNABLE);
        } else {
            mSecondHasText = true;
            mSecondBtn.setText(secondText, TextView.BufferType.SPANNABLE);
        }
        setBtnVisible();
        return this;
    }

    public WNaviDialogNew setSecondBtnTextColorHighLight() {
        mSecondBtn.setTextColor(0xff4384f0);
        return this;
    }

    /**
     * Takes a string resource id and sets the flag unconditionally, unlike setSecondBtnText, which
     * checks for null.
     */
    public WNaviDialogNew setSecondBtnTextFromActivity(int txtId) {
        mSecondHasText = true;
        mSecondBtn
                .setText(txtId, TextView.BufferType.SPANNABLE);
        setBtnVisible();
        return this;
    }

    /**
     * Each argument is applied only when it is non-empty, so a null or empty argument leaves that
     * view's earlier text and visibility untouched; this method never hides a title once it is
     * shown.
     */
    public WNaviDialogNew setContentMessage(String title1, String title2, String subTitle) {
        if (title1Tv != null && !TextUtils.isEmpty(title1)) {
            title1Tv.setText(title1);
            title1Tv.setVisibility(View.VISIBLE);
        }

        if (title2Tv != null && !TextUtils.isEmpty(title2)) {
            title2Tv.setText(title2);
            title2Tv.setVisibility(View.VISIBLE);
        }

        if(subtitleTv != null && !TextUtils.isEmpty(subTitle)) {
            subtitleTv.setText(subTitle);
            subtitleTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Dialog.setCancelable(false) blocks cancelling through the back key; the outside-touch
     * setting from the constructor stays as it is.
     */
    public WNaviDialogNew enableBackKey(boolean enable) {
        super.setCancelable(enable);
        return this;
    }

    /**
     * Takes no arguments and runs just before the dialog dismisses itself.
     */
    public static interface OnNaviClickListener {
        public void onClick();
    }
}
