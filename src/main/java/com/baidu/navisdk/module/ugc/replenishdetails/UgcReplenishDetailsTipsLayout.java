/*
 * Lays out an optional icon and a text that takes the remaining width. Both show methods store the
 * listener, build the text through show and install a click handler. That handler reads the
 * listener field at click time, so release stops clicks from reaching the dropped listener. resume
 * restores visibility from hasTips, which show sets and release clears.
 */
package com.baidu.navisdk.module.ugc.replenishdetails;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportData;

/**
 * 上报面板顶部的补充详情提示：完整提示带事件图标，简单提示只有文字；点击即提交补充
 */
public class UgcReplenishDetailsTipsLayout extends LinearLayout {
    private final ImageView iconView;
    private final TextView textView;
    private OnTipsActionListener listener;
    private boolean hasTips;

    public UgcReplenishDetailsTipsLayout(Context context) {
        this(context, null);
    }

    public UgcReplenishDetailsTipsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        textView = new TextView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 lets the text fill whatever space the icon leaves.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * 事件类型待补充：点击按事件类型提交
     */
    public void showFullTips(final String eventId, final int eventType, String name, int iconId, String address,
                             OnTipsActionListener listener, int selectedCount) {
        this.listener = listener;
        // An iconId of 0 means no icon, so the view is hidden instead of loading a resource.
        iconView.setVisibility(iconId != 0 ? View.VISIBLE : View.GONE);
        if (iconId != 0) {
            iconView.setImageResource(iconId);
        }
        show(name, address, selectedCount);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UgcReplenishDetailsTipsLayout.this.listener != null) {
                    // Submits the eventId and eventType captured when the tip was shown, with a
                    // null item group.
                    UgcReplenishDetailsTipsLayout.this.listener.onSubmit(eventId, eventType, null);
                }
            }
        });
    }

    /**
     * 地址待补充：点击提交地址
     */
    public void showSimpleTips(String eventId, int source, String name, final String address,
                               OnTipsActionListener listener, final int selectedCount) {
        this.listener = listener;
        iconView.setVisibility(View.GONE);
        show(name, address, selectedCount);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UgcReplenishDetailsTipsLayout.this.listener != null) {
                    // Passes the address and selectedCount captured at show time, not values read
                    // at click time.
                    UgcReplenishDetailsTipsLayout.this.listener.onSubmitItem(address, selectedCount);
                }
            }
        });
    }

    private void show(String name, String address, int selectedCount) {
        // Example: name "N", address "A" and selectedCount 2 give "补充详情: N A (2)". An empty name
        // or address, and a count of 0 or less, are each left out.
        StringBuilder text = new StringBuilder("补充详情");
        if (!TextUtils.isEmpty(name)) {
            text.append(": ").append(name);
        }
        if (!TextUtils.isEmpty(address)) {
            text.append(" ").append(address);
        }
        if (selectedCount > 0) {
            text.append(" (").append(selectedCount).append(")");
        }
        textView.setText(text);
        hasTips = true;
        setVisibility(View.VISIBLE);
    }

    public void resume() {
        // The bar is visible only if a tip was shown since the last release.
        setVisibility(hasTips ? View.VISIBLE : View.GONE);
    }

    public void release() {
        listener = null;
        hasTips = false;
        // Visibility is left unchanged here; the next resume hides the bar because hasTips is now
        // false.
        setOnClickListener(null);
    }

    public interface OnTipsActionListener {
        void onAddExtraData(String title, ReportData data);

        void onSubmit(String uid, int type, String itemGroup);

        void onSubmitItem(String label, int position);
    }

    public interface OnTipsStateListener {
    }
}
