/*
 * A modal dialog with an optional title, an optional message and up to two buttons, set up through
 * chained setters that each return this. The Activity constructor inflates the layout, wires each
 * button to run its listener and then dismiss, and hides every view. Later, the title and message
 * setters show their views, while the button text setters record in mFirstHasText and
 * mSecondHasText whether each button has text and call setBtnVisible to work out which buttons
 * appear. The setters rely on the Activity constructor, because the (Context, int) constructor
 * leaves every view field null.
 */
package com.baidu.quareto.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

public class WNaviDialog extends Dialog {

    private TextView mTitleBar;
    private TextView mMessage;
    private TextView mFirstBtn;
    private TextView mSecondBtn;
    private LinearLayout mLeftDiv;
    private LinearLayout mRightDiv;

    private OnNaviClickListener mOnFirstBtnClickListener;
    private OnNaviClickListener mOnSecondBtnClickListener;

    /**
     * These flags record whether each button has text. setBtnVisible reads both of them to choose
     * which buttons to show.
     */
    private boolean mFirstHasText;
    private boolean mSecondHasText;

    public WNaviDialog(Context context, int theme) {
        super(context, theme);
    }

    public WNaviDialog(Activity context) {
        // Passes a theme resource id to the two-argument constructor, then inflates the layout and
        // finds its views by resource id.
        this(context, 2131886734);

        LayoutInflater inflater = context.getLayoutInflater();
        View v = inflater.inflate(2131559378, null);
        setContentView(v);

        mTitleBar = (TextView)v.findViewById(2130841596);
        mMessage = (TextView)v.findViewById(2130839036);
        mFirstBtn = (TextView)v.findViewById(2130839330);
        mSecondBtn = (TextView)v.findViewById(2130841291);
        mLeftDiv = (LinearLayout)v.findViewById(2130839769);
        mRightDiv = (LinearLayout)v.findViewById(2130840745);

        mFirstBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mOnFirstBtnClickListener) {
                    mOnFirstBtnClickListener.onClick();
                }

                // The dialog closes after the listener runs, and it also closes when no listener
                // is set.
                WNaviDialog.this.dismiss();
            }

        });

        mSecondBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mOnSecondBtnClickListener) {
                    mOnSecondBtnClickListener.onClick();
                }

                WNaviDialog.this.dismiss();
            }

        });

        // 默认按钮不显示文字
        mFirstHasText = false;
        mSecondHasText = false;

        // 默认各视图都隐藏
        mTitleBar.setVisibility(View.GONE);
        mMessage.setVisibility(View.GONE);
        mFirstBtn.setVisibility(View.GONE);
        mSecondBtn.setVisibility(View.GONE);
        mLeftDiv.setVisibility(View.GONE);
        mRightDiv.setVisibility(View.GONE);

        // 默认不允许点击区域之外关闭dialog
        setCanceledOnTouchOutside(false);
    }

    // 设置按键的显示
    private void setBtnVisible() {
        // The second button shows only when the first button also has text. With text on the first
        // only, one button shows; with text on both, two show; with text on the second only, none
        // show, because this first check hides everything. The two divider layouts stay hidden in
        // every branch.
        if (!mFirstHasText) {
            mFirstBtn.setVisibility(View.GONE);
            mSecondBtn.setVisibility(View.GONE);
            mLeftDiv.setVisibility(View.GONE);
            mRightDiv.setVisibility(View.GONE);
        } else if (!mSecondHasText) {
            mFirstBtn.setVisibility(View.VISIBLE);
            mSecondBtn.setVisibility(View.GONE);
            mLeftDiv.setVisibility(View.GONE);
            mRightDiv.setVisibility(View.GONE);
        } else {
            mFirstBtn.setVisibility(View.VISIBLE);
            mSecondBtn.setVisibility(View.VISIBLE);
            mLeftDiv.setVisibility(View.GONE);
            mRightDiv.setVisibility(View.GONE);
        }
    }

    /**
     * Controls only whether the back key cancels the dialog. Touching outside the dialog stays
     * disabled, as set in the constructor.
     */
    public WNaviDialog enableBackKey(boolean enable) {
        super.setCancelable(enable);
        return this;
    }

    public TextView getmFirstBtn() {
        return mFirstBtn;
    }

    public TextView getmSecondBtn() {
        return mSecondBtn;
    }

    public WNaviDialog setContentMessage(String message) {
        // A null message hides the view and clears its text. Any non-null string, including an
        // empty one, makes the view visible.
        if (null == message) {
            mMessage.setVisibility(View.GONE);
            mMessage.setText("", BufferType.SPANNABLE);
        } else {
            mMessage.setVisibility(View.VISIBLE);
            mMessage.setText(message, BufferType.SPANNABLE);
        }

        return this;
    }

    public WNaviDialog setContentMessageFromActivity(int resid) {
        // Always shows the message; a resource id has no null case to hide it.
        mMessage.setVisibility(View.VISIBLE);
        mMessage.setText(resid, BufferType.SPANNABLE);

        return this;
    }

    public WNaviDialog setFirstBtnEnabled(boolean on) {
        mFirstBtn.setEnabled(on);
        return this;
    }

    /**
     * A null string marks the button as having no text. For example, setting only the second text
     * first leaves both buttons hidden until this method gets a non-null string.
     */
    public WNaviDialog setFirstBtnText(String str) {
        if (null == str) {
            mFirstHasText = false;
            mFirstBtn.setText("", BufferType.SPANNABLE);
        } else {
            mFirstHasText = true;
            mFirstBtn.setText(str, BufferType.SPANNABLE);
        }

        setBtnVisible();

        return this;
    }

    public WNaviDialog setFirstBtnTextColorHighLight() {
        // Sets a fixed ARGB text colour, and nothing in this class restores the previous colour.
        mFirstBtn.setTextColor(0xff4384f0);

        return this;
    }

    public WNaviDialog setFirstBtnTextFromActivity(int resid) {
        // Marks the first button as having text without checking what the resource holds, then
        // recomputes which buttons show.
        mFirstHasText = true;
        mFirstBtn.setText(resid, BufferType.SPANNABLE);

        setBtnVisible();

        return this;
    }

    /**
     * The listener runs inside the click handler before dismiss. Passing null clears it, so the
     * button then only closes the dialog.
     */
    public WNaviDialog setOnFirstBtnClickListener(OnNaviClickListener listener) {
        mOnFirstBtnClickListener = listener;
        return this;
    }

    public WNaviDialog setOnSecondBtnClickListener(OnNaviClickListener listener) {
        mOnSecondBtnClickListener = listener;
        return this;
    }

    public WNaviDialog setSecondBtnEnabled(boolean on) {
        mSecondBtn.setEnabled(on);
        return this;
    }

    /**
     * Works like setFirstBtnText, but this button still stays hidden while the first button has no
     * text.
     */
    public WNaviDialog setSecondBtnText(String str) {
        if (null == str) {
            mSecondHasText = false;
            mSecondBtn.setText("", BufferType.SPANNABLE);
        } else {
            mSecondHasText = true;
            mSecondBtn.setText(str, BufferType.SPANNABLE);
        }

        setBtnVisible();

        return this;
    }

    public WNaviDialog setSecondBtnTextColorHighLight() {
        mSecondBtn.setTextColor(0xff4384f0);

        return this;
    }

    public WNaviDialog setSecondBtnTextFromActivity(int resid) {
        mSecondHasText = true;
        mSecondBtn.setText(resid, BufferType.SPANNABLE);

        setBtnVisible();

        return this;
    }

    public WNaviDialog setTitleText(String str) {
        // A null title hides the title bar, while any non-null string, including an empty one,
        // shows it.
        if (null == str) {
            mTitleBar.setVisibility(View.GONE);
            mTitleBar.setText("", BufferType.SPANNABLE);
        } else {
            mTitleBar.setVisibility(View.VISIBLE);
            mTitleBar.setText(str, BufferType.SPANNABLE);
        }

        return this;
    }

    public WNaviDialog setTitleTextFromActivity(int resid) {
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setText(resid, BufferType.SPANNABLE);

        return this;
    }

    /**
     * Called on a button click just before the dialog dismisses itself. It takes no arguments, so
     * a listener shared by both buttons cannot tell which one was pressed.
     */
    public interface OnNaviClickListener {
        void onClick();
    }

}
