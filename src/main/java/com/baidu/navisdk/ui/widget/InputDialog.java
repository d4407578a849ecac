/*
 * Builds a BubbleDialog whose content is either a text title or an editable field. showTitle and
 * showInput switch between the two: each makes one view visible and hides the other. Chained
 * setters size the views, add input filters, or attach a regex watcher that strips matching
 * characters as the user types. Overrides of the parent's setters only narrow the return type to
 * InputDialog, so chains keep access to these methods. show recolours both views in night mode
 * before displaying.
 */
package com.baidu.navisdk.ui.widget;

import com.baidu.navisdk.R;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.navisdk.ui.util.ResourceUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import inflater.ViewInflater;

public class InputDialog extends BubbleDialog {
    private TextView titleView;
    private EditText editText;

    /**
     * When the edit field loses focus, the soft keyboard is hidden through the framework context's
     * input method service, using the field's window token.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                EditText editText = (EditText) v;
                InputMethodManager imm = (InputMethodManager) FrameworkContext
                        .getInstance().getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    };

    public InputDialog(Activity context) {
        super(context);

        View inputDialog = ViewInflater.inflate(context, R.layout.nsdk_layout_bubble_data_input, null);
        // If inflation returns null, titleView and editText stay null. Only showTitle checks for
        // that; the other methods expect both views to be present.
        if (inputDialog != null) {
            titleView = (TextView) inputDialog.findViewById(R.id.title);
            editText = (EditText) inputDialog.findViewById(R.id.input_edit);
            editText.setOnFocusChangeListener(focusListener);
            // Dispatches to this class's setContent override, which forwards to the parent.
            setContent(inputDialog);
        }
    }

    /**
     * The pattern is compiled on each call. For example, " a1b " with "[0-9]" gives " ab ", so
     * spaces stay unless the regex matches them.
     */
    private String removeMatches(String str, String regex) {
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /**
     * 设置edittext可聚焦.
     */
    public void setEditFocusable(boolean flag) {
        editText.setFocusable(flag);
    }

    public InputDialog showInput(String title) {
        titleView.setVisibility(View.GONE);
        editText.setVisibility(View.VISIBLE);
        // The SPANNABLE buffer type lets the text carry spans after it is set.
        editText.setText(title, TextView.BufferType.SPANNABLE);
        return this;
    }

    /**
     * The value goes straight into LayoutParams, so it is in pixels or is
     * MATCH_PARENT/WRAP_CONTENT. The params are set back so the view lays out again.
     */
    public InputDialog setEditHeight(int height) {
        ViewGroup.LayoutParams layoutParams = editText.getLayoutParams();
        layoutParams.height = height;
        editText.setLayoutParams(layoutParams);
        return this;
    }

    public InputDialog setEditWidth(int width) {
        ViewGroup.LayoutParams layoutParams = editText.getLayoutParams();
        layoutParams.width = width;
        editText.setLayoutParams(layoutParams);
        return this;
    }

    public InputDialog setFilters(InputFilter[] filters) {
        editText.setFilters(filters);
        return this;
    }

    /**
     * Calls through to the parent and returns InputDialog so the chain keeps this type; the
     * overrides below follow the same pattern.
     */
    @Override
    public InputDialog setCancelEnabled(boolean cancelable) {
        super.setCancelEnabled(cancelable);
        return this;
    }

    @Override
    public InputDialog setSecondaryText(String text) {
        super.setSecondaryText(text);
        return this;
    }

    public InputDialog moveCursorToEnd() {
        // The length is a valid index just past the last character. For "abc" it is 3, which
        // places the cursor at the end.
        int length = getText().length();
        editText.setSelection(length);
        return this;
    }

    public InputDialog showTitle(String title) {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title, TextView.BufferType.SPANNABLE);
        }

        if (editText != null) {
            editText.setVisibility(View.GONE);
        }
        return this;
    }

    public InputDialog setTitleGravity(int gravity) {
        titleView.setGravity(gravity);
        return this;
    }

    public InputDialog setTitleHeight(int height) {
        ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
        layoutParams.height = height;
        titleView.setLayoutParams(layoutParams);
        return this;
    }

    public InputDialog setTitleWidth(int width) {
        ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
        layoutParams.width = width;
        titleView.setLayoutParams(layoutParams);
        return this;
    }

    @Override
    public InputDialog setOnCancelClickListener(ButtonListener buttonListener) {
        super.setOnCancelClickListener(buttonListener);
        return this;
    }

    @Override
    public InputDialog setOnConfirmClickListener(ButtonListener buttonListener) {
        super.setOnConfirmClickListener(buttonListener);
        return this;
    }

    @Override
    public InputDialog setConfirmEnabled(boolean confirmEnable) {
        super.setConfirmEnabled(confirmEnable);
        return this;
    }

    @Override
    public InputDialog setConfirmText(String confirmText) {
        super.setConfirmText(confirmText);
        return this;
    }

    @Override
    public InputDialog setConfirmTextId(int confirmTextId) {
        super.setConfirmTextId(confirmTextId);
        return this;
    }

    /**
     * 输入内容变化时删除匹配regex的字符.
     */
    public InputDialog setFilterRegex(final String regex) {
        // Each call adds another watcher, and earlier ones stay attached. The cursor is moved to
        // the end after every strip.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's full current text instead of the changed range in s.
                String str = editText.getText().toString();
                String rmChar = removeMatches(str, regex);
                if (!str.equals(rmChar)) {
                    // setText triggers onTextChanged again. The second pass finds nothing left to
                    // strip, so the recursion stops. For example, typing "a1" with "[0-9]" sets
                    // "a" with the cursor at 1, and the nested call sees "a" unchanged.
                    editText.setText(rmChar);
                    editText.setSelection(rmChar.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return this;
    }

    @Override
    public InputDialog setCancelText(String cancelText) {
        super.setCancelText(cancelText);
        return this;
    }

    @Override
    public void show() {
        // nightMode comes from the parent. Colours are changed only in night mode; otherwise the
        // layout's own colours stay.
        if (nightMode) {
            titleView.setTextColor(ResourceUtils.getColor(R.color.tts_play_dlg_title_night_color));
            editText.setTextColor(ResourceUtils.getColor(R.color.tts_play_dlg_title_night_color));

        }
        super.show();
    }

    @Override
    public InputDialog setCloseable(boolean closeable) {
        super.setCloseable(closeable);
        return this;
    }

    /**
     * Returns the current content as a plain String, dropping any spans.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public InputDialog setContent(View customView) {
        super.setContent(customView);
        return this;
    }

    @Override
    public InputDialog setContentWidth(int width) {
        super.setContentWidth(width);
        return this;
    }

    @Override
    public InputDialog setContentHeight(int height) {
        super.setContentHeight(height);
        return this;
    }

}
