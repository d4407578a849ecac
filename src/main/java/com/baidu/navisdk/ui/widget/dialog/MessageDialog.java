/*
 * A two-button message dialog built by chaining setters, each returning the same instance. The
 * constructor inflates the layout, looks up the views, wires both button clicks to dismiss, and
 * hides the title, message and both buttons. The text setters record whether each button has text
 * and call a layout routine that shows, hides and styles the buttons. show() then applies the
 * night or normal theme from the nightMode flag before showing. dismiss() clears the button-text
 * flags, so a dialog that is shown again needs its button texts set again.
 */
package com.baidu.navisdk.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import com.baidu.navisdk.ui.util.ResourceUtils;
import inflater.ViewInflater;

/**
 * Every setter returns this so calls can be chained; setters that use a view skip it when that
 * view is null, which is what happens if setContentView failed in the constructor.
 */
public class MessageDialog extends Dialog {
    private LinearLayout rootLayout;
    private TextView titleView;
    private TextView messageView;
    private LinearLayout extraContainer;
    private FrameLayout customViewContainer;
    private TextView bannerView;
    private ButtonClickListener confirmListener;
    private ButtonClickListener cancelListener;
    private TextView firstButton;
    private TextView secondButton;
    /**
     * Set only by applyNightTheme and never cleared here, so once set, every later show() uses the
     * night theme.
     */
    private boolean nightMode = false;
    /**
     * These two flags, not the TextView contents, decide which buttons are visible and which
     * background each gets (single or paired).
     */
    private boolean firstButtonHasText = false;
    /**
     * Set by the setXButtonDefaultColor methods so that applyNormalTheme keeps the fixed text
     * color instead of overwriting it; applyNightTheme ignores these flags.
     */
    private boolean firstButtonColorFixed = false;
    private boolean secondButtonHasText = false;
    private boolean secondButtonColorFixed = false;

    /**
     * Callback for a button press; it runs before the dialog dismisses itself.
     */
    public interface ButtonClickListener {
        void onClick();
    }

    /**
     * Passes a fixed theme resource to Dialog and builds the content view through ViewInflater
     * rather than the Activity's own inflater.
     */
    public MessageDialog(final Activity context) {
        super(context, 2131886097);
        View view = ViewInflater.inflate(context, 2131558795, null);
        // If setContentView throws, the constructor returns with every view field still null, so
        // later setters have no effect because of their null checks.
        try {
            setContentView(view);
        } catch (java.lang.Throwable t) {
            return;
        }
        rootLayout = (LinearLayout) view.findViewById(2130841654);
        titleView = (TextView) view.findViewById(2130841596);
        messageView = (TextView) view.findViewById(2130839036);
        extraContainer = (LinearLayout) findViewById(2130839752);
        customViewContainer = (FrameLayout) findViewById(2130839035);
        bannerView = (TextView) findViewById(2130841598);
        firstButton = (TextView) view.findViewById(2130839330);
        secondButton = (TextView) view.findViewById(2130841291);
        // The first button fires confirmListener when one is set, then always dismisses.
        firstButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick();
                }
                dismiss();
            }
        });
        // The second button fires cancelListener, then dismisses; any Exception from dismiss is
        // caught and dropped here.
        secondButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick();
                }
                try {
                    dismiss();
                } catch (Exception e) {
                }
            }
        });
        // Both buttons start without text, so updateButtonVisibility would keep them hidden until
        // a text setter runs.
        firstButtonHasText = false;
        secondButtonHasText = false;

        // Every optional part starts hidden and is made visible only by its own setter.
        titleView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        firstButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.GONE);
        // A touch outside the dialog does not close it; back-key cancel is controlled separately
        // by setDialogCancelable.
        setCanceledOnTouchOutside(false);
    }

    public MessageDialog setTitleTextId(int resId) {
        return setTitle(ViewInflater.getResources().getString(resId));
    }

    /**
     * A null title hides the view and clears its text; any non-null string, even an empty one,
     * makes the title visible.
     */
    public MessageDialog setTitle(String title) {
        if (titleView != null) {
            if (title == null) {
                titleView.setVisibility(View.GONE);
                titleView.setText("", BufferType.SPANNABLE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title, BufferType.SPANNABLE);
            }
        }
        return this;
    }

    /**
     * Always makes the title visible, whatever text the resource holds.
     */
    public MessageDialog showTitleRes(int resId) {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(resId, BufferType.SPANNABLE);
        }
        return this;
    }

    /**
     * Does nothing unless the root, title, message and both buttons were all found, so a partly
     * inflated layout keeps its defaults.
     */
    private void applyNormalTheme() {
        if (rootLayout != null && titleView != null && messageView != null && firstButton != null
                && secondButton != null) {
            rootLayout.setBackgroundDrawable(ViewInflater.getResources().getDrawable(
                    2131363022));
            int commonColor = ViewInflater.getResources().getColor(2131231170);
            titleView.setTextColor(commonColor);
            messageView.setTextColor(commonColor);
            // Button text colors are replaced by the common color only when no fixed color was set
            // for that button.
            if (!firstButtonColorFixed) {
                firstButton.setTextColor(commonColor);
            }
            if (!secondButtonColorFixed) {
                secondButton.setTextColor(commonColor);
            }
            // Backgrounds follow the text flags: both buttons get the paired backgrounds, and a
            // lone button gets the single background. When neither has text, no button background
            // is set.
            if (firstButtonHasText && secondButtonHasText) {
                firstButton.setBackgroundDrawable(ViewInflater.getResources().getDrawable(
                        2131362899));
                secondButton.setBackgroundDrawable(ViewInflater.getResources().getDrawable(
                        2131362902));
            } else if (!firstButtonHasText && secondButtonHasText) {
                secondButton.setBackgroundDrawable(ViewInflater.getResources().getDrawable(
                        2131362898));
            } else if (firstButtonHasText && !secondButtonHasText) {
                firstButton.setBackgroundDrawable(ViewInflater.getResources().getDrawable(
                        2131362898));
            }
        }
    }

    /**
     * Public, so calling it before show() both restyles now and makes show() keep the night theme.
     * It reads resources through ResourceUtils, whereas the normal theme uses ViewInflater.
     */
    public void applyNightTheme() {
        nightMode = true;
        if (rootLayout != null && titleView != null && messageView != null && firstButton != null
                && secondButton != null) {
            rootLayout.setBackgroundDrawable(ResourceUtils.getDrawable(2131363022));
            int commonColorNight = ResourceUtils.getColor(2131231170);
            titleView.setTextColor(commonColorNight);
            messageView.setTextColor(commonColorNight);
            // Unlike the normal theme, this overwrites the button text colors even after
            // setXButtonDefaultColor.
            firstButton.setTextColor(commonColorNight);
            secondButton.setTextColor(commonColorNight);
            if (firstButtonHasText && secondButtonHasText) {
                firstButton.setBackgroundDrawable(ResourceUtils.getDrawable(
                        2131362899));
                secondButton.setBackgroundDrawable(ResourceUtils.getDrawable(
                        2131362902));
            } else if (!firstButtonHasText && secondButtonHasText) {
                secondButton.setBackgroundDrawable(ResourceUtils.getDrawable(
                        2131362898));
            } else if (firstButtonHasText && !secondButtonHasText) {
                firstButton.setBackgroundDrawable(ResourceUtils.getDrawable(
                        2131362898));
            }
        }
    }

    public MessageDialog setDialogCancelable(boolean value) {
        super.setCancelable(value);
        return this;
    }

    @Override
    public void dismiss() {
        // Only the flags are reset; button texts and visibility stay as they were until the next
        // text setter recomputes them.
        firstButtonHasText = false;
        secondButtonHasText = false;
        super.dismiss();
    }

    public MessageDialog setMessageCentered() {
        if (messageView != null) {
            messageView.setGravity(Gravity.CENTER);
        }
        return this;
    }

    /**
     * Shows the extra container and replaces anything already in the custom container with cView.
     * show() later sets the root background again through the theme methods.
     */
    public MessageDialog setCustomView(View cView) {
        if (rootLayout != null) {
            rootLayout.setBackgroundDrawable(ResourceUtils.getDrawable(2131365140));
        }
        if (extraContainer != null) {
            extraContainer.setVisibility(View.VISIBLE);
        }
        if (customViewContainer != null) {
            customViewContainer.removeAllViews();
            customViewContainer.addView(cView);
        }
        return this;
    }

    public MessageDialog setMessageTextId(int resId) {
        return setMessage(ViewInflater.getResources().getString(resId));
    }

    public MessageDialog setMessage(String msg) {
        if (messageView == null) {
            return this;
        }
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the message,
        // unlike setTitle, which hides only on null.
        if (TextUtils.isEmpty(msg)) {
            messageView.setVisibility(View.GONE);
            messageView.setText("", BufferType.SPANNABLE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(msg, BufferType.SPANNABLE);
        }
        return this;
    }

    /**
     * Always makes the message visible, whatever text the resource holds.
     */
    public MessageDialog showMessageRes(int resId) {
        if (messageView != null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(resId, BufferType.SPANNABLE);
        }
        return this;
    }

    public MessageDialog setFirstButtonEnabled(boolean enabled) {
        if (firstButton != null) {
            firstButton.setEnabled(enabled);
        }
        return this;
    }

    public MessageDialog setFirstButtonTextId(int resid) {
        return setFirstButtonText(ViewInflater.getResources().getString(resid));
    }

    /**
     * The Spanned is set without a BufferType, so any spans it carries go to the TextView as
     * given.
     */
    public MessageDialog setFirstButtonSpanned(Spanned text) {
        if (firstButton != null) {
            if (text == null) {
                firstButtonHasText = false;
                firstButton.setText("");
            } else {
                firstButtonHasText = true;
                firstButton.setText(text);
            }
            updateButtonVisibility();
        }
        return this;
    }

    /**
     * Maps the two text flags to four cases. For example, first "OK" and second null gives
     * first=true and second=false, so the first button is visible with the single background and
     * the second is gone. Setting the second text afterwards moves both buttons to the paired
     * backgrounds.
     */
    private void updateButtonVisibility() {
        if (!(firstButtonHasText || secondButtonHasText)) {
            if (firstButton != null) {
                firstButton.setVisibility(View.GONE);
            }
            if (secondButton != null) {
                secondButton.setVisibility(View.GONE);
            }
        } else if (!secondButtonHasText && firstButtonHasText) {
            if (firstButton != null) {
                firstButton.setVisibility(View.VISIBLE);
                firstButton.setBackgroundDrawable(ResourceUtils.getDrawable(2131362898));
            }
            if (secondButton != null) {
                secondButton.setVisibility(View.GONE);
            }
        } else if (!firstButtonHasText && secondButtonHasText) {
            if (firstButton != null) {
                firstButton.setVisibility(View.GONE);
            }
            if (secondButton != null) {
                secondButton.setVisibility(View.VISIBLE);
                secondButton.setBackgroundDrawable(ResourceUtils.getDrawable(2131362898));
            }
        } else if (firstButtonHasText && secondButtonHasText) {
            if (firstButton != null) {
                firstButton.setVisibility(View.VISIBLE);
                firstButton.setBackgroundDrawable(ResourceUtils.getDrawable(2131362899));
            }
            if (secondButton != null) {
                secondButton.setVisibility(View.VISIBLE);
                secondButton.setBackgroundDrawable(ResourceUtils.getDrawable(2131362902));
            }
        }
    }

    public MessageDialog setFirstButtonText(String text) {
        if (firstButton != null) {
            if (text == null) {
                firstButtonHasText = false;
                firstButton.setText("", BufferType.SPANNABLE);
            } else {
                firstButtonHasText = true;
                firstButton.setText(text, BufferType.SPANNABLE);
            }
            updateButtonVisibility();
        }
        return this;
    }

    // Same as updateButtonVisibility, but picks the button backgrounds for the given mode.
    private void updateButtonVisibilityForMode(boolean isNight) {
        // Same four cases as updateButtonVisibility; only the drawable lookup takes the mode
        // argument.
        if (!(firstButtonHasText || secondButtonHasText)) {
            if (firstButton != null) {
                firstButton.setVisibility(View.GONE);
            }
            if (secondButton != null) {
                secondButton.setVisibility(View.GONE);
            }
        } else if (!secondButtonHasText && firstButtonHasText) {
            if (firstButton != null) {
                firstButton.setVisibility(View.VISIBLE);
                firstButton.setBackgroundDrawable(ResourceUtils.getDrawable(2131362898, isNight));
            }
            if (secondButton != null) {
                secondButton.setVisibility(View.GONE);
            }
        } else if (!firstButtonHasText && secondButtonHasText) {
            if (firstButton != null) {
                firstButton.setVisibility(View.GONE);
            }
            if (secondButton != null) {
                secondButton.setVisibility(View.VISIBLE);
                secondButton.setBackgroundDrawable(ResourceUtils.getDrawable(2131362898, isNight));
            }
        } else if (firstButtonHasText && secondButtonHasText) {
            if (firstButton != null) {
                firstButton.setVisibility(View.VISIBLE);
                firstButton.setBackgroundDrawable(ResourceUtils.getDrawable(2131362899, isNight));
            }
            if (secondButton != null) {
                secondButton.setVisibility(View.VISIBLE);
                secondButton.setBackgroundDrawable(ResourceUtils.getDrawable(2131362902, isNight));
            }
        }
    }

    /**
     * isNight affects only the button backgrounds chosen now. show() still applies the theme
     * chosen by nightMode.
     */
    public MessageDialog setFirstButtonTextForMode(boolean isNight, String text) {
        if (firstButton != null) {
            if (text == null) {
                firstButtonHasText = false;
                firstButton.setText("", BufferType.SPANNABLE);
            } else {
                firstButtonHasText = true;
                firstButton.setText(text, BufferType.SPANNABLE);
            }
            updateButtonVisibilityForMode(isNight);
        }
        return this;
    }

    /**
     * Fixes the text color to a constant and sets the flag that stops applyNormalTheme from
     * replacing it.
     */
    public MessageDialog setFirstButtonDefaultColor() {
        firstButtonColorFixed = true;
        if (firstButton != null) {
            firstButton.setTextColor(0xFF4384F0);
        }
        return this;
    }

    /**
     * Marks the first button as having text before the lookup, so the button is shown whatever the
     * resource holds.
     */
    public MessageDialog setFirstButtonTextRes(int resId) {
        firstButtonHasText = true;
        firstButton.setText(resId, BufferType.SPANNABLE);
        updateButtonVisibility();
        return this;
    }

    /**
     * Non-null text hides the whole root layout, leaving the banner as the only content. Null
     * hides the banner but leaves the root layout's visibility as it is. Either way the banner's
     * color and background are set.
     */
    public MessageDialog showBanner(String text) {
        if (bannerView != null && rootLayout != null) {
            if (text == null) {
                bannerView.setVisibility(View.GONE);
                bannerView.setText("", BufferType.SPANNABLE);
            } else {
                rootLayout.setVisibility(View.GONE);
                bannerView.setVisibility(View.VISIBLE);
                bannerView.setText(text, BufferType.SPANNABLE);
            }
            bannerView.setTextColor(ResourceUtils.getColor(2131231266));
            bannerView.setBackgroundDrawable(ResourceUtils.getDrawable(2131363022));
        }
        return this;
    }

    public MessageDialog setConfirmListener(ButtonClickListener listener) {
        confirmListener = listener;
        return this;
    }

    /**
     * Restyles on every show, so theme changes made through the flags between shows take effect
     * here.
     */
    @Override
    public void show() {
        if (nightMode) {
            applyNightTheme();
        } else {
            applyNormalTheme();
        }
        super.show();
    }

    public MessageDialog setCancelListener(ButtonClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public MessageDialog setSecondButtonEnabled(boolean enabled) {
        if (secondButton != null) {
            secondButton.setEnabled(enabled);
        }
        return this;
    }

    public MessageDialog setSecondButtonTextId(int resid) {
        return setSecondButtonText(ViewInflater.getResources().getString(resid));
    }

    public MessageDialog setSecondButtonSpanned(Spanned text) {
        if (secondButton != null) {
            if (text == null) {
                secondButtonHasText = false;
                secondButton.setText("");
            } else {
                secondButtonHasText = true;
                secondButton.setText(text);
            }
            updateButtonVisibility();
        }
        return this;
    }

    public MessageDialog setSecondButtonText(String text) {
        if (secondButton != null) {
            if (text == null) {
                secondButtonHasText = false;
                secondButton.setText("", BufferType.SPANNABLE);
            } else {
                secondButtonHasText = true;
                secondButton.setText(text, BufferType.SPANNABLE);
            }
            updateButtonVisibility();
        }
        return this;
    }

    /**
     * Night-mode counterpart of setSecondButtonText; the background is chosen by isNight, and
     * show() may restyle it again.
     */
    public MessageDialog setSecondButtonTextForMode(boolean isNight, String text) {
        if (secondButton != null) {
            if (text == null) {
                secondButtonHasText = false;
                secondButton.setText("", BufferType.SPANNABLE);
            } else {
                secondButtonHasText = true;
                secondButton.setText(text, BufferType.SPANNABLE);
            }
            updateButtonVisibilityForMode(isNight);
        }
        return this;
    }

    public MessageDialog setSecondButtonDefaultColor() {
        secondButtonColorFixed = true;
        if (secondButton != null) {
            secondButton.setTextColor(0xFF4384F0);
        }
        return this;
    }

    public MessageDialog setSecondButtonTextRes(int resId) {
        if (secondButton != null) {
            secondButtonHasText = true;
            secondButton.setText(resId, BufferType.SPANNABLE);
            updateButtonVisibility();
        }
        return this;
    }

}
